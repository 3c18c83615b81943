package org.ng.exocharts.desktop.docking;

import java.awt.Dialog;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/**
 * Base of the program's dialogs: a content pane filled by {@link #contentPanel}, to which
 * subclasses add their panels with DockLayout constraints.
 */
public class BaseDialog extends JDialog implements LayoutOwner {

    /**
     * The dialog's content. Panels are added with DockLayout constraints.
     */
    protected final JPanel contentPanel = new JPanel(new MigLayout("fill, insets 0, hidemode 3"));

    public BaseDialog(Window owner, String title, Dialog.ModalityType modalityType) {
        super(owner, title, modalityType);
        JPanel root = new JPanel(new CenterBorderLayout(this));
        root.add(contentPanel);
        setContentPane(root);
    }
}
