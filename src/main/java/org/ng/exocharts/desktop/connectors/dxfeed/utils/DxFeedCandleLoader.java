/*
 * Downloads Candle history from the dxFeed candledata HTTP endpoint in binary QTP format and turns
 * each record into a Candle event through a CandleDelegate. Both methods buffer the response body,
 * parse it, and collect candles in the order the parser delivers them. main is a standalone run
 * for one fixed symbol that prints the candles and the elapsed time. getIPLastPrice builds its
 * symbol and token from stored settings and returns the close of the last candle. It remembers
 * each positive result in the static lastCache, keyed by symbol and OPOL.
 */
package org.ng.exocharts.desktop.connectors.dxfeed.utils;

import com.devexperts.io.ByteArrayInput;
import com.devexperts.io.ByteArrayOutput;
import com.devexperts.qd.DataIterator;
import com.devexperts.qd.DataRecord;
import com.devexperts.qd.QDContract;
import com.devexperts.qd.QDFactory;
import com.devexperts.qd.ng.RecordCursor;
import com.devexperts.qd.ng.RecordSource;
import com.devexperts.qd.qtp.BinaryQTPParser;
import com.devexperts.qd.qtp.MessageConsumerAdapter;
import com.devexperts.qd.qtp.MessageType;
import com.dxfeed.api.impl.EventDelegateFlags;
import com.dxfeed.event.candle.Candle;
import com.dxfeed.event.candle.CandleDelegate;
import com.dxfeed.ipf.InstrumentProfile;

import java.io.InputStream;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.cache2.ConnectorConstants;
import org.ng.exocharts.desktop.connectors.dxfeed.DxFeedServices;
import org.ng.exocharts.desktop.http.HttpClientProvider;
import org.ng.exocharts.desktop.service_layer.SetupService;
import org.ng.exocharts.desktop.service_layer.entity.SetupEntity;
import org.ng.exocharts.desktop.service_layer.enums.Setup;
import org.ng.exocharts.desktop.system.TextUtils;
import org.ng.exocharts.desktop.secure.Decryptor;
import org.ng.exocharts.desktop.secure.SecureException;

public class DxFeedCandleLoader {

    /**
     * Looked up once by name in the default QD scheme; both delegates need it to map cursor rows
     * onto Candle fields.
     */
    private static final DataRecord CANDLE_RECORD = QDFactory.getDefaultScheme().findRecordByName("Candle");
    // Last prices keyed by normalized symbol and OPOL
    private static final ConcurrentHashMap<String, Double> lastCache = new ConcurrentHashMap<>() {{
    }};

    /**
     * Runs one request for the last seven days of a fixed symbol and prints each candle. Failures
     * are printed rather than thrown.
     */
    public static void main(String[] args) {
        List<Protocol> protocols = new LinkedList<>();
        protocols.add(Protocol.HTTP_1_1);

        String e = "";
        final Decryptor decryptor = new Decryptor();
        String authToken;
        try {
            // A SecureException here is printed and ends the run before any request is sent.
            authToken = decryptor.decrypt(Decryptor.getKey(), "01A89E00C3C47AA17FE5DBEF6EE7839B4458FEF8335A5FD7C4BA8C56FAC3EB1EF8E9BAECF28F191F8A66C371DD0032BF5865B27DFDAF9FEE3FA8D4A852468CF3E7ED89419689EF949FA3486B9A86EFCF28B3D93965B8AEFF8DEFF305E384422C6B015829DC65B35C99F2DE8E8E0C3AD8C7DD8485828D62ACAB9C4ED48A9261069BDD34634F51F3031FFBD6ABD2F567FBED83320119419A83F9E9CDB474E6097B082F0C2AA68BA89DC589D4C1BB4E2E786F93DA247B0EC775886DE1407778392A212F2E62DD3A6A");
        } catch (SecureException secureException) {
            System.out.println(secureException);
            return;
        }

        // The window runs from midnight UTC seven days back to today's midnight UTC, so today's
        // partial day is excluded; at 15:00 UTC on day D, start is D-7 00:00 and stop is D 00:00.
        // %26 percent-encodes "&" inside the symbol so it is not read as a query separator.
        String dateFrom = "?records=Candle"+
                "&symbols="+"TSLA" +
                "[%26]"+"Q{=d}" +
                    "&start=" + Instant.now().truncatedTo(ChronoUnit.DAYS).minus(7, ChronoUnit.DAYS).toEpochMilli() +
                "&stop="+ Instant.now().truncatedTo(ChronoUnit.DAYS).toEpochMilli()+
                    "&compression=none&format=binary";

        String url = "https://valpolicella.dxfeed.com/candledata" + dateFrom;

        long millis = System.currentTimeMillis();
        List<Candle> candles = new ArrayList<>();

        Request request = new Request.Builder()
                .url(url)
                .get()
                .addHeader("Authorization", "Bearer " + authToken)
                .build();

        try (Response response = HttpClientProvider.loggingClient.newCall(request).execute()) {
            if (response.isSuccessful()) {
                try {
                    if (response.body() != null) {
                        InputStream inputStream = response.body().byteStream();

                        // The whole body is buffered in 16 KB reads first, because the parser
                        // takes a ByteArrayInput over one complete byte array.
                        ByteArrayOutput outputStream = new ByteArrayOutput();
                        byte[] buffer = new byte[1024 * 16];
                        for (int length; (length = inputStream.read(buffer, 0, buffer.length)) != -1; ) {
                            outputStream.write(buffer, 0, length);
                        }

                        BinaryQTPParser parser = new BinaryQTPParser(QDFactory.getDefaultScheme());
                        parser.setInput(new ByteArrayInput(outputStream.toByteArray()));

                        // The HISTORY contract with an empty flag set is used; createEvent turns
                        // the row under a cursor into a new Candle.
                        CandleDelegate delegate = new CandleDelegate(CANDLE_RECORD, QDContract.HISTORY, EnumSet.noneOf(EventDelegateFlags.class));
                        // processData is called for each data message. The iterator is cast to
                        // RecordSource and drained with next() until it returns null, so rows are
                        // appended in stream order.
                        parser.parse(new MessageConsumerAdapter() {
                            @Override
                            public void processData(DataIterator iterator, MessageType message) {
                                RecordSource c = (RecordSource) iterator;
                                RecordCursor cursor;
                                while ((cursor = c.next()) != null) {
                                    candles.add(delegate.createEvent(cursor));
                                }
                            }
                        });

                        // These closes are skipped when parsing throws; the response itself is
                        // still closed by the enclosing try-with-resources.
                        inputStream.close();
                        outputStream.close();
                    }
                } catch (Exception ex) {
                    System.out.println(ex);
                }
            }
        } catch (Exception e2) {
            System.out.println(e2);
        }

        // The list stays empty if the request fails, and then no candle is printed.
        for (Candle candle : candles) {
            System.out.println("candle " + candle);
        }
        // The timing starts after decryption, so it covers the request, download, parse and
        // printing.
        long millis2 = System.currentTimeMillis();
        System.out.println("Total spent = " + (millis2 - millis) + " ms");

    }

    /**
     * Returns the cached close for the instrument, or fetches one. It returns null when a setting
     * is missing, the call or parse fails, or the last close is not above zero. Only positive
     * prices are cached, so a null result is retried on the next call.
     */
    public static Double getIPLastPrice(InstrumentProfile ip) {
        try {
            // For normalized symbol "ABC" and OPOL "X" the key is "ABC:X".
            final String ipCache = TextUtils.normalize(ip.getSymbol()) + ":" + ip.getOPOL();
            if (!lastCache.containsKey(ipCache)) {
                String dxfServ = "";
                // The abilities string feeds extractSymbolRequest and stays empty when the setting
                // is absent or blank.
                Optional<SetupEntity> abilities = SetupService.SERVICE_getSetup(Setup.dxFeed_userAbilities);
                if (abilities.isPresent() && TextUtils.length(abilities.get().stringValue) > 0) {
                    dxfServ = abilities.get().stringValue;
                }
                final String addServ = dxfServ;

                String symbol_td = DxFeedServices.extractSymbolRequest(ip, addServ);

                String e = "";
                // The bearer token is decrypted from this setting; a decryption failure is
                // swallowed and leaves e empty.
                Optional<SetupEntity> umd = SetupService.SERVICE_getSetup(Setup.dxFeed_umd_3);
                if (umd.isPresent() && TextUtils.length(umd.get().stringValue) > 0) {
                    final Decryptor decryptor = new Decryptor();
                    try {
                        e = decryptor.decrypt(Decryptor.getKey(), umd.get().stringValue);
                    } catch (SecureException secureException) {
                    }
                }
                int count = TextUtils.length(e);

                // Without a token or abilities no request is made, and nothing is cached.
                if (count == 0) {
                    return null;
                }

                count = TextUtils.length(dxfServ);
                if (count == 0) {
                    return null;
                }

                // Same seven-day window, midnight to midnight UTC, as in main.
                String dateFrom = "?records=Candle" +
                        "&symbols=" + symbol_td +
                        "&start=" + Instant.now().truncatedTo(ChronoUnit.DAYS).minus(7, ChronoUnit.DAYS).toEpochMilli() +
                        "&stop=" + Instant.now().truncatedTo(ChronoUnit.DAYS).toEpochMilli() +
                        "&compression=none&format=binary";

                String url = DxFeedServices.DX_DEV_ENVIRONMENT ? "https://valpolicella.dxfeed.com/candledata" : "https://valpolicella.dxfeed.com/candledata";
                // The address is a setting (exo.dxFeed.candledata).
                url = ConnectorConstants.setting(Exchange.dxFeed.name() + ".candledata", url);

                // Final so the anonymous parser callback can append to it.
                final List<Candle> candles = new ArrayList<>();

                final Request request = new Request.Builder()
                    .url(url + dateFrom)
                    .get()
                    .addHeader("Authorization", "Bearer " + e)
                    .build();

                // An exception from the call or from reading the body returns null. A non-success
                // status leaves the list empty instead.
                try (Response response = HttpClientProvider.loggingClient.newCall(request).execute()) {
                    // A non-success status skips parsing, so the list stays empty and the method
                    // ends with null.
                    if (response.isSuccessful()) {
                        try {
                            if (response.body() != null) {
                                final InputStream inputStream = response.body().byteStream();

                                final ByteArrayOutput outputStream = new ByteArrayOutput();
                                byte[] buffer = new byte[1024 * 16];
                                for (int length; (length = inputStream.read(buffer, 0, buffer.length)) != -1; ) {
                                    outputStream.write(buffer, 0, length);
                                }

                                final BinaryQTPParser parser = new BinaryQTPParser(QDFactory.getDefaultScheme());
                                parser.setInput(new ByteArrayInput(outputStream.toByteArray()));

                                final CandleDelegate delegate = new CandleDelegate(CANDLE_RECORD, QDContract.HISTORY, EnumSet.noneOf(EventDelegateFlags.class));
                                parser.parse(new MessageConsumerAdapter() {
                                    @Override
                                    public void processData(DataIterator iterator, MessageType message) {
                                        final RecordSource c = (RecordSource) iterator;
                                        RecordCursor cursor;
                                        while ((cursor = c.next()) != null) {
                                            candles.add(delegate.createEvent(cursor));
                                        }
                                    }
                                });

                                inputStream.close();
                                outputStream.close();
                            }
                        } catch (Exception ex) {
                            AppLogger2.log.error(ex);
                            return null;
                        }
                    }
                } catch (Exception e2) {
                    return null;
                }

                // Keeps the close of the last candle received
                double lastPrice = 0;
                // Only the last candle's close survives the loop; it is the last one delivered by
                // the parser.
                for (Candle candle : candles) {
                    lastPrice = candle.getClose();
                }

                final double fLastPrice_1 = lastPrice;
                // An empty list or a zero close leaves lastPrice at 0, which returns null and
                // caches nothing.
                if (fLastPrice_1 > 0) {
                    // compute with a constant overwrites any value another thread stored for the
                    // key meanwhile.
                    lastCache.compute(ipCache, (k, v) -> fLastPrice_1);
                    return lastPrice;
                }
                return null;
            }

            // A cache hit returns the stored price with no network call.
            return lastCache.get(ipCache);

        } catch (Exception e) {
            // Any other exception, for example from the settings lookup or symbol building, is
            // logged and yields null.
            AppLogger2.log.error(e);
        }
        return null;
    }
}
