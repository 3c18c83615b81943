package app.messages;

/**
 * Protobuf enum {@code BarType}
 */
public enum BarPeriod implements com.google.protobuf.ProtocolMessageEnum {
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

    static {
        // Throws during class initialization if the protobuf runtime cannot serve code generated
        // for 4.33.4.
        com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
                com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 4, "", "BarType");
    }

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


    /**
     * Wire number, one more than the ordinal: WEEKLY_BAR has ordinal 3 but number 4.
     */
    public final int getNumber() {
        return value;
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static BarPeriod valueOfNumber(int value) {
        return forNumber(value);
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     */
    public static BarPeriod forNumber(int value) {
        // Numbers outside 1 to 4, including 0, return null.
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

    public static com.google.protobuf.Internal.EnumLiteMap<BarPeriod>
    internalGetValueMap() {
        return internalValueMap;
    }

    private static final com.google.protobuf.Internal.EnumLiteMap<
            BarPeriod> internalValueMap =
            new BarPeriodLiteMap();

    public final com.google.protobuf.Descriptors.EnumValueDescriptor
    getValueDescriptor() {
        // The ordinal doubles as the descriptor index here and in valueOfDescriptor, so constants
        // must stay in descriptor order.
        return getDescriptor().getValues().get(ordinal());
    }

    public final com.google.protobuf.Descriptors.EnumDescriptor
    getDescriptorForType() {
        return getDescriptor();
    }

    public static final com.google.protobuf.Descriptors.EnumDescriptor
    getDescriptor() {
        // Relies on this enum being the first enum type (index 0) in ResponseTimeBarReplay's
        // descriptor.
        return ResponseTimeBarReplay.getDescriptor().getEnumTypes().get(0);
    }

    /**
     * values() copies the array on every call; this copy is made once.
     */
    private static final BarPeriod[] VALUES = values();

    public static BarPeriod valueOfDescriptor(
            com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
        // A null desc throws NullPointerException; a descriptor of any other enum throws
        // IllegalArgumentException.
        if (desc.getType() != getDescriptor()) {
            throw new IllegalArgumentException(
                    "EnumValueDescriptor is not for this type.");
        }
        return VALUES[desc.getIndex()];
    }

    private final int value;

    private BarPeriod(int value) {
        this.value = value;
    }
}
