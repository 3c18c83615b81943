/*
 * Shows a dragged dockable panel in a borderless, always-on-top utility window. The constructor
 * wraps the panel in a single-tab JTabbedPane and passes it to build, which sizes the window,
 * places it at the source component's screen position and shows it. Positioning, transparency and
 * showing happen only when DockingDragAndDropListener.currentState() returns null; otherwise the
 * frame is laid out but stays hidden and unplaced. getDraggingTab returns the container given to
 * the constructor.
 */
package docking.floating;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

import net.miginfocom.swing.MigLayout;

import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.benchmark2.DockLayout;
import org.ng.exocharts.desktop.ui.docking.tabs.panels.DockableContainer;
import org.ng.exocharts.desktop.ui.docking.tabs.panels.DockablePanel;

public class TempFloatingFrame extends JFrame {

    private static final int BORDER_SIZE = 2;

    private final DockablePanel draggingPanel;
    private final DockableContainer draggingTab;
    private final int selectedIndex;

    /**
     * toFront and setAlwaysOnTop run after build, so a frame that build has shown is raised and
     * kept above other windows.
     */
    public TempFloatingFrame(String title, DockablePanel draggingPanel, DockableContainer draggingTab, int selectedIndex, JComponent source, Dimension size) {
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        this.draggingPanel = draggingPanel;
        this.draggingTab = draggingTab;
        this.selectedIndex = selectedIndex;
        JTabbedPane tabs = new JTabbedPane();
        tabs.setTabPlacement(JTabbedPane.TOP);

        tabs.add(title, draggingPanel);

        build(tabs, source, size);
        toFront();
        setAlwaysOnTop(true);
    }

    /**
     * setUndecorated must run before the frame becomes displayable, so it comes before the
     * setVisible call at the end of this method; calling it on a frame already shown throws
     * IllegalComponentStateException.
     */
    private void build(JComponent tabs, JComponent source, Dimension size) {
        String[] state = DockingDragAndDropListener.currentState();
        setLayout(new MigLayout("fill, insets 0, hidemode 3"));

        this.setUndecorated(true);
        this.setType(Window.Type.UTILITY);
        this.setSize(size);

        // getLocation is relative to the parent, so the copy is converted to screen coordinates
        // below; with no parent it is used unconverted.
        Point location = new Point(source.getLocation());

        // Positioning and showing only happen while the listener reports no state
        if (state == null) {
            if (source.getParent() != null) {
                SwingUtilities.convertPointToScreen(location, source.getParent());
            }
            this.setLocation(location);
        }

        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(0, 0, 0, 0);
        gbc.gridy = 0;
        gbc.gridx = 0;
        gbc.weightx = 1;
        gbc.weighty = 1;
        gbc.fill = GridBagConstraints.BOTH;
        panel.setBorder(BorderFactory.createLineBorder(UIManager.getColor("Component.focusColor"), BORDER_SIZE));
        panel.add(tabs, gbc);

        add(panel, DockLayout.dockCenter);

        if (state == null) {
            // When transparency is supported, the panel, content pane and root pane stop filling
            // their own backgrounds.
            if (AppLogger2.transparencySupported) {
                panel.setOpaque(false);
                ((JComponent) this.getContentPane()).setOpaque(false);
                this.getRootPane().setOpaque(false);
            }

            this.setVisible(true);
        }
    }

    public DockableContainer getDraggingTab() {
        return draggingTab;
    }
}
