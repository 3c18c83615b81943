package org.ng.exocharts.desktop.ui.account.widgets;

import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

import net.miginfocom.swing.MigLayout;

import org.ng.exocharts.desktop.a_dto.util.SwingGL;

/**
 * Panel with a placeholder label above an AccountWidgets view, which refreshes its whole component
 * tree whenever the look and feel changes while the panel is displayable.
 */
public class BalancesPanel extends JPanel {
    private final PropertyChangeListener lafListener;

    public BalancesPanel() {
        super(new MigLayout("fill, insets 0, gap 0, novisualpadding, hidemode 3"));
        add(new JLabel("Balances coming soon..."), " shrink, wrap");
        add(new AccountWidgets(), "grow");
        // The listener is attached to UIManager while the panel is displayable, so it fires for every
        // look-and-feel change during that time.
        lafListener = evt->{
            // UIManager fires other property changes too; only the lookAndFeel property triggers
            // the refresh.
            if(!"lookAndFeel".equals(evt.getPropertyName())) return;
            // Calls JPanel's updateUI on this panel, since the lambda shares the enclosing
            // instance.
            super.updateUI();
            // Each descendant found by SwingGL is updated, relaid and repainted, and then the
            // panel itself is.
            for(JComponent comp : SwingGL.getAllJComponents(this)) {
                comp.updateUI();
                comp.revalidate();
                comp.repaint();
            }
            revalidate();
            repaint();
        };
    }

    @Override
    public void addNotify() {
        super.addNotify();
        UIManager.addPropertyChangeListener(lafListener);
    }

    @Override
    public void removeNotify() {
        // Removing the listener before super.removeNotify keeps UIManager from holding this panel
        // once it leaves the display.
        UIManager.removePropertyChangeListener(lafListener);
        super.removeNotify();
    }
}
