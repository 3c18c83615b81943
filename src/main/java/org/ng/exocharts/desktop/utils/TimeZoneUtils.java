/*
 * Resolves time zones for the app and builds two lazily cached catalogues of the JVM's zone IDs: a
 * list of TimeZoneObj entries without the Etc/GMT aliases, and a JSON string pairing every ID with
 * its UTC offset in seconds plus the detected local zone. Both caches sit in static fields, are
 * filled on the first call and are returned unchanged afterwards, so offsets reflect the moment
 * the JSON was first built.
 */
package org.ng.exocharts.desktop.utils;

import java.time.Instant;
import java.time.temporal.ChronoField;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.StringJoiner;
import java.util.TimeZone;

import org.ng.exocharts.desktop.a_dto.chart.TimeZoneObj;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.system.TextUtils;

public class TimeZoneUtils {
    private static String zonesCached = "";
    private static final ArrayList<TimeZoneObj> zonesCachedMap = new ArrayList<>();

    public static TimeZone getTimeZone(String tzId){
        TimeZone timeZone = TimeZoneUtils.getDetectedTimezone();
        try {
            // IDs shorter than two characters and the literal text "null" keep the detected zone;
            // any other ID goes to TimeZone.getTimeZone, which yields GMT for an ID it does not
            // know.
            if (TextUtils.safeString(tzId).length() > 1 && !"null".equals(TextUtils.safeString(tzId)))
                timeZone = TimeZone.getTimeZone(tzId);
        } catch (Exception e) {
            AppLogger2.logger.error(e);
        }
        return timeZone;
    }

    public static TimeZone getDetectedTimezone() {
        return Calendar.getInstance().getTimeZone();
    }

    public static ArrayList<TimeZoneObj> getTimeZoneNamesTimeZones() {
        // Every call returns the same shared list, so a caller that modifies it changes what later
        // callers receive.
        if(!zonesCachedMap.isEmpty()) return zonesCachedMap;

        String[] ids = TimeZone.getAvailableIDs();

        for (String id : ids) {
            boolean isOldEtcZone = id.contains("Etc/GMT");
            if (isOldEtcZone) continue;
            TimeZoneUtils.zonesCachedMap.add(new TimeZoneObj(id));
        }

        return zonesCachedMap;
    }

    private static String zonesJsonPrefix = "";
    public static String getTimeZoneNamesTimeZone() {
        if(TextUtils.safeLength(zonesCached) > 0) return zonesCached;
        String detectedTimezone = Calendar.getInstance().getTimeZone().getID();
         if(TextUtils.safeLength(zonesJsonPrefix) > 10) return zonesJsonPrefix + detectedTimezone + "\"}";

        String[] ids = TimeZone.getAvailableIDs();

        // Joining on quote-comma-quote and adding one quote at each end produces a JSON string
        // array, e.g. ["Europe/Paris","Asia/Tokyo"].
        java.util.StringJoiner namesJoiner = new java.util.StringJoiner("\",\"");
        java.util.StringJoiner offsetsJoiner = new java.util.StringJoiner(",");

        for (String id : ids) {

            TimeZone tz = TimeZone.getTimeZone(id);

            // The offset is taken at the current instant, so daylight saving counts: Europe/Paris
            // gives 3600 in winter and 7200 in summer.
            int offsetSeconds = tz.toZoneId()
                    .getRules()
                    .getOffset(Instant.now())
                    .get(ChronoField.OFFSET_SECONDS);

            namesJoiner.add(tz.getID());
            offsetsJoiner.add(""+offsetSeconds);

        }
        TimeZoneUtils.zonesJsonPrefix = "{\"names\":[\"" + namesJoiner + "\"],\"offsets\":[" + offsetsJoiner + "], \"detectedTimezone\":\"";
        zonesCached = TimeZoneUtils.zonesJsonPrefix + detectedTimezone + "\"}";

        return zonesCached;
    }
}
