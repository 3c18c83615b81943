/*
 * Checks that once DataURLStreamFactory is installed, a data: URL opens as a stream that yields
 * its base64 payload decoded.
 */
package org.ng.exocharts.desktop.a_dto.util.base64url;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.InputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class DataURLStreamFactoryTest {

    @Test
    void aDataUrlReadsItsBase64Payload() throws Exception {
        // This must run before toURL, because java.net.URL rejects a protocol that has no handler.
        DataURLStreamFactory.install();

        try (InputStream in = URI.create("data:text/plain;base64,SGVsbG8sIGNoYXJ0cw==").toURL().openStream()) {
            assertEquals("Hello, charts", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
