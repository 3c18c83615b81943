/*
 * Lists the desktop plan states: empty, trial, locked and four number-named plans.
 */
package org.ng.exocharts.desktop.service_layer;

public enum DesktopPlanEnum {

    DESKTOP_EMPTY,
    DESKTOP_TRIAL,
    DESKTOP_LOCKED,
    DESKTOP_1,
    DESKTOP_3,
    DESKTOP_6,
    DESKTOP_12
}
