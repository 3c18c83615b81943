/*
 * Builds a scrollable keyboard-shortcut reference. The constructor fills the groups panel with one
 * RoundedPanel per LabeledRows group through addGroup. It places that panel in the centre with a
 * Print footer below, and print hands the panel at its current size to a KeymapPrinter.
 * ClipboardSupport.isAvailable decides whether the Cmd editing group appears and whether Cmd+Q
 * heads the Windows group. The static message array is only stored and handed back through
 * currentMessages and setCurrentMessages.
 */
package org.ng.exocharts.desktop.keymap.support;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;

import net.miginfocom.swing.MigLayout;

import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.benchmark2.DockLayout;
import org.ng.exocharts.desktop.benchmark2.ExoFeatures.ClipboardSupport;
import org.ng.exocharts.desktop.connectors.bybit_commons.AnyWebSocketMessage;

/**
 * The "Keyboard Shortcuts" page shown by {@link SessionFrame}: the program's shortcuts in
 * titled, rounded groups, with a button that prints them.
 */
public class DialogHost extends JPanel {

    /**
     * Null until the first {@link SessionFrame} was built.
     */
    private static AnyWebSocketMessage[] messages;

    /**
     * Returns the array as last set, with no copy, so every caller sees the same instance.
     */
    public static AnyWebSocketMessage[] currentMessages() {
        return messages;
    }

    /**
     * Replaces the shared array for every later currentMessages call; null is accepted as is.
     */
    public static void setCurrentMessages(AnyWebSocketMessage[] current) {
        messages = current;
    }

    /**
     * A single column whose cells fill the width; each addGroup call appends a group below the
     * previous one, so the page order follows the call order.
     */
    private final JPanel groups = new JPanel(new MigLayout("fillx, wrap 1, insets dialog", "[grow, fill]"));

    public DialogHost() {
        super(new MigLayout("fill, insets 0, hidemode 3"));
        // The browser's editing and quit shortcuts are bound on macOS only, with Cmd
        // (KeyboardShortcutHandler); undo and redo of the order fields everywhere (UndoRedoSupport).
        boolean mac = ClipboardSupport.isAvailable();
        // The editing group is added before the others, so on macOS it heads the page.
        if (mac)
            addGroup(new LabeledRows("Editing (charts and pages)",
                    new String[]{"\u2318 + A", "Select all"},
                    new String[]{"\u2318 + C", "Copy"},
                    new String[]{"\u2318 + V", "Paste"},
                    new String[]{"\u2318 + X", "Cut"},
                    new String[]{"\u2318 + Z", "Undo"},
                    new String[]{"\u2318 + Shift + Z", "Redo"}));
        addGroup(new LabeledRows("Order price and size fields",
                new String[]{"Ctrl + Z", "Undo"},
                new String[]{"Ctrl + Y", "Redo"},
                new String[]{"Enter", "Apply the value typed"}));
        LabeledRows windows = new LabeledRows("Windows",
                new String[]{"Ctrl + Shift + L", "Open the log console"},
                new String[]{"Esc", "Close the dialog"});
        // Index 0 puts the quit row above the two rows given to the constructor, so the Windows
        // group lists three rows on macOS and two elsewhere.
        if (mac)
            windows.rows.add(0, new String[]{"\u2318 + Q", "Close the main window"});
        addGroup(windows);

        JScrollPane scroll = new JScrollPane(groups);
        scroll.setBorder(null);
        // Sets 16 pixels per wheel or arrow step instead of the scroll bar's own increment.
        scroll.getVerticalScrollBar().setUnitIncrement(16);
        add(scroll, DockLayout.dockCenter);

        JPanel footer = new JPanel(new MigLayout("insets dialog", "[grow][]"));
        JButton print = new JButton("Print");
        print.addActionListener(e -> print());
        // Column 0 grows and stays empty, which pushes the button in column 1 to the right edge.
        footer.add(print, "cell 1 0");
        add(footer, DockLayout.dockSouth);
    }

    private void addGroup(LabeledRows rows) {
        // The colours are read from the look and feel each time a group is built; a missing border
        // colour falls back to gray.
        Color fill = UIManager.getColor("Panel.background");
        Color border = UIManager.getColor("Component.borderColor");
        // Two columns, with the keys taking 40% of the width and the description the rest; the
        // title below spans both and wraps, so the rows start on the next line.
        RoundedPanel group = new RoundedPanel(new MigLayout("fillx, insets 10 14 10 14", "[40%][grow]"),
                new PanelColors(fill, border != null ? border : Color.GRAY));

        JLabel title = new JLabel(rows.title);
        title.putClientProperty("FlatLaf.styleClass", "h4");
        group.add(title, "span 2, wrap, gapbottom 6");
        // Each row is a two-element array of key text and then description; index 0 goes to the
        // monospaced column and index 1 ends the line.
        for (String[] row : rows.rows) {
            JLabel keys = new JLabel(row[0]);
            keys.putClientProperty("FlatLaf.styleClass", "monospaced");
            group.add(keys);
            group.add(new JLabel(row[1]), "wrap");
        }
        groups.add(group);
    }

    /**
     * Prints the shortcut groups scaled to the page width, over as many pages as they need.
     */
    private void print() {
        PrinterJob job = PrinterJob.getPrinterJob();
        // The size is the groups panel's laid-out size at the moment Print is pressed, so it
        // follows the current window width.
        Dimension size = groups.getSize();
        job.setPrintable(new KeymapPrinter(this, size, groups));
        // A cancelled print dialog ends here, without printing.
        if (!job.printDialog())
            return;
        try {
            job.print();
        } catch (PrinterException ex) {
            // A print failure is only logged; the page shows no message.
            AppLogger2.LOG.error(ex);
        }
    }
}
