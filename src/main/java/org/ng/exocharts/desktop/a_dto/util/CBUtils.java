/*
 * Turns a string into Base64 text of its gzip-compressed bytes, and turns gzip bytes back into a
 * string. The two are not direct inverses: deCompressZip expects raw gzip bytes, so a caller must
 * Base64-decode the output of compress first. Both convert between text and bytes with the
 * platform default charset.
 */
package org.ng.exocharts.desktop.a_dto.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.ng.exocharts.desktop.app.AppLogger2;

public class CBUtils {
    public static String compress(String jsonString) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] compressedBytes = {};
        try {
            GZIPOutputStream gzipOutputStream = new GZIPOutputStream(outputStream);
            gzipOutputStream.write(jsonString.getBytes());
            // Closing finishes the gzip stream and writes its trailer, so it must come before
            // toByteArray, or the captured bytes would be cut short.
            gzipOutputStream.close();
            compressedBytes = outputStream.toByteArray();
            outputStream.close();
        } catch (Exception e) {
            AppLogger2.AppLogger2.error(e);
        }
        // If writing failed, compressedBytes is still the empty array, and that is what gets
        // encoded.
        return new String(Base64.getEncoder().encode(compressedBytes));
    }

    public static String deCompressZip(byte[] inputBytes) throws IOException {
        ByteArrayInputStream inputStream = new ByteArrayInputStream(inputBytes);
        GZIPInputStream gzipInputStream = new GZIPInputStream(inputStream, 65536);
        ByteArrayOutputStream outputBytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[65536];

        int bytesRead;
        while ((bytesRead = gzipInputStream.read(buffer)) != -1) {
            outputBytes.write(buffer, 0, bytesRead);
        }
        gzipInputStream.close();
        inputStream.close();
        // Decode once so multi-byte characters split across reads stay intact
        return new String(outputBytes.toByteArray());
    }
}
