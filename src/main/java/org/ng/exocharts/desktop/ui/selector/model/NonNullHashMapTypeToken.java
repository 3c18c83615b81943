/*
 * Gson type token for HashMap<String, CheckBoxDataPojo>. Its constructor only rejects a null store
 * argument and does not keep it.
 */
package org.ng.exocharts.desktop.ui.selector.model;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Objects;

class NonNullHashMapTypeToken extends TypeToken<HashMap<String, CheckBoxDataPojo>>{
	
	NonNullHashMapTypeToken(CheckBoxStateStore nonNull) {
		super();
		Objects.requireNonNull(nonNull);
	}
	
}
