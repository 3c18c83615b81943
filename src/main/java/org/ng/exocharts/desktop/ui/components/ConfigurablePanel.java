package org.ng.exocharts.desktop.ui.components;

import javax.swing.JPanel;

/**
 * This holds only text and a selection flag. Neither setter repaints, and update does nothing.
 */
public class ConfigurablePanel extends JPanel {

    private String text;
    private boolean selected;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void update() {
    }

    /**
     * Adds the panel's own components; a subclass that builds its content overrides it.
     */
    public void installComponent() {
    }
}
