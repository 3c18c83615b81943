/*
 * Maps wire numbers 1 to 4 to four constants tied to the PriceType enum listed third in
 * RequestOCOOrder's descriptor. It shares its protobuf name with ExtendedPriceType but belongs to
 * a different message, so descriptors from one are not accepted by the other. forNumber serves all
 * number lookups, including those from the runtime value map; descriptor lookups use positions, so
 * declaration order must match the descriptor.
 */
package app.messages;

/**
 * Protobuf enum {@code PriceType}
 */
public enum PriceType2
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
  ;

  static {
    // Throws at class load if the protobuf runtime rejects the gencode version declared here.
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
  public final int getNumber() {
    return value;
  }

  /**
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @java.lang.Deprecated
  public static PriceType2 valueOf(int value) {
    return forNumber(value);
  }

  /**
   * Numbers 5 and 6, which ExtendedPriceType accepts, return null here, as do 0 and anything else
   * outside 1 to 4.
   */
  public static PriceType2 forNumber(int value) {
    switch (value) {
      case 1: return LIMIT;
      case 2: return MARKET;
      case 3: return STOP_LIMIT;
      case 4: return STOP_MARKET;
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<PriceType2>
      internalGetValueMap() {
    return internalValueMap;
  }
  private static final com.google.protobuf.Internal.EnumLiteMap<
      PriceType2> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<PriceType2>() {
          public PriceType2 findValueByNumber(int number) {
            return PriceType2.forNumber(number);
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
    return RequestOCOOrder.getDescriptor().getEnumTypes().get(2);
  }

  /**
   * Cached because each values() call allocates a copy.
   */
  private static final PriceType2[] VALUES = values();

  public static PriceType2 valueOf(
      com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
    // Identity check: a value descriptor from ExtendedPriceType's enum fails it even though both
    // enums are named PriceType.
    if (desc.getType() != getDescriptor()) {
      throw new java.lang.IllegalArgumentException(
        "EnumValueDescriptor is not for this type.");
    }
    return VALUES[desc.getIndex()];
  }

  private final int value;

  private PriceType2(int value) {
    this.value = value;
  }

  // @@protoc_insertion_point(enum_scope:PriceType)
}
