/*
 * Gson type token for LinkedHashMap<String, CheckBoxDataPojo>, which keeps entries in insertion
 * order.
 */
package org.ng.exocharts.desktop.ui.selector.model;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;

class LinkedHashMapTypeToken extends TypeToken<LinkedHashMap<String, CheckBoxDataPojo>>{
	
}
