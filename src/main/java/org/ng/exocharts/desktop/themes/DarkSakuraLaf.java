/*
 * Dark FlatLaf look-and-feel whose colours come from darksakura.theme.json, read through
 * ThemeLoader each time an instance is constructed.
 */
package org.ng.exocharts.desktop.themes;

import com.formdev.flatlaf.IntelliJTheme;

import javax.swing.UIDefaults;

public class DarkSakuraLaf extends IntelliJTheme.ThemeLaf{

    public static final String NAME = "Dark Sakura";
    public static final String THEME_FILE = "darksakura.theme.json";

    /**
     * Turns any RuntimeException from theme loading or setup, such as a missing resource, into a
     * false result.
     */
    public static boolean install() {
        try {
            return setup(new DarkSakuraLaf());
        } catch (RuntimeException ex) {
            return false;
        }
    }

    public DarkSakuraLaf() {
        super(ThemeLoader.loadTheme(THEME_FILE));
    }

    @Override
    public UIDefaults getDefaults() {
        return super.getDefaults();
    }

    @Override
    public boolean isDark() {
        return true;
    }

    @Override
    public String getName() {
        return "Dark Sakura";
    }
}
