package app.messages;

/**
 * Protobuf enum {@code BarSubType}
 */
public enum BarSubType implements com.google.protobuf.ProtocolMessageEnum {
    /**
     * <code>REGULAR = 1;</code>
     */
    REGULAR(1),
    /**
     * <code>CUSTOM = 2;</code>
     */
    CUSTOM(2),
    ;

    static {
        com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
                com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 4, "", "BarSubType");
    }

    /**
     * <code>REGULAR = 1;</code>
     */
    public static final int REGULAR_VALUE = 1;
    /**
     * <code>CUSTOM = 2;</code>
     */
    public static final int CUSTOM_VALUE = 2;


    /**
     * Wire number, one more than the ordinal: CUSTOM has ordinal 1 but number 2, so ordinal() must
     * not be sent as the number.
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
    public static BarSubType valueOfNumber(int value) {
        return forNumber(value);
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     */
    public static BarSubType forNumber(int value) {
        // Any number other than 1 or 2, including 0, returns null; callers must handle it.
        switch (value) {
            case 1:
                return REGULAR;
            case 2:
                return CUSTOM;
            default:
                return null;
        }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<BarSubType>
    internalGetValueMap() {
        return internalValueMap;
    }

    private static final com.google.protobuf.Internal.EnumLiteMap<
            BarSubType> internalValueMap =
            new BarSubTypeLiteMap();

    public final com.google.protobuf.Descriptors.EnumValueDescriptor
    getValueDescriptor() {
        // The ordinal is the index, so declaration order must match the value order in the
        // descriptor.
        return getDescriptor().getValues().get(ordinal());
    }

    public final com.google.protobuf.Descriptors.EnumDescriptor
    getDescriptorForType() {
        return getDescriptor();
    }

    public static final com.google.protobuf.Descriptors.EnumDescriptor
    getDescriptor() {
        // Relies on this enum being the second enum type (index 1) in ResponseTickBarReplay's
        // descriptor, with BarType at index 0.
        return ResponseTickBarReplay.getDescriptor().getEnumTypes().get(1);
    }

    private static final BarSubType[] VALUES = values();

    public static BarSubType valueOfDescriptor(
            com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
        if (desc.getType() != getDescriptor()) {
            throw new IllegalArgumentException(
                    "EnumValueDescriptor is not for this type.");
        }
        return VALUES[desc.getIndex()];
    }

    private final int value;

    private BarSubType(int value) {
        this.value = value;
    }
}
