package app.ui.colorpicker;

/**
 * Base of the picker's colour sliders: the ring-thumb slider of {@link SliderBase}.
 */
public abstract class ColorSliderBase extends SliderBase {

	public ColorSliderBase(int orientation) {
		super(orientation);
	}

	public ColorSliderBase() {
		super();
	}
}
