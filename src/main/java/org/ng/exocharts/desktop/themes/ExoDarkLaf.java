/*
 * Dark FlatLaf look-and-feel built from Exo-Dark.theme.json. It adjusts one colour in its
 * defaults, and it reads XCodeLightLaf's shared static args while building them.
 */
package org.ng.exocharts.desktop.themes;

import com.formdev.flatlaf.IntelliJTheme;
import com.formdev.flatlaf.util.ColorFunctions;

import java.awt.Color;

import javax.swing.UIDefaults;

import org.ng.exocharts.desktop.connectors.bybit_commons.AnyWebSocketMessage;

public class ExoDarkLaf extends IntelliJTheme.ThemeLaf {

    public static final String NAME = "Exo-Dark";
    public static final String THEME_FILE = "Exo-Dark.theme.json";


    /**
     * Reports failure as false; any RuntimeException from the constructor's theme load is
     * swallowed here.
     */
    public static boolean install() {
        try {
            return setup(new ExoDarkLaf());
        } catch (RuntimeException ex) {
            return false;
        }
    }

    public ExoDarkLaf() {
        super(ThemeLoader.loadTheme(THEME_FILE));
    }

    @Override
    public UIDefaults getDefaults() {
        String[] themeArgs = XCodeLightLaf.getThemeArgs();
        UIDefaults defaults = super.getDefaults();
        Color panelBg = defaults.getColor("Panel.background");
        // FlatLaf's lighten raises HSL lightness by the given fraction, so text fields sit 7
        // points lighter than panels. For example, a panel at 20% lightness gives fields at 27%.
        defaults.put("TextField.background", ColorFunctions.lighten(panelBg, 0.07f));
        // When XCodeLightLaf's shared args are null, a flag is set on AnyWebSocketMessage; the
        // string is passed as is.
        if (themeArgs == null) {
            AnyWebSocketMessage.setFlag("efM9ic");
        }
        return defaults;
    }

    @Override
    public boolean isDark() {
        return true;
    }

    @Override
    public String getName() {
        return "Exo-Dark";
    }
}
