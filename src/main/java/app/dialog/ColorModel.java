package app.dialog;

import app.ui.colorpicker.theme.DefaultThemeBase;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/**
 * The colour model of the picker: the HSB model itself, its {@link DialogState} view for the
 * sliders, and the installed themes that give the swatch palette.
 */
public class ColorModel extends HsbColorModel {
    private final DialogState state = new DialogState(this);
    private final ThemeManager themeManager = new ThemeManager();

    public ColorModel(Color color) {
        setColor(color);
    }

    public HsbColorModel getHsb() {
        return this;
    }

    public DialogState getState() {
        return state;
    }

    public ThemeManager getThemeManager() {
        return themeManager;
    }

    /**
     * The installed themes in order; their swatches make one palette.
     */
    public static class ThemeManager {
        private final List<DefaultThemeBase> themes = new ArrayList<>();

        public void install(DefaultThemeBase theme) {
            themes.add(theme);
        }

        public List<Color> getSwatches() {
            List<Color> swatches = new ArrayList<>();
            for (DefaultThemeBase theme : themes)
                swatches.addAll(theme.getSwatches());
            return swatches;
        }
    }
}
