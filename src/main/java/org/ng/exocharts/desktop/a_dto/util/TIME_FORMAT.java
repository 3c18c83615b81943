/*
 * Holds a shared GMT zone and a set of date formatters. It offers two ways to read the current GMT
 * time: from the local clock or a replaceable exoClock, or from a remote time endpoint. Formatters
 * built with withZone(GMT) can format a bare Instant; the ones without a zone need a temporal that
 * already carries date fields.
 */
package org.ng.exocharts.desktop.a_dto.util;

import java.io.IOException;
import java.time.Clock;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Request;
import okhttp3.Response;

import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.http.HttpClientProvider;
import org.ng.exocharts.desktop.system.TextUtils;

public class TIME_FORMAT {
    /**
     * This is offset zero with the "GMT" prefix, so zoned values print the id GMT rather than Z.
     */
    public static final ZoneId GMT = ZoneId.ofOffset("GMT", ZoneOffset.ofHours(0));

    public final static DateTimeFormatter compositeD = DateTimeFormatter.ofPattern("dd EEE");
    public final static DateTimeFormatter compositeMon = DateTimeFormatter.ofPattern("MMM");
    public final static DateTimeFormatter compositeM = DateTimeFormatter.ofPattern("MMM dd");
    public final static DateTimeFormatter dtffYYMMDD = DateTimeFormatter.ofPattern("yyMMdd").withZone(GMT);
    public final static DateTimeFormatter CME_EXP = DateTimeFormatter.ofPattern("dd MMM yyyy").withZone(GMT);
    public final static DateTimeFormatter dtfyyyyMMdd = DateTimeFormatter.ofPattern("yyyyMMdd").withZone(GMT);
    public final static DateTimeFormatter dtfyyyyMMddNO_ZONE = DateTimeFormatter.ofPattern("yyyyMMdd");
    /**
     * The trailing Z is a literal, not a parsed offset, and it is correct only because withZone
     * forces formatting into GMT.
     */
    public final static DateTimeFormatter jsDtf = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSSSSS'Z'").withZone(GMT);

    /**
     * When this is null, setExoNowGMT reads the default system clock; when a Clock is assigned,
     * setExoNowGMT reads from it instead.
     */
    public static Clock exoClock = null;

    private static final AtomicInteger retires = new AtomicInteger(0);
    private static long systemOffset = 0L;

    /**
     * Despite its name, this sets nothing; it only returns the current instant in GMT.
     */
    public static ZonedDateTime setExoNowGMT() {
        if (exoClock == null) {
            return ZonedDateTime.now().withZoneSameInstant(GMT);
        } else {
            return ZonedDateTime.ofInstant(Instant.now(exoClock), GMT);
        }
    }

    /**
     * This makes a blocking network call on every invocation and ignores exoClock.
     */
    public static ZonedDateTime getExoNowGMT() {

        Request request = new Request.Builder()
                .url("https://api.example/zetime")
                .build();

        try (Response response = HttpClientProvider.apiClient.newCall(request).execute()) {
            if (response.isSuccessful()) {
                // The body goes through TextUtils.decode, is trimmed and is parsed as an ISO zoned
                // date-time. A parse error is not an IOException, so it propagates instead of
                // falling back.
                return ZonedDateTime.parse(TextUtils.decode(response.body().string()).trim()).withZoneSameInstant(GMT);
            } else {
                // The fallback is midnight of the current GMT day, not the current time; at 15:42
                // GMT it returns 00:00 of that day.
                return ZonedDateTime.now(TIME_FORMAT.GMT).truncatedTo(ChronoUnit.DAYS);
            }
        } catch (IOException e) {
            AppLogger2.logger.error(e);
            return ZonedDateTime.now(TIME_FORMAT.GMT).truncatedTo(ChronoUnit.DAYS);
        }
    }
}
