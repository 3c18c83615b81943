/*
 * Prints a panel as a sequence of vertical slices. Each slice is scaled so the panel's width fills
 * the page's imageable width, and the print index selects which slice is drawn.
 */
package org.ng.exocharts.desktop.keymap.support;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.Objects;

import javax.swing.JPanel;

class KeymapPrinter implements Printable {

    final Dimension pageSize;
    final JPanel panel;

    KeymapPrinter(DialogHost host, Dimension pageSize, JPanel panel) {

        this.pageSize = pageSize; this.panel = panel;
        Objects.requireNonNull(host);
    }

    @Override
    public int print(final Graphics g, final PageFormat pf, final int pageIndex) {
        {
            // An empty or negative page size would give a zero or infinite scale, so no page is
            // reported instead.
            if (pageSize.width <= 0 || pageSize.height <= 0) {
                return NO_SUCH_PAGE;
            }
            // Scale the widget to the printable width
            final double scale = pf.getImageableWidth() / pageSize.width;
            final double pageHeight = pf.getImageableHeight() / scale;
            // Example: imageable width 500 over a 1000-wide panel gives scale 0.5; an imageable
            // height of 700 then covers 1400 panel units, so a 3000-tall panel needs ceil(2.14) =
            // 3 pages.
            final int totalNumPages = (int) Math.ceil(pageSize.height / pageHeight);
            if (pageIndex >= totalNumPages) {
                return NO_SUCH_PAGE;
            }
            // Draw the widget (on the sheet of paper)
            final Graphics2D g2d = (Graphics2D) g;
            g2d.translate(pf.getImageableX(), pf.getImageableY());
            g2d.setColor(Color.WHITE);
            g2d.fillRect(0, 0,
                    (int) Math.ceil(pf.getImageableWidth()),
                    (int) Math.ceil(pf.getImageableHeight()));
            g2d.clipRect(0, 0,
                    (int) Math.ceil(pf.getImageableWidth()),
                    (int) Math.ceil(pf.getImageableHeight()));
            g2d.scale(scale, scale);
            // This shifts the panel up by one slice per page, so in the example page 2 starts at
            // panel y 2800.
            g2d.translate(0, -pageIndex * pageHeight);
            panel.printAll(g2d);
            return PAGE_EXISTS;
        }
    }
}
