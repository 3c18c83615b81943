package app.messages;

/**
 * Protobuf enum {@code PriceType}
 */
public enum PriceType5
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
   * Constant order must match the descriptor, since descriptor lookups go by position.
   */
  ;

  static {
    // Checks at class load that the protobuf runtime accepts these definitions, and fails
    // initialization otherwise.
    com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
      com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC,
      4, 33, 4, "", "PriceType");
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
   * Wire number, which is one more than the ordinal. STOP_LIMIT has ordinal 2 and number 3.
   */
  public final int getNumber() {
    return value;
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @java.lang.Deprecated
  public static PriceType5 valueOf(int value) {
    return forNumber(value);
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   */
  public static PriceType5 forNumber(int value) {
    // Only 1 through 4 map to a constant.
    switch (value) {
      case 1: return LIMIT;
      case 2: return MARKET;
      case 3: return STOP_LIMIT;
      case 4: return STOP_MARKET;
      // Any other number, including 0, gives null, so callers must null-check.
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<PriceType5>
      internalGetValueMap() {
    return internalValueMap;
  }
  private static final com.google.protobuf.Internal.EnumLiteMap<
      PriceType5> internalValueMap =
        new PriceType5ValueMap();

  public final com.google.protobuf.Descriptors.EnumValueDescriptor
      getValueDescriptor() {
    // Depends on declaration order matching the descriptor.
    return getDescriptor().getValues().get(ordinal());
  }
  public final com.google.protobuf.Descriptors.EnumDescriptor
      getDescriptorForType() {
    return getDescriptor();
  }
  public static com.google.protobuf.Descriptors.EnumDescriptor
      getDescriptor() {
    // Position 3 among RithmicOrderNotification's enum types. It must follow any reordering there.
    return RithmicOrderNotification.getDescriptor().getEnumTypes().get(3);
  }

  private static final PriceType5[] valuesByIndex = values();

  public static PriceType5 valueOf(
      com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
    // Rejects descriptors that belong to another enum type.
    if (desc.getType() != getDescriptor()) {
      throw new java.lang.IllegalArgumentException(
        "EnumValueDescriptor is not for this type.");
    }
    // Descriptor index 3 gives STOP_MARKET, whose wire number is 4.
    return valuesByIndex[desc.getIndex()];
  }

  private final int value;

  PriceType5(int value) {
    this.value = value;
  }

  // @@protoc_insertion_point(enum_scope:PriceType)
}
