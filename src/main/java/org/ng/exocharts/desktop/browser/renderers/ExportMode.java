package org.ng.exocharts.desktop.browser.renderers;

/**
 * The kind of template a community package holds, one per view mode of the template library.
 */
public enum ExportMode {
    DOM,
    CHART,
    TPO_FLOW
}
