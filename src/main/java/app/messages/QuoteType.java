/*
 * Maps three quote kinds to the wire numbers 1, 2 and 4, and to the value entries of the first
 * enum in BestBidOffer's descriptor. Numeric input goes through forNumber, and descriptor input
 * goes through valueOf(EnumValueDescriptor) using the entry's position. getValueDescriptor uses
 * ordinal() to find the matching entry, so the declaration order here must track the descriptor's
 * value order.
 */
package app.messages;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.RuntimeVersion;

public enum QuoteType
        implements ProtocolMessageEnum {
    BID(1),






    ASK(2),






    LEAN_PRICE(4);

    static {
        // Checked once when the enum initialises; a runtime that rejects these version numbers
        // prevents the class from loading.
        RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 4, "", "PresenceBits");
    }

    public final int getNumber() {
        return this.value;
    }

    @Deprecated
    public static QuoteType valueOf(int value) {
        return forNumber(value);
    }

    public static QuoteType forNumber(int value) {
        switch (value) {
            case 1:
                return BID;
            case 2:
                return ASK;
            case 4:
                return LEAN_PRICE;
        }
        // Because the numbers skip 3, forNumber(3) returns null, as does any value other than 1, 2
        // or 4, including 0.
        return null;
    }

    public static final int BID_VALUE = 1;

    public static final int ASK_VALUE = 2;

    public static final int LEAN_PRICE_VALUE = 4;

    public static Internal.EnumLiteMap<QuoteType> internalGetValueMap() {
        return internalValueMap;
    }
    private static final Internal.EnumLiteMap<QuoteType> internalValueMap = new QuoteTypeMap();

    public final Descriptors.EnumValueDescriptor getValueDescriptor() {
        return getDescriptor().getValues().get(ordinal());
    }

    public final Descriptors.EnumDescriptor getDescriptorForType() {
        return getDescriptor();
    }

    public static Descriptors.EnumDescriptor getDescriptor() {
        // This is the first enum type in BestBidOffer's descriptor. Adding or reordering
        // enums there shifts this index.
        return BestBidOffer.getDescriptor().getEnumTypes().get(0);
    }
    private static final QuoteType[] VALUES = values();

    public static QuoteType valueOf(Descriptors.EnumValueDescriptor desc) {
        if (desc.getType() != getDescriptor()) {
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }
        // Descriptor index 2 selects LEAN_PRICE even though its number is 4, since lookup here is
        // by position, not by number.
        return VALUES[desc.getIndex()];
    }

    private final int value;

    QuoteType(int value) {
        this.value = value;
    }

}
