package org.ng.exocharts.desktop.ui.docking.tabs.panels;

import java.awt.BorderLayout;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JPanel;

import io.github.andrewauclair.moderndocking.Dockable;
import io.github.andrewauclair.moderndocking.DynamicDockableParameters;
import io.github.andrewauclair.moderndocking.app.Docking;

import org.ng.exocharts.desktop.service_layer.StaticService;
import org.ng.exocharts.desktop.service_layer.entity.BrowserNodeEntity;
import org.ng.exocharts.desktop.system.TextUtils;
import org.ng.exocharts.desktop.ui.docking.tabs.BrowserTab;

/**
 * The dockable that holds one browser tab's content, in its centre, for the node it shows. Its tab
 * colour name is kept in step with the DockablePanel around it and stored in the node.
 */
public class DockableContainer extends JPanel implements Dockable {

    private volatile String title;
    /**
     * 0 or below for a tab without a stored node.
     */
    private final long nodeId;
    private final AtomicReference<String> colorName = new AtomicReference<>("");

    public DockableContainer(String title, long nodeId) {
        super(new BorderLayout());
        this.title = title;
        this.nodeId = nodeId;
        setOpaque(false);
        // Only a tab with a stored node has an id that survives a restart, so only it is
        // registered for docking and layout restore.
        if (nodeId > 0) Docking.registerDockable(this);
    }

    /**
     * Re-creates a stored tab when the saved layout is restored at start ("tab-" and its node id),
     * and opens its node in it.
     */
    public DockableContainer(DynamicDockableParameters parameters) {
        this(parameters.getTabText(), Long.parseLong(parameters.getPersistentID().substring(4)));
        BrowserTab.restore(this);
    }

    @Override
    public String getPersistentID() {
        return "tab-" + nodeId;
    }

    @Override
    public String getTabText() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        if (Docking.isDockableRegistered(getPersistentID())) Docking.updateTabInfo(this);
    }

    /**
     * Closing the tab from its header ends the tab's browser and page.
     */
    @Override
    public boolean requestClose() {
        PanelRegistry.close(nodeId, false);
        return true;
    }

    public long getNodeId() {
        return nodeId;
    }

    public void setColorName(String name) {
        colorName.set(TextUtils.normalize(name));
    }

    /**
     * Stores the tab's state (its colour name) in its node; a tab without a stored node keeps it
     * only here.
     */
    public void saveLayout() {
        if (nodeId <= 0) return;
        BrowserNodeEntity node = StaticService.SERVICE_getBrowserConfigNode(nodeId);
        if (node == null) return;
        node.tabStateGroup = colorName.get();
        StaticService.SERVICE_saveBrowserConfigNode(node);
    }
}
