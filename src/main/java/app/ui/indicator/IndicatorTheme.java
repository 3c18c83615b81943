package app.ui.indicator;

import app.ui.indicator.model.Location;
import app.ui.indicator.model.Selection;

import com.formdev.flatlaf.FlatLaf;

import lombok.Value;
import lombok.With;

/**
 * Look of the indicators: the variant (DEFAULT tints them with their accent), the frame style and
 * the corner they sit at.
 */
@Value
@With
public class IndicatorTheme {

    public enum Variant {
        DEFAULT,
        PLAIN
    }

    Variant variant;
    Selection selection;
    Location location;

    /** Whether the current look and feel is dark. */
    public boolean isDark() {
        return FlatLaf.isLafDark();
    }
}
