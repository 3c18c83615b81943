/*
 * Five status values, declared in fixed order from `Unauthorised` to `Failure`.
 */
package org.ng.exocharts.desktop.service_layer;

public enum UserStatus {

    Unauthorised,
    ConfirmPower,
    Success,
    Overpowered,
    Failure

}
