/*
 * Jackson BigDecimal deserializer that never throws: blank text, "null", "0" and unparsable text
 * all become BigDecimal.ZERO. A JSON null also becomes zero, through getNullValue.
 */
package org.ng.exocharts.desktop.bybit.stream;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.deser.std.NumberDeserializers;

import java.io.IOException;
import java.math.BigDecimal;

import org.ng.exocharts.desktop.system.TextUtils;

class LenientBigDecimalDeserializer extends NumberDeserializers.BigDecimalDeserializer {

    @Override
    public BigDecimal deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        String text = p.getValueAsString();
        if (!TextUtils.isNotBlank(text)) {
            return BigDecimal.ZERO;
        }
        String normalized = TextUtils.normalize(text);
        if (normalized.equals("0")) {
            return BigDecimal.ZERO;
        }
        if (normalized.equals("null")) {
            return BigDecimal.ZERO;
        }
        try {
            // Text is parsed as a double first, so the result is limited to double precision.
            return BigDecimal.valueOf(Double.parseDouble(text));
        } catch (Exception fallback) {
            return BigDecimal.ZERO;
        }
    }

    public BigDecimal zeroValue(DeserializationContext ctxt) throws JsonMappingException {
        return BigDecimal.ZERO;
    }

    @Override
    public BigDecimal getNullValue(DeserializationContext ctxt) throws JsonMappingException {
        return zeroValue(ctxt);
    }
}
