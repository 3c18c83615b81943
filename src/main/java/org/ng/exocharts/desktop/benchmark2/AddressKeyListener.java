package org.ng.exocharts.desktop.benchmark2;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.util.Objects;

import org.ng.exocharts.desktop.app.AppLogger2;

/**
 * Keys of the address field: Enter loads the typed address (an address without a scheme is taken
 * as https), Escape puts back the address of the page shown.
 */
class AddressKeyListener extends KeyAdapter {

    /**
     * The panel's navigateTo, which applies the address bar's rules (local and internal addresses
     * only in debug mode). It is private to the panel, so it is reached by reflection.
     */
    private static final Method NAVIGATE_TO;

    static {
        try {
            NAVIGATE_TO = AddressBarPanel.class.getDeclaredMethod("navigateTo", String.class);
            NAVIGATE_TO.setAccessible(true);
        } catch (NoSuchMethodException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    final AddressBarPanel panel;

    AddressKeyListener(AddressBarPanel panel) {
        this.panel = Objects.requireNonNull(panel);
    }

    @Override
    public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
            case KeyEvent.VK_ENTER -> {
                e.consume();
                String text = panel.addressField.getText().trim();
                if (text.isEmpty()) {
                    panel.addressField.setText(panel.currentUrl.get());
                    return;
                }
                try {
                    String url = panel.isValidUrl(text) ? text : "https://" + text;
                    if (!panel.isValidUrl(url))
                        return;
                    NAVIGATE_TO.invoke(panel, url);
                } catch (MalformedURLException | IllegalAccessException | InvocationTargetException ex) {
                    AppLogger2.log.error(ex);
                }
            }
            case KeyEvent.VK_ESCAPE -> {
                e.consume();
                panel.addressField.setText(panel.currentUrl.get());
            }
            default -> {
            }
        }
    }
}
