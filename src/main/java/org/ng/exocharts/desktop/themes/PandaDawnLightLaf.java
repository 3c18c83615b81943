/*
 * Light FlatLaf look-and-feel built from trash-panda-theme-dawnlight.json. ThemeLoader reads that
 * file each time the constructor runs.
 */
package org.ng.exocharts.desktop.themes;

import com.formdev.flatlaf.IntelliJTheme;

import javax.swing.UIDefaults;

public class PandaDawnLightLaf extends IntelliJTheme.ThemeLaf{

    public static final String NAME = "Panda Dawn Light";
    public static final String THEME_FILE = "trash-panda-theme-dawnlight.json";

    /**
     * A missing or unreadable theme file makes ThemeLoader throw a RuntimeException, which is
     * caught here and reported as false.
     */
    public static boolean install() {
        try {
            return setup(new PandaDawnLightLaf());
        } catch (RuntimeException ex) {
            return false;
        }
    }

    public PandaDawnLightLaf() {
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
        return "Panda Dawn Light";
    }
}
