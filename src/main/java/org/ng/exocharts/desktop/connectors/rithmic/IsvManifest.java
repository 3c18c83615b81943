package org.ng.exocharts.desktop.connectors.rithmic;

import org.ng.exocharts.desktop.cache2.ConnectorConstants;

/**
 * The application name and version a plant login announces: settings {@code exo.rithmic.app_name}
 * and {@code exo.rithmic.app_version}, defaulting to those of the native bridge.
 */
final class IsvManifest {
    private IsvManifest() {}

    static String appName(String systemName) {
        return ConnectorConstants.setting("rithmic.app_name", "rapi:examples");
    }

    static String appVersion(String systemName) {
        return ConnectorConstants.setting("rithmic.app_version", "1.0.0.0");
    }
}
