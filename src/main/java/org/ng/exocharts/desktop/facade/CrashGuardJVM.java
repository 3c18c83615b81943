package org.ng.exocharts.desktop.facade;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;

import org.ng.exocharts.desktop.app.AppLogger2;

/**
 * CrashGuardJVM — σύγχρονος logger για τον τερματισμό της JVM.
 * Κάθε γραμμή γράφεται και γίνεται flush αμέσως (stderr + crashguard.log), ώστε να μένει
 * ακόμα και μετά από halt ή από shutdown hook, όπου ο ασύγχρονος LogGobbler δεν προλαβαίνει.
 */
public final class CrashGuardJVM {

    private static final DateTimeFormatter TIME_FMT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS");
    private static final File LOG_FILE = new File(AppLogger2.baseFolder, "crashguard.log");

    private static PrintWriter writer;
    private static boolean closed;

    private CrashGuardJVM() {
    }

    /**
     * Writes one timestamped line and flushes it. After close() lines go to stderr only.
     */
    public static synchronized void log(String message) {
        String line = LocalDateTime.now().format(TIME_FMT) + " [CrashGuard] " + message;
        System.err.println(line);
        PrintWriter out = writer();
        if (out != null) {
            out.println(line);
            out.flush();
        }
    }

    /**
     * Logs the thread that called System.exit / Runtime.exit, with its stack, if one is found.
     */
    public static void findAndLogExitCaller() {
        for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            StackTraceElement[] stack = entry.getValue();
            for (StackTraceElement frame : stack) {
                boolean exitFrame = "exit".equals(frame.getMethodName())
                        && ("java.lang.Runtime".equals(frame.getClassName())
                        || "java.lang.System".equals(frame.getClassName()));
                if (!exitFrame) continue;

                log("EXIT CALLER: thread " + entry.getKey().getName());
                for (StackTraceElement element : stack) {
                    log("    at " + element);
                }
                return;
            }
        }
        log("EXIT CALLER: not found (normal exit or signal)");
    }

    public static synchronized void close() {
        closed = true;
        if (writer != null) {
            writer.flush();
            writer.close();
            writer = null;
        }
    }

    private static PrintWriter writer() {
        if (writer == null && !closed) {
            try {
                File folder = LOG_FILE.getParentFile();
                if (folder != null) folder.mkdirs();
                writer = new PrintWriter(new FileWriter(LOG_FILE, true));
            } catch (IOException e) {
                // Η καταγραφή στο αρχείο απέτυχε — μένει μόνο το stderr.
                closed = true;
            }
        }
        return writer;
    }
}
