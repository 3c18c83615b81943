package org.ng.exocharts.desktop.candlemenu.callback;

import java.util.function.Consumer;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

import org.ng.exocharts.desktop.menu.ChartContext;
import org.ng.exocharts.desktop.support.ChartSettings;

/**
 * Builds the popup of the DOM beside the chart: "Show DOM" toggles "showDOM" (one of the two flags
 * of DOMConfigParserJson) and hands the new value to the callback; "DOM Settings..." opens the DOM
 * settings.
 */
public class DocumentListenerFactoryA {

    public static JPopupMenu create(ChartContext context, Consumer<Boolean> callback) {
        ChartSettings settings = context.getSettings();
        JPopupMenu menu = new JPopupMenu();

        JCheckBoxMenuItem show = new JCheckBoxMenuItem("Show DOM");
        show.setSelected(settings.getBoolean("showDOM"));
        show.addActionListener(e -> {
            boolean newVal = !settings.getBoolean("showDOM");
            settings.put("showDOM", newVal);
            show.setSelected(newVal);
            // A null callback only skips the notice, as in TpoMenuFactory.
            if (callback != null) callback.accept(newVal);
        });
        show.putClientProperty("CheckBoxMenuItem.doNotCloseOnMouseClick", true);
        menu.add(show);
        menu.add(new JSeparator());

        JMenuItem open = new JMenuItem("DOM Settings...");
        open.addActionListener(e -> settings.openModal("DOMSettingsModal:gr0"));
        menu.add(open);
        return menu;
    }
}
