/*
 * Maps each DesktopPlanEnum constant's ordinal to a fixed rank, from 1 for DESKTOP_LOCKED to 6 for
 * DESKTOP_12. Constants not listed keep 0.
 */
package org.ng.exocharts.desktop.app;

import org.ng.exocharts.desktop.service_layer.DesktopPlanEnum;

class PlanOrdinalMap {
    /**
     * The array is sized by the enum's constant count, so every ordinal is a valid index.
     */
    static final int[] planIndex = new int[DesktopPlanEnum.values().length];

    static {
        // A NoSuchFieldError is swallowed, so a constant missing at runtime leaves its slot at
        // zero instead of failing class initialisation.
        try {
            planIndex[DesktopPlanEnum.DESKTOP_LOCKED.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            planIndex[DesktopPlanEnum.DESKTOP_TRIAL.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            planIndex[DesktopPlanEnum.DESKTOP_1.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            planIndex[DesktopPlanEnum.DESKTOP_3.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            planIndex[DesktopPlanEnum.DESKTOP_6.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            planIndex[DesktopPlanEnum.DESKTOP_12.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }

    }
}
