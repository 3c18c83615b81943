/*
 * Subclass keeps LinkedHashMap<String, String> available at runtime, so Gson deserializes into an
 * insertion-ordered map.
 */
package org.ng.exocharts.desktop.browser.renderers;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;

class StringMapTypeToken extends TypeToken<LinkedHashMap<String, String>>
{
    
}
