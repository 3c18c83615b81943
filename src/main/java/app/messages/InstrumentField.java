package app.messages;

/**
 * Protobuf enum {@code PresenceBits}
 */
public enum InstrumentField implements com.google.protobuf.ProtocolMessageEnum {
    /**
     * <code>EXCHANGE_SYMBOL = 1;</code>
     */
    EXCHANGE_SYMBOL(1),
    /**
     * <code>SYMBOL_NAME = 2;</code>
     */
    SYMBOL_NAME(2),
    /**
     * <code>PRODUCT_CODE = 4;</code>
     */
    PRODUCT_CODE(4),
    /**
     * <code>INSTRUMENT_TYPE = 8;</code>
     */
    INSTRUMENT_TYPE(8),
    /**
     * <code>UNDERLYING_SYMBOL = 16;</code>
     */
    UNDERLYING_SYMBOL(16),
    /**
     * <code>EXPIRATION_DATE = 32;</code>
     */
    EXPIRATION_DATE(32),
    /**
     * <code>CURRENCY = 64;</code>
     */
    CURRENCY(64),
    /**
     * <code>PUT_CALL_INDICATOR = 128;</code>
     */
    PUT_CALL_INDICATOR(128),
    /**
     * <code>STRIKE_PRICE = 256;</code>
     */
    STRIKE_PRICE(256),
    /**
     * <code>FPRICE_TO_QPRICE = 512;</code>
     */
    FPRICE_TO_QPRICE(512),
    /**
     * <code>QPRICE_TO_FPRICE = 1024;</code>
     */
    QPRICE_TO_FPRICE(1024),
    /**
     * <code>MIN_QPRICE_CHANGE = 2048;</code>
     */
    MIN_QPRICE_CHANGE(2048),
    /**
     * <code>MIN_FRPICE_CHANGE = 4096;</code>
     */
    MIN_FRPICE_CHANGE(4096),
    /**
     * <code>SINGLE_POINT_VALUE = 8192;</code>
     */
    SINGLE_POINT_VALUE(8192),
    /**
     * <code>TICK_SIZE_TYPE = 16384;</code>
     */
    TICK_SIZE_TYPE(16384),
    /**
     * <code>PRICE_DISPLAY_FORMAT = 32768;</code>
     */
    PRICE_DISPLAY_FORMAT(32768),
    /**
     * <code>IS_TRADABLE = 65536;</code>
     */
    IS_TRADABLE(65536),
    /**
     * <code>TRADING_SYMBOL = 131072;</code>
     */
    TRADING_SYMBOL(131072),
    /**
     * <code>TRADING_EXCHANGE = 262144;</code>
     */
    TRADING_EXCHANGE(262144),
    /**
     * <code>IS_UNDERLYING_FOR_BINARY_CONTRACTS = 8388608;</code>
     */
    IS_UNDERLYING_FOR_BINARY_CONTRACTS(8388608),
    /**
     * The semicolon closes the constant list. Each constant's position sets its ordinal, which
     * getValueDescriptor and valueOfDescriptor use as a descriptor index.
     */
    ;

    static {
        // Runs once at class initialization and throws if the protobuf runtime cannot serve code
        // generated for 4.33.4, so a mismatch fails on first use of this enum.
        com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
                com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 4, "", "PresenceBits");
    }

    /**
     * <code>EXCHANGE_SYMBOL = 1;</code>
     */
    public static final int EXCHANGE_SYMBOL_VALUE = 1;
    /**
     * <code>SYMBOL_NAME = 2;</code>
     */
    public static final int SYMBOL_NAME_VALUE = 2;
    /**
     * <code>PRODUCT_CODE = 4;</code>
     */
    public static final int PRODUCT_CODE_VALUE = 4;
    /**
     * <code>INSTRUMENT_TYPE = 8;</code>
     */
    public static final int INSTRUMENT_TYPE_VALUE = 8;
    /**
     * <code>UNDERLYING_SYMBOL = 16;</code>
     */
    public static final int UNDERLYING_SYMBOL_VALUE = 16;
    /**
     * <code>EXPIRATION_DATE = 32;</code>
     */
    public static final int EXPIRATION_DATE_VALUE = 32;
    /**
     * <code>CURRENCY = 64;</code>
     */
    public static final int CURRENCY_VALUE = 64;
    /**
     * <code>PUT_CALL_INDICATOR = 128;</code>
     */
    public static final int PUT_CALL_INDICATOR_VALUE = 128;
    /**
     * <code>STRIKE_PRICE = 256;</code>
     */
    public static final int STRIKE_PRICE_VALUE = 256;
    /**
     * <code>FPRICE_TO_QPRICE = 512;</code>
     */
    public static final int FPRICE_TO_QPRICE_VALUE = 512;
    /**
     * <code>QPRICE_TO_FPRICE = 1024;</code>
     */
    public static final int QPRICE_TO_FPRICE_VALUE = 1024;
    /**
     * <code>MIN_QPRICE_CHANGE = 2048;</code>
     */
    public static final int MIN_QPRICE_CHANGE_VALUE = 2048;
    /**
     * <code>MIN_FRPICE_CHANGE = 4096;</code>
     */
    public static final int MIN_FRPICE_CHANGE_VALUE = 4096;
    /**
     * <code>SINGLE_POINT_VALUE = 8192;</code>
     */
    public static final int SINGLE_POINT_VALUE_VALUE = 8192;
    /**
     * <code>TICK_SIZE_TYPE = 16384;</code>
     */
    public static final int TICK_SIZE_TYPE_VALUE = 16384;
    /**
     * <code>PRICE_DISPLAY_FORMAT = 32768;</code>
     */
    public static final int PRICE_DISPLAY_FORMAT_VALUE = 32768;
    /**
     * <code>IS_TRADABLE = 65536;</code>
     */
    public static final int IS_TRADABLE_VALUE = 65536;
    /**
     * <code>TRADING_SYMBOL = 131072;</code>
     */
    public static final int TRADING_SYMBOL_VALUE = 131072;
    /**
     * <code>TRADING_EXCHANGE = 262144;</code>
     */
    public static final int TRADING_EXCHANGE_VALUE = 262144;
    /**
     * <code>IS_UNDERLYING_FOR_BINARY_CONTRACTS = 8388608;</code>
     */
    public static final int IS_UNDERLYING_FOR_BINARY_CONTRACTS_VALUE = 8388608;


    /**
     * Returns the wire number, not the ordinal. Each number is a distinct power of two, so
     * CURRENCY has ordinal 6 but number 64, and numbers can be ORed into one mask.
     */
    public final int getNumber() {
        return number;
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static InstrumentField valueOfNumber(int value) {
        // Gives the same result as forNumber, including null for numbers not listed.
        return forNumber(value);
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     */
    public static InstrumentField forNumber(int value) {
        // Matches only a single listed number. These all return null: a combined mask such as 3
        // (EXCHANGE_SYMBOL | SYMBOL_NAME), zero, and the unlisted bits between 262144 and 8388608.
        switch (value) {
            case 1:
                return EXCHANGE_SYMBOL;
            case 2:
                return SYMBOL_NAME;
            case 4:
                return PRODUCT_CODE;
            case 8:
                return INSTRUMENT_TYPE;
            case 16:
                return UNDERLYING_SYMBOL;
            case 32:
                return EXPIRATION_DATE;
            case 64:
                return CURRENCY;
            case 128:
                return PUT_CALL_INDICATOR;
            case 256:
                return STRIKE_PRICE;
            case 512:
                return FPRICE_TO_QPRICE;
            case 1024:
                return QPRICE_TO_FPRICE;
            case 2048:
                return MIN_QPRICE_CHANGE;
            case 4096:
                return MIN_FRPICE_CHANGE;
            case 8192:
                return SINGLE_POINT_VALUE;
            case 16384:
                return TICK_SIZE_TYPE;
            case 32768:
                return PRICE_DISPLAY_FORMAT;
            case 65536:
                return IS_TRADABLE;
            case 131072:
                return TRADING_SYMBOL;
            case 262144:
                return TRADING_EXCHANGE;
            case 8388608:
                return IS_UNDERLYING_FOR_BINARY_CONTRACTS;
            default:
                return null;
        }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<InstrumentField>
    internalGetValueMap() {
        return valueMap;
    }

    /**
     * Enum constants are initialized before this field, so the map is built after every constant
     * exists.
     */
    private static final com.google.protobuf.Internal.EnumLiteMap<
            InstrumentField> valueMap =
            new InstrumentFieldLiteMap();

    public final com.google.protobuf.Descriptors.EnumValueDescriptor
    getValueDescriptor() {
        // The ordinal is used as the index, so declaration order here must match the value order
        // in the descriptor.
        return getDescriptor().getValues().get(ordinal());
    }

    public final com.google.protobuf.Descriptors.EnumDescriptor
    getDescriptorForType() {
        return getDescriptor();
    }

    public static final com.google.protobuf.Descriptors.EnumDescriptor
    getDescriptor() {
        // Relies on this enum being the first enum type (index 0) in ResponseReferenceData's descriptor.
        // Reordering enums there points this at another type.
        return ResponseReferenceData.getDescriptor().getEnumTypes().get(0);
    }

    /**
     * values() returns a new copy on each call; this one is made once and reused.
     */
    private static final InstrumentField[] VALUES = values();

    public static InstrumentField valueOfDescriptor(
            com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
        // This is an identity comparison, so a descriptor of any other enum type throws. A null
        // desc throws NullPointerException here.
        if (desc.getType() != getDescriptor()) {
            throw new IllegalArgumentException(
                    "EnumValueDescriptor is not for this type.");
        }
        // The descriptor index equals the ordinal only while declaration order matches the
        // descriptor.
        return VALUES[desc.getIndex()];
    }

    private final int number;

    private InstrumentField(int value) {
        this.number = value;
    }
}
