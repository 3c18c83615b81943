package app.messages;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.RuntimeVersion;

/**
 * Protobuf enum {@code BarSubType}
 */
public enum BarSubType3
        implements ProtocolMessageEnum {
    /**
     * Numbers start at 1 and ordinals at 0: REGULAR is number 1, ordinal 0; CUSTOM is number 2,
     * ordinal 1.
     */
    REGULAR(1),
    CUSTOM(2),
    ;

    static {
        RuntimeVersion.validateProtobufGencodeVersion(
                RuntimeVersion.RuntimeDomain.PUBLIC,
                /* major= */ 4,
                /* minor= */ 33,
                /* patch= */ 4,
                /* suffix= */ "",
                "BarSubType");
    }

    public static final int REGULAR_VALUE = 1;
    public static final int CUSTOM_VALUE = 2;

    public final int getNumber() {
        return value;
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static BarSubType3 forNumberDeprecated(int value) {
        return forNumber(value);
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     */
    public static BarSubType3 forNumber(int value) {
        // Anything but 1 or 2, including 0, returns null instead of throwing.
        switch (value) {
            case 1:
                return REGULAR;
            case 2:
                return CUSTOM;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap<BarSubType3>
    internalValueMap() {
        return VALUE_MAP;
    }

    private static final Internal.EnumLiteMap<BarSubType3>
            VALUE_MAP = new Internal.EnumLiteMap<BarSubType3>() {
        public BarSubType3 findValueByNumber(int number) {
            return BarSubType3.forNumber(number);
        }
    };

    public final Descriptors.EnumValueDescriptor getValueDescriptor() {
        return getDescriptor().getValues().get(ordinal());
    }

    public final Descriptors.EnumDescriptor getDescriptorForType() {
        return getDescriptor();
    }

    public static Descriptors.EnumDescriptor getDescriptor() {
        // The descriptor comes from TickBar's nested enums at index 1, so the enum's position
        // inside that message must not move.
        return TickBar.getDescriptor().getEnumTypes().get(1);
    }

    private static final BarSubType3[] VALUES_ARRAY = values();

    public static BarSubType3 valueOf(
            Descriptors.EnumValueDescriptor desc) {
        // Identity check: a descriptor from any other enum, even one with matching names, is
        // rejected.
        if (desc.getType() != getDescriptor()) {
            throw new IllegalArgumentException(
                    "EnumValueDescriptor is not for this type.");
        }
        // getIndex matches the ordinal only while constant order follows the descriptor.
        return VALUES_ARRAY[desc.getIndex()];
    }

    private final int value;

    private BarSubType3(int value) {
        this.value = value;
    }
}
