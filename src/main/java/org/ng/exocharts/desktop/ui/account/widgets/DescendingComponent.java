package org.ng.exocharts.desktop.ui.account.widgets;

import javax.swing.JComponent;

import org.joor.Reflect;
import org.ng.exocharts.desktop.app.AppLogger2;

/**
 * Component whose validation always descends into its children.
 */
public class DescendingComponent extends JComponent {
    @Override
    public void validate() {
        try {
            // Sets the inherited flag through reflection for one validate pass and clears it
            // afterwards; if reflection fails, the error is logged and validation runs as usual.
            Reflect.on(this).set("descendUnconditionallyWhenValidating", true);
        } catch (Exception e) {
            AppLogger2.log.error(e);
        }
        super.validate();
        try {
            Reflect.on(this).set("descendUnconditionallyWhenValidating", false);
        } catch (Exception e) {
            AppLogger2.log.error(e);
        }
    }
}
