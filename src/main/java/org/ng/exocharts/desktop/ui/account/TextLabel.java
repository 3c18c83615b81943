/*
 * Fixed-size label whose setText ignores text matching the previous text and otherwise stores the
 * text straight into the label; with a null sentinel setText does nothing at all.
 */
package org.ng.exocharts.desktop.ui.account;

import com.formdev.flatlaf.extras.components.FlatLabel;

import java.awt.Dimension;

import org.joor.Reflect;
import org.ng.exocharts.desktop.system.TextUtils;

public class TextLabel extends FlatLabel {
    private String lastText = "";

    {
        // The fixed preferred size keeps the layout stable, since setText never triggers
        // revalidation.
        setPreferredSize(new Dimension(105, 22));
    }

    public TextLabel() {
    }

    @Override
    public void setText(final String text) {
        if (Instrument.getSentinel() != null) {
            if (TextUtils.clean(text).equals(this.lastText)) {
                return;
            }
            this.lastText = text;
            // writes JLabel's field directly, skipping the property change machinery
            Reflect.on(this).set("text", text);
            repaint();
        }
    }
}
