/*
 * A scroll pane with both scrollbars shown only as needed. Its validate sets the Container field
 * descendUnconditionallyWhenValidating by reflection, so validation reaches every descendant, then
 * resets it to false.
 */
package org.ng.exocharts.desktop.ui.account.widgets;

import java.awt.Component;

import javax.swing.JScrollPane;

import org.joor.Reflect;
import org.ng.exocharts.desktop.app.AppLogger2;

public class ValidatingScrollPane extends JScrollPane {
	
	public ValidatingScrollPane(Component comp) {
		super(comp, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	}

	// Makes validation descend into all children, then restores the default.
	@Override
	public void validate() {
		try {
	        Reflect.on(this).set("descendUnconditionallyWhenValidating", true);
	    } catch (Exception e) {
	    	AppLogger2.log.error(e);
	    }
		super.validate();
		// Runs even if setting the flag failed. Either failure is only logged, and validation
		// still takes place.
		try {
	        Reflect.on(this).set("descendUnconditionallyWhenValidating", false);
	    } catch (Exception e) {
	    	AppLogger2.log.error(e);
	    }
    }

}
