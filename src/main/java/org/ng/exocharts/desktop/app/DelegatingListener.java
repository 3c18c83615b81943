/*
 * Turns authentication callbacks into boot control. onDone finishes the boot, while onError and
 * onStart both abort it and bring back the login form. Only the view is checked for null at
 * construction.
 */
package org.ng.exocharts.desktop.app;

import java.util.Objects;

class DelegatingListener implements AuthListener {
    final BootController controller;
    final LoginFrame view;
    DelegatingListener(LoginFrame view, BootController controller) {
        this.controller = controller;
        Objects.requireNonNull(view);
        this.view = view;
    }

    @Override
    public void onDone() {
        controller.finishBoot();
    }

    @Override
    public void onError(String message) {
        controller.abortBoot();
        view.showLoginForm();
    }

    @Override
    public void onStart() {
        controller.abortBoot();
        view.showLoginForm();
    }
}
