package org.ng.exocharts.desktop.candlemenu.callback;

import java.util.function.Consumer;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

import org.ng.exocharts.desktop.menu.ChartContext;
import org.ng.exocharts.desktop.support.ChartSettings;

/**
 * Builds the popup of the tape beside the chart: "Show Tape" toggles "showTape" (one of the two
 * flags of DOMConfigParserJson) and hands the new value to the callback; "Tape Settings..." opens
 * the DOM settings, which hold the tape's too.
 */
public class DocumentListenerFactoryB {

    public static JPopupMenu create(ChartContext context, Consumer<Boolean> callback) {
        ChartSettings settings = context.getSettings();
        JPopupMenu menu = new JPopupMenu();

        JCheckBoxMenuItem show = new JCheckBoxMenuItem("Show Tape");
        show.setSelected(settings.getBoolean("showTape"));
        show.addActionListener(e -> {
            boolean newVal = !settings.getBoolean("showTape");
            settings.put("showTape", newVal);
            show.setSelected(newVal);
            // A null callback only skips the notice, as in TpoMenuFactory.
            if (callback != null) callback.accept(newVal);
        });
        show.putClientProperty("CheckBoxMenuItem.doNotCloseOnMouseClick", true);
        menu.add(show);
        menu.add(new JSeparator());

        JMenuItem open = new JMenuItem("Tape Settings...");
        open.addActionListener(e -> settings.openModal("DOMSettingsModal"));
        menu.add(open);
        return menu;
    }
}
