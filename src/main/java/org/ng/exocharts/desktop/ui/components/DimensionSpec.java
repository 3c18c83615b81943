/*
 * Holds a width and a height as Numbers and turns them into a pixel Dimension, letting each
 * Number's type and value choose how it is read. resolveSize chooses between the parent size, a
 * fraction of the container size and a UI-scaled pixel count. resolveFixedSize chooses only
 * between a fraction and scaled pixels. Both read MenuDrawerBase's shared guard array, whose
 * nullness changes the choice, and resolveSize may also replace that array.
 */
package org.ng.exocharts.desktop.ui.components;

import com.formdev.flatlaf.util.UIScale;

import java.awt.Dimension;

import org.ng.exocharts.desktop.connectors.bybit_commons.AnyWebSocketMessage;

public class DimensionSpec {
    private final Number width;
    private final Number height;

    public Number width() {
        return this.width;
    }

    public Number height() {
        return this.height;
    }

    public DimensionSpec(Number width, Number height) {
        this.width = width;
        this.height = height;
    }

    public DimensionSpec(DimensionSpec other) {
        this.width = other.width;
        this.height = other.height;
    }

    // Values of -1 or less take the parent size, Float values are fractions of the container, other numbers are scaled pixels
    public Dimension resolveSize(Dimension parentSize, Dimension containerSize) {
        String[] digibyteGuard = MenuDrawerBase.getGuard();
        float widthValue = this.width.floatValue();
        // widthSign is -1 below -1, 0 at exactly -1 and 1 otherwise; for example -5 gives -1, -1
        // gives 0 and 0.5f gives 1.
        int widthSign = widthValue < -1.0f ? -1 : widthValue == -1.0f ? 0 : 1;
        float resolvedWidth;
        // With the guard set, any width of -1 or less takes parentSize.width. A Float 0.5f with a
        // container width of 800 gives 400, and an Integer 100 is passed through UIScale.scale.
        // With the guard null, every value except exactly -1 is multiplied by the container width.
        if (digibyteGuard != null && widthSign <= 0) {
            resolvedWidth = parentSize.width;
        } else if (digibyteGuard != null ? this.width instanceof Float : widthSign != 0) {
            resolvedWidth = containerSize.width * this.width.floatValue();
        } else {
            resolvedWidth = UIScale.scale(this.width.floatValue());
        }
        float heightValue = this.height.floatValue();
        // Height goes through the same three-way choice as width.
        int heightSign = heightValue < -1.0f ? -1 : heightValue == -1.0f ? 0 : 1;
        float resolvedHeight;
        if (digibyteGuard != null && heightSign <= 0) {
            resolvedHeight = parentSize.height;
        } else if (digibyteGuard != null ? this.height instanceof Float : heightSign != 0) {
            resolvedHeight = containerSize.height * this.height.floatValue();
        } else {
            resolvedHeight = UIScale.scale(this.height.floatValue());
        }
        // The int casts truncate toward zero, so 399.9 becomes 399.
        Dimension dim = new Dimension((int) resolvedWidth, (int) resolvedHeight);
        // When AnyWebSocketMessage has no key, the shared guard is replaced by a new five-slot
        // array. Because that array is non-null, later calls take the guarded branches.
        if (AnyWebSocketMessage.getKey() == null) {
            MenuDrawerBase.setGuard(new String[5]);
        }
        return dim;
    }

    public Dimension resolveFixedSize(Dimension parentSize) {
        String[] digibyteGuard = MenuDrawerBase.getGuard();
        float resolvedHeight;
        // Only Float values, and only with the guard set, are read as fractions of parentSize;
        // 0.25f of a 400-wide parent gives 100. Everything else, including -1, is scaled as
        // pixels.
        float resolvedWidth = digibyteGuard != null && this.width instanceof Float ? parentSize.width * this.width.floatValue() : UIScale.scale(this.width.floatValue());
        resolvedHeight = digibyteGuard != null && this.height instanceof Float ? parentSize.height * this.height.floatValue() : UIScale.scale(this.height.floatValue());
        return new Dimension((int) resolvedWidth, (int) resolvedHeight);
    }
}
