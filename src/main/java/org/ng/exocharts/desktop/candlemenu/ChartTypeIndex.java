/*
 * Builds a lookup table from each CHART_TYPES constant's ordinal to a fixed index from 1 to 18.
 * The table is filled once, in a static initializer, when the class loads. Constants that get no
 * assignment keep the default 0, so 0 marks a type with no index.
 */
package org.ng.exocharts.desktop.candlemenu;

import org.ng.exocharts.desktop.a_dto.enums.CHART_TYPES;

class ChartTypeIndex {
	/**
	 * Sized to the enum's constant count at run time, so every ordinal is a valid slot. Index it
	 * by ordinal(), not by the stored numbers.
	 */
	static final int[] chartTypeIndices = new int[CHART_TYPES.values().length];

	static {
		// Each assignment sits in its own try. A constant missing from the enum at run time then
		// raises NoSuchFieldError for that line only, the other slots are still filled, and the
		// class still loads.
		try {
			chartTypeIndices[CHART_TYPES.VOID.ordinal()] = 1;
		} catch(NoSuchFieldError ignore) { }
		try {
			chartTypeIndices[CHART_TYPES.VOLUME_PROFILE.ordinal()] = 2;
		} catch(NoSuchFieldError ignore) { }
		try {
			chartTypeIndices[CHART_TYPES.OI_VOLUME_PROFILE.ordinal()] = 3;
		} catch(NoSuchFieldError ignore) { }
		try {
			chartTypeIndices[CHART_TYPES.OI_ADD_PROFILE.ordinal()] = 4;
		} catch(NoSuchFieldError ignore) { }
		try {
			chartTypeIndices[CHART_TYPES.OI_REMOVE_PROFILE.ordinal()] = 5;
		} catch(NoSuchFieldError ignore) { }
		try {
			chartTypeIndices[CHART_TYPES.OI_ADD_REMOVE_PROFILE.ordinal()] = 6;
		} catch(NoSuchFieldError ignore) { }
		try {
			chartTypeIndices[CHART_TYPES.OI_PROFILE_NULNUS.ordinal()] = 7;
		} catch(NoSuchFieldError ignore) { }
		try {
			chartTypeIndices[CHART_TYPES.OI_PROFILE_EULEUS.ordinal()] = 8;
		} catch(NoSuchFieldError ignore) { }
		try {
			chartTypeIndices[CHART_TYPES.OI_LONGS.ordinal()] = 9;
		} catch(NoSuchFieldError ignore) { }
		try {
			chartTypeIndices[CHART_TYPES.OI_SHORTS.ordinal()] = 10;
		} catch(NoSuchFieldError ignore) { }
		try {
			chartTypeIndices[CHART_TYPES.OI_NLNS.ordinal()] = 11;
		} catch(NoSuchFieldError ignore) { }
		try {
			chartTypeIndices[CHART_TYPES.DELTA_PROFILE.ordinal()] = 12;
		} catch(NoSuchFieldError ignore) { }
		try {
			chartTypeIndices[CHART_TYPES.BID_ASK_PROFILE.ordinal()] = 13;
		} catch(NoSuchFieldError ignore) { }
		try {
			chartTypeIndices[CHART_TYPES.VOLUME_CLUSTER.ordinal()] = 14;
		} catch(NoSuchFieldError ignore) { }
		try {
			chartTypeIndices[CHART_TYPES.DELTA_CLUSTER.ordinal()] = 15;
		} catch(NoSuchFieldError ignore) { }
		try {
			chartTypeIndices[CHART_TYPES.DELTA_LADDER.ordinal()] = 16;
		} catch(NoSuchFieldError ignore) { }
		try {
			chartTypeIndices[CHART_TYPES.DELTA_LADDER_PROFILE.ordinal()] = 17;
		} catch(NoSuchFieldError ignore) { }
		try {
			chartTypeIndices[CHART_TYPES.SETTINGS.ordinal()] = 18;
		} catch(NoSuchFieldError ignore) { }
	}
}
