package app.messages;

import com.google.protobuf.RuntimeVersion;

/**
 * <pre>
 * This is a set of risk limit types; each value is a distinct bit.
 * </pre>
 */
public enum RiskLimitType
    implements com.google.protobuf.ProtocolMessageEnum {
  /**
   * <code>BUY_LIMIT = 1;</code>
   */
  BUY_LIMIT(1),
  /**
   * <code>SELL_LIMIT = 2;</code>
   */
  SELL_LIMIT(2),
  /**
   * <code>LOSS_LIMIT = 4;</code>
   */
  LOSS_LIMIT(4),
  /**
   * <code>MAX_ORDER_QUANTITY = 8;</code>
   */
  MAX_ORDER_QUANTITY(8),
  /**
   * <code>BUY_MARGIN_RATE = 16;</code>
   */
  BUY_MARGIN_RATE(16),
  /**
   * <code>SELL_MARGIN_RATE = 32;</code>
   */
  SELL_MARGIN_RATE(32),
  /**
   * <code>COMMISSION_FILL_RATE = 64;</code>
   */
  COMMISSION_FILL_RATE(64),
  /**
   * Seven bits from 1 to 64, so a mask with every limit type set is 127.
   */
  ;

  static {
    // Checks the protobuf runtime against the version the code was generated for.
    RuntimeVersion.validateProtobufGencodeVersion(
        RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 4, "", "PresenceBits");
  }

  /**
   * <code>BUY_LIMIT = 1;</code>
   */
  public static final int BUY_LIMIT_VALUE = 1;
  /**
   * <code>SELL_LIMIT = 2;</code>
   */
  public static final int SELL_LIMIT_VALUE = 2;
  /**
   * <code>LOSS_LIMIT = 4;</code>
   */
  public static final int LOSS_LIMIT_VALUE = 4;
  /**
   * <code>MAX_ORDER_QUANTITY = 8;</code>
   */
  public static final int MAX_ORDER_QUANTITY_VALUE = 8;
  /**
   * <code>BUY_MARGIN_RATE = 16;</code>
   */
  public static final int BUY_MARGIN_RATE_VALUE = 16;
  /**
   * <code>SELL_MARGIN_RATE = 32;</code>
   */
  public static final int SELL_MARGIN_RATE_VALUE = 32;
  /**
   * <code>COMMISSION_FILL_RATE = 64;</code>
   */
  public static final int COMMISSION_FILL_RATE_VALUE = 64;


  public final int getNumber() {
    return number;
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   * @deprecated Use {@link #fromNumber(int)} instead.
   */
  @java.lang.Deprecated
  public static RiskLimitType forNumber(int value) {
    return fromNumber(value);
  }

  /**
   * Maps one bit to its constant. A combined mask returns null: for example, BUY_LIMIT |
   * SELL_LIMIT is 3 and gives null, so test each bit of a mask separately. Zero, and numbers that
   * are not a listed bit, also give null.
   */
  public static RiskLimitType fromNumber(int value) {
    return switch (value) {
      case 1 -> BUY_LIMIT;
      case 2 -> SELL_LIMIT;
      case 4 -> LOSS_LIMIT;
      case 8 -> MAX_ORDER_QUANTITY;
      case 16 -> BUY_MARGIN_RATE;
      case 32 -> SELL_MARGIN_RATE;
      case 64 -> COMMISSION_FILL_RATE;
      default -> null;
    };
  }

  public static com.google.protobuf.Internal.EnumLiteMap<RiskLimitType>
      internalValueMap() {
    return liteValueMap;
  }
  private static final com.google.protobuf.Internal.EnumLiteMap<
      RiskLimitType> liteValueMap =
      new com.google.protobuf.Internal.EnumLiteMap<RiskLimitType>() {
    // Delegates to fromNumber, so combined or unknown numbers give null here too.
    public RiskLimitType findValueByNumber(int number) {
      return RiskLimitType.fromNumber(number);
    }
  };

  public final com.google.protobuf.Descriptors.EnumValueDescriptor
      getValueDescriptor() {
    // The ordinal is the descriptor index, so declaration order must match the descriptor's value
    // order.
    return getDescriptor().getValues().get(ordinal());
  }
  public final com.google.protobuf.Descriptors.EnumDescriptor
      getDescriptorForType() {
    return getDescriptor();
  }
  public static com.google.protobuf.Descriptors.EnumDescriptor
      getDescriptor() {
    return ResponseProductRmsInfo.getDescriptor().getEnumTypes().get(0);
  }

  private static final RiskLimitType[] valueArray = buildValueArray();

  private static RiskLimitType[] buildValueArray() {
    // Must list constants in descriptor index order, since forValueDescriptor reads this array by
    // desc.getIndex().
    return new RiskLimitType[] {BUY_LIMIT, SELL_LIMIT, LOSS_LIMIT, MAX_ORDER_QUANTITY, BUY_MARGIN_RATE, SELL_MARGIN_RATE, COMMISSION_FILL_RATE, };
  }
  public static RiskLimitType forValueDescriptor(com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
    // Descriptors from any other enum type are rejected by identity with IllegalArgumentException.
    if (desc.getType() != getDescriptor()) {
      throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
    }
    return valueArray[desc.getIndex()];
  }
  private static final RiskLimitType[] sortedValues =
      values();

  private final int number;

  private RiskLimitType(int value) {
    this.number = value;
  }

}
