/*
 * Installs twelve FlatLaf themes one after another on the event thread and checks that each one
 * defines the Exo.mainForeground colour. It then checks that ChartResource.switchTheme goes from
 * the Exo dark theme to the XCode light theme and back again.
 */
package org.ng.exocharts.desktop.docking;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import com.formdev.flatlaf.FlatLaf;
import org.junit.jupiter.api.Test;
import org.ng.exocharts.desktop.themes.DarkSakuraLaf;
import org.ng.exocharts.desktop.themes.EverestLaf;
import org.ng.exocharts.desktop.themes.ExoDarkLaf;
import org.ng.exocharts.desktop.themes.IntelliJDarkLaf;
import org.ng.exocharts.desktop.themes.IntelliJLightLaf;
import org.ng.exocharts.desktop.themes.OneDarkLaf;
import org.ng.exocharts.desktop.themes.PandaDawnLightLaf;
import org.ng.exocharts.desktop.themes.PandaDayLightLaf;
import org.ng.exocharts.desktop.themes.PandaNightLightLaf;
import org.ng.exocharts.desktop.themes.SakuraLaf;
import org.ng.exocharts.desktop.themes.TrashPandaLaf;
import org.ng.exocharts.desktop.themes.XCodeLightLaf;

class ThemeSwitchTest {

    @Test
    void everyThemeInstallsWithTheExoColoursAndTheSwitchAlternates() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // Registered before the installs so that FlatLaf also reads properties from that
            // resource package for each theme it sets up.
            FlatLaf.registerCustomDefaultsSource("swing_resources.flatlaf");
            // Each install returns a boolean, and the Runnable asserts it is true, so a theme that
            // fails to install fails the test.
            List<Runnable> installs = List.of(
                    () -> assertTrue(ExoDarkLaf.install()), () -> assertTrue(XCodeLightLaf.install()),
                    () -> assertTrue(DarkSakuraLaf.install()), () -> assertTrue(SakuraLaf.install()),
                    () -> assertTrue(EverestLaf.install()), () -> assertTrue(OneDarkLaf.install()),
                    () -> assertTrue(IntelliJDarkLaf.install()), () -> assertTrue(IntelliJLightLaf.install()),
                    () -> assertTrue(TrashPandaLaf.install()), () -> assertTrue(PandaDawnLightLaf.install()),
                    () -> assertTrue(PandaDayLightLaf.install()), () -> assertTrue(PandaNightLightLaf.install()));
            for (Runnable install : installs) {
                install.run();
                // The look and feel's name is the failure message, so a missing colour points to
                // its theme.
                assertNotNull(UIManager.getColor("Exo.mainForeground"), UIManager.getLookAndFeel().getName());
            }

            // Starting from the Exo dark theme fixes which direction the first switch goes.
            ExoDarkLaf.install();
            ChartResource.switchTheme();
            assertFalse(FlatLaf.isLafDark());
            // One switch reaches the XCode light theme, and the second switch returns to Exo dark.
            assertEquals(XCodeLightLaf.NAME, UIManager.getLookAndFeel().getName());
            ChartResource.switchTheme();
            assertTrue(FlatLaf.isLafDark());
            assertEquals(ExoDarkLaf.NAME, UIManager.getLookAndFeel().getName());
        });
    }
}
