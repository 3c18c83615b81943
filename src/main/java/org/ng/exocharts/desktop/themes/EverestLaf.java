/*
 * Light FlatLaf look-and-feel built from everest.theme.json, which ThemeLoader reads when the
 * constructor runs.
 */
package org.ng.exocharts.desktop.themes;

import com.formdev.flatlaf.IntelliJTheme;

import javax.swing.UIDefaults;

public class EverestLaf extends IntelliJTheme.ThemeLaf{

    public static final String NAME = "Everest";
    public static final String THEME_FILE = "everest.theme.json";

    /**
     * Returns false rather than throwing when loading the theme or setting up the look-and-feel
     * raises a RuntimeException.
     */
    public static boolean install() {
        try {
            return setup(new EverestLaf());
        } catch (RuntimeException ex) {
            return false;
        }
    }

    public EverestLaf() {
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
        return "Everest";
    }


}
