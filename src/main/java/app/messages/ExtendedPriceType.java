/*
 * Binds six constants to the PriceType enum listed fourth in RequestNewOrder's descriptor,
 * converting among wire numbers, constants and descriptor entries. Number lookups all go through
 * forNumber, which the deprecated valueOf(int) and the runtime value map reuse. Descriptor lookups
 * use positions instead, ordinal() one way and getIndex() the other, so declaration order must
 * match the descriptor's value order.
 */
package app.messages;

/**
 * Protobuf enum {@code PriceType}
 */
public enum ExtendedPriceType
    implements com.google.protobuf.ProtocolMessageEnum {

  /**
   * <code>LIMIT = 1;</code>
   */
  LIMIT(1),
  /**
   * <code>MARKET = 2;</code>
   */
  MARKET(2),
  /**
   * <code>STOP_LIMIT = 3;</code>
   */
  STOP_LIMIT(3),
  /**
   * <code>STOP_MARKET = 4;</code>
   */
  STOP_MARKET(4),
  /**
   * <code>MARKET_IF_TOUCHED = 5;</code>
   */
  MARKET_IF_TOUCHED(5),
  /**
   * <code>LIMIT_IF_TOUCHED = 6;</code>
   */
  LIMIT_IF_TOUCHED(6),
  /**
   * Declaration order fixes each ordinal, which getValueDescriptor uses as an index: STOP_LIMIT
   * has ordinal 2 but number 3.
   */
  ;

  static {
    // Runs once when the class loads and throws if the protobuf runtime rejects the gencode
    // version declared here.
    com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
      com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC,
      4,
      33,
      4,
      "",
      "PriceType");
  }

  /**
   * <code>LIMIT = 1;</code>
   */
  public static final int LIMIT_VALUE = 1;
  /**
   * <code>MARKET = 2;</code>
   */
  public static final int MARKET_VALUE = 2;
  /**
   * <code>STOP_LIMIT = 3;</code>
   */
  public static final int STOP_LIMIT_VALUE = 3;
  /**
   * <code>STOP_MARKET = 4;</code>
   */
  public static final int STOP_MARKET_VALUE = 4;
  /**
   * <code>MARKET_IF_TOUCHED = 5;</code>
   */
  public static final int MARKET_IF_TOUCHED_VALUE = 5;
  /**
   * <code>LIMIT_IF_TOUCHED = 6;</code>
   */
  public static final int LIMIT_IF_TOUCHED_VALUE = 6;
  public final int getNumber() {
    return value;
  }

  /**
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @java.lang.Deprecated
  public static ExtendedPriceType valueOf(int value) {
    return forNumber(value);
  }

  /**
   * Numbers outside 1 to 6, such as 0, give null rather than an exception, so callers must check
   * the result.
   */
  public static ExtendedPriceType forNumber(int value) {
    switch (value) {
      case 1: return LIMIT;
      case 2: return MARKET;
      case 3: return STOP_LIMIT;
      case 4: return STOP_MARKET;
      case 5: return MARKET_IF_TOUCHED;
      case 6: return LIMIT_IF_TOUCHED;
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<ExtendedPriceType>
      internalGetValueMap() {
    return internalValueMap;
  }
  private static final com.google.protobuf.Internal.EnumLiteMap<
      ExtendedPriceType> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<ExtendedPriceType>() {
          public ExtendedPriceType findValueByNumber(int number) {
            return ExtendedPriceType.forNumber(number);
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
    // Index 3 is the fourth enum declared in RequestNewOrder's message; reordering those
    // declarations changes which enum this returns.
    return RequestNewOrder.getDescriptor().getEnumTypes().get(3);
  }

  private static final ExtendedPriceType[] VALUES = values();

  public static ExtendedPriceType valueOf(
      com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
    // Compares by identity, so a value descriptor from another enum, even one also named
    // PriceType, is rejected.
    if (desc.getType() != getDescriptor()) {
      throw new java.lang.IllegalArgumentException(
        "EnumValueDescriptor is not for this type.");
    }
    return VALUES[desc.getIndex()];
  }

  private final int value;

  private ExtendedPriceType(int value) {
    this.value = value;
  }

  // @@protoc_insertion_point(enum_scope:PriceType)
}
