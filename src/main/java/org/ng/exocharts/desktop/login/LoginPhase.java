/*
 * Ordered stages of a login exchange, ending in DONE.
 */
package org.ng.exocharts.desktop.login;

enum LoginPhase {
    AWAIT_LOGIN_OK,
    AWAIT_LOGIN_INFO,
    AWAIT_ACCOUNT_LIST_END,
    AWAIT_RMS_END,
    DONE,
}
