/*
 * Maps the ten InstrumentType wire numbers, 1 to 10, to Java constants and to entries of the enum
 * listed second in RequestSearchSymbols' descriptor. forNumber is the single number-to-constant
 * path; the deprecated valueOf(int) and the internal value map used by the protobuf runtime both
 * delegate to it. Going to and from descriptor entries relies on position, ordinal() for
 * getValueDescriptor and getIndex() for valueOf, so constants must stay in the descriptor's order.
 * A runtime version check runs when the class loads.
 */
package app.messages;

/**
 * Protobuf enum {@code InstrumentType}
 */
public enum InstrumentType
    implements com.google.protobuf.ProtocolMessageEnum {

  /**
   * <code>FUTURE = 1;</code>
   */
  FUTURE(1),
  /**
   * <code>FUTURE_OPTION = 2;</code>
   */
  FUTURE_OPTION(2),
  /**
   * <code>FUTURE_STRATEGY = 3;</code>
   */
  FUTURE_STRATEGY(3),
  /**
   * <code>EQUITY = 4;</code>
   */
  EQUITY(4),
  /**
   * <code>EQUITY_OPTION = 5;</code>
   */
  EQUITY_OPTION(5),
  /**
   * <code>EQUITY_STRATEGY = 6;</code>
   */
  EQUITY_STRATEGY(6),
  /**
   * <code>INDEX = 7;</code>
   */
  INDEX(7),
  /**
   * <code>INDEX_OPTION = 8;</code>
   */
  INDEX_OPTION(8),
  /**
   * <code>SPREAD = 9;</code>
   */
  SPREAD(9),
  /**
   * <code>SYNTHETIC = 10;</code>
   */
  SYNTHETIC(10),
  /**
   * Ordinals run 0 to 9 while numbers run 1 to 10, so getNumber and ordinal differ by one for
   * every constant here, e.g. INDEX is ordinal 6, number 7.
   */
  ;

  static {
    com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
      com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC,
      4,
      33,
      4,
      "",
      "InstrumentType");
  }

  /**
   * <code>FUTURE = 1;</code>
   */
  public static final int FUTURE_VALUE = 1;
  /**
   * <code>FUTURE_OPTION = 2;</code>
   */
  public static final int FUTURE_OPTION_VALUE = 2;
  /**
   * <code>FUTURE_STRATEGY = 3;</code>
   */
  public static final int FUTURE_STRATEGY_VALUE = 3;
  /**
   * <code>EQUITY = 4;</code>
   */
  public static final int EQUITY_VALUE = 4;
  /**
   * <code>EQUITY_OPTION = 5;</code>
   */
  public static final int EQUITY_OPTION_VALUE = 5;
  /**
   * <code>EQUITY_STRATEGY = 6;</code>
   */
  public static final int EQUITY_STRATEGY_VALUE = 6;
  /**
   * <code>INDEX = 7;</code>
   */
  public static final int INDEX_VALUE = 7;
  /**
   * <code>INDEX_OPTION = 8;</code>
   */
  public static final int INDEX_OPTION_VALUE = 8;
  /**
   * <code>SPREAD = 9;</code>
   */
  public static final int SPREAD_VALUE = 9;
  /**
   * <code>SYNTHETIC = 10;</code>
   */
  public static final int SYNTHETIC_VALUE = 10;
  public final int getNumber() {
    return value;
  }

  /**
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @java.lang.Deprecated
  public static InstrumentType valueOf(int value) {
    return forNumber(value);
  }

  /**
   * A switch rather than an array index, so any number outside 1 to 10, including negatives,
   * returns null instead of throwing.
   */
  public static InstrumentType forNumber(int value) {
    switch (value) {
      case 1: return FUTURE;
      case 2: return FUTURE_OPTION;
      case 3: return FUTURE_STRATEGY;
      case 4: return EQUITY;
      case 5: return EQUITY_OPTION;
      case 6: return EQUITY_STRATEGY;
      case 7: return INDEX;
      case 8: return INDEX_OPTION;
      case 9: return SPREAD;
      case 10: return SYNTHETIC;
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<InstrumentType>
      internalGetValueMap() {
    return internalValueMap;
  }
  /**
   * Adapter the protobuf runtime calls to resolve a number read off the wire; its null result is
   * how an unknown number is signalled.
   */
  private static final com.google.protobuf.Internal.EnumLiteMap<
      InstrumentType> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<InstrumentType>() {
          public InstrumentType findValueByNumber(int number) {
            return InstrumentType.forNumber(number);
          }
        };

  public final com.google.protobuf.Descriptors.EnumValueDescriptor
      getValueDescriptor() {
    return getDescriptor().getValues().get(ordinal());
  }
  public final com.google.protobuf.Descriptors.EnumDescriptor
      getDescriptorForType() {
    return getDescriptor();
  }
  public static com.google.protobuf.Descriptors.EnumDescriptor
      getDescriptor() {
    // Index 1 is the second enum declared within RequestSearchSymbols' message.
    return RequestSearchSymbols.getDescriptor().getEnumTypes().get(1);
  }

  /**
   * Cached once because values() returns a new array copy on each call.
   */
  private static final InstrumentType[] VALUES = values();

  public static InstrumentType valueOf(
      com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
    if (desc.getType() != getDescriptor()) {
      throw new java.lang.IllegalArgumentException(
        "EnumValueDescriptor is not for this type.");
    }
    // getIndex() is the value's position in the descriptor list, matching the ordinal of the
    // constant at that position.
    return VALUES[desc.getIndex()];
  }

  private final int value;

  private InstrumentType(int value) {
    this.value = value;
  }

  // @@protoc_insertion_point(enum_scope:InstrumentType)
}
