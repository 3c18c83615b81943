/*
 * Converts BUY and SELL to and from the numbers 1 and 2, and binds each constant to a value of the
 * third enum type declared in RequestBracketOrder. Class setup first checks the protobuf runtime
 * version. It then builds the shared value map and an array in declaration order, which
 * forValueDescriptor indexes by descriptor position.
 */
package app.messages;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.RuntimeVersion;

public enum TransactionType5 implements ProtocolMessageEnum {
    BUY(1),
    SELL(2);
    
    public static final int BUY_VALUE = 1;
    public static final int SELL_VALUE = 2;
    private static final Internal.EnumLiteMap<TransactionType5> valueMap;
    private static final TransactionType5[] valuesByIndex;
    private final int number;
    private static final TransactionType5[] valueArray = createValues();

    static {
        // Executed before valueMap and valuesByIndex are set, so if it throws, initialization
        // stops and the enum cannot be used.
        RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 4, "", "TransactionType");
        valueMap = new TransactionType5ValueMap();
        valuesByIndex = values();
    }

    public final int getNumber() {
        return this.number;
    }

    @Deprecated
    public static TransactionType5 forNumberLegacy(int number) {
        return forNumber(number);
    }

    /**
     * forNumber(1) returns BUY at once and 2 gives SELL. Any other number, such as 0 or 3, gives
     * null rather than an exception.
     */
    public static TransactionType5 forNumber(int number) {
        if (number == 1) {
            return BUY;
        }
        if (number != 2) {
            return null;
        }
        return SELL;
    }

    public static Internal.EnumLiteMap<TransactionType5> internalValueMap() {
        return valueMap;
    }

    public final Descriptors.EnumValueDescriptor getValueDescriptor() {
        // Looks up by ordinal, so BUY, ordinal 0, must remain first to line up with the first
        // descriptor value.
        return getDescriptor().getValues().get(ordinal());
    }

    public final Descriptors.EnumDescriptor getDescriptorForType() {
        return getDescriptor();
    }

    public static Descriptors.EnumDescriptor getDescriptor() {
        // Third enum type of RequestBracketOrder; UserType3 is the first in the same message.
        return RequestBracketOrder.getDescriptor().getEnumTypes().get(2);
    }

    public static TransactionType5 forValueDescriptor(Descriptors.EnumValueDescriptor descriptor) {
        // UserType3 takes index 0 of the same message's enum types, so a descriptor from it is a
        // different type object and fails this test.
        if (descriptor.getType() == getDescriptor()) {
            // On a match, getIndex gives 0 for BUY and 1 for SELL, the same order as values().
            return valuesByIndex[descriptor.getIndex()];
        }
        throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
    }

    TransactionType5(int value) {
        this.number = value;
    }

    private static TransactionType5[] createValues() {
        return new TransactionType5[]{BUY, SELL};
    }
}
