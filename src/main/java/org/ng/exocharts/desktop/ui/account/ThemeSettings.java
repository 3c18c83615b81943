/*
 * Holds a light and a dark FlatLaf theme class, both fixed at construction.
 */
package org.ng.exocharts.desktop.ui.account;

import com.formdev.flatlaf.FlatLaf;

import java.util.Objects;

public class ThemeSettings {
    private final Class<? extends FlatLaf> lightTheme;
    private final Class<? extends FlatLaf> darkTheme;

    public Class<? extends FlatLaf> getLightTheme() {
        return lightTheme;
    }

    public Class<? extends FlatLaf> getDarkTheme() {
        return darkTheme;
    }

    public ThemeSettings(AccountContext context,
                         Class lightTheme, Class darkTheme) {
        // Only the context is null-checked, and it is not stored; the raw Class parameters are
        // assigned unchecked, so either theme may be null.
        Objects.requireNonNull(context);
        this.lightTheme = lightTheme;
        this.darkTheme = darkTheme;
    }
}
