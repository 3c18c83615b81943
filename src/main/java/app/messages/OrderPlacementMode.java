package app.messages;

/**
 * Placement mode for an order. Only 1 and 2 are defined, and no constant has number 0.
 */
public enum OrderPlacementMode implements com.google.protobuf.ProtocolMessageEnum {
  /**
   * <code>MANUAL = 1;</code>
   */
  MANUAL(1),
  /**
   * <code>AUTO = 2;</code>
   */
  AUTO(2),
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
      "OrderPlacement");
  }
  /**
   * <code>MANUAL = 1;</code>
   */
  public static final int MANUAL_VALUE = 1;
  /**
   * <code>AUTO = 2;</code>
   */
  public static final int AUTO_VALUE = 2;


  public final int getNumber() {
    return value;
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @Deprecated
  public static OrderPlacementMode valueOf(int value) {
    return forNumber(value);
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   */
  public static OrderPlacementMode forNumber(int value) {
    // Any number other than 1 or 2 gives null, including 0, so callers must check the result.
    switch (value) {
      case 1: return MANUAL;
      case 2: return AUTO;
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<OrderPlacementMode>
      internalGetValueMap() {
    return internalValueMap;
  }
  private static final com.google.protobuf.Internal.EnumLiteMap<
      OrderPlacementMode> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<OrderPlacementMode>() {
          // Parsing looks numbers up through this map, so a null result marks the wire number as
          // unrecognized.
          public OrderPlacementMode findValueByNumber(int number) {
            return OrderPlacementMode.forNumber(number);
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
    // Index 3 among RequestModifyOrder's enums, right after ComparisonOperator at
    // index 2. It shifts if enums are added or moved before it.
    return RequestModifyOrder.getDescriptor().getEnumTypes().get(3);
  }

  /**
   * Cached once because values() copies the array on each call.
   */
  private static final OrderPlacementMode[] VALUES = values();

  public static OrderPlacementMode valueOf(
      com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
    if (desc.getType() != getDescriptor()) {
      throw new IllegalArgumentException(
        "EnumValueDescriptor is not for this type.");
    }
    // The descriptor index is used as the ordinal, so declaration order must match the descriptor.
    return VALUES[desc.getIndex()];
  }

  private final int value;

  private OrderPlacementMode(int value) {
    this.value = value;
  }
}
