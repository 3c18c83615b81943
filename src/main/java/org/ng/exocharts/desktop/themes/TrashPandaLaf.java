/*
 * Dark FlatLaf look-and-feel built from trash-panda-theme.theme.json, which ThemeLoader reads when
 * an instance is constructed.
 */
package org.ng.exocharts.desktop.themes;

import com.formdev.flatlaf.IntelliJTheme;

import javax.swing.UIDefaults;

public class TrashPandaLaf extends IntelliJTheme.ThemeLaf{

    public static final String NAME = "Trash Panda";
    public static final String THEME_FILE = "trash-panda-theme.theme.json";

    /**
     * Reports false instead of throwing when the theme resource cannot be loaded or setup fails
     * with a RuntimeException.
     */
    public static boolean install() {
        try {
            return setup(new TrashPandaLaf());
        } catch (RuntimeException ex) {
            return false;
        }
    }

    public TrashPandaLaf() {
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
        return "Trash Panda";
    }
}
