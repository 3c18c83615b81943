/*
 * Builds three lookup tables from enum ordinals to fixed case numbers. Side maps TOP 1, RIGHT 2,
 * BOTTOM 3, LEFT 4. Orientation maps HORIZONTAL 1, VERTICAL 2. ItemType_v2 maps TabPane 1,
 * SplitPane 2. Each table is sized by its enum's constant count, and unlisted constants read 0.
 */
package org.ng.exocharts.desktop.keymap;

import org.ng.exocharts.desktop.a_dto.beans.Orientation;
import org.ng.exocharts.desktop.a_dto.beans.Side;
import org.ng.exocharts.desktop.a_dto.ui.v2_workspace_commons.ItemType_v2;

class LayoutEnumOrdinals {
	static final int[] sideOrdinals;
	static final int[] orientationOrdinals;
	static final int[] itemTypeOrdinals;

	static {
		// A constant that is absent at run time throws NoSuchFieldError. It is caught one by one,
		// so the other entries and tables are still built.
		sideOrdinals = new int[Side.values().length];
		try {
			sideOrdinals[Side.TOP.ordinal()] = 1;
		} catch(NoSuchFieldError ignore) {}
		try {
			sideOrdinals[Side.RIGHT.ordinal()] = 2;
		} catch(NoSuchFieldError ignore) {}
		try {
			sideOrdinals[Side.BOTTOM.ordinal()] = 3;
		} catch(NoSuchFieldError ignore) {}
		try {
			sideOrdinals[Side.LEFT.ordinal()] = 4;
		} catch(NoSuchFieldError ignore) {}
		orientationOrdinals = new int[Orientation.values().length];
		try {
			orientationOrdinals[Orientation.HORIZONTAL.ordinal()] = 1;
		} catch(NoSuchFieldError ignore) {}
		try {
			orientationOrdinals[Orientation.VERTICAL.ordinal()] = 2;
		} catch(NoSuchFieldError ignore) {}
		itemTypeOrdinals = new int[ItemType_v2.values().length];
		try {
			itemTypeOrdinals[ItemType_v2.TabPane.ordinal()] = 1;
		} catch(NoSuchFieldError ignore) {}
		try {
			itemTypeOrdinals[ItemType_v2.SplitPane.ordinal()] = 2;
		} catch(NoSuchFieldError ignore) {}
	}
}
