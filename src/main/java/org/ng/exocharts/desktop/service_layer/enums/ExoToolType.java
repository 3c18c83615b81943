/*
 * Names six tool kinds as plain constants, with no data or behaviour.
 */
package org.ng.exocharts.desktop.service_layer.enums;

public enum ExoToolType {
    CHOICE,
    CLOUD_CHART,
    TPOFLOW_CHART, PUBLIC_WEB, SERVICE, DOM
}
