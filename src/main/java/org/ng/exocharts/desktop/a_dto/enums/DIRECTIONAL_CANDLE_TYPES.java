/*
 * Lists candle drawing styles plus header, separator and settings entries, each with a label, and
 * keeps a static label-to-constant index for reverse lookup. Unlike CHART_TYPES, a miss returns
 * NOTHING only when Exchange.isSafeLookup() is true; otherwise it returns the plain map result,
 * which is null.
 */
package org.ng.exocharts.desktop.a_dto.enums;

import com.google.common.collect.Maps;

import java.util.Map;

public enum DIRECTIONAL_CANDLE_TYPES {
	NOTHING(""),
	HEADER("CANDLE TYPE"),
	SEPARATOR("SEPARATOR_1"),

	NONE("None"),
	MONO_CANDLE("Mono Candle"),
	MONO_BOX("Mono Box"),
	CANDLE_BOX("Color Candle"),
	BOX("Color Box"),
	BORDER_BOX("Bordered Candle"),
	FLAT_BOX("Flat Candle"),
	CANDLE("OHLC"),
	BODY_OC("OC"),
	BODY_HL("HL"),
	EMBED_OC("Embed"),
	BAR_CANDLE("Bar Candle"),
	MONO_BAR_CANDLE("Mono Bar Candle"),
	MONO_EMBED_BAR_CANDLE("Mono Embed Bar"),
	EMBED_BAR_CANDLE("Embed Bar"),
	EXO_CANDLE("Exo Candle"),
	SETTINGS("Candle Settings..."),
	CANDLE_BG("Show Candle background");

    private final static Map<String, DIRECTIONAL_CANDLE_TYPES> index;

    static {
        // Filled after all constants exist and keyed by label, so "OHLC" maps to CANDLE while
        // "CANDLE" maps to nothing.
        index = Maps.newHashMapWithExpectedSize(DIRECTIONAL_CANDLE_TYPES.values().length);
        for (DIRECTIONAL_CANDLE_TYPES enume : DIRECTIONAL_CANDLE_TYPES.values()) {
            index.put(enume.toString(), enume);
        }
    }

    // Unknown codes map to NOTHING only when the safe lookup flag is set
    public static DIRECTIONAL_CANDLE_TYPES lookup(String code) {
    	// With the flag false, lookup("Candles") returns null, because no label here is "Candles".
    	if (!Exchange.isSafeLookup()) {
    		return index.get(code);
    	}
        if (!index.containsKey(code)) {
            return DIRECTIONAL_CANDLE_TYPES.NOTHING;
        }
        return index.get(code);
    }

    /**
     * Instance form of lookup; the receiver plays no part in the result.
     */
    public DIRECTIONAL_CANDLE_TYPES lookupMe(String code) {
        return DIRECTIONAL_CANDLE_TYPES.lookup(code);
    }

  private final String name;
  private DIRECTIONAL_CANDLE_TYPES(String s) {
    name = s;
  }

  public boolean equalsName(String otherName) {
    return name.equals(otherName);
  }

  @Override
  public String toString() {
    return this.name;
  }
}
