package org.ng.exocharts.desktop.docking;

import java.awt.event.WindowStateListener;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Base of the program's stand-alone windows (session manager, shortcuts, update progress): a
 * frame whose content pane is filled by {@link #content}. The layout is redone whenever the
 * window moves, resizes or changes its maximized state.
 */
public class BaseFrame extends JFrame {

    /**
     * The window's content. Panels are added with DockLayout constraints.
     */
    public final JPanel content = new HideModePanel();

    /**
     * The same panel as {@link #content}.
     */
    protected final JPanel contentPane = content;

    public BaseFrame() {
        JPanel root = new JPanel(new ChartBorderLayout(this));
        root.add(content);
        setContentPane(root);

        MaximizeStateListener maximizeListener = new MaximizeStateListener(this);
        WindowStateListener stateListener = e -> updateLayout();
        ListenerPairRegistry.pairs.put(this, new ListenerPair(stateListener, maximizeListener));
        addWindowStateListener(stateListener);
        addComponentListener(maximizeListener);
        addComponentListener(new LayoutUpdateListener(this));
    }

    /**
     * Lays the content out again and repaints it.
     */
    public void updateLayout() {
        content.revalidate();
        content.repaint();
    }
}
