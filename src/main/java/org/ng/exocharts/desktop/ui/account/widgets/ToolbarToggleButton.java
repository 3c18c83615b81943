package org.ng.exocharts.desktop.ui.account.widgets;

import com.formdev.flatlaf.extras.components.FlatToggleButton;

/**
 * Small FlatLaf toggle button with rounded corners that shows the disabled-text color until it is
 * selected in a toolbar, plus a free string tag.
 */
public class ToolbarToggleButton extends FlatToggleButton {
    /**
     * The tag starts empty and is only stored and returned here; setTag accepts null.
     */
    private String tag = "";
    public ToolbarToggleButton() {
        super();
        this.setStyleClass("small");
        this.setStyle("arc:6;" + "toolbar.margin:1,4,2,4;" + "foreground:$ToggleButton.disabledText;" + "toolbar.selectedForeground:$ToggleButton.foreground;" + "toolbar.selectedBackground:mix($Button.default.background,$TextArea.background,15%);");
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
