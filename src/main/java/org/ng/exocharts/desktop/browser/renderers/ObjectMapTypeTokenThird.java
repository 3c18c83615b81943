/*
 * Subclass keeps Map<String, Object> available at runtime for Gson type lookups.
 */
package org.ng.exocharts.desktop.browser.renderers;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class ObjectMapTypeTokenThird extends
    TypeToken<Map<String, Object>>
{
    
}
