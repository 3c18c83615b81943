/*
 * FlatLaf spinner UI delegate that keeps references to the arrow buttons it creates and wraps
 * FlatLaf's own layout in a SplitPaneLayout built with this delegate. createUI is the static
 * factory UIManager calls to obtain a delegate, returning a new instance each time.
 */
package org.ng.exocharts.desktop.spinner;

import com.formdev.flatlaf.ui.FlatSpinnerUI;

import java.awt.Component;
import java.awt.LayoutManager;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public class SpinnerStyleUI extends FlatSpinnerUI {

 Component nextButton;
 Component previousButton;

    public static ComponentUI createUI(JComponent c) {
        return new SpinnerStyleUI();
    }

    @Override
    protected Component createNextButton() {
        nextButton = super.createNextButton();
        return nextButton;
    }

    @Override
    protected Component createPreviousButton() {
        previousButton = super.createPreviousButton();
        return previousButton;
    }

    @Override
    protected LayoutManager createLayout() {

        LayoutManager layoutManager = super.createLayout();
        return new SplitPaneLayout(this, layoutManager);
    }


}
