package com.devexperts.io;

import java.io.ByteArrayInputStream;

/**
 * STAND-IN for the dxFeed API's byte array input (not served by any registry here): reads a byte
 * array.
 */
public class ByteArrayInput extends ByteArrayInputStream {
    public ByteArrayInput(byte[] bytes) {
        super(bytes);
    }
}
