/*
 * Dark FlatLaf look-and-feel named "Intel Dark", built from intellij-laf.theme.json via
 * ThemeLoader.
 */
package org.ng.exocharts.desktop.themes;

import com.formdev.flatlaf.IntelliJTheme;

public class IntelliJDarkLaf extends IntelliJTheme.ThemeLaf {

    public static final String NAME = "Intel Dark";

    public static boolean install() {
        try {
            return setup(new IntelliJDarkLaf());
        } catch (RuntimeException ex) {
            return false;
        }
    }

    public static void registerLafInfo() {
        // Registers the name and class with Swing's list of installed look-and-feels, so it can be
        // offered by name without loading the theme now.
        installLafInfo( NAME, IntelliJDarkLaf.class );
    }

    public IntelliJDarkLaf() {
        super(ThemeLoader.loadTheme("intellij-laf.theme.json"));
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public boolean isDark() {
        return true;
    }

}
