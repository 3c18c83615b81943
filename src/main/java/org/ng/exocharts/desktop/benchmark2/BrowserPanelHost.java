package org.ng.exocharts.desktop.benchmark2;

import java.awt.Component;

import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/**
 * The content of a browser tab: the address bar on top (web tabs only) and, filling the rest, the
 * host panel that holds the browser's component. The address bar and the status panel find the tab
 * through it as their ancestor.
 */
public class BrowserPanelHost extends JPanel {

    private final ThemedPanel browserHost = new ThemedPanel(new MigLayout("fill, insets 0, hidemode 3"));
    private final AddressBarPanel addressBar;
    private Component browserComponent;

    /**
     * @param addressBar the tab's address bar, or null for a tab without one
     */
    public BrowserPanelHost(AddressBarPanel addressBar) {
        super(new MigLayout("fill, insets 0, gap 0, hidemode 3"));
        this.addressBar = addressBar;
        if (addressBar != null) {
            add(addressBar, DockLayout.dockNorth);
        }
        add(browserHost, DockLayout.dockCenter);
    }

    /**
     * The panel the browser's component is added to.
     */
    public JPanel getBrowserHost() {
        return browserHost;
    }

    /**
     * Null for a tab without an address bar.
     */
    public AddressBarPanel getAddressBar() {
        return addressBar;
    }

    /**
     * Makes the component the tab's browser component: one set before is taken out of the host, and
     * the new one is put in unless it is there already.
     */
    public void setBrowserComponent(Component component) {
        if (browserComponent != null && browserComponent != component) {
            browserHost.remove(browserComponent);
        }
        browserComponent = component;
        if (component != null && component.getParent() != browserHost) {
            browserHost.add(component, DockLayout.dockCenter + ", wmin 1, hmin 1");
        }
        browserHost.revalidate();
        browserHost.repaint();
    }
}
