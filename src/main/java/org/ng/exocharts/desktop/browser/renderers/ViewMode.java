/*
 * Public enum of three view modes, without fields or methods.
 */
package org.ng.exocharts.desktop.browser.renderers;

public enum ViewMode {

    DOM,

    CHART,

    TPO_FLOW
}
