package org.ng.exocharts.desktop.ui.account.widgets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

import net.miginfocom.swing.MigLayout;

import org.ng.exocharts.desktop.a_dto.util.SwingGL;

public class BalancesPanel extends JPanel {
    public BalancesPanel() {
        super(new MigLayout("fill, insets 0, gap 0, novisualpadding, hidemode 3"));
        add(new JLabel("Balances coming soon..."), " shrink, wrap");
        add(new AccountWidgets(), "grow");
        // The listener is attached to UIManager, so it fires for every look-and-feel change while
        // the application runs.
        UIManager.addPropertyChangeListener(evt->{
            if(!"lookAndFeel".equals(evt.getPropertyName())) return;
            // super.updateUI refreshes only this panel; the loop covers every descendant.
            super.updateUI();
            for(JComponent comp : SwingGL.getAllJComponents(this)) {
                comp.updateUI();
                comp.revalidate();
                comp.repaint();
            }
            revalidate();
            repaint();
        });
    }
}
