/*
 * Dark FlatLaf look-and-feel built from trash-panda-theme-blacklight.json, despite the "Light" in
 * its name. ThemeLoader reads the file when it is constructed.
 */
package org.ng.exocharts.desktop.themes;

import com.formdev.flatlaf.IntelliJTheme;

import javax.swing.UIDefaults;

public class PandaNightLightLaf extends IntelliJTheme.ThemeLaf{

    public static final String NAME = "Panda Night Light";
    public static final String THEME_FILE = "trash-panda-theme-blacklight.json";

    /**
     * Any RuntimeException from the theme load or setup is caught and reported as false.
     */
    public static boolean install() {
        try {
            return setup(new PandaNightLightLaf());
        } catch (RuntimeException ex) {
            return false;
        }
    }

    public PandaNightLightLaf() {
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
        return "Panda Night Light";
    }
}
