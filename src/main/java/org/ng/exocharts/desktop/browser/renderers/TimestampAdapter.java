/*
 * Converts java.sql.Timestamp to and from a JSON number of epoch milliseconds for Gson. Any
 * sub-millisecond nanos are dropped, and because the constructor is private, only this class can
 * create instances.
 */
package org.ng.exocharts.desktop.browser.renderers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.sql.Timestamp;

class TimestampAdapter implements JsonSerializer<Timestamp>, JsonDeserializer<Timestamp> {

	private TimestampAdapter() {}

	@Override
	public JsonElement serialize(Timestamp src, Type typeOfSrc, JsonSerializationContext context) {

		return new JsonPrimitive(src.getTime());
	}

	@Override
	public Timestamp deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {

		// getAsLong needs a numeric element.
		return new Timestamp(json.getAsLong());
	}
}
