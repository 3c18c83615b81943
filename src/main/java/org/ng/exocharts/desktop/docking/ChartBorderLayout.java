/*
 * A BorderLayout for a BaseFrame that puts any component added with a null constraint into the
 * center region, so a plain add call fills the frame.
 */
package org.ng.exocharts.desktop.docking;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.Objects;

class ChartBorderLayout extends BorderLayout {
	final BaseFrame owner;

	ChartBorderLayout(BaseFrame owner)
	{
		this.owner = Objects.requireNonNull(owner);
	}

	@Override
	public void addLayoutComponent(Component component, Object constraints)
	{
		super.addLayoutComponent(component, constraints == null ? "Center" : constraints);
	}
}
