/*
 * Contract for a dockable panel: supplies title bar, content, footer and whole component, border
 * style, minimum width, padding and gap, tracks visibility, and accepts its DockPanel.
 */
package app.dock;

import app.style.ComponentSpec;

import java.awt.Component;

/**
 * Base interface for all panels that can be docked.
 */
public interface Dockable2 {

	public void attachPanel(DockPanel panel);

	public Component getTitleBar();

	public Component getContent();

	public Component getFooter();

	public Component getComponent();

	public ComponentSpec getBorderStyle();

	public int getMinWidth();

	public int getPadding();

	public int getGap();

	public boolean isVisible();

	public void setVisible(boolean visible);
}
