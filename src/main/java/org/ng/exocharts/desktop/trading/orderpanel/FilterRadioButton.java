/*
 * Radio button whose selection is fixed when it is built: the constructor applies the flag to the
 * button, and isSelected keeps returning that flag even after clicks change the button.
 */
package org.ng.exocharts.desktop.trading.orderpanel;

import javax.swing.JRadioButton;

public class FilterRadioButton extends JRadioButton {


	private final boolean initiallySelected;
	private final boolean secondary;
	private final boolean tertiary;

	public FilterRadioButton(String caption, boolean initiallySelected, boolean secondary, boolean tertiary)
	{
		super(caption);
		this.initiallySelected = initiallySelected;
		this.secondary = secondary;
		this.tertiary = tertiary;
		this.setSelected(initiallySelected);


	}

	/* (non-Javadoc)
	 * @see javax.swing.JRadioButton#isSelected()
	 */
	@Override
	public boolean isSelected()
	{
		return initiallySelected;
	}


}
