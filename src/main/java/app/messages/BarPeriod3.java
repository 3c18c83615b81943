package app.messages;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.RuntimeVersion;

/**
 * Protobuf enum {@code BarType}
 */
public enum BarPeriod3
        implements ProtocolMessageEnum {
    /**
     * Named BarType in its descriptor like BarKind2, but nested in TimeBar, so the two are
     * separate types.
     */
    SECOND_BAR(1),
    MINUTE_BAR(2),
    DAILY_BAR(3),
    WEEKLY_BAR(4),
    ;

    static {
        RuntimeVersion.validateProtobufGencodeVersion(
                RuntimeVersion.RuntimeDomain.PUBLIC,
                /* major= */ 4,
                /* minor= */ 33,
                /* patch= */ 4,
                /* suffix= */ "",
                "BarType");
    }

    public static final int SECOND_BAR_VALUE = 1;
    public static final int MINUTE_BAR_VALUE = 2;
    public static final int DAILY_BAR_VALUE = 3;
    public static final int WEEKLY_BAR_VALUE = 4;

    public final int getNumber() {
        return value;
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static BarPeriod3 forNumberDeprecated(int value) {
        return forNumber(value);
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     */
    public static BarPeriod3 forNumber(int value) {
        // Numbers 1 to 4 map to constants; 0 and anything above 4 return null.
        switch (value) {
            case 1:
                return SECOND_BAR;
            case 2:
                return MINUTE_BAR;
            case 3:
                return DAILY_BAR;
            case 4:
                return WEEKLY_BAR;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap<BarPeriod3>
    internalValueMap() {
        return VALUE_MAP;
    }

    private static final Internal.EnumLiteMap<BarPeriod3>
            VALUE_MAP = new Internal.EnumLiteMap<BarPeriod3>() {
        public BarPeriod3 findValueByNumber(int number) {
            return BarPeriod3.forNumber(number);
        }
    };

    public final Descriptors.EnumValueDescriptor getValueDescriptor() {
        return getDescriptor().getValues().get(ordinal());
    }

    public final Descriptors.EnumDescriptor getDescriptorForType() {
        return getDescriptor();
    }

    public static Descriptors.EnumDescriptor getDescriptor() {
        // Index 0 of TimeBar's nested enums; adding an enum before it there shifts this
        // lookup.
        return TimeBar.getDescriptor().getEnumTypes().get(0);
    }

    private static final BarPeriod3[] VALUES_ARRAY = values();

    public static BarPeriod3 valueOf(
            Descriptors.EnumValueDescriptor desc) {
        // A descriptor from BarKind2's BarType fails here despite the shared name, because types
        // are compared by identity.
        if (desc.getType() != getDescriptor()) {
            throw new IllegalArgumentException(
                    "EnumValueDescriptor is not for this type.");
        }
        // Works because constant order equals descriptor order: WEEKLY_BAR has index 3 and number
        // 4.
        return VALUES_ARRAY[desc.getIndex()];
    }

    private final int value;

    private BarPeriod3(int value) {
        this.value = value;
    }
}
