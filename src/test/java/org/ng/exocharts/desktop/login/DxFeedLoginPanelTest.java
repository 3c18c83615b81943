/*
 * Checks that the dxFeed page refuses to store a login it cannot encrypt. The test builds the
 * page, flattens its component tree with collect, fills the user and password fields and clicks
 * Log in. It then expects that no setup row was written and that exactly one label shows the
 * error.
 */
package org.ng.exocharts.desktop.login;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.ng.exocharts.desktop.app.Database;
import org.ng.exocharts.desktop.service_layer.SetupService;
import org.ng.exocharts.desktop.service_layer.enums.Setup;

/**
 * The dxFeed page: a login is stored only encrypted, so without the key nothing is stored and the
 * page says so.
 */
class DxFeedLoginPanelTest {

    @Test
    void aLoginThatCannotBeEncryptedIsNotStored() throws Exception {
        // SetupService reads from the database, so it is connected and migrated first.
        Database.connect();
        Database.migrate();
        SwingUtilities.invokeAndWait(() -> {
            DxFeedLoginPanel panel = new DxFeedLoginPanel();
            List<Component> all = new ArrayList<>();
            collect(panel, all);
            List<JTextField> fields = all.stream().filter(JTextField.class::isInstance).map(JTextField.class::cast).toList();
            AbstractButton login = all.stream().filter(c -> c instanceof AbstractButton b && "Log in".equals(b.getText()))
                    .map(AbstractButton.class::cast).findFirst().orElseThrow();
            // Log in stays disabled while both fields are empty, and is enabled once both are
            // filled.
            assertFalse(login.isEnabled());
            // The first text field found takes the user and the second the password, in tree
            // order.
            fields.get(0).setText("user");
            fields.get(1).setText("password");
            assertTrue(login.isEnabled());
            login.doClick();
            // No setup row is written for dxFeed_umd_3.
            assertTrue(SetupService.SERVICE_getSetup(Setup.dxFeed_umd_3).isEmpty());
            assertEquals(1, all.stream().filter(c -> c instanceof JLabel l
                    && "Error: the dxFeed login cannot be stored".equals(l.getText())).count());
        });
    }

    /**
     * Depth-first walk that adds the root first, then each child's subtree in order.
     */
    private static void collect(Component c, List<Component> out) {
        out.add(c);
        if (c instanceof Container k) for (Component child : k.getComponents()) collect(child, out);
    }
}
