/*
 * Builds the popup of toggles and settings-dialog entries for one chart layer, reading and writing
 * flags through the chart's ChartSettings. buildMenu turns the layer into a case number via
 * LayerTypeIndex and appends that layer's section, and it also picks labels for the REKT section
 * from the data source type. Every entry comes from the createMenuItem/createSelectableItem
 * overloads, which funnel into one eight-argument builder. That builder picks the widget, seeds
 * its selection from the stored property, and installs a click listener that writes the flipped
 * value back and optionally notifies a Consumer.
 */
package org.ng.exocharts.desktop.candlemenu;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;

import org.ng.exocharts.desktop.a_dto.enums.BUILTIN_INDICATOR;
import org.ng.exocharts.desktop.a_dto.ui.LayerType;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.menu.ChartContext;
import org.ng.exocharts.desktop.support.ChartSettings;
import org.ng.exocharts.desktop.system.TextUtils;

public class LayerMenus {

    private static final String layersTitle = "Layers";

    /**
     * Overload with a null consumer, so a click on a master "Show ..." entry only writes the
     * setting.
     */
    public static JPopupMenu buildMenu(AtomicReference<ChartContext> chartContext, LayerType type) {
        return buildMenu(chartContext, type, null);
    }

    /**
     * c is passed only to the master "Show ..." entries such as showCPL, showVA or showRekt; every
     * sub-toggle is built with a null consumer, so c hears nothing from them.
     */
    public static JPopupMenu buildMenu(AtomicReference<ChartContext> chartContext, LayerType type, Consumer<Boolean> c) {
        // Read once per build to choose labels and section breaks; the item builder and each click
        // listener call ChartController.isEnabled() again for themselves.
        final boolean isMinimizedForChartLayout = ChartController.isEnabled() != null;
        // Defaults kept when no dxFeed source is set; they label the REKT section and decide
        // whether its factual-price toggle is offered.
        String rektBcType = "Rekt";

        String rektBcTitle = "Rekt (liquidations)";



        // Returns before getSettings() is reached, so a missing context yields an empty popup
        // instead of an exception.
        if (null == chartContext.get()) return new JPopupMenu();
        JPopupMenu menu = new JPopupMenu();
        final ChartSettings settings = chartContext.get().getSettings();
        // Example: with the flag set, a dxFeed type of "etf" matches case-insensitively and gives
        // "MCT" / "MCT (Market Center Trades)"; "future" gives "Block Trades" for both; any other
        // type keeps the Rekt defaults. Without the flag only the type becomes "FUTURE" and the
        // title stays "Rekt (liquidations)".
        if (null != settings.getDataSource().getDxFeed()) {
            if (isMinimizedForChartLayout) {
                if ("STOCK".equalsIgnoreCase(settings.getDataSource().getDxFeed().getType())
                        || "ETF".equalsIgnoreCase(settings.getDataSource().getDxFeed().getType())) {
                    rektBcType = "MCT";
                    rektBcTitle = "MCT (Market Center Trades)";
                } else if ("FUTURE".equalsIgnoreCase(settings.getDataSource().getDxFeed().getType())
                        || "PRODUCT".equalsIgnoreCase(settings.getDataSource().getDxFeed().getType())) {
                    rektBcTitle = "Block Trades";
                    rektBcType = "Block Trades";
                }
            } else {
                rektBcType = "FUTURE";
            }
        }



        // Without the minimized layout, every following section is appended as well.
        switch (LayerTypeIndex.layerTypeOrdinals[type.ordinal()]) {
            // Case numbers come from LayerTypeIndex, e.g. CPL is 1 and OFASuite is 13; an unmapped
            // constant reads 0 and returns the empty menu through default. Example: for REKT (10)
            // with the flag set only the REKT block is added; with it clear, blocks 10, 11, 12 and
            // 13 are appended in that order.
            case 1:
                menu.add(createMenuItem(settings, "Show CPL", BUILTIN_INDICATOR.bool, "showCPL", c));
                // Separator entries pass through the same builder, which returns a bare JSeparator
                // before the property name is looked at.
                menu.add(createMenuItem(settings, "SEPARATOR", BUILTIN_INDICATOR.separator, ""));
                // forceOpen = true makes this a plain action entry when the flag is set, and prop
                // is then the name handed to settings.handleAction.
                menu.add(createMenuItem(settings, "<-- CPL Settings...", BUILTIN_INDICATOR.openModal, "CPLSettingsModal", false, true));
                if (isMinimizedForChartLayout) break;
            case 2:
                menu.add(createMenuItem(settings, "Show CPR", BUILTIN_INDICATOR.bool, "showCPR", c));
                menu.add(createMenuItem(settings, "SEPARATOR", BUILTIN_INDICATOR.separator, ""));
                menu.add(createMenuItem(settings, "--> CPR Settings...", BUILTIN_INDICATOR.openModal, "CPRSettingsModal", false, true));
                if (isMinimizedForChartLayout) break;
            case 3:
                menu.add(createMenuItem(settings, "Show Big Trades: Limit", BUILTIN_INDICATOR.bool, "BigTrades_showHL", c));
                menu.add(createMenuItem(settings, "Show Big Trades: Market", BUILTIN_INDICATOR.bool, "BigTrades_showHM", c));
                menu.add(createMenuItem(settings, "SEPARATOR", BUILTIN_INDICATOR.separator, ""));
                menu.add(createMenuItem(settings, "Show Big Trades: Live", BUILTIN_INDICATOR.bool, "BigTrades_showRT", c));
                menu.add(createMenuItem(settings, "SEPARATOR", BUILTIN_INDICATOR.separator, ""));
                menu.add(createMenuItem(settings, "--> Big Trades Settings...", BUILTIN_INDICATOR.openModal, "BigTradesSettingsModal", false, true));
                if (isMinimizedForChartLayout) break;
            case 4:
                menu.add(createMenuItem(settings, "Show auto-markers", BUILTIN_INDICATOR.bool, "markers_allShow", c));
                menu.add(createMenuItem(settings, "SEPARATOR", BUILTIN_INDICATOR.separator, ""));
                menu.add(createSelectableItem(settings, "Show Last price", BUILTIN_INDICATOR.bool, "markers_last_show"));
                // reverse = true: the checkbox shows the inverse of the stored hide flag, so a
                // stored true (hidden) appears unchecked under the "Enable" label.
                menu.add(createSelectableItem(settings, "Enable developing Day", BUILTIN_INDICATOR.bool, "markers_d_hideAllDeveloping", true));
                menu.add(createSelectableItem(settings, "Enable previous Day", BUILTIN_INDICATOR.bool, "markers_d_hideAllPrevious", true));
                menu.add(createMenuItem(settings, "SEPARATOR", BUILTIN_INDICATOR.separator, ""));
                menu.add(createSelectableItem(settings, "Enable developing Week", BUILTIN_INDICATOR.bool, "markers_w_hideAllDeveloping", true));
                menu.add(createSelectableItem(settings, "Enable previous Week", BUILTIN_INDICATOR.bool, "markers_w_hideAllPrevious", true));
                menu.add(createMenuItem(settings, "SEPARATOR", BUILTIN_INDICATOR.separator, ""));
                menu.add(createSelectableItem(settings, "Enable developing Month", BUILTIN_INDICATOR.bool, "markers_m_hideAllDeveloping", true));
                menu.add(createSelectableItem(settings, "Enable previous Month", BUILTIN_INDICATOR.bool, "markers_m_hideAllPrevious", true));
                menu.add(createMenuItem(settings, "SEPARATOR", BUILTIN_INDICATOR.separator, ""));
                // Unlike the other dialog entries this passes reverse = true; with the flag set
                // the forceOpen path returns before reverse is read.
                menu.add(createMenuItem(settings, "Marker Settings...", BUILTIN_INDICATOR.openModal, "markerSettingsModal", true, true));
                if (isMinimizedForChartLayout) break;
            case 5:
                menu.add(createSelectableItem(settings, "Show Volume", BUILTIN_INDICATOR.bool, "showVol"));
                menu.add(createMenuItem(settings, "Volume Settings...", BUILTIN_INDICATOR.openModal, "mainSettingsModal", false, true));
                if (isMinimizedForChartLayout) break;
            case 6:
                menu.add(createSelectableItem(settings, "Show Candle Statistics (CS)", BUILTIN_INDICATOR.bool, "showCS"));
                menu.add(createMenuItem(settings, "CS Settings...", BUILTIN_INDICATOR.openModal, "mainSettingsModal", false, true));
                if (isMinimizedForChartLayout) break;
            case 7:
                menu.add(createSelectableItem(settings, "Show Trade count", BUILTIN_INDICATOR.bool, "showTradeCount"));
                menu.add(createMenuItem(settings, "Trades Settings...", BUILTIN_INDICATOR.openModal, "mainSettingsModal", false, true));
                if (isMinimizedForChartLayout) break;
            case 8:
                menu.add(createMenuItem(settings, "Show VA", BUILTIN_INDICATOR.bool, "showVA", c));
                menu.add(createMenuItem(settings, "SEPARATOR", BUILTIN_INDICATOR.separator, ""));
                menu.add(createSelectableItem(settings, "Show VA Lines", BUILTIN_INDICATOR.bool, "VALine"));
                menu.add(createSelectableItem(settings, "Show Imbalances Boxes", BUILTIN_INDICATOR.bool, "imbalanceBox"));
                menu.add(createMenuItem(settings, "SEPARATOR", BUILTIN_INDICATOR.separator, ""));
                menu.add(createSelectableItem(settings, "VA Scale by Lower method", BUILTIN_INDICATOR.bool, "scaleByLower"));
                menu.add(createMenuItem(settings, "SEPARATOR", BUILTIN_INDICATOR.separator, ""));
                menu.add(createSelectableItem(settings, "TPO VA", BUILTIN_INDICATOR.bool, "TPO_showVA"));
                menu.add(createSelectableItem(settings, "TPO VA Lines", BUILTIN_INDICATOR.bool, "TPO_showVALines"));
                menu.add(createSelectableItem(settings, "TPO Extend VA lines", BUILTIN_INDICATOR.bool, "TPO_extendVALines"));
                menu.add(createSelectableItem(settings, "TPO VA Range", BUILTIN_INDICATOR.bool, "TPO_ShowVARange"));
                menu.add(createMenuItem(settings, "SEPARATOR", BUILTIN_INDICATOR.separator, ""));
                // With the flag set, the ":gr11" suffix is dropped for property reads and writes,
                // but handleAction still receives the full "mainSettingsModal:gr11".
                menu.add(createMenuItem(settings, "VA Settings...", BUILTIN_INDICATOR.openModal, "mainSettingsModal:gr11", false, true));
                if (isMinimizedForChartLayout) break;
            case 9:
                menu.add(createSelectableItem(settings, "Candle Show POC Fill", BUILTIN_INDICATOR.bool, "pocFill"));
                menu.add(createSelectableItem(settings, "Candle Show POC Border", BUILTIN_INDICATOR.bool, "pocBorder"));
                menu.add(createSelectableItem(settings, "Candle POC Text - Use Custom Color", BUILTIN_INDICATOR.bool, "pocCustomTextColor"));
                menu.add(createSelectableItem(settings, "Candle Show Naked POC", BUILTIN_INDICATOR.bool, "pocNaked"));
                menu.add(createSelectableItem(settings, "Candle Use Raw POC", BUILTIN_INDICATOR.bool, "rawPoc"));
                menu.add(createMenuItem(settings, "SEPARATOR", BUILTIN_INDICATOR.separator, ""));
                menu.add(createSelectableItem(settings, "TPO Time POC", BUILTIN_INDICATOR.bool, "TPO_pocFill"));
                menu.add(createSelectableItem(settings, "TPO Volume POC", BUILTIN_INDICATOR.bool, "TPO_vpocFill"));
                menu.add(createMenuItem(settings, "SEPARATOR", BUILTIN_INDICATOR.separator, ""));
                menu.add(createMenuItem(settings, "POC Settings...", BUILTIN_INDICATOR.openModal, "mainSettingsModal:gr3", false, true));
                menu.add(createMenuItem(settings, "TPO POC Settings...", BUILTIN_INDICATOR.openModal, "TPOSettingsModal:gr4", false, true));
                if (isMinimizedForChartLayout) break;
            case 10:
                // The property is always showRekt; only the visible label changes with the data
                // source.
                menu.add(createMenuItem(settings, "Show " + rektBcTitle, BUILTIN_INDICATOR.bool, "showRekt", c));
                menu.add(createMenuItem(settings, "SEPARATOR", BUILTIN_INDICATOR.separator, ""));
                menu.add(createSelectableItem(settings, rektBcType + " Circle auto-size", BUILTIN_INDICATOR.bool, "rektAutoSize"));
                // Without the flag this whole block is skipped, so REKT gets only the master
                // toggle and the auto-size entry before the later sections follow.
                if (isMinimizedForChartLayout) {
                    // rektBcType is still "Rekt" only when no dxFeed source is set, or when the
                    // flag is set and the type is none of STOCK, ETF, FUTURE or PRODUCT; MCT and
                    // Block Trades get no factual-price toggle.
                    if (rektBcType.trim().equalsIgnoreCase("rekt"))
                        menu.add(createSelectableItem(settings, rektBcType + " Map to factual Price", BUILTIN_INDICATOR.bool, "rektFactPrice"));

                    menu.add(createMenuItem(settings, "SEPARATOR", BUILTIN_INDICATOR.separator, ""));
                    menu.add(createSelectableItem(settings, "Show volume and price", BUILTIN_INDICATOR.bool, "showRektText"));
                    menu.add(createSelectableItem(settings, "Box behind text", BUILTIN_INDICATOR.bool, "showRektTextBox"));

                    menu.add(createSelectableItem(settings, "Short numbers", BUILTIN_INDICATOR.bool, "showRektTextShortNumbers"));

                    menu.add(createMenuItem(settings, "SEPARATOR", BUILTIN_INDICATOR.separator, ""));
                    menu.add(createMenuItem(settings, rektBcType + " Settings...", BUILTIN_INDICATOR.openModal, "mainSettingsModal:gr5", false, true));
                }
                if (isMinimizedForChartLayout) break;
            case 11:
                menu.add(createSelectableItem(settings, "FPBS", BUILTIN_INDICATOR.bool, "showFPBS"));
                menu.add(createSelectableItem(settings, "TSize", BUILTIN_INDICATOR.bool, "showTrS"));
                menu.add(createSelectableItem(settings, "DBars", BUILTIN_INDICATOR.bool, "showDBars"));
                menu.add(createSelectableItem(settings, "OI", BUILTIN_INDICATOR.bool, "showOI"));
                menu.add(createSelectableItem(settings, "NL", BUILTIN_INDICATOR.bool, "showNL"));
                menu.add(createSelectableItem(settings, "NS", BUILTIN_INDICATOR.bool, "showNS"));
                menu.add(createSelectableItem(settings, "VWAP", BUILTIN_INDICATOR.bool, "showVwap"));
                menu.add(createSelectableItem(settings, "Stacked Imbalance", BUILTIN_INDICATOR.bool, "showStackedImbalances"));
                if (isMinimizedForChartLayout) break;
            case 12:
                // Compact toggles that reuse the properties of the master entries in cases 4, 1
                // and 2, but are built without the consumer, so flipping them here does not notify
                // c.
                menu.add(createSelectableItem(settings, "Mrk.", BUILTIN_INDICATOR.bool, "markers_allShow"));
                menu.add(createSelectableItem(settings, "TPO", BUILTIN_INDICATOR.bool, "isTPO"));
                menu.add(createSelectableItem(settings, "CPL", BUILTIN_INDICATOR.bool, "showCPL"));
                menu.add(createSelectableItem(settings, "CPR", BUILTIN_INDICATOR.bool, "showCPR"));
                if (isMinimizedForChartLayout) break;
            case 13:
                // Last section: control then falls into default and returns, whether the flag is
                // set or not.
                menu.add(createMenuItem(settings, "Show All OFA Plugins", BUILTIN_INDICATOR.bool, "showOFASuite", c));
                menu.add(createMenuItem(settings, "SEPARATOR", BUILTIN_INDICATOR.separator, ""));
                menu.add(createSelectableItem(settings, "Delta Min-Max Ratio", BUILTIN_INDICATOR.bool, "showOFA_DMinMax"));
                menu.add(createSelectableItem(settings, "CS - Candle Statistics", BUILTIN_INDICATOR.bool, "showCS"));
                menu.add(createMenuItem(settings, "OFA Settings...", BUILTIN_INDICATOR.openModal, "showOFASuiteModal:gr0", false, true));
            default:
                return menu;
        }
        // Reached only through a break, which happens only when the flag is set.
        return menu;
    }

    /**
     * The radio-button forms (this one and the six-argument one) serve separators and
     * settings-dialog entries; the checkbox forms below serve the toggles.
     */
    private static JComponent createMenuItem(ChartSettings settings, String text, BUILTIN_INDICATOR type, String prop) {
        return createMenuItem(settings, text, type, prop, false, false);
    }

    private static JComponent createMenuItem(ChartSettings settings, String text, BUILTIN_INDICATOR type, String prop, boolean reverse) {
        return createMenuItem(settings, text, type, prop, reverse, false);
    }

    private static JComponent createMenuItem(ChartSettings settings, String text, BUILTIN_INDICATOR type, String prop, boolean reverse, boolean forceOpen) {
        return createMenuItem(settings, text, type, prop, reverse, forceOpen, new JRadioButtonMenuItem(text), null);
    }

    /**
     * Checkbox with no consumer, used for every sub-toggle.
     */
    private static JComponent createSelectableItem(ChartSettings settings, String text, BUILTIN_INDICATOR type, String prop) {
        return createMenuItem(settings, text, type, prop, false, false, null);
    }

    /**
     * Checkbox carrying the caller's consumer, used for the master "Show ..." toggles.
     */
    private static JComponent createMenuItem(ChartSettings settings, String text, BUILTIN_INDICATOR type, String prop, Consumer<Boolean> c) {
        return createMenuItem(settings, text, type, prop, false, false, c);
    }

    private static JComponent createSelectableItem(ChartSettings settings, String text, BUILTIN_INDICATOR type, String prop, boolean reverse) {
        return createMenuItem(settings, text, type, prop, reverse, false, null);
    }

    private static JComponent createMenuItem(ChartSettings settings, String text, BUILTIN_INDICATOR type, String prop, boolean reverse, boolean forceOpen, Consumer<Boolean> c) {
        return createMenuItem(settings, text, type, prop, reverse, forceOpen, new JCheckBoxMenuItem(text), c);
    }


    /**
     * item is the widget prepared by the calling overload. It is replaced by a JSeparator for
     * separators and by a fresh JMenuItem for forceOpen entries when the flag is set; c may be
     * null.
     */
    private static JComponent createMenuItem(ChartSettings settings, String text, BUILTIN_INDICATOR type, final String prop, boolean reverse, boolean forceOpen, JMenuItem item, Consumer<Boolean> c) {
        boolean isMinimizedForChartLayout = ChartController.isEnabled() != null;
        // Checked before any flag logic, so separators never depend on ChartController state or on
        // prop.
        if (type == BUILTIN_INDICATOR.separator) {
            return new JSeparator();
        }

        String propName = prop;
        String originalPropName = propName;
        // Example: "mainSettingsModal:gr3" becomes "mainSettingsModal" when the flag is set;
        // without the flag the full string stays the property key.
        if (isMinimizedForChartLayout) {
            if ((originalPropName.split(":")).length > 1) {
                propName = propName.split(":")[0];
            }

            originalPropName = propName;
        }


        final String propNameTemp = originalPropName;
        // The formatted label is used only by the forceOpen entry; the toggles keep the raw text
        // given to their constructors.
        String t = TextUtils.formatLabel(text);
        if (isMinimizedForChartLayout) {
            if (forceOpen) {
                JMenuItem jmi = new JMenuItem(t);
                ChartMenus.applyYellowForeground(jmi);
                // Uses prop rather than the shortened name, so the handler sees any ":grN" suffix.
                jmi.addActionListener(e -> settings.handleAction(prop));
                return jmi;
            }
            // These Swing client properties keep the popup open after a click, so several toggles
            // can be flipped in one visit; both keys are set because the item may be either a
            // radio or a checkbox item.
            item.putClientProperty("RadioButtonMenuItem.doNotCloseOnMouseClick", true);
            item.putClientProperty("CheckBoxMenuItem.doNotCloseOnMouseClick", true);
        }
        // Holds the stored property value, not the displayed state. It is an AtomicBoolean because
        // the click listener flips it, and a lambda can only capture effectively final locals.
        final AtomicBoolean enabled = new AtomicBoolean(false);
        if (isMinimizedForChartLayout) {
            if (type == BUILTIN_INDICATOR.bool) {
                enabled.set(settings.isPropertyEnabled(propNameTemp));
                // Example: for markers_d_hideAllDeveloping with reverse = true, a stored true
                // shows unchecked and a stored false shows checked.
                item.setSelected(reverse ? !enabled.get() : enabled.get());
            } else if (type == BUILTIN_INDICATOR.obj) {
                item.setSelected(false);
            }
        } else if (type == BUILTIN_INDICATOR.bool) {
            // Without the flag, toggles start unchecked whatever value is stored.
            item.setSelected(false);
        }
        item.setFocusable(false);
        item.addActionListener(e -> {
            // Evaluated on each click, so an item behaves according to the mode at click time, not
            // the mode it was built in.
            boolean isMinimizedOnClick = ChartController.isEnabled() != null;
            if (isMinimizedOnClick) {
                if (type == BUILTIN_INDICATOR.obj) {
                    settings.setProperty(propNameTemp, "true");
                    return;
                }
                if (type == BUILTIN_INDICATOR.bool) {
                    // Swing has already toggled the item before the listener runs; setSelected
                    // below overwrites that with the state derived from the stored value. Example:
                    // enabled false becomes true, setProperty writes true, reverse false leaves it
                    // checked, and c receives true.
                    enabled.set(!enabled.get());
                    settings.setProperty(propNameTemp, enabled.get());
                    item.setSelected(reverse ? !enabled.get() : enabled.get());
                    if (c != null) {
                        // The consumer gets the displayed state, which for a reversed item is the
                        // opposite of the value just written.
                        c.accept(item.isSelected());
                    }

                    return;
                }
            } else if (type == BUILTIN_INDICATOR.obj) {
                settings.setProperty(propNameTemp, enabled.get());
                item.setSelected(reverse);
                c.accept(item.isSelected());
            }
            AppLogger2.AppLogger2.info("UNKNOWN prop type  " + type + " !!!");
        });


        return item;
    }

}
