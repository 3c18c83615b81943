/*
 * Drives a submenu item's animation value for 250 milliseconds with ease-in-out easing: run(true)
 * moves it from 0 to 1, and run(false) from 1 back to 0. Each call starts its own animator.
 */
package org.ng.exocharts.desktop.a_dto.menu.menu;

import com.formdev.flatlaf.util.Animator;
import com.formdev.flatlaf.util.CubicBezierEasing;

public class MenuAnimation {
    final DrawerMenuSubMenuItem subMenuItem;

    public MenuAnimation(DrawerMenuSubMenuItem subMenuItem) {
        this.subMenuItem = subMenuItem;
    }

    public void run(final boolean start) {
        Animator animator = new Animator(250, new Animator.TimingTarget() {
            @Override
            public void timingEvent(float fraction) {
                float f = start ? fraction : 1.0F - fraction;
                MenuAnimation.this.subMenuItem.setAnimate(f);
            }
        });
        animator.setInterpolator(CubicBezierEasing.EASE_IN_OUT);
        animator.start();
    }

}
