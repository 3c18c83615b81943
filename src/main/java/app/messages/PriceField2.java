package app.messages;

/**
 * Protobuf enum {@code PriceField}
 */
public enum PriceField2 implements com.google.protobuf.ProtocolMessageEnum {
    /**
     * <code>BID_PRICE = 1;</code>
     */
    BID_PRICE(1),
    /**
     * <code>OFFER_PRICE = 2;</code>
     */
    OFFER_PRICE(2),
    /**
     * <code>TRADE_PRICE = 3;</code>
     */
    TRADE_PRICE(3),
    /**
     * <code>LEAN_PRICE = 4;</code>
     */
    LEAN_PRICE(4),
    ;

    static {
        com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
                com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 4, "", "PriceField");
    }

    /**
     * <code>BID_PRICE = 1;</code>
     */
    public static final int BID_PRICE_VALUE = 1;
    /**
     * <code>OFFER_PRICE = 2;</code>
     */
    public static final int OFFER_PRICE_VALUE = 2;
    /**
     * <code>TRADE_PRICE = 3;</code>
     */
    public static final int TRADE_PRICE_VALUE = 3;
    /**
     * <code>LEAN_PRICE = 4;</code>
     */
    public static final int LEAN_PRICE_VALUE = 4;


    /**
     * Wire number, one more than the ordinal: LEAN_PRICE has ordinal 3 but number 4.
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
    public static PriceField2 valueOfNumber(int value) {
        return forNumber(value);
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     */
    public static PriceField2 forNumber(int value) {
        // Numbers outside 1 to 4, including 0, return null; callers must check before use.
        switch (value) {
            case 1:
                return BID_PRICE;
            case 2:
                return OFFER_PRICE;
            case 3:
                return TRADE_PRICE;
            case 4:
                return LEAN_PRICE;
            default:
                return null;
        }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<PriceField2>
    internalGetValueMap() {
        return internalValueMap;
    }

    private static final com.google.protobuf.Internal.EnumLiteMap<
            PriceField2> internalValueMap =
            new PriceField2Map();

    public final com.google.protobuf.Descriptors.EnumValueDescriptor
    getValueDescriptor() {
        // The ordinal is used as the index, so declaration order must match the descriptor's value
        // order.
        return getDescriptor().getValues().get(ordinal());
    }

    public final com.google.protobuf.Descriptors.EnumDescriptor
    getDescriptorForType() {
        return getDescriptor();
    }

    public static final com.google.protobuf.Descriptors.EnumDescriptor
    getDescriptor() {
        // Relies on this enum being the fifth enum type (index 4) in RequestNewOrder's descriptor.
        // Enums added or removed ahead of it there shift this index.
        return RequestNewOrder.getDescriptor().getEnumTypes().get(4);
    }

    /**
     * values() copies the array on every call; this copy is made once.
     */
    private static final PriceField2[] VALUES = values();

    public static PriceField2 valueOfDescriptor(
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

    private PriceField2(int value) {
        this.value = value;
    }
}
