/*
 * Fluent, mutable style for a modal, holding a layout builder, close mode, closable and dimming
 * flags, colours, corner radius, backdrop opacity and animation time. copy makes a snapshot with a
 * layout from build and new Color objects.
 */
package org.ng.exocharts.desktop.ui.modal;

import java.awt.Color;

public class ModalStyle {

    public static ModalStyle create() {
        return new ModalStyle();
    }

    /**
     * Each new ModalStyle calls ModalBuilder.create, so the builder constructor's check of
     * ModalMode runs per style.
     */
    private  ModalBuilder layout = ModalBuilder.create();
    private  ModalMode closeMode = ModalMode.CLOSE_MODAL;
    private  boolean closable = true;

    private  boolean dimBackground = true;
    // Get modal background color
    private  Color backgroundColor;

    // Get modal border color
    private  Color borderColor;
    /**
     * Defaults are a radius of 20, backdrop opacity 0.5 and 350 ms of animation.
     */
    private  float cornerRadius = 20.0f;

    // Get backdrop opacity
    private  float backdropOpacity = 0.5f;

    // Get animation duration
    private  int animationMillis = 350;

    public ModalBuilder getLayout() {
        return layout;
    }

    public ModalMode getCloseMode() {
        return closeMode;
    }

    public boolean isClosable() {
        return closable;
    }

    public boolean isDimBackground() {
        return dimBackground;
    }

    public Color getBackgroundColor() {
        return backgroundColor;
    }

    public Color getBorderColor() {
        return borderColor;
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    public float getBackdropOpacity() {
        return backdropOpacity;
    }

    public int getAnimationMillis() {
        return animationMillis;
    }

    /**
     * Reached only from copy.
     */
    private ModalStyle(
            ModalBuilder layout,
            ModalMode closeMode,
            boolean closable,
            boolean dimBackground,
            Color backgroundColor,
            Color borderColor,
            float cornerRadius,
            float backdropOpacity,
            int animationMillis
    ) {
        this.layout = layout;
        this.closeMode = closeMode;
        this.closable = closable;
        this.dimBackground = dimBackground;
        this.backgroundColor = backgroundColor;
        this.borderColor = borderColor;
        this.cornerRadius = cornerRadius;
        this.backdropOpacity = backdropOpacity;
        this.animationMillis = animationMillis;
    }
    public ModalStyle() {

    }

    // Set layout
    public ModalStyle setLayout(ModalBuilder layout) {
        this.layout = layout;
        return this;
    }

    // Set close mode
    public ModalStyle setCloseMode(ModalMode closeMode) {
        this.closeMode = closeMode;
        return this;
    }

    // Set closable property
    public ModalStyle setClosable(boolean closable) {
        this.closable = closable;
        return this;
    }

    // Set background dimming
    public ModalStyle setDimBackground(boolean dimBackground) {
        this.dimBackground = dimBackground;
        return this;
    }

    // Set background and border to the same color
    public ModalStyle setBackgroundColor(Color color) {
        // Border is overwritten as well, so call setColors afterwards when the border must differ.
        this.backgroundColor = color;
        this.borderColor = color;
        return this;
    }

    // Set both background and border color
    public ModalStyle setColors(Color backgroundColor, Color borderColor) {
        this.backgroundColor = backgroundColor;
        this.borderColor = borderColor;
        return this;
    }

    // Set corner radius
    public ModalStyle setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        return this;
    }

    // Set backdrop opacity
    public ModalStyle setBackdropOpacity(float backdropOpacity) {
        this.backdropOpacity = backdropOpacity;
        return this;
    }

    // Set animation duration
    public ModalStyle setAnimationMillis(int animationMillis) {
        this.animationMillis = animationMillis;
        return this;
    }

    /**
     * The layout comes from build, so later changes to either builder do not reach the other;
     * build may also flip ModalMode's flag.
     */
    public ModalStyle copy() {
        return new ModalStyle(
                this.layout.build(),
                this.closeMode,
                this.closable,
                this.dimBackground,
                this.backgroundColor == null ? null : new Color( this.backgroundColor.getRGB()),
                this.borderColor == null ? null : new Color( this.borderColor.getRGB()),
                this.cornerRadius,
                this.backdropOpacity,
                this.animationMillis
        );
    }
}
