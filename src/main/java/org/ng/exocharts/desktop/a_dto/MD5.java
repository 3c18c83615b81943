/*
 * Computes an uppercase hex MD5 of a file's bytes and caches it per filename along with the file's
 * last-modified time, so an unchanged file is not read again. Each thread reuses its own digest
 * and 256 KB direct buffer. A missing file or a failed read yields an empty string.
 */
package org.ng.exocharts.desktop.a_dto;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedByInterruptException;
import java.nio.channels.FileChannel;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.security.MessageDigest;
import java.util.HexFormat;
import java.util.concurrent.ConcurrentHashMap;

import org.ng.exocharts.desktop.a_dto.beans.Pair;
import org.ng.exocharts.desktop.app.AppLogger2;

public class MD5 {

    private static final ConcurrentHashMap<String, Pair<Long, String>> md5Cache = new ConcurrentHashMap<>();
    private static final HexFormat HEX_UPPER = HexFormat.of().withUpperCase();

    private static final ThreadLocal<MessageDigest> TL_MD5 =
            ThreadLocal.withInitial(() -> {
                try {
                    return MessageDigest.getInstance("MD5");
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });

    private static final ThreadLocal<ByteBuffer> TL_BUF =
            ThreadLocal.withInitial(() -> ByteBuffer.allocateDirect(256 * 1024));

    public static String getMd5OfFile(String filename) {
        File f = new File(filename);

        if (!f.exists()) return "";

        long lastModified = f.lastModified();
        Pair<Long, String> cacheEntry = md5Cache.get(filename);

        // A hit needs the same modification timestamp; a changed file, or one not seen before,
        // falls through to a full read.
        if (cacheEntry != null && cacheEntry.getKey() == lastModified) {
            return cacheEntry.getValue();
        }

        String result = "";

        try (FileChannel channel = FileChannel.open(Path.of(filename), StandardOpenOption.READ)) {

            MessageDigest dg = TL_MD5.get();
            // Clears any state left in this thread's reused digest.
            dg.reset();

            ByteBuffer buffer = TL_BUF.get();
            buffer.clear();

            int read;
            // Read returns -1 only at end of file; a zero-byte read just retries.
            while ((read = channel.read(buffer)) != -1) {
                if (read == 0) continue;
                buffer.flip();
                dg.update(buffer);
                buffer.clear();
            }

            result = HEX_UPPER.formatHex(dg.digest());

        } catch (ClosedByInterruptException cbie) {
            // Restores the interrupt flag for the caller; nothing is cached.
            Thread.currentThread().interrupt();
            return "";
        } catch (Exception e) {
            AppLogger2.logger.error(e);
            return "";
        }

        // capture result before the lambda
        final String finalResult = result;
        // Stores the timestamp taken before hashing, so a file edited mid-read shows a newer
        // timestamp and is hashed again next call.
        md5Cache.compute(filename,
                (k, v) -> new Pair<>(lastModified, finalResult));

        return result;
    }
}
