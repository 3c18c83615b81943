package app.messages;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.RuntimeVersion;

/**
 * Protobuf enum {@code TransactionType}
 */
public enum TransactionType6
        implements ProtocolMessageEnum {
    /**
     * Wire numbers start at 1 while ordinals start at 0, so BUY has number 1 but ordinal 0.
     */
    BUY(1),
    SELL(2),
    SS(3),
    ;

    static {
        // Runs at class load; if the protobuf runtime does not accept code generated for 4.33.4,
        // initialization fails and the enum is unusable.
        RuntimeVersion.validateProtobufGencodeVersion(
                RuntimeVersion.RuntimeDomain.PUBLIC,
                /* major= */ 4,
                /* minor= */ 33,
                /* patch= */ 4,
                /* suffix= */ "",
                "TransactionType");
    }

    public static final int BUY_VALUE = 1;
    public static final int SELL_VALUE = 2;
    public static final int SS_VALUE = 3;

    public final int getNumber() {
        return value;
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static TransactionType6 forNumberDeprecated(int value) {
        return forNumber(value);
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     */
    public static TransactionType6 forNumber(int value) {
        // Only 1 to 3 map to constants; 0, negatives and any other number return null, so callers
        // must check.
        switch (value) {
            case 1:
                return BUY;
            case 2:
                return SELL;
            case 3:
                return SS;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap<TransactionType6>
    internalValueMap() {
        return VALUE_MAP;
    }

    private static final Internal.EnumLiteMap<TransactionType6>
            VALUE_MAP = new Internal.EnumLiteMap<TransactionType6>() {
        public TransactionType6 findValueByNumber(int number) {
            return TransactionType6.forNumber(number);
        }
    };

    public final Descriptors.EnumValueDescriptor getValueDescriptor() {
        // Assumes constants are declared in the descriptor's value order; reordering them would
        // pair constants with the wrong descriptor.
        return getDescriptor().getValues().get(ordinal());
    }

    public final Descriptors.EnumDescriptor getDescriptorForType() {
        return getDescriptor();
    }

    public static Descriptors.EnumDescriptor getDescriptor() {
        // Index 1 is this enum's position in the message descriptor's enum list.
        return RithmicOrderNotification.getDescriptor().getEnumTypes().get(1);
    }

    private static final TransactionType6[] VALUES_ARRAY = values();

    public static TransactionType6 valueOf(
            Descriptors.EnumValueDescriptor desc) {
        if (desc.getType() != getDescriptor()) {
            throw new IllegalArgumentException(
                    "EnumValueDescriptor is not for this type.");
        }
        return VALUES_ARRAY[desc.getIndex()];
    }

    private final int value;

    private TransactionType6(int value) {
        this.value = value;
    }
}
