/*
 * Names eight plan levels as plain constants, with no data or behaviour.
 */
package org.ng.exocharts.desktop.service_layer.enums;

public enum UserPlan {
    OFFLINE, TRIAL, PREMIUM, DESKTOP_1, DESKTOP_2, DESKTOP_3, DESKTOP_4, DESKTOP_5
}
