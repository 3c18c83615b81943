/*
 * Light FlatLaf look-and-feel built from sakura.theme.json, read through ThemeLoader each time an
 * instance is constructed.
 */
package org.ng.exocharts.desktop.themes;

import com.formdev.flatlaf.IntelliJTheme;

import javax.swing.UIDefaults;

public class SakuraLaf extends IntelliJTheme.ThemeLaf {

    public static final String NAME = "Sakura";
    public static final String THEME_FILE = "sakura.theme.json";

    /**
     * Returns false when construction or setup throws a RuntimeException, for example when the
     * resource is missing.
     */
    public static boolean install() {
        try {
            return setup(new SakuraLaf());
        } catch (RuntimeException ex) {
            return false;
        }
    }

    public SakuraLaf() {
        super(ThemeLoader.loadTheme(THEME_FILE));
    }

    @Override
    public UIDefaults getDefaults() {
        return super.getDefaults();
    }

    @Override
    public boolean isDark() {
        return false;
    }

    @Override
    public String getName() {
        return NAME;
    }
}
