package app.messages;

/**
 * Protobuf enum {@code BracketType}
 */
public enum BracketType2 implements com.google.protobuf.ProtocolMessageEnum {
    /**
     * <code>STOP_ONLY = 1;</code>
     */
    STOP_ONLY(1),
    /**
     * <code>TARGET_ONLY = 2;</code>
     */
    TARGET_ONLY(2),
    /**
     * <code>TARGET_AND_STOP = 3;</code>
     */
    TARGET_AND_STOP(3),
    /**
     * <code>STOP_ONLY_STATIC = 4;</code>
     */
    STOP_ONLY_STATIC(4),
    /**
     * <code>TARGET_ONLY_STATIC = 5;</code>
     */
    TARGET_ONLY_STATIC(5),
    /**
     * <code>TARGET_AND_STOP_STATIC = 6;</code>
     */
    TARGET_AND_STOP_STATIC(6),
    /**
     * The semicolon closes the constant list. A constant's position here is its ordinal and must
     * match the descriptor's value order.
     */
    ;

    static {
        // Throws during class initialization if the protobuf runtime cannot serve code generated
        // for 4.33.4.
        com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
                com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 4, "", "BracketType");
    }

    /**
     * <code>STOP_ONLY = 1;</code>
     */
    public static final int STOP_ONLY_VALUE = 1;
    /**
     * <code>TARGET_ONLY = 2;</code>
     */
    public static final int TARGET_ONLY_VALUE = 2;
    /**
     * <code>TARGET_AND_STOP = 3;</code>
     */
    public static final int TARGET_AND_STOP_VALUE = 3;
    /**
     * <code>STOP_ONLY_STATIC = 4;</code>
     */
    public static final int STOP_ONLY_STATIC_VALUE = 4;
    /**
     * <code>TARGET_ONLY_STATIC = 5;</code>
     */
    public static final int TARGET_ONLY_STATIC_VALUE = 5;
    /**
     * <code>TARGET_AND_STOP_STATIC = 6;</code>
     */
    public static final int TARGET_AND_STOP_STATIC_VALUE = 6;


    /**
     * Wire number, one more than the ordinal: TARGET_AND_STOP_STATIC has ordinal 5 but number 6.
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
    public static BracketType2 valueOfNumber(int value) {
        return forNumber(value);
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     */
    public static BracketType2 forNumber(int value) {
        // Numbers 1 to 6 map one to one. Zero, negatives and anything above 6 return null, so
        // callers must check before use.
        switch (value) {
            case 1:
                return STOP_ONLY;
            case 2:
                return TARGET_ONLY;
            case 3:
                return TARGET_AND_STOP;
            case 4:
                return STOP_ONLY_STATIC;
            case 5:
                return TARGET_ONLY_STATIC;
            case 6:
                return TARGET_AND_STOP_STATIC;
            default:
                return null;
        }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<BracketType2>
    internalGetValueMap() {
        return internalValueMap;
    }

    private static final com.google.protobuf.Internal.EnumLiteMap<
            BracketType2> internalValueMap =
            new BracketType2LiteMap();

    public final com.google.protobuf.Descriptors.EnumValueDescriptor
    getValueDescriptor() {
        // The ordinal is used as the index, so constants must be declared in the descriptor's
        // value order.
        return getDescriptor().getValues().get(ordinal());
    }

    public final com.google.protobuf.Descriptors.EnumDescriptor
    getDescriptorForType() {
        return getDescriptor();
    }

    public static final com.google.protobuf.Descriptors.EnumDescriptor
    getDescriptor() {
        // Relies on this enum being the fifth enum type (index 4) in RithmicOrderNotification's descriptor. An
        // enum added or removed ahead of it there changes what this returns.
        return RithmicOrderNotification.getDescriptor().getEnumTypes().get(4);
    }

    private static final BracketType2[] VALUES = values();

    public static BracketType2 valueOfDescriptor(
            com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
        if (desc.getType() != getDescriptor()) {
            throw new IllegalArgumentException(
                    "EnumValueDescriptor is not for this type.");
        }
        // The descriptor index equals the ordinal only while declaration order matches the
        // descriptor.
        return VALUES[desc.getIndex()];
    }

    private final int value;

    private BracketType2(int value) {
        this.value = value;
    }
}
