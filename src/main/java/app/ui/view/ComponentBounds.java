package app.ui.view;

import com.formdev.flatlaf.ui.FlatLineBorder;

import java.awt.Component;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Window;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;

/**
 * A component shown over an owner, in the popup layer of the owner's window. Bounds are given in
 * the owner's coordinates. The component is hidden until onShow.
 */
public class ComponentBounds {
    private final Component owner;
    private final Component component;
    private final JLayeredPane layer;

    ComponentBounds(Component owner, Component component, Constraints constraints) {
        this.owner = owner;
        this.component = component;
        this.layer = owner instanceof RootPaneContainer
                ? ((RootPaneContainer) owner).getLayeredPane()
                : SwingUtilities.getRootPane(owner).getLayeredPane();
        if (constraints != null && component instanceof JComponent)
            frame((JComponent) component, constraints);
        component.setVisible(false);
        layer.add(component, JLayeredPane.POPUP_LAYER);
    }

    /** The line of the constraints' width and colour with their insets inside it, and their colours. */
    private static void frame(JComponent component, Constraints constraints) {
        Insets in = constraints.insets;
        int m = constraints.margin;
        component.setBorder(new FlatLineBorder(new Insets(in.top + m, in.left + m, in.bottom + m, in.right + m),
                constraints.border, m, constraints.arc));
        if (constraints.background != null) component.setBackground(constraints.background);
        if (constraints.foreground != null) component.setForeground(constraints.foreground);
    }

    /** Flags of the overlay's drag handling; not 0, so a press records where a drag starts. */
    public static int flags() {
        return 1;
    }

    public Component getComponent() {
        return component;
    }

    /** No window of its own: the component lies in the owner's window. */
    public Window getWindow() {
        return null;
    }

    public Point toScreenPoint(int x, int y) {
        Point p = new Point(x, y);
        SwingUtilities.convertPointToScreen(p, owner);
        return p;
    }

    public void setBounds(int x, int y, int width, int height) {
        Point p = SwingUtilities.convertPoint(owner, x, y, layer);
        component.setBounds(p.x, p.y, width, height);
        component.revalidate();
        layer.repaint();
    }

    public void setVisible(boolean visible) {
        component.setVisible(visible);
    }

    public void onShow() {
        component.setVisible(true);
    }

    /** Takes the component off the owner. */
    public void dispose() {
        layer.remove(component);
        layer.repaint();
    }
}
