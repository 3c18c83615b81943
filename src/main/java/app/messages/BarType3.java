package app.messages;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.RuntimeVersion;

/**
 * Protobuf enum {@code BarType}
 */
public enum BarType3
        implements ProtocolMessageEnum {
    /**
     * <code>SECOND_BAR = 1;</code>
     */
    SECOND_BAR(1),
    /**
     * <code>MINUTE_BAR = 2;</code>
     */
    MINUTE_BAR(2),
    /**
     * <code>DAILY_BAR = 3;</code>
     */
    DAILY_BAR(3),
    /**
     * <code>WEEKLY_BAR = 4;</code>
     */
    WEEKLY_BAR(4),
    ;

    /**
     * <code>SECOND_BAR = 1;</code>
     */
    public static final int SECOND_BAR_VALUE = 1;
    /**
     * <code>MINUTE_BAR = 2;</code>
     */
    public static final int MINUTE_BAR_VALUE = 2;
    /**
     * <code>DAILY_BAR = 3;</code>
     */
    public static final int DAILY_BAR_VALUE = 3;
    /**
     * <code>WEEKLY_BAR = 4;</code>
     */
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
    public static BarType3 valueOf(int value) {
        return forNumber(value);
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     */
    public static BarType3 forNumber(int value) {
        // Numbers 1 to 4 map to the four bar types. 0, negatives and anything above 4 return null
        // rather than throwing.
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

    public static Internal.EnumLiteMap<BarType3>
    internalGetValueMap() {
        return valueMap;
    }

    private static final Internal.EnumLiteMap<
            BarType3> valueMap =
            new Internal.EnumLiteMap<BarType3>() {
                // The protobuf runtime turns wire numbers into constants through this map, so an
                // unknown number comes back as null.
                public BarType3 findValueByNumber(int number) {
                    return BarType3.forNumber(number);
                }
            };

    public final Descriptors.EnumValueDescriptor
    getValueDescriptor() {
        // With four constants, ordinal() runs 0 to 3 while getNumber() runs 1 to 4. This lookup
        // uses the ordinal, not the number.
        return getDescriptor().getValues().get(ordinal());
    }

    public final Descriptors.EnumDescriptor
    getDescriptorForType() {
        return getDescriptor();
    }

    public static final Descriptors.EnumDescriptor
    getDescriptor() {
        // BarType is the enum at index 0 of RequestTimeBarUpdate. Request2 reads index 1 of the same
        // file.
        return RequestTimeBarUpdate.getDescriptor().getEnumTypes().get(0);
    }

    private static final BarType3[] values;

    static {
        RuntimeVersion.validateProtobufGencodeVersion(
                RuntimeVersion.RuntimeDomain.PUBLIC,
                /* major= */ 4,
                /* minor= */ 33,
                /* patch= */ 4,
                /* suffix= */ "",
                "BarType");
        // Cached once because values() copies the array on each call.
        values = values();
    }

    public static BarType3 valueOf(Descriptors.EnumValueDescriptor desc) {
        if (desc.getType() != getDescriptor()) {
            throw new IllegalArgumentException(
                    "EnumValueDescriptor is not for this type.");
        }
        // There is no bounds check here. The index comes from a descriptor already verified to
        // belong to this type.
        return values[desc.getIndex()];
    }

    private final int value;

    private BarType3(int value) {
        this.value = value;
    }
}
