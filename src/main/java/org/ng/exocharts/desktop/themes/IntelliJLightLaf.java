/*
 * Light FlatLaf look-and-feel named "Intel Light", built from intellij-light.theme.json via
 * ThemeLoader.
 */
package org.ng.exocharts.desktop.themes;

import com.formdev.flatlaf.IntelliJTheme;

public class IntelliJLightLaf extends IntelliJTheme.ThemeLaf {

    public static final String NAME = "Intel Light";

    /**
     * Catches the RuntimeException a failed theme load throws and reports it as false.
     */
    public static boolean install() {
        try {
            return setup(new IntelliJLightLaf());
        } catch(RuntimeException ex) {
            return false;
        }
    }

    public static void registerLafInfo() {
        // Adds this class to Swing's installed look-and-feel list under NAME, without constructing
        // it.
        installLafInfo( NAME, IntelliJLightLaf.class );
    }

    public IntelliJLightLaf() {
        super(ThemeLoader.loadTheme("intellij-light.theme.json"));
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public boolean isDark() {
        return false;
    }

}
