/*
 * Associates four price kinds with the wire numbers 1, 2, 4 and 8, and with the value entries of
 * the first enum in EndOfDayPrices's descriptor. forNumber turns a number into a constant, and
 * valueOf(EnumValueDescriptor) turns a descriptor entry into one by its position.
 * getValueDescriptor returns the descriptor entry at the constant's ordinal, so declaration order
 * must match the descriptor.
 */
package app.messages;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.RuntimeVersion;

public enum PriceField
        implements ProtocolMessageEnum {
    CLOSE(1),






    SETTLEMENT(2),






    PROJECTED_SETTLEMENT(4),






    ADJUSTED_CLOSE(8);

    static {
        // Runs once at class initialisation and stops the enum from loading if the runtime rejects
        // these version numbers.
        RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 4, "", "PresenceBits");
    }

    public final int getNumber() {
        return this.value;
    }

    @Deprecated
    public static PriceField valueOf(int value) {
        return forNumber(value);
    }

    public static PriceField forNumber(int value) {
        switch (value) {
            case 1:
                return CLOSE;
            case 2:
                return SETTLEMENT;
            case 4:
                return PROJECTED_SETTLEMENT;
            case 8:
                return ADJUSTED_CLOSE;
        }
        // The numbers are powers of two rather than consecutive, so in-between values such as 3, 5
        // or 6 match no case and give null, as do 0 and anything above 8.
        return null;
    }

    public static final int CLOSE_VALUE = 1;

    public static final int SETTLEMENT_VALUE = 2;

    public static final int PROJECTED_SETTLEMENT_VALUE = 4;

    public static final int ADJUSTED_CLOSE_VALUE = 8;

    public static Internal.EnumLiteMap<PriceField> internalGetValueMap() {
        return internalValueMap;
    }
    private static final Internal.EnumLiteMap<PriceField> internalValueMap = new PriceFieldValueMap();

    public final Descriptors.EnumValueDescriptor getValueDescriptor() {
        return getDescriptor().getValues().get(ordinal());
    }

    public final Descriptors.EnumDescriptor getDescriptorForType() {
        return getDescriptor();
    }

    public static Descriptors.EnumDescriptor getDescriptor() {
        // This is the first enum type in EndOfDayPrices's descriptor.
        return EndOfDayPrices.getDescriptor().getEnumTypes().get(0);
    }
    private static final PriceField[] VALUES = values();

    public static PriceField valueOf(Descriptors.EnumValueDescriptor desc) {
        if (desc.getType() != getDescriptor()) {
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }
        // Position and number differ here: descriptor index 2 gives PROJECTED_SETTLEMENT, whose
        // number is 4.
        return VALUES[desc.getIndex()];
    }

    private final int value;

    PriceField(int value) {
        this.value = value;
    }

}
