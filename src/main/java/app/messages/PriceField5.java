package app.messages;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.RuntimeVersion;

/**
 * Protobuf enum {@code PresenceBits}
 */
public enum PriceField5
        implements ProtocolMessageEnum {
    /**
     * Numbers are 1, 2 and 4, not consecutive, so getNumber and ordinal differ: LOW is number 4
     * but ordinal 2.
     */
    OPEN(1),
    HIGH(2),
    LOW(4),
    ;

    static {
        RuntimeVersion.validateProtobufGencodeVersion(
                RuntimeVersion.RuntimeDomain.PUBLIC,
                /* major= */ 4,
                /* minor= */ 33,
                /* patch= */ 4,
                /* suffix= */ "",
                "PresenceBits");
    }

    public static final int OPEN_VALUE = 1;
    public static final int HIGH_VALUE = 2;
    public static final int LOW_VALUE = 4;

    public final int getNumber() {
        return value;
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static PriceField5 forNumberDeprecated(int value) {
        return forNumber(value);
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     */
    public static PriceField5 forNumber(int value) {
        // Only exact values are matched. 3, which equals OPEN plus HIGH, returns null, and so does
        // 0.
        switch (value) {
            case 1:
                return OPEN;
            case 2:
                return HIGH;
            case 4:
                return LOW;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap<PriceField5>
    internalValueMap() {
        return VALUE_MAP;
    }

    private static final Internal.EnumLiteMap<PriceField5>
            VALUE_MAP = new Internal.EnumLiteMap<PriceField5>() {
        public PriceField5 findValueByNumber(int number) {
            return PriceField5.forNumber(number);
        }
    };

    public final Descriptors.EnumValueDescriptor getValueDescriptor() {
        // Indexed by ordinal, not number, so LOW reads entry 2 even though its number is 4.
        return getDescriptor().getValues().get(ordinal());
    }

    public final Descriptors.EnumDescriptor getDescriptorForType() {
        return getDescriptor();
    }

    public static Descriptors.EnumDescriptor getDescriptor() {
        // Taken from TradeStatistics's first nested enum.
        return TradeStatistics.getDescriptor().getEnumTypes().get(0);
    }

    private static final PriceField5[] VALUES_ARRAY = values();

    public static PriceField5 valueOf(
            Descriptors.EnumValueDescriptor desc) {
        if (desc.getType() != getDescriptor()) {
            throw new IllegalArgumentException(
                    "EnumValueDescriptor is not for this type.");
        }
        // getIndex is a position, so it lines up with VALUES_ARRAY even though the numbers skip 3.
        return VALUES_ARRAY[desc.getIndex()];
    }

    private final int value;

    private PriceField5(int value) {
        this.value = value;
    }
}
