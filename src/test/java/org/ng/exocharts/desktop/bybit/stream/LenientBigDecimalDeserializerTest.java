/*
 * Checks that LenientBigDecimalDeserializer, registered for every BigDecimal in a Jackson mapper,
 * reads empty, blank, null and malformed numbers as zero and keeps well-formed numbers.
 */
package org.ng.exocharts.desktop.bybit.stream;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;
import org.junit.jupiter.api.Test;

class LenientBigDecimalDeserializerTest {

    public static class Balance {
        public BigDecimal walletBalance;
    }

    /**
     * The mapper uses the deserializer for every BigDecimal it reads, so the public field of
     * Balance goes through it.
     */
    private final ObjectMapper mapper = new ObjectMapper()
            .registerModule(new SimpleModule().addDeserializer(BigDecimal.class, new LenientBigDecimalDeserializer()));

    /**
     * Wraps the raw JSON fragment as the value of walletBalance, so read("null") sends a JSON null
     * and read("\"null\"") sends the four-letter string.
     */
    private BigDecimal read(String json) throws Exception {
        return mapper.readValue("{\"walletBalance\":" + json + "}", Balance.class).walletBalance;
    }

    @Test
    void blankNullAndBadNumbersReadAsZero() throws Exception {
        // assertEquals calls BigDecimal.equals, which also compares scale, so these expect exactly
        // ZERO (scale 0) and 12.5 with scale 1.
        assertEquals(BigDecimal.ZERO, read("\"\""));
        assertEquals(BigDecimal.ZERO, read("\"   \""));
        assertEquals(BigDecimal.ZERO, read("null"));
        assertEquals(BigDecimal.ZERO, read("\"null\""));
        assertEquals(BigDecimal.ZERO, read("\"1.2.3\""));
        assertEquals(new BigDecimal("12.5"), read("\"12.5\""));
    }
}
