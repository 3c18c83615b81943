/*
 * Callbacks for showing messages, errors and typed notices, and for getting the view component.
 */
package org.ng.exocharts.desktop.ui.account;

import java.awt.Component;

import app.notice.NotificationType;

public interface AccountActions {
    void showMessage(String title, String message);

    void showError(String message);

    void showNotice(String message, NotificationType type);

    Component getView();
}
