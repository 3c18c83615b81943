/*
 * A compact FlatLaf combo box preset with StyledComboBoxUI, a zero focus width and, in the sized
 * constructors, no outline and an 11-point font. Those constructors fix the preferred and maximum
 * size at 130 pixels wide and 18 or the given height tall. A static message cache is shared by
 * every instance and read by StyledComboBoxUI and ThinScrollBarUI. Whether that cache is null
 * switches those classes between two layouts.
 */
package org.ng.exocharts.desktop.ui.flat;

import com.formdev.flatlaf.FlatClientProperties;
import com.formdev.flatlaf.extras.components.FlatComboBox;

import java.awt.Dimension;

import javax.swing.DefaultComboBoxModel;

import org.ng.exocharts.desktop.connectors.bybit_commons.AnyWebSocketMessage;

public class StyledComboBox<E> extends FlatComboBox<E> {

    /**
     * Readers only test whether this is null; its contents are never read here.
     */
    private static AnyWebSocketMessage[] messageCache = null;

    static {
        if(getMessageCache()!=null){
            setMessageCache(new AnyWebSocketMessage[3]);
        }
    }
    public StyledComboBox(DefaultComboBoxModel model, E selectedItem){
        super();
        // The model is set before the selected item, so the selection refers to the new model's
        // items.
        this.setModel(model);
        this.setSelectedItem(selectedItem);
        // Installed after the model and selection are set, so installUI decorates a combo box that
        // already holds its items.
        setUI(new StyledComboBoxUI());
        setOutline(null);
        setPreferredSize(new Dimension(130,18));
        // Copying the preferred size keeps layouts from stretching the box.
        setMaximumSize(getPreferredSize());
        this.setFont(getFont().deriveFont(11f));
        putClientProperty(FlatClientProperties.STYLE, "focusWidth: 0");
    }

    public StyledComboBox(DefaultComboBoxModel model, E selectedItem, int height){
        super();
        this.setModel(model);
        this.setSelectedItem(selectedItem);
        setUI(new StyledComboBoxUI());
        setOutline(null);
        setPreferredSize(new Dimension(130,height));
        setMaximumSize(getPreferredSize());
        this.setFont(getFont().deriveFont(11f));
        putClientProperty(FlatClientProperties.STYLE, "focusWidth: 0");
    }

    public StyledComboBox(){
        super();
        setUI(new StyledComboBoxUI());
        putClientProperty(FlatClientProperties.STYLE, "focusWidth: 0");
    }

    public static void setMessageCache(AnyWebSocketMessage[] messageCache) {
        StyledComboBox.messageCache = messageCache;
    }

    public static AnyWebSocketMessage[] getMessageCache() {
        return messageCache;
    }
}
