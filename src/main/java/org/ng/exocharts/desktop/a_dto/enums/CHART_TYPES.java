/*
 * Maps chart menu entries to display labels and resolves a label back to its constant through a
 * static hash index built once when the class loads. On each call, lookup checks
 * Exchange.isRawLookup() to decide whether a miss yields NOTHING or null. lookupMe exposes the
 * same lookup through the LookupEnum instance method. equalsName and toString both work on the
 * label, not the constant name.
 */
package org.ng.exocharts.desktop.a_dto.enums;

import com.google.common.collect.Maps;

import java.util.Map;

public enum CHART_TYPES implements LookupEnum<CHART_TYPES> {
  NOTHING(""),
  VOID("Void"),
  SEPARATOR("SEPARATOR_3"),
  HEADER("CLUSTER TYPE"),
  HEADER_TPO("TPO COLOR TYPE"),

    VOLUME_PROFILE("Volume Profile"),
    OI_VOLUME_PROFILE("OI_VOLUME_PROFILE"),
    OI_ADD_PROFILE("OI_ADD_PROFILE"),
    OI_REMOVE_PROFILE("OI_REMOVE_PROFILE"),
    OI_ADD_REMOVE_PROFILE("OI_ADD_REMOVE_PROFILE"),
    OI_PROFILE_EULEUS("OI_PROFILE_EULEUS"),
    OI_PROFILE_NULNUS("OI_PROFILE_NULNUS"),
    OI_LONGS("OI_LONGS"),
    OI_SHORTS("OI_SHORTS"),
    OI_NLNS("OI_NLNS"),
    DELTA_PROFILE("Delta Profile"),
    BID_ASK_PROFILE("Bid-Ask Profile"),
    VOLUME_CLUSTER("Volume Cluster"),
    DELTA_CLUSTER("Delta Cluster"),
    DELTA_LADDER("Delta Ladder"),
    DELTA_LADDER_PROFILE("Delta Ladder Profile"),
    
  TPO_NONE("None"),
  TPO_SINGLE_COLOR("TPO Mono Color"),
  TPO_HEAT_MAP("TPO HeatMap"),
  TPO_UP_DOWN_BARS("TPO Candle Up/Down"),
  TPO_DELTA_PER_PRICE("TPO Delta Per Price"),
  
  TPO_SETTINGS("TPO Color Settings..."),
  TPO_EXPAND_BLOCKS("Expand All Blocks"),
  
  SETTINGS("Cluster Settings...");
  
    /**
     * Keyed by label; a constant that shared a label with an earlier one would replace it here,
     * since put overwrites.
     */
    private final static Map<String, CHART_TYPES> index;

    static {
        index = Maps.newHashMapWithExpectedSize(CHART_TYPES.values().length);
        for (CHART_TYPES enume : CHART_TYPES.values()) {
            index.put(enume.toString(), enume);
        }
    }

    // Unknown codes map to NOTHING unless the raw lookup flag is set
    public static CHART_TYPES lookup(String code) {
    	// "Delta Ladder" returns DELTA_LADDER either way; "delta ladder" differs in case, so it
    	// gives NOTHING when the flag is false and null when it is true. A null code also gives
    	// NOTHING on this branch, because no null key is ever stored.
    	if (!Exchange.isRawLookup()) {
        if (index.containsKey(code)) {
          return index.get(code);
        }
        return CHART_TYPES.NOTHING;
    	} else {
    		return index.get(code);
    	}
    }

    @Override
    public CHART_TYPES lookupMe(String code) {
        return CHART_TYPES.lookup(code);
    }
  
  private final String name;
  private CHART_TYPES(String s) {
    name = s;
  }
  
  /**
   * Exact, case-sensitive comparison; a null otherName returns false.
   */
  public boolean equalsName(String otherName) {
    return name.equals(otherName);
  }
  
  @Override
  public String toString() {
    return this.name;
  }
}
