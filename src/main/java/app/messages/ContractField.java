/*
 * Maps protobuf wire numbers to contract-field constants whose numbers are distinct powers of two
 * from 1 to 32768, so the numbers can be combined into bit masks. fromNumber is the one decoder,
 * and forNumber and the lite value map both delegate to it. Descriptor lookups use the first enum
 * type of ResponseGetInstrumentByUnderlying's descriptor. getValueDescriptor and
 * forValueDescriptor both index by position, so the constant order here must match the
 * descriptor's declaration order.
 */
package app.messages;

import com.google.protobuf.RuntimeVersion;

/**
 * <pre>
 * Contract fields; each value is a distinct bit.
 * </pre>
 */
public enum ContractField
    implements com.google.protobuf.ProtocolMessageEnum {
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
   * The constants run in ascending bit order, and getValueDescriptor and buildValueArray rely on
   * this position order matching the descriptor's value list.
   */
  ;

  static {
    // Checks the protobuf runtime against the version the code was generated for.
    RuntimeVersion.validateProtobufGencodeVersion(
        RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 4, "", "PresenceBits");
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
   * Returns the single bit set by the constructor; for example, a mask of 257 is EXCHANGE_SYMBOL
   * (1) plus STRIKE_PRICE (256), and each is found by testing mask & getNumber().
   */
  public final int getNumber() {
    return number;
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   * @deprecated Use {@link #fromNumber(int)} instead.
   */
  @java.lang.Deprecated
  public static ContractField forNumber(int value) {
    // Pass-through, so callers of this method get the same null-on-unknown result as fromNumber.
    return fromNumber(value);
  }

  /**
   * Decodes only exact single-bit values, and combined masks or unknown numbers return null rather
   * than throwing. For example, 3 (EXCHANGE_SYMBOL plus SYMBOL_NAME) yields null, so a mask must
   * be split bit by bit before decoding.
   */
  public static ContractField fromNumber(int value) {
    return switch (value) {
      case 1 -> EXCHANGE_SYMBOL;
      case 2 -> SYMBOL_NAME;
      case 4 -> PRODUCT_CODE;
      case 8 -> INSTRUMENT_TYPE;
      case 16 -> UNDERLYING_SYMBOL;
      case 32 -> EXPIRATION_DATE;
      case 64 -> CURRENCY;
      case 128 -> PUT_CALL_INDICATOR;
      case 256 -> STRIKE_PRICE;
      case 512 -> FPRICE_TO_QPRICE;
      case 1024 -> QPRICE_TO_FPRICE;
      case 2048 -> MIN_QPRICE_CHANGE;
      case 4096 -> MIN_FRPICE_CHANGE;
      case 8192 -> SINGLE_POINT_VALUE;
      case 16384 -> TICK_SIZE_TYPE;
      case 32768 -> PRICE_DISPLAY_FORMAT;
      default -> null;
    };
  }

  public static com.google.protobuf.Internal.EnumLiteMap<ContractField>
      internalValueMap() {
    // The protobuf runtime uses this shared lookup when mapping numbers to constants; it delegates
    // to fromNumber, so unknown numbers come back as null here too.
    return liteValueMap;
  }
  private static final com.google.protobuf.Internal.EnumLiteMap<
      ContractField> liteValueMap =
      new com.google.protobuf.Internal.EnumLiteMap<ContractField>() {
    public ContractField findValueByNumber(int number) {
      return ContractField.fromNumber(number);
    }
  };

  public final com.google.protobuf.Descriptors.EnumValueDescriptor
      getValueDescriptor() {
    // Uses ordinal() as an index into the descriptor's values, so reordering the constants without
    // changing the descriptor would return the descriptor of a different constant.
    return getDescriptor().getValues().get(ordinal());
  }
  public final com.google.protobuf.Descriptors.EnumDescriptor
      getDescriptorForType() {
    return getDescriptor();
  }
  public static com.google.protobuf.Descriptors.EnumDescriptor
      getDescriptor() {
    // Takes the first enum type declared inside ResponseGetInstrumentByUnderlying's descriptor, so
    // an enum placed ahead of this one in that message would make this return the wrong type.
    return ResponseGetInstrumentByUnderlying.getDescriptor().getEnumTypes().get(0);
  }

  /**
   * Built once during class initialization, after all constants exist, so forValueDescriptor can
   * index it by descriptor position.
   */
  private static final ContractField[] valueArray = buildValueArray();

  private static ContractField[] buildValueArray() {
    return new ContractField[] {EXCHANGE_SYMBOL, SYMBOL_NAME, PRODUCT_CODE, INSTRUMENT_TYPE, UNDERLYING_SYMBOL, EXPIRATION_DATE, CURRENCY, PUT_CALL_INDICATOR, STRIKE_PRICE, FPRICE_TO_QPRICE, QPRICE_TO_FPRICE, MIN_QPRICE_CHANGE, MIN_FRPICE_CHANGE, SINGLE_POINT_VALUE, TICK_SIZE_TYPE, PRICE_DISPLAY_FORMAT, };
  }
  public static ContractField forValueDescriptor(com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
    // Rejects descriptors from any other enum type before indexing, so desc.getIndex() refers to
    // this type's value list.
    if (desc.getType() != getDescriptor()) {
      throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
    }
    return valueArray[desc.getIndex()];
  }
  private static final ContractField[] sortedValues =
      values();

  /**
   * Wire number, fixed per constant by the constructor.
   */
  private final int number;

  private ContractField(int value) {
    this.number = value;
  }

}
