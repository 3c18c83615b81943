package app.messages;

/**
 * Protobuf enum {@code BarType}
 */
public enum BarType implements com.google.protobuf.ProtocolMessageEnum {
    /**
     * <code>TICK_BAR = 1;</code>
     */
    TICK_BAR(1),
    /**
     * <code>RANGE_BAR = 2;</code>
     */
    RANGE_BAR(2),
    /**
     * <code>VOLUME_BAR = 3;</code>
     */
    VOLUME_BAR(3),
    ;

    static {
        com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
                com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 4, "", "BarType");
    }

    /**
     * <code>TICK_BAR = 1;</code>
     */
    public static final int TICK_BAR_VALUE = 1;
    /**
     * <code>RANGE_BAR = 2;</code>
     */
    public static final int RANGE_BAR_VALUE = 2;
    /**
     * <code>VOLUME_BAR = 3;</code>
     */
    public static final int VOLUME_BAR_VALUE = 3;


    /**
     * Wire number, one more than the ordinal: VOLUME_BAR has ordinal 2 but number 3.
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
    public static BarType valueOfNumber(int value) {
        return forNumber(value);
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     */
    public static BarType forNumber(int value) {
        // Numbers outside 1 to 3, including 0, return null rather than throwing.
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

    public static com.google.protobuf.Internal.EnumLiteMap<BarType>
    internalGetValueMap() {
        return internalValueMap;
    }

    private static final com.google.protobuf.Internal.EnumLiteMap<
            BarType> internalValueMap =
            new BarTypeLiteMap();

    public final com.google.protobuf.Descriptors.EnumValueDescriptor
    getValueDescriptor() {
        // The ordinal is the index, so added or reordered constants must follow the order in the
        // descriptor.
        return getDescriptor().getValues().get(ordinal());
    }

    public final com.google.protobuf.Descriptors.EnumDescriptor
    getDescriptorForType() {
        return getDescriptor();
    }

    public static final com.google.protobuf.Descriptors.EnumDescriptor
    getDescriptor() {
        // Relies on this enum being the first enum type (index 0) in ResponseTickBarReplay's
        // descriptor; BarSubType reads index 1 of the same descriptor.
        return ResponseTickBarReplay.getDescriptor().getEnumTypes().get(0);
    }

    private static final BarType[] VALUES = values();

    public static BarType valueOfDescriptor(
            com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
        // Only a descriptor of this exact type is accepted. One from BarSubType, taken from the
        // same parent descriptor, throws.
        if (desc.getType() != getDescriptor()) {
            throw new IllegalArgumentException(
                    "EnumValueDescriptor is not for this type.");
        }
        return VALUES[desc.getIndex()];
    }

    private final int value;

    private BarType(int value) {
        this.value = value;
    }
}
