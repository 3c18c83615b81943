package com.devexperts.io;

import java.io.ByteArrayOutputStream;

/**
 * STAND-IN for the dxFeed API's byte array output (not served by any registry here): a growing
 * byte buffer.
 */
public class ByteArrayOutput extends ByteArrayOutputStream {
    public ByteArrayOutput() {
        super(8192);
    }
}
