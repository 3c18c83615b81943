package org.ng.exocharts.desktop.a_dto.enums;

import com.google.common.collect.Maps;

import java.util.Map;

/**
 * The display text is what the chart settings store under "TPOMode" and what lookup reads back,
 * so renaming a label makes stored choices unresolvable.
 */
public enum TPO_SESSION_SPLIT_TYPES {
  HEADER("TPO SESSION SPLIT"),
  SEPARATOR("SEPARATOR"),

  SESSION("Split by Session"),
  DAY("Split by Day"),
  WEEK("Split by Week"),
  MONTH("Split by Month"),
  UTC("Split by UTC Day"),
  CHART_DAY("Split by Chart Day"),
  CHART_WEEK("Split by Chart Week"),
  CHART_MONTH("Split by Chart Month");

    private final static Map<String, TPO_SESSION_SPLIT_TYPES> index;

    static {
        index = Maps.newHashMapWithExpectedSize(TPO_SESSION_SPLIT_TYPES.values().length);
        for (TPO_SESSION_SPLIT_TYPES enume : TPO_SESSION_SPLIT_TYPES.values()) {
            index.put(enume.toString(), enume);
        }
    }

    // An unknown or null code gives null, so no menu entry is checked
    public static TPO_SESSION_SPLIT_TYPES lookup(String code) {
        return index.get(code);
    }

  private final String name;
  private TPO_SESSION_SPLIT_TYPES(String s) {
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
