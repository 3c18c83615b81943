/*
 * Maps each LayerType constant's ordinal to the case number that LayerMenus.buildMenu switches on,
 * from CPL as 1 through LEFT3 as 14. The table is filled once when the class initializes. Because
 * the numbers are tied to constant names, reordering LayerType does not change which menu section
 * a layer gets.
 */
package org.ng.exocharts.desktop.candlemenu;

import org.ng.exocharts.desktop.a_dto.ui.LayerType;

class LayerTypeIndex {
    /**
     * Constants with no assignment stay 0; buildMenu sends 0, and also 14, which has no case
     * there, to its default branch, which returns the menu still empty.
     */
    static final int[] layerTypeOrdinals;

    static {
        layerTypeOrdinals = new int[LayerType.values().length];

        // Each mapping is guarded on its own: if the loaded LayerType lacks a constant, its field
        // access throws NoSuchFieldError and only that entry is skipped.
        try {
            layerTypeOrdinals[LayerType.CPL.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
            // empty catch block
        }

        try {
            layerTypeOrdinals[LayerType.CPR.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
            // empty catch block
        }

        try {
            layerTypeOrdinals[LayerType.BigTrades.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
            // empty catch block
        }

        try {
            layerTypeOrdinals[LayerType.MRK.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
            // empty catch block
        }

        try {
            layerTypeOrdinals[LayerType.VOL.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
            // empty catch block
        }

        try {
            layerTypeOrdinals[LayerType.CS.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
            // empty catch block
        }

        try {
            layerTypeOrdinals[LayerType.TRADES.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
            // empty catch block
        }

        try {
            layerTypeOrdinals[LayerType.VA.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {
            // empty catch block
        }

        try {
            layerTypeOrdinals[LayerType.POC.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {
            // empty catch block
        }

        try {
            // 10 selects the section whose labels switch between Rekt, MCT and Block Trades with
            // the data source type.
            layerTypeOrdinals[LayerType.REKT.ordinal()] = 10;
        } catch (NoSuchFieldError ignored) {
            // empty catch block
        }

        try {
            layerTypeOrdinals[LayerType.PLUGINS.ordinal()] = 11;
        } catch (NoSuchFieldError ignored) {
            // empty catch block
        }

        try {
            // 12 selects the compact row of Mrk., TPO, CPL and CPR toggles.
            layerTypeOrdinals[LayerType.LEFT1.ordinal()] = 12;
        } catch (NoSuchFieldError ignored) {
            // empty catch block
        }

        try {
            layerTypeOrdinals[LayerType.OFASuite.ordinal()] = 13;
        } catch (NoSuchFieldError ignored) {
            // empty catch block
        }

        try {
            layerTypeOrdinals[LayerType.LEFT3.ordinal()] = 14;
        } catch (NoSuchFieldError ignored) {
            // empty catch block
        }
    }
}
