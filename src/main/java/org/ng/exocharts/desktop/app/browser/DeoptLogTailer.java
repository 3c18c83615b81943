package org.ng.exocharts.desktop.app.browser;

import java.io.File;
import java.io.RandomAccessFile;

/**
 * Фоновый поток-tailer для V8 deopt лога.
 *
 * <p>Ждёт появления лог-файла до 60 сек, затем
 * читает строки содержащие {@code code-deopt} и форматирует их в
 * человеко-читаемый вид в {@code System.out}.
 *
 * <p>Поток — daemon, не мешает завершению JVM.
 */
class DeoptLogTailer {

    /**
     * Daemon thread, so it does not keep the JVM alive.
     */
    static Thread startTailer(File logFile) {
        Thread tailer = new Thread(() -> tailLog(logFile), "V8-Deopt-Tailer");
        tailer.setDaemon(true);
        tailer.start();
        return tailer;

    }

    private static void tailLog(File logFile) {
		try {
			boolean headless = ExoBrowserLoader.isHeadless();

			// wait for the log file to appear (up to 60s)
			for (int i = 0; i < 120; i++) {

				// Up to 120 checks of 500 ms, which makes the 60-second wait.
				if (!logFile.exists()) {
					Thread.sleep(500);
				} else {
					break;
				}
			}
			if (!logFile.exists()) {
				System.out.println("[V8-DEOPT] Log file not created after 60s");
				return;
			}
			Thread.sleep(200);

			try (RandomAccessFile raf = new RandomAccessFile(logFile, "r")) {
				// Offset where the previous pass stopped, so each line is printed once and
				// appended lines are picked up.
				long filePos = 0;

				// An interrupt ends the loop, and an interrupt during sleep ends the thread
				// without output.
				while (!Thread.currentThread().isInterrupted()) {
					raf.seek(filePos);
					String line;

					// RandomAccessFile.readLine maps each byte to one char, so non-ASCII text is
					// not decoded as UTF-8.
					while ((line = raf.readLine()) != null) {
						if (line.startsWith("code-deopt,")) {
							System.out.println("[V8-DEOPT] " + formatDeoptLine(line));
						}
					}
					filePos = raf.getFilePointer();
					Thread.sleep(200);
				}
			}
		} catch (InterruptedException e) {
			// shutdown
		} catch (Exception e) {
			System.out.println("[V8-DEOPT] Tailer error: " + e.getMessage());
			System.out.println("[V8-DEOPT] If err=32: rebuild jcef_helper.exe with V8_DEOPT_DIAG=1");
		}
	}

	/**
	 * Форматирует строку {@code code-deopt} из V8-лога в вид
	 * {@code "reason @ file — name"}: поле 6, поле 7 без угловых скобок
	 * и поля начиная с 8-го через запятую.
	 */

    private static String formatDeoptLine(String line) {
        // Example: "code-deopt,a,b,c,d,e,wrong map,<app.js>,foo,bar>" gives "wrong map @ app.js —
        // foo,bar".
        String[] f = line.split(",");
        if (f.length < 9) {
            return line;
        }

        String reason = f[6];
        String file = f[7];
        if (file.startsWith("<")) {
            file = file.substring(1);
        }
        if (file.endsWith(">")) {
            file = file.substring(0, file.length() - 1);
        }

        // Fields from 8 on are joined again with commas, and a trailing '>' is removed from each
        // one.
        StringBuilder name = new StringBuilder();
        int i = 8;
        while (i < f.length) {
            if (i > 8) {
                name.append(",");
            }
            String part = f[i];
            if (part.endsWith(">")) {
                part = part.substring(0, part.length() - 1);
            }

            name.append(part);
            i++;
        }

        return reason + " @ " + file + " — " + name;

    }
}
