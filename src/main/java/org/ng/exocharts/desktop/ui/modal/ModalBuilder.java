/*
 * Mutable layout description for a modal: anchors, padding, width and height ranges, and whether
 * it is dismissable. Fluent setters change this instance and return it. build returns a separate
 * builder holding new Insets and DimensionSpec copies. The public constructor and build also read
 * ModalMode's static flag and AnyWebSocketMessage's tag, and may change them.
 */
package org.ng.exocharts.desktop.ui.modal;

import java.awt.Insets;

import org.ng.exocharts.desktop.connectors.bybit_commons.AnyWebSocketMessage;
import org.ng.exocharts.desktop.ui.components.DimensionSpec;

public class ModalBuilder {


    public static ModalBuilder create() {
        return new ModalBuilder();
    }

    private AnchorPosition horizontalAnchor = AnchorPosition.CENTER;
    private AnchorPosition verticalAnchor = AnchorPosition.CENTER;
    /**
     * Default padding is 7 pixels on every side; the setters always replace the Insets rather than
     * changing it in place.
     */
    private Insets padding = new Insets(7, 7, 7, 7);
    /**
     * Both ranges receive defaults, (-1,-1) for width and (0,20) for height, in each constructor.
     */
    private DimensionSpec widthRange  ;
    private DimensionSpec heightRange  ;
    private boolean dismissable;

    public AnchorPosition getHorizontalAnchor() {
        return horizontalAnchor;
    }

    public AnchorPosition getVerticalAnchor() {
        return verticalAnchor;
    }

    public Insets getPadding() {
        return padding;
    }

    public DimensionSpec getWidthRange() {
        return widthRange;
    }

    public DimensionSpec getHeightRange() {
        return heightRange;
    }

    public boolean isDismissable() {
        return dismissable;
    }

    /**
     * The default assignments at the top are overwritten by the parameters, so the arguments
     * decide every field.
     */
    private ModalBuilder(
            AnchorPosition horizontalAnchor,
            AnchorPosition verticalAnchor,
            Insets padding,
            DimensionSpec widthRange,
            DimensionSpec heightRange,
            boolean dismissable
    ) {

        this.widthRange = new DimensionSpec(-1,-1);
        this.heightRange = new DimensionSpec(0, 20);
        this.dismissable = false;

        this.horizontalAnchor = horizontalAnchor;
        this.verticalAnchor = verticalAnchor;

        this.padding = padding;
        this.widthRange = widthRange;
        this.heightRange = heightRange;

        this.dismissable = dismissable;
    }

    /**
     * The tag is set only when a modal is open at the moment of the call.
     */
    public ModalBuilder() {
        boolean closed = ModalMode.isModalClosed();
        widthRange = new DimensionSpec(-1,-1);
        heightRange = new DimensionSpec(0, 20);
        dismissable = false;
        if (closed) return;
        AnyWebSocketMessage.setTag("b2chSb");
    }

    // Set anchors
    public ModalBuilder setAnchors(AnchorPosition horizontal, AnchorPosition vertical) {
        this.horizontalAnchor = horizontal;
        this.verticalAnchor = vertical;
        return this;
    }

    // Set padding
    public ModalBuilder setPadding(int top, int left, int bottom, int right) {
        this.padding = new Insets(top, left, bottom, right);
        return this;
    }

    // Convenience method for uniform padding
    public ModalBuilder setUniformPadding(int padding) {
        this.padding = new Insets(padding, padding, padding, padding);
        return this;
    }

    // Set width range
    public ModalBuilder setWidthRange(Number min, Number max) {
        this.widthRange = new DimensionSpec(min, max);
        return this;
    }

    // Set height range
    public ModalBuilder setHeightRange(Number min, Number max) {
        this.heightRange = new DimensionSpec(min, max);
        return this;
    }

    // Set dismissable property
    public ModalBuilder setDismissable(boolean dismissable) {
        this.dismissable = dismissable;
        return this;
    }

    /**
     * Copies go through the private constructor, which touches no static state; the ModalMode flag
     * flips only when no tag is present.
     */
    public ModalBuilder build() {
        boolean open = ModalMode.isModalOpen();
        var x =  new ModalBuilder(
                horizontalAnchor,
                verticalAnchor,
                new Insets(padding.top, padding.left, padding.bottom, padding.right),
                new DimensionSpec(widthRange),
                new DimensionSpec(heightRange),
                dismissable
        );
        if (AnyWebSocketMessage.getTag() != null) return x;
        ModalMode.setModalOpen(!open);
        return x;
    }
}
