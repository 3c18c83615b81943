package app.messages;

/**
 * Bit flags: each constant's number is a distinct power of two.
 */
public enum ShortQuoteUpdateBits implements com.google.protobuf.ProtocolMessageEnum {
  /**
   * <code>LAST_TRADE = 1;</code>
   */
  LAST_TRADE(1),
  /**
   * <code>BBO = 2;</code>
   */
  BBO(2),
  /**
   * <code>ORDER_BOOK = 4;</code>
   */
  ORDER_BOOK(4),
  /**
   * <code>OPEN = 8;</code>
   */
  OPEN(8),
  /**
   * <code>OPENING_INDICATOR = 16;</code>
   */
  OPENING_INDICATOR(16),
  /**
   * <code>HIGH_LOW = 32;</code>
   */
  HIGH_LOW(32),
  /**
   * <code>HIGH_BID_LOW_ASK = 64;</code>
   */
  HIGH_BID_LOW_ASK(64),
  /**
   * <code>CLOSE = 128;</code>
   */
  CLOSE(128),
  /**
   * <code>CLOSING_INDICATOR = 256;</code>
   */
  CLOSING_INDICATOR(256),
  /**
   * <code>SETTLEMENT = 512;</code>
   */
  SETTLEMENT(512),
  /**
   * <code>MARKET_MODE = 1024;</code>
   */
  MARKET_MODE(1024),
  /**
   * <code>OPEN_INTEREST = 2048;</code>
   */
  OPEN_INTEREST(2048),
  /**
   * <code>MARGIN_RATE = 4096;</code>
   */
  MARGIN_RATE(4096),
  /**
   * <code>HIGH_PRICE_LIMIT = 8192;</code>
   */
  HIGH_PRICE_LIMIT(8192),
  /**
   * <code>LOW_PRICE_LIMIT = 16384;</code>
   */
  LOW_PRICE_LIMIT(16384),
  /**
   * <code>PROJECTED_SETTLEMENT = 32768;</code>
   */
  PROJECTED_SETTLEMENT(32768),
  /**
   * Sixteen flags, one fewer than QuoteUpdateBits. The numbers are sent on the wire and must stay
   * distinct powers of two.
   */
  ;

  static {
    // Runs once when the class loads. If the protobuf runtime rejects these version numbers, the
    // class fails to initialize.
    com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
      com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 33,
      /* patch= */ 4,
      /* suffix= */ "",
      "UpdateBits");
  }
  /**
   * <code>LAST_TRADE = 1;</code>
   */
  public static final int LAST_TRADE_VALUE = 1;
  /**
   * <code>BBO = 2;</code>
   */
  public static final int BBO_VALUE = 2;
  /**
   * <code>ORDER_BOOK = 4;</code>
   */
  public static final int ORDER_BOOK_VALUE = 4;
  /**
   * <code>OPEN = 8;</code>
   */
  public static final int OPEN_VALUE = 8;
  /**
   * <code>OPENING_INDICATOR = 16;</code>
   */
  public static final int OPENING_INDICATOR_VALUE = 16;
  /**
   * <code>HIGH_LOW = 32;</code>
   */
  public static final int HIGH_LOW_VALUE = 32;
  /**
   * <code>HIGH_BID_LOW_ASK = 64;</code>
   */
  public static final int HIGH_BID_LOW_ASK_VALUE = 64;
  /**
   * <code>CLOSE = 128;</code>
   */
  public static final int CLOSE_VALUE = 128;
  /**
   * <code>CLOSING_INDICATOR = 256;</code>
   */
  public static final int CLOSING_INDICATOR_VALUE = 256;
  /**
   * <code>SETTLEMENT = 512;</code>
   */
  public static final int SETTLEMENT_VALUE = 512;
  /**
   * <code>MARKET_MODE = 1024;</code>
   */
  public static final int MARKET_MODE_VALUE = 1024;
  /**
   * <code>OPEN_INTEREST = 2048;</code>
   */
  public static final int OPEN_INTEREST_VALUE = 2048;
  /**
   * <code>MARGIN_RATE = 4096;</code>
   */
  public static final int MARGIN_RATE_VALUE = 4096;
  /**
   * <code>HIGH_PRICE_LIMIT = 8192;</code>
   */
  public static final int HIGH_PRICE_LIMIT_VALUE = 8192;
  /**
   * <code>LOW_PRICE_LIMIT = 16384;</code>
   */
  public static final int LOW_PRICE_LIMIT_VALUE = 16384;
  /**
   * <code>PROJECTED_SETTLEMENT = 32768;</code>
   */
  public static final int PROJECTED_SETTLEMENT_VALUE = 32768;


  public final int getNumber() {
    return value;
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @Deprecated
  public static ShortQuoteUpdateBits valueOf(int value) {
    return forNumber(value);
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   */
  public static ShortQuoteUpdateBits forNumber(int value) {
    // Maps single flags only. Masks like 6 (BBO | ORDER_BOOK) and 0 return null. Test each *_VALUE
    // with a bitwise AND instead. All 16 flags together make 65535. 65536, which QuoteUpdateBits
    // accepts, returns null here.
    switch (value) {
      case 1: return LAST_TRADE;
      case 2: return BBO;
      case 4: return ORDER_BOOK;
      case 8: return OPEN;
      case 16: return OPENING_INDICATOR;
      case 32: return HIGH_LOW;
      case 64: return HIGH_BID_LOW_ASK;
      case 128: return CLOSE;
      case 256: return CLOSING_INDICATOR;
      case 512: return SETTLEMENT;
      case 1024: return MARKET_MODE;
      case 2048: return OPEN_INTEREST;
      case 4096: return MARGIN_RATE;
      case 8192: return HIGH_PRICE_LIMIT;
      case 16384: return LOW_PRICE_LIMIT;
      case 32768: return PROJECTED_SETTLEMENT;
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<ShortQuoteUpdateBits>
      internalGetValueMap() {
    return internalValueMap;
  }
  private static final com.google.protobuf.Internal.EnumLiteMap<
      ShortQuoteUpdateBits> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<ShortQuoteUpdateBits>() {
          // Parsing looks numbers up through this map, so a null result marks the wire number as
          // unrecognized.
          public ShortQuoteUpdateBits findValueByNumber(int number) {
            return ShortQuoteUpdateBits.forNumber(number);
          }
        };

  public final com.google.protobuf.Descriptors.EnumValueDescriptor
      getValueDescriptor() {
    // Constant ordinal i must be value i in the descriptor. Reordering the constants breaks this
    // lookup.
    return getDescriptor().getValues().get(ordinal());
  }
  public final com.google.protobuf.Descriptors.EnumDescriptor
      getDescriptorForType() {
    return getDescriptor();
  }
  public static com.google.protobuf.Descriptors.EnumDescriptor
      getDescriptor() {
    // Index 0 in RequestMarketDataUpdateByUnderlying's enums. It shifts if an enum is added or
    // moved before it.
    return RequestMarketDataUpdateByUnderlying.getDescriptor().getEnumTypes().get(0);
  }

  /**
   * Cached once because values() copies the array on each call.
   */
  private static final ShortQuoteUpdateBits[] VALUES = values();

  public static ShortQuoteUpdateBits valueOf(
      com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
    if (desc.getType() != getDescriptor()) {
      throw new IllegalArgumentException(
        "EnumValueDescriptor is not for this type.");
    }
    // The descriptor index is used as the ordinal, so declaration order must match the descriptor.
    return VALUES[desc.getIndex()];
  }

  private final int value;

  private ShortQuoteUpdateBits(int value) {
    this.value = value;
  }
}
