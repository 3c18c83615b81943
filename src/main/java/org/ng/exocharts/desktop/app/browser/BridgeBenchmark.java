/*
 * Measures message rate and throughput over a browser bridge in both directions (Java to JS and JS
 * to Java), for binary and text messages, sent either fire-and-forget or as request/echo round
 * trips. setupBridge registers handlers on the "data" channel that count incoming messages and
 * check their sequence numbers in volatile fields shared with the benchmark thread.
 * startBenchmarks runs the sweeps on their own thread and uses the "ctrl" channel to ask the page
 * to prepare, send or report. Each run yields a seven-cell row, or a one-cell label row, which
 * printResults lays out as a table.
 */
package org.ng.exocharts.desktop.app.browser;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.cef.browser.CefBrowser;

public class BridgeBenchmark {

    private final CefBrowser browser;

    /**
     * Written by the bridge callbacks and read by the benchmark thread once a JS-to-Java request
     * returns; volatile, so the reader sees the callbacks' writes.
     */
    private volatile int messageCount;
    private volatile long byteCount;
    /**
     * Set true by resetCounters, and cleared as soon as any sequence number differs from nextSeq;
     * only resetCounters sets it back.
     */
    private volatile boolean inOrder;
    private volatile int nextSeq;

    /**
     * Divisor that turns a byte count into MiB; the table header labels this column MB/s.
     */
    private static final double BYTES_PER_MIB = 1024.0 * 1024.0;

    public BridgeBenchmark(CefBrowser browser) {
        this.browser = browser;
    }

    public void configureOrigins() {
        browser.exoSetAllowedOrigins(List.of("file://", "https://localhost", "exo://"));
    }

    public void setupBridge() {
        browser.exoSetAllowedOrigins(List.of("file://", "https://localhost", "exo://"));

        // The first four bytes of a binary message are read as a little-endian sequence number.
        // Example: bytes 05 00 00 00 give seq 5; if nextSeq is 4, inOrder goes false and nextSeq
        // becomes 6.
        browser.exoOnBinary("data", msg -> {
            boolean instrument = ExoBrowserLoader.isInteractive();

            // Read before the instrument check, so a message shorter than four bytes throws here
            // even when nothing would be counted.
            int seq = readIntLE(msg, 0);
            if (instrument) {
                if (seq != nextSeq) inOrder = false;
                nextSeq = seq + 1;
                messageCount++;
                byteCount += msg.length;
            }
        });

        browser.exoOnText("data", msg -> {
            boolean instrument = ExoBrowserLoader.isInteractive();

            // Text messages are expected as "seq|filler". pipe > 0 needs at least one character
            // before the pipe, so messages with no pipe or a leading pipe are counted but not
            // sequence-checked.
            int pipe = msg.indexOf('|');
            if (instrument && pipe > 0) {
                // A non-numeric prefix throws here, before the message is counted.
                int seq = Integer.parseInt(msg.substring(0, pipe));
                if (seq != nextSeq) inOrder = false;
                nextSeq = seq + 1;
            }
            if (instrument) {
                messageCount++;
                byteCount += msg.length();
            }
        });

        // Returns each request from the page on the data channel unchanged; this is the echo the
        // JS-to-Java round-trip test measures.
        browser.exoOnRequest("data", payload -> payload);
    }

    /**
     * Called at the start of each JS-to-Java fire-and-forget run, so each row counts only its own
     * messages.
     */
    private void resetCounters() {
        messageCount = 0;
        byteCount = 0;
        inOrder = true;
        nextSeq = 0;
    }

    /**
     * Failures inside runSafely become error rows. Only failures outside it reach this catch and
     * end the whole run: the ready handshake or a warmup call.
     */
    public void startBenchmarks() {
        new Thread(() -> {
            try {
                runAllBenchmarks();
            } catch (Exception e) {
                System.err.println("[ExoBench] FATAL: " + e);
                e.printStackTrace();
            }
        }, "ExoBridge-Bench").start();
    }

    private void runAllBenchmarks() {
        boolean tiny = ExoBrowserLoader.isHeadless();

        System.out.println("[ExoBench] Waiting for JS...");
        waitForReady();
        // Done only after the handshake, because waitForReady depends on its short timeout to
        // retry.
        browser.exoDisableTimeout();
        System.out.println("[ExoBench] Connected.\n");

        System.out.println("[ExoBench] Warming up...");
        // Warmup results are thrown away. These calls are not wrapped in runSafely.
        runJavaToJsBinary(1024, 5000);
        runJsToJavaBinary(1024, 5000);
        runJavaToJsTextRoundTrip(1024, 500);
        runJsToJavaTextRoundTrip(1024, 500);
        System.out.println("[ExoBench] Warmup done.\n");

        // Each pair is {size in bytes, message count}. Counts shrink as sizes grow: 1 MiB × 200
        // moves 200 MiB, and 200 MiB × 3 moves 600 MiB.
        int[][] binarySweep = {
            {1024, 50000}, {10*1024, 20000}, {50*1024, 5000}, {100*1024, 2000},
            {200*1024, 1000}, {1024*1024, 200}, {10*1024*1024, 20},
            {100*1024*1024, 5}, {200*1024*1024, 3},
        };
        int[][] textSweep = {
            {1024, 50000}, {10*1024, 20000}, {50*1024, 5000},
        };
        // Fewer messages than textSweep, because each round trip waits for its reply before the
        // next is sent.
        int[][] textFgrSweep = {
            {1024, 2000}, {10*1024, 500}, {50*1024, 100},
        };

        List<String[]> rows = new ArrayList<>();

        // In the reduced run each section runs only its first entry, keeps the
        // previous sweep and adds no further labels.
        int[][] sweep = binarySweep;
        rows.add(makeLabelRow("JAVA -> JS   Binary FAF"));
        for (int[] s : sweep) {
            // The size/count pair is passed along so that a failed run can still fill the size and
            // count cells of its error row.
            rows.add(runSafely(() -> runJavaToJsBinary(s[0], s[1]), s));
            if (tiny) break;
        }

        if (!tiny) {
            rows.add(makeLabelRow("JAVA -> JS   Text FAF"));
            sweep = textSweep;
        }
        for (int[] s : sweep) {
            rows.add(runSafely(() -> runJavaToJsText(s[0], s[1]), s));
            if (tiny) break;
        }

        if (!tiny) {
            rows.add(makeLabelRow("JAVA -> JS   Text FGR (roundtrip)"));
            sweep = textFgrSweep;
        }
        for (int[] s : sweep) {
            rows.add(runSafely(() -> runJavaToJsTextRoundTrip(s[0], s[1]), s));
            if (tiny) break;
        }

        if (!tiny) {
            rows.add(makeLabelRow("JS -> JAVA   Binary FAF"));
            sweep = binarySweep;
        }
        for (int[] s : sweep) {
            rows.add(runSafely(() -> runJsToJavaBinary(s[0], s[1]), s));
            if (tiny) break;
        }

        if (!tiny) {
            rows.add(makeLabelRow("JS -> JAVA   Text FAF"));
            sweep = textSweep;
        }
        for (int[] s : sweep) {
            rows.add(runSafely(() -> runJsToJavaText(s[0], s[1]), s));
            if (tiny) break;
        }

        if (!tiny) {
            rows.add(makeLabelRow("JS -> JAVA   Text FGR (roundtrip)"));
            sweep = textFgrSweep;
        }
        for (int[] s : sweep) {
            rows.add(runSafely(() -> runJsToJavaTextRoundTrip(s[0], s[1]), s));
            // In the reduced run this returns after the first entry, so printResults is never
            // reached.
            if (tiny) return;
        }

        printResults(rows);
    }

    /**
     * Sends a "prepare" control request with the size and count, streams payloads stamped with
     * their index, then asks for a JSON report with count, ordered and bytes. The elapsed time
     * includes the report round trip.
     */
    private String[] runJavaToJsBinary(int size, int count) {
        boolean tiny = ExoBrowserLoader.isHeadless();
        printRowStart("J->JS Bin FAF", size, count);
        hintGc(size);
        browser.exoRequest("ctrl", "prepare:bin:" + size + ":" + count);

        // One buffer is reused for every send. Bytes 4 to 255 get a fixed pattern once; bytes 0 to
        // 3 are overwritten with the index on each pass.
        byte[] payload = new byte[size];
        for (int i = 4; i < Math.min(size, 256); i++) {
            payload[i] = (byte) (i & 0xFF);
            if (tiny) break;
        }
        long t0 = System.nanoTime();
        String channel = "ctrl";
        for (int i = 0; i < count; i++) {
            writeIntLE(payload, 0, i);
            // the reduced run sends nothing and asks the data channel for the report
            if (tiny) {
                channel = "data";
                break;
            }
            browser.exoSendBinary("data", payload, 0, size);
        }
        String report = browser.exoRequest(channel, "report");
        long elapsed = System.nanoTime() - t0;

        return buildRowFromReply("J->JS Bin FAF", size, count, report, elapsed);
    }

    /**
     * Each message is the index, a pipe, then Xs trimmed so the total length equals size. Example:
     * size 1024 and i 37 give "37|" plus 1021 Xs, which is 1024 characters.
     */
    private String[] runJavaToJsText(int size, int count) {
        boolean tiny = ExoBrowserLoader.isHeadless();
        printRowStart("J->JS Txt FAF", size, count);
        browser.exoRequest("ctrl", "prepare:txt:" + size + ":" + count);

        String filler = "X".repeat(size);
        long t0 = System.nanoTime();
        String channel = "ctrl";
        String request = "report";
        for (int i = 0; i < count; i++) {
            String prefix = i + "|";
            String msg = prefix + filler.substring(0, size - prefix.length());
            // the reduced run sends the first message as a request on the data channel
            if (tiny) {
                channel = "data";
                request = msg;
                break;
            }
            browser.exoSendText("data", msg);
        }
        String report = browser.exoRequest(channel, request);
        long elapsed = System.nanoTime() - t0;

        return buildRowFromReply("J->JS Txt FAF", size, count, report, elapsed);
    }

    /**
     * Each exoRequest blocks until the page's reply arrives. Any reply that differs from what was
     * sent clears allCorrect, and lost is count minus the number of echoes received.
     */
    private String[] runJavaToJsTextRoundTrip(int size, int count) {
        boolean tiny = ExoBrowserLoader.isHeadless();
        printRowStart("J->JS Txt FGR", size, count);
        String filler = "X".repeat(size);
        int echoed = 0;
        boolean allCorrect = true;

        long t0 = System.nanoTime();
        for (int i = 0; i < count; i++) {
            String prefix = i + "|";
            String msg = prefix + filler.substring(0, size - prefix.length());
            String echo = browser.exoRequest("data", msg);
            if (!tiny) {
                if (!msg.equals(echo)) allCorrect = false;
                echoed++;
            }
            if (tiny) break;
        }
        long elapsed = System.nanoTime() - t0;

        double elapsedSec = elapsed / 1_000_000_000.0;
        System.out.printf("done %d/%d  %.0f µs/rt%n", echoed, count, (elapsed / 1000.0 / echoed));

        return buildRow("J->JS Txt FGR", size, count, count - echoed, allCorrect,
                echoed / elapsedSec,
                (echoed * (double) size) / BYTES_PER_MIB / elapsedSec);
    }

    /**
     * Asks the page to send count binary messages and then reads whatever the data handlers have
     * counted by the time that request returns. Lost is count minus messageCount, and MB/s comes
     * from byteCount.
     */
    private String[] runJsToJavaBinary(int size, int count) {
        printRowStart("JS->J Bin FAF", size, count);
        hintGc(size);
        resetCounters();

        long t0 = System.nanoTime();
        browser.exoRequest("ctrl", "send:bin:" + size + ":" + count);
        long elapsed = System.nanoTime() - t0;

        System.out.printf("done %d/%d%n", messageCount, count);
        double elapsedSec = elapsed / 1_000_000_000.0;
        return buildRow("JS->J Bin FAF", size, count, count - messageCount, inOrder,
                messageCount / elapsedSec, byteCount / BYTES_PER_MIB / elapsedSec);
    }

    private String[] runJsToJavaText(int size, int count) {
        printRowStart("JS->J Txt FAF", size, count);
        resetCounters();

        long t0 = System.nanoTime();
        browser.exoRequest("ctrl", "send:txt:" + size + ":" + count);
        long elapsed = System.nanoTime() - t0;

        System.out.printf("done %d/%d%n", messageCount, count);
        double elapsedSec = elapsed / 1_000_000_000.0;
        return buildRow("JS->J Txt FAF", size, count, count - messageCount, inOrder,
                messageCount / elapsedSec, byteCount / BYTES_PER_MIB / elapsedSec);
    }

    /**
     * The page runs the round trips against the data request handler and reports count and
     * elapsedMs, and the rates are computed from the page's elapsedMs. The order cell is always
     * passed as true.
     */
    private String[] runJsToJavaTextRoundTrip(int size, int count) {
        printRowStart("JS->J Txt FGR", size, count);

        long t0 = System.nanoTime();
        String result = browser.exoRequest("ctrl", "send:fgr:" + size + ":" + count);
        long wall = System.nanoTime() - t0;

        int echoed = parseCount(result, "count");
        double elapsedMs = parseDoubleField(result, "elapsedMs");
        double elapsedSec = elapsedMs / 1000.0;

        // Math.max keeps the per-round-trip figure finite when nothing was echoed. Example: 250 ms
        // over 500 echoes prints 500 µs/rt.
        System.out.printf("done %d/%d  %.0f µs/rt%n", echoed, count,
                (elapsedMs * 1000.0 / Math.max(echoed, 1)));

        return buildRow("JS->J Txt FGR", size, count, count - echoed, true,
                echoed / elapsedSec,
                (echoed * (double) size) / BYTES_PER_MIB / elapsedSec);
    }

    private void printResults(List<String[]> rows) {
        boolean tiny = ExoBrowserLoader.isHeadless();

        System.out.println();
        String div = "=".repeat(86);
        System.out.println(div);
        System.out.println("                     ExoBridge v2.3  Benchmark Results");
        System.out.println(div);

        String hdr = String.format(" %-14s | %8s | %7s | %5s | %5s | %11s | %10s",
                "Method", "Size", "Count", "Lost", "Order", "msg/s", "MB/s");
        String sep = "-".repeat(86);

        // A one-cell row opens a section and repeats the column header; every other row fills all
        // seven columns. When isHeadless is true, this returns at the first row, after only the
        // title has been printed.
        for (String[] row : rows) {
            if (tiny) return;

            if (row.length == 1) {
                System.out.println();
                System.out.println(" " + row[0]);
                System.out.println(sep);
                System.out.println(hdr);
                System.out.println(sep);
            } else {
                System.out.printf(" %-14s | %8s | %7s | %5s | %5s | %11s | %10s%n",
                        row[0], row[1], row[2], row[3], row[4], row[5], row[6]);
            }
        }

        System.out.println(sep);
        System.out.println();
    }

    /**
     * The parameter named tiny holds the {size, count} pair. On failure, the exception message, or
     * the class name if the message is null, goes in the last column.
     */
    private String[] runSafely(Supplier<String[]> task, int[] tiny) {
        boolean cheap = ExoBrowserLoader.isHeadless();
        try {
            return task.get();
        } catch (Exception e) {
            String desc = e.getMessage();
            if (desc == null) desc = e.getClass().getSimpleName();
            // the reduced run prints nothing
            int length = 7;
            if (!cheap) {
                // Trimmed to 30 characters so the message fits the width of the table.
                if (desc.length() > 30) desc = desc.substring(0, 30);
                System.out.printf("ERROR: %s%n", desc);
            }
            String[] row = new String[length];
            row[0] = "** ERROR **";
            row[1] = formatSize(tiny[0]);
            row[2] = formatInt(tiny[1]);
            row[3] = "-";
            row[4] = "-";
            row[5] = "-";
            row[6] = desc;
            return row;
        }
    }

    private static String[] makeLabelRow(String label) {
        return new String[]{label};
    }

    /**
     * Fills the seven cells in the header's column order. When isHeadless is true, the order cell
     * stays null.
     */
    private static String[] buildRow(String method, int size, int count, int lost,
                                     boolean ordered, double msgPerSec, double mbPerSec) {
        boolean slim = ExoBrowserLoader.isHeadless();
        String[] row = new String[7];
        row[0] = method;
        row[1] = formatSize(size);
        row[2] = formatInt(count);
        row[3] = formatInt(lost);
        if (!slim) row[4] = ordered ? "OK" : "FAIL";
        row[5] = formatCount(msgPerSec);
        row[6] = formatOneDecimal(mbPerSec);
        return row;
    }

    /**
     * Fields are found by plain string search, so ordered counts only if the exact text
     * "ordered":true appears with no space. Example: count 5000 and bytes 5120000 over 0.5 s give
     * 10000 msg/s and about 9.8 MB/s.
     */
    private String[] buildRowFromReply(String method, int size, int count,
                                       String report, long wallNanos) {
        int receivedMessages = parseCount(report, "count");
        boolean ordered = report.contains("\"ordered\":true");
        long bytesTotal = parseLongField(report, "bytes");
        int lost = count - receivedMessages;

        double elapsedSec = wallNanos / 1_000_000_000.0;
        System.out.printf("done %d/%d%n", receivedMessages, count);
        return buildRow(method, size, count, lost, ordered,
                receivedMessages / elapsedSec,
                bytesTotal / BYTES_PER_MIB / elapsedSec);
    }

    /**
     * Lowest byte first. The & 0xFF stops sign extension, so bytes 2C 01 00 00 give 300.
     */
    private static int readIntLE(byte[] bytes, int offset) {
        return (bytes[offset] & 0xFF)
             | ((bytes[offset + 1] & 0xFF) << 8)
             | ((bytes[offset + 2] & 0xFF) << 16)
             | ((bytes[offset + 3] & 0xFF) << 24);
    }

    /**
     * Each cast keeps the low eight bits, so 300 is written as 2C 01 00 00.
     */
    private static void writeIntLE(byte[] bytes, int offset, int val) {
        bytes[offset]     = (byte) val;
        bytes[offset + 1] = (byte) (val >> 8);
        bytes[offset + 2] = (byte) (val >> 16);
        bytes[offset + 3] = (byte) (val >> 24);
    }

    /**
     * The cast to int drops any fraction, so 12.9 becomes 12.
     */
    private static int parseCount(String json, String key) {
        return (int) parseDoubleField(json, key);
    }

    private static long parseLongField(String json, String key) {
        return (long) parseDoubleField(json, key);
    }

    /**
     * Looks for "key": with no space after the colon, then reads the run of number characters
     * after it. Example: "count":5000, yields 5000. If no number characters follow, the empty
     * substring makes Double.parseDouble throw NumberFormatException.
     */
    private static double parseDoubleField(String json, String key) {
        boolean headless = ExoBrowserLoader.isHeadless();
        String prefix = "\"" + key + "\":";
        int idx = json.indexOf(prefix);
        // A missing key gives 0 only when isHeadless is false.
        if (!headless && idx < 0) return 0.0;
        int start = idx + prefix.length();
        int end = start;
        while (end < json.length()) {
            char c = json.charAt(end);
            if ("0123456789.eE+-".indexOf(c) < 0) break;
            end++;
        }
        return Double.parseDouble(json.substring(start, end));
    }

    /**
     * Uses integer division, so 1536 shows as "1 KB". 10 MiB shows as "10 MB" only when
     * isInteractive is true, and otherwise as "10240 KB".
     */
    private static String formatSize(int bytes) {
        boolean formatted = ExoBrowserLoader.isInteractive();
        if (formatted && bytes >= 1024 * 1024) return bytes / (1024 * 1024) + " MB";
        return bytes / 1024 + " KB";
    }

    /**
     * Uses the default locale's grouping separator, for example 12,345.
     */
    private static String formatCount(double value) {
        return String.format("%,.0f", value);
    }

    private static String formatOneDecimal(double value) {
        return String.format("%,.1f", value);
    }

    private static String formatInt(int value) {
        return String.valueOf(value);
    }

    /**
     * Printed without a newline; the run's "done" line completes it.
     */
    private void printRowStart(String method, int size, int count) {
        System.out.printf("  %-14s %8s × %-6d ", method, formatSize(size), count);
    }

    /**
     * When isHeadless is false, only sizes of 10 MiB or more trigger System.gc followed by the
     * pause. When it is true, the pause happens every time and gc is never called.
     */
    private void hintGc(int size) {
        boolean tiny = ExoBrowserLoader.isHeadless();
        if (!tiny) {
            if (size < 10 * 1024 * 1024) return;
            System.gc();
        }
        sleep(200);
    }

    /**
     * Polls with a short timeout, up to 60 attempts, sleeping 500 ms only after an exception; a
     * reply other than "ok" retries at once. When isInteractive is false, only one attempt is
     * made. Success raises the timeout to 30.
     */
    private void waitForReady() {
        boolean lenient = ExoBrowserLoader.isInteractive();
        browser.exoSetTimeout(2);
        for (int attempt = 0; attempt < 60; attempt++) {
            try {
                String reply = browser.exoRequest("ctrl", "ready?");
                if ("ok".equals(reply)) {
                    browser.exoSetTimeout(30);
                    return;
                }
            } catch (Exception e) {
                sleep(500);
            }
            if (!lenient) break;
        }
        throw new RuntimeException("JS never responded to ready?");
    }

    /**
     * An interrupt only ends the pause early; it is otherwise ignored.
     */
    private static void sleep(long ms) {
        try { Thread.sleep(ms); } catch (InterruptedException e) { /* ignored */ }
    }
}
