/*
 * Read accessors for an item list message: an id, two repeated string fields read as a list, a
 * count, one element or its bytes, and optional size, limit and offset with presence checks.
 */
package app.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public interface ItemListOrBuilder extends
        MessageOrBuilder {

    boolean hasId();

    int getId();

    List<String>
    getItemsList();

    int getItemsCount();

    /**
     * The index runs from zero to getItemsCount() minus one.
     */
    String getItems(int index);

    ByteString
    getItemsBytes(int index);

    List<String>
    getNamesList();

    int getNamesCount();

    String getNames(int index);

    ByteString
    getNamesBytes(int index);

    boolean hasSize();

    long getSize();

    boolean hasLimit();

    int getLimit();

    boolean hasOffset();

    int getOffset();
}
