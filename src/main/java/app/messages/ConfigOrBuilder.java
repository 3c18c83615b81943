/*
 * Read accessors shared by a configuration message and its builder: optional fields pair a
 * has-method that reports presence with a getter, and each string field also gets a Bytes getter
 * for its raw encoded form, so callers can read without building a String.
 */
package app.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface ConfigOrBuilder extends
        MessageOrBuilder {

    boolean hasName();

    int getVersion();

    boolean hasPath();

    String getPath();

    /**
     * Same value as getPath in raw byte form; it is useful when passing the path on without
     * decoding it.
     */
    ByteString getPathBytes();

    boolean hasHost();

    String getHost();

    ByteString getHostBytes();

    boolean hasUser();

    String getUser();

    ByteString getUserBytes();

    boolean hasPassword();

    String getPassword();

    ByteString getPasswordBytes();

    boolean hasTimeout();

    int getTimeout();

    boolean hasRetries();

    int getRetries();

    boolean hasPoolSize();

    int getPoolSize();

    boolean hasBatch();

    int getBatch();

    boolean hasLimit();

    int getLimit();

    boolean hasOffset();

    int getOffset();
}
