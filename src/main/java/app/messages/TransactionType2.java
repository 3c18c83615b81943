/*
 * Turns the two trade sides into wire numbers 1 and 2 and back, and links them to the first enum
 * in DepthByOrder's descriptor. forNumber covers numeric input, and valueOf(EnumValueDescriptor)
 * covers descriptor input by position. getValueDescriptor returns the entry at ordinal(), so
 * swapping BUY and SELL here without changing the descriptor would swap their descriptor mappings.
 */
package app.messages;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.RuntimeVersion;

public enum TransactionType2
        implements ProtocolMessageEnum {
    BUY(1),






    SELL(2);

    static {
        // Evaluated once when the enum initialises; a runtime that rejects these version numbers
        // stops the class from loading.
        RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 4, "",
                "TransactionType");
    }

    public final int getNumber() {
        return this.value;
    }

    @Deprecated
    public static TransactionType2 valueOf(int value) {
        return forNumber(value);
    }

    public static TransactionType2 forNumber(int value) {
        switch (value) {
            case 1:
                return BUY;
            case 2:
                return SELL;
        }
        // Anything other than 1 or 2, including 0, returns null, so the caller must handle a
        // missing side.
        return null;
    }

    public static final int BUY_VALUE = 1;

    public static final int SELL_VALUE = 2;

    public static Internal.EnumLiteMap<TransactionType2> internalGetValueMap() {
        return internalValueMap;
    }
    private static final Internal.EnumLiteMap<TransactionType2> internalValueMap = new TransactionType2Map();

    public final Descriptors.EnumValueDescriptor getValueDescriptor() {
        return getDescriptor().getValues().get(ordinal());
    }

    public final Descriptors.EnumDescriptor getDescriptorForType() {
        return getDescriptor();
    }

    public static Descriptors.EnumDescriptor getDescriptor() {
        // This is index 0 in DepthByOrder's enum types, and UpdateType2 reads index 1 of the
        // same list. Reordering those enums breaks both lookups.
        return DepthByOrder.getDescriptor().getEnumTypes().get(0);
    }
    private static final TransactionType2[] VALUES = values();

    public static TransactionType2 valueOf(Descriptors.EnumValueDescriptor desc) {
        if (desc.getType() != getDescriptor()) {
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }
        // Index 0 resolves to BUY and index 1 to SELL, matching their declaration order.
        return VALUES[desc.getIndex()];
    }

    private final int value;

    TransactionType2(int value) {
        this.value = value;
    }

}
