/*
 * Gives read and write access to a component's ChartSettings model.
 */
package org.ng.exocharts.desktop.docking;

import org.ng.exocharts.desktop.support.ChartSettings;

public interface ModelAccessor {
	void setModel(ChartSettings settings);
	ChartSettings getModel();
}
