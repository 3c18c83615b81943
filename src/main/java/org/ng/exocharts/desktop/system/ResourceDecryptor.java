/*
 * Loads classpath resources from under "/out/", decrypts them with AES and caches the plaintext
 * per path. The key is derived once from Decryptor's key material. A missing file or any failure
 * prints a message and yields an empty array rather than throwing. Such results are not cached, so
 * the next call tries again. clearCache drops all plaintext entries but keeps the key.
 */
package org.ng.exocharts.desktop.system;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.ng.exocharts.desktop.secure.Decryptor;

public class ResourceDecryptor {
    /**
     * Keyed by the path without its leading slash, so "/a.dat" and "a.dat" share one entry.
     * Callers receive the cached array itself.
     */
    private static final ConcurrentHashMap<String, byte[]> decryptedCache = new ConcurrentHashMap<>();
    /**
     * Set lazily under the class lock by getAesKey and never reset.
     */
    private static SecretKeySpec aesKey;

    // AES key made of the first 16 bytes of the SHA-256 digest of the key material.
    private static synchronized SecretKeySpec getAesKey() {
        if (aesKey == null) {
            try {
                // If this throws, aesKey stays null so a later call retries, and
                // loadDecryptedResource's catch turns the RuntimeException into an empty result.
                byte[] normalizedKey = MessageDigest.getInstance("SHA-256").digest(Decryptor.getKeyMaterial());
                byte[] truncatedKey = Arrays.copyOf(normalizedKey, 16);
                aesKey = new SecretKeySpec(truncatedKey, "AES");
            } catch (Exception e) {
                throw new RuntimeException("Failed to initialize decryption key", e);
            }
        }
        return aesKey;
    }

    public static byte[] loadDecryptedResource(String resourcePath) {
        String normalizedPath = resourcePath;
        // Only one leading slash is removed.
        if (normalizedPath.startsWith("/")) {
            normalizedPath = resourcePath.substring(1);
        }

        if (decryptedCache.containsKey(normalizedPath)) {
            return decryptedCache.get(normalizedPath);
        }

        try {
            // For example, "/charts/a.dat" resolves to "/out/charts/a.dat".
            String fullPath = "/out/" + normalizedPath;
            InputStream inputStream = ResourceDecryptor.class.getResourceAsStream(fullPath);

            if (inputStream == null) {
                System.out.println("[OutDatLoader] File not found: " + fullPath);
                return new byte[0];
            }

            ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int bytesRead;
            // Reads the whole stream in 4 KB chunks until read returns -1.
            while ((bytesRead = inputStream.read(chunk, 0, chunk.length)) != -1) {
                byteBuffer.write(chunk, 0, bytesRead);
            }
            inputStream.close();

            byte[] encryptedData = byteBuffer.toByteArray();
            
            // Paths containing "bench" are returned as stored, without decryption.
            if (resourcePath.contains("bench")) {
                // The test uses the original path, and such data is never cached, so each call
                // reads the resource again.
                return encryptedData;
            }
            
            // The bare "AES" name leaves the mode and padding to the provider's default.
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, getAesKey());
            
            // Wrong-length or badly padded input throws here and ends in the empty-array path
            // below.
            byte[] decryptedData = cipher.doFinal(encryptedData);
            // compute overwrites any entry that another thread stored for the same path in the
            // meantime.
            decryptedCache.compute(normalizedPath, (k, v) -> decryptedData);
            
            // Only the ciphertext buffer is wiped; the plaintext stays cached and is returned.
            Arrays.fill(encryptedData, (byte) 0);
            
            return decryptedData;
        } catch (Exception e) {
            System.out.println("[OutDatLoader] Error loading: " + resourcePath + " - " + e.getMessage());
            return new byte[0];
        }
    }

    /**
     * After clearing, every path is read and decrypted again on its next load.
     */
    public static synchronized void clearCache() {
        decryptedCache.clear();
    }
}
