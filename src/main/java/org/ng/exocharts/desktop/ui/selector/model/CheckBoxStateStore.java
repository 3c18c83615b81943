package org.ng.exocharts.desktop.ui.selector.model;

import java.util.LinkedHashMap;
import java.util.Map;

import org.ng.exocharts.desktop.support.AppContext;

/**
 * The checked states of the selector tree by tree node id, read from and written to JSON in the
 * order of the nodes.
 */
public class CheckBoxStateStore {
	private final Map<String, CheckBoxDataPojo> states = new LinkedHashMap<>();

	public CheckBoxDataPojo get(String treeNodeId) {
		return states.get(treeNodeId);
	}

	public void put(CheckBoxDataPojo state) {
		states.put(state.treeNodeId, state);
	}

	/** Replaces the states with those in the JSON; null or empty JSON leaves none. */
	public void fromJson(String json) {
		states.clear();
		Map<String, CheckBoxDataPojo> read = AppContext.Json.fromJson(json, new NonNullHashMapTypeToken(this).getType());
		if (read != null) states.putAll(read);
	}

	public String toJson() {
		return AppContext.Json.toJson(states, new LinkedHashMapTypeToken().getType());
	}
}
