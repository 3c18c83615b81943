/*
 * Writes a checksum list for a directory by picking the files whose names contain .exo, hashing
 * each with MD5 and writing one name::md5::HASH line per file into md5.txt there. A file that
 * cannot be hashed gets an empty hash; listing or writing errors are logged and end the run.
 */
package org.ng.exocharts.desktop.connectors.common;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;

import org.ng.exocharts.desktop.app.AppLogger2;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MD5 {

    private static final Logger logger = LoggerFactory.getLogger(MD5.class);

    /**
     * Streams the file through the digest in 1024-byte chunks until read returns -1, then
     * hex-encodes and upper-cases the result; any failure is printed and yields an empty string.
     */
    private static String getMd5OfFile(String filePath) {

        String out = "";
        InputStream in = null;

        try {
            in = new FileInputStream(filePath);
            byte[] buffer = new byte[1024];
            int len = 0;
            MessageDigest digest = MessageDigest.getInstance("MD5");

            while (len != -1) {
                len = in.read(buffer);
                if (len > 0) {
                    digest.update(buffer, 0, len);
                }
            }

            in.close();

            byte[] data = digest.digest();

            for (int i = 0; i < data.length; i++) {
                // Adding 0x100 forces three hex digits and substring(1) keeps the last two, so
                // byte 0x0A becomes 10a, then 0a, keeping its leading zero.
                out += Integer.toString((data[i] & 0xff) + 0x100, 16).substring(1);
            }

        } catch (final Throwable t) {
            t.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (final Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return out.toUpperCase();

    }

    /**
     * Creates the directory if missing, then returns bare names, not paths, of matching
     * non-directory entries; a failed listing gives an empty list.
     */
    private static ArrayList<String> listSubFiles(String dir) {

        File fl = new File(dir);

        if (!fl.exists()) {
            fl.mkdirs();
        }

        ArrayList outFiles = new ArrayList<String>();

        File[] files = new File(dir).listFiles();

        if (files == null) {
            return outFiles;
        }

        for (File file : files) {

            // skip directories
            if (file.isDirectory()) {
                continue;
            }

            // Uses contains rather than endsWith, so a name like data.exo.old also matches.
            if (!file.getName().contains(".exo")) {
                continue;
            }

            outFiles.add(file.getName());

        }

        return outFiles;
    }

    public static void makeChecksums(String dir) {

        try {

            final ArrayList<String> files = listSubFiles(dir);

            StringBuilder data = new StringBuilder();

            for (String fl : files) {
                String filePath = dir + "/" + fl;
                try {
                    data.append(fl).append("::md5::")
                            .append(getMd5OfFile(filePath))
                            .append("\n");
                } catch (final Exception E) {
                    throw E;
                }
            }

            // With no matching files nothing is written, and an older md5.txt stays as it was.
            if (data.length() > 0) {
                // The name md5.txt has no .exo, so the list never includes itself; FileWriter with
                // append false replaces any earlier contents.
                final File file = new File(dir + "/md5.txt");
                try (final FileWriter fw = new FileWriter(file, false);
                        final BufferedWriter bw = new BufferedWriter(fw)) {
                    bw.write(data.toString());
                    bw.close();
                    fw.close();
                }
            }

        } catch (final Exception e) {
            logger.info("Error dumpToFile file MD5:: " + dir + "/md5.txt");
            logger.info(e.getMessage());
            AppLogger2.AppLogger2.error(e);
        }
    }

}
