/*
 * Gson type token capturing HashMap<String, CheckBoxDataPojo>, so the generic type survives
 * erasure.
 */
package org.ng.exocharts.desktop.ui.selector.model;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class HashMapTypeToken extends TypeToken<HashMap<String, CheckBoxDataPojo>>{
	
}
