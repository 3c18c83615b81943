/*
 * Subclass keeps List<String> available at runtime for Gson type lookups.
 */
package org.ng.exocharts.desktop.browser.renderers;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class StringListTypeToken extends TypeToken<List<String>>
{
    
}
