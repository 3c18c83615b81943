/*
 * Read accessors for a trade message and its builder: int code and precision, plus string fields
 * for symbol, name, category, title, unit and label, each with a presence check, a getter and a
 * raw Bytes getter.
 */
package app.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface TradeOrBuilder extends
        MessageOrBuilder {

    boolean hasCode();

    int getCode();

    boolean hasPrecision();

    int getPrecision();

    boolean hasSymbol();

    String getSymbol();

    /**
     * Same text as getSymbol in raw byte form.
     */
    ByteString getSymbolBytes();

    boolean hasName();

    String getName();

    ByteString getNameBytes();

    boolean hasCategory();

    String getCategory();

    ByteString getCategoryBytes();

    boolean hasTitle();

    String getTitle();

    ByteString getTitleBytes();

    boolean hasUnit();

    String getUnit();

    ByteString getUnitBytes();

    boolean hasLabel();

    String getLabel();

    ByteString getLabelBytes();
}
