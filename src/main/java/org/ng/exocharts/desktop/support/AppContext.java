package org.ng.exocharts.desktop.support;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import org.apache.commons.lang3.StringUtils;
import org.ng.exocharts.desktop.a_dto.beans.SimpleObjectProperty;
import org.ng.exocharts.desktop.service_layer.entity.PeriodEntity;
import org.ng.exocharts.desktop.service_layer.enums.CandleType;
import org.ng.exocharts.desktop.service_layer.schema.InitialData_V1;
import org.ng.exocharts.desktop.system.TextUtils;

/**
 * App-wide shared instances: the Gson and Jackson mappers, the text stored for JSON setups, and
 * the display names of periods and candle types.
 */
public class AppContext {

    /**
     * Field types Gson skips (see ExcludeClassStrategy): live value holders kept beside the plain
     * data of an entity. They carry listeners or JDK internals that Gson cannot write, and the
     * value they hold is stored in a plain field as well.
     */
    public static final Class<?> primaryType = SimpleObjectProperty.class;
    public static final Class<?> secondaryType = AtomicReference.class;

    /**
     * Shared Gson. Thread-safe, so one instance serves every caller.
     */
    public static final Gson Json = new GsonBuilder()
            .setExclusionStrategies(new ExcludeClassStrategy())
            .create();
    public static final Gson json = Json;

    /**
     * Shared Jackson mapper for REST responses; properties the target class lacks are ignored.
     */
    public static final ObjectMapper mapper = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    public static final ObjectMapper objectMapper = mapper;

    // ===== JSON setups (keymaps, DOM keymaps, sessions) =====

    /**
     * Compact JSON text of a stored setup or of the JSON a page hands back for storing. Null,
     * blank or unreadable text, or a value that is not a JSON object or array, gives "{}".
     */
    public static String decode(String text) {
        if (StringUtils.isBlank(text)) return "{}";
        try {
            JsonElement element = JsonParser.parseString(text);
            return element.isJsonObject() || element.isJsonArray() ? element.toString() : "{}";
        } catch (JsonParseException e) {
            return "{}";
        }
    }

    public static String prepareSettings(String text) { return decode(text); }

    public static String toSetupValue(String text) { return decode(text); }

    // ===== periods and candle types =====

    /**
     * Full name of a period, stored as nameFull: "5 minutes", "12/7 Trend-Reverse" (both values),
     * a BATCH look-back's length in its unit ("1 day", "14 days", "2 weeks"), or the bare name for
     * SESSION. Null gives "".
     */
    public static String buildFullName(PeriodEntity period) {
        if (period == null || period.ctype == null) return "";
        return switch (period.ctype) {
            case BATCH -> period.numericValue + " " + (period.isYear ? "year" : period.isMonth ? "month" : period.isWeek ? "week" : "day")
                    + (period.numericValue == 1 ? "" : "s");
            case SESSION -> TextUtils.normalize(period.name);
            case TREV -> (period.numericValue + "/" + period.numericValue2 + " " + TextUtils.normalize(period.name)).trim();
            default -> formatPeriodValue(period);
        };
    }

    public static String formatPeriod(PeriodEntity period) { return buildFullName(period); }

    /**
     * The first value of a period with its unit, grouped by thousands: "10 Point & Figure",
     * "1,000,000 Volume". A value of 1 uses the singular name when the period has one
     * ("1 minute"). Null gives "".
     */
    public static String formatPeriodValue(PeriodEntity period) {
        if (period == null) return "";
        String unit = period.numericValue == 1 && TextUtils.isNonEmpty(period.nameSingular)
                ? period.nameSingular
                : TextUtils.normalize(period.name);
        return (String.format(Locale.ROOT, "%,d", period.numericValue) + " " + unit).trim();
    }

    /**
     * Display name of a candle type, taken from the seeded period names and capitalised:
     * "Minutes", "Point & Figure". A type without a seeded name shows its constant name; null
     * gives "".
     */
    public static String formatCandleType(CandleType type) {
        if (type == null) return "";
        String name = InitialData_V1.getNameByType(type)[0];
        return name.isEmpty() ? type.toString() : StringUtils.capitalize(name);
    }
}
