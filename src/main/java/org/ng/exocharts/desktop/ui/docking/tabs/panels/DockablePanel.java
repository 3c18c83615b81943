/*
 * Wraps a docking dockable in a transparent panel that stretches it over the whole area and tracks
 * a colour name for its tab. The constructor lays out the dockable and marks the tab closable
 * through a client property. When the dockable is a DockableContainer with a positive node id, it
 * also applies that node's tab group as the colour. setColor normalizes and stores the name and
 * passes it to the container, and getColorScheme turns the stored name into a status icon.
 */
package org.ng.exocharts.desktop.ui.docking.tabs.panels;

import io.github.andrewauclair.moderndocking.Dockable;
import io.github.andrewauclair.moderndocking.internal.DockableWrapper;
import io.github.andrewauclair.moderndocking.internal.DockingPanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JPanel;

import org.ng.exocharts.desktop.alerts.IconResources;
import org.ng.exocharts.desktop.media.alerts.svg.AppIcon;
import org.ng.exocharts.desktop.service_layer.StaticService;
import org.ng.exocharts.desktop.service_layer.entity.BrowserNodeEntity;
import org.ng.exocharts.desktop.system.TextUtils;

public class DockablePanel extends JPanel {
    private final DockableWrapper wrapper;
    private final AtomicReference<String> colorName = new AtomicReference<>("");

    public DockablePanel(DockableWrapper dockable) {
        this.wrapper = dockable;
        this.setOpaque(false);
        this.putClientProperty("JTabbedPane.tabClosable", true);
        this.setLayout(new GridBagLayout());
        // The explicit 22x22 sizes replace the dockable's own size request, but the GridBag fill
        // still stretches the dockable across whatever space the parent gives.
        this.setMinimumSize(new Dimension(22, 22));
        this.setPreferredSize(new Dimension(22, 22));
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 1;
        gbc.weighty = 1;
        gbc.fill = GridBagConstraints.BOTH;
        this.add((Component) dockable.getDockable(), gbc);
        if (wrapper.getDockable() instanceof DockableContainer container) {
            // Ids of zero or below skip the lookup, and a null config node does the same, so the
            // colour stays the empty string and maps to the gray icon.
            if (container.getNodeId() > 0) {
                BrowserNodeEntity configNode = StaticService.SERVICE_getBrowserConfigNode(container.getNodeId());
                if (configNode != null) {
                    this.setColor(TextUtils.normalize(configNode.tabStateGroup));
                }
            }
        }
    }

    /**
     * Clearing every child first leaves the dockable as the only child again, at cell 0,0 with
     * full weight and fill.
     */
    private void relayout() {
        this.removeAll();
        // Create constraints for the dockable component
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 1;
        gbc.weighty = 1;
        gbc.fill = GridBagConstraints.BOTH;
        this.add((Component) this.wrapper.getDockable(), gbc);
    }

    public void onPanel(final DockingPanel panel) {
        // Intentionally empty.
    }

    public DockableWrapper getWrapper() {
        return wrapper;
    }

    /**
     * Repaints after each validation so that layout changes are drawn right away.
     */
    @Override
    public void validate() {
        super.validate();
        this.repaint();
    }

    /**
     * The empty name and any unrecognised name both return the gray icon. "grey" has its own icon,
     * so a tab group of "grey" and one of "gray" give different results.
     */
    public AppIcon getColorScheme() {
        switch (colorName.get()) {
            case "red" -> {
                return IconResources.redStatus3d;
            }
            case "darkBlue" -> {
                return IconResources.darkBlueStatus3d;
            }
            case "blue" -> {
                return IconResources.blueStatus3d;
            }
            case "green" -> {
                return IconResources.greenStatus3d;
            }
            case "grey" -> {
                return IconResources.greyStatus3d;
            }
            case "" -> {
                return IconResources.grayStatus3d;
            }
            case "purple" -> {
                return IconResources.purpleStatus3d;
            }
            case "orange" -> {
                return IconResources.orangeStatus3d;
            }
            default -> {
                return IconResources.grayStatus3d;
            }
        }

    }

    /**
     * Both this panel and the container keep the normalized form, so getColor returns that form
     * and not the raw argument.
     */
    public void setColor(final String color) {
        final String normal = TextUtils.normalize(color);
        colorName.set(normal);
        if (wrapper.getDockable() instanceof DockableContainer container) {
            container.setColorName(normal);
        }
    }
    public String getColor() {
        return colorName.get();
    }
}
