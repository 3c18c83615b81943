package app.messages;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.RuntimeVersion;

/**
 * Protobuf enum {@code BarType}
 */
public enum BarKind2
        implements ProtocolMessageEnum {
    /**
     * Uses the same nested enum list as BarSubType3 but at index 0, since both are nested in
     * TickBar.
     */
    TICK_BAR(1),
    RANGE_BAR(2),
    VOLUME_BAR(3),
    ;

    static {
        // Fails class initialization if the protobuf runtime does not accept code generated for
        // 4.33.4.
        RuntimeVersion.validateProtobufGencodeVersion(
                RuntimeVersion.RuntimeDomain.PUBLIC,
                /* major= */ 4,
                /* minor= */ 33,
                /* patch= */ 4,
                /* suffix= */ "",
                "BarType");
    }

    public static final int TICK_BAR_VALUE = 1;
    public static final int RANGE_BAR_VALUE = 2;
    public static final int VOLUME_BAR_VALUE = 3;

    public final int getNumber() {
        return value;
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static BarKind2 forNumberDeprecated(int value) {
        return forNumber(value);
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     */
    public static BarKind2 forNumber(int value) {
        // Numbers 1 to 3 map to constants; everything else returns null.
        switch (value) {
            case 1:
                return TICK_BAR;
            case 2:
                return RANGE_BAR;
            case 3:
                return VOLUME_BAR;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap<BarKind2>
    internalValueMap() {
        return VALUE_MAP;
    }

    private static final Internal.EnumLiteMap<BarKind2>
            VALUE_MAP = new Internal.EnumLiteMap<BarKind2>() {
        public BarKind2 findValueByNumber(int number) {
            return BarKind2.forNumber(number);
        }
    };

    public final Descriptors.EnumValueDescriptor getValueDescriptor() {
        // ordinal() indexes the descriptor's values, so declaration order must match the
        // descriptor: TICK_BAR at 0, RANGE_BAR at 1, VOLUME_BAR at 2.
        return getDescriptor().getValues().get(ordinal());
    }

    public final Descriptors.EnumDescriptor getDescriptorForType() {
        return getDescriptor();
    }

    public static Descriptors.EnumDescriptor getDescriptor() {
        return TickBar.getDescriptor().getEnumTypes().get(0);
    }

    /**
     * values() returns a fresh array on every call, so one copy is kept for valueOf.
     */
    private static final BarKind2[] VALUES_ARRAY = values();

    public static BarKind2 valueOf(
            Descriptors.EnumValueDescriptor desc) {
        if (desc.getType() != getDescriptor()) {
            throw new IllegalArgumentException(
                    "EnumValueDescriptor is not for this type.");
        }
        return VALUES_ARRAY[desc.getIndex()];
    }

    private final int value;

    private BarKind2(int value) {
        this.value = value;
    }
}
