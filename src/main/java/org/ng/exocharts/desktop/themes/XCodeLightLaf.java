/*
 * Light FlatLaf look-and-feel built from XcodeLight.theme.json. It also holds the process-wide
 * static args array that ThemeLoader and ExoDarkLaf read and replace.
 */
package org.ng.exocharts.desktop.themes;

import com.formdev.flatlaf.IntelliJTheme;

import javax.swing.UIDefaults;

public class XCodeLightLaf extends IntelliJTheme.ThemeLaf {

    public static final String NAME = "XCode Light";
    public static final String THEME_FILE = "XcodeLight.theme.json";

    /**
     * One static array shared by all look-and-feels; it is not per instance. It starts null and is
     * set first by the static block below.
     */
    private static String[] themeArgs;
    static { if (getThemeArgs() == null) setThemeArgs(new String[2]); }

    public static boolean install() {
        try {
            return setup(new XCodeLightLaf());
        } catch (RuntimeException ex) {
            return false;
        }
    }

    public XCodeLightLaf() {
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

    /**
     * Replaces the shared reference with the caller's array as given.
     */
    public static void setThemeArgs(String[] themeArgs ) {
        XCodeLightLaf.themeArgs = themeArgs;
    }

    public static String[] getThemeArgs() {
        return themeArgs;
    }

}
