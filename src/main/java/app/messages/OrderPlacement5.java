package app.messages;

/**
 * Protobuf enum {@code OrderPlacement}
 */
public enum OrderPlacement5
    implements com.google.protobuf.ProtocolMessageEnum {
  /**
   * <code>MANUAL = 1;</code>
   */
  MANUAL(1),
  /**
   * <code>AUTO = 2;</code>
   */
  AUTO(2),
  /**
   * Constant order must match the descriptor, since descriptor lookups go by position.
   */
  ;

  static {
    // Checks at class load that the protobuf runtime accepts these definitions, and fails
    // initialization otherwise.
    com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
      com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC,
      4, 33, 4, "", "OrderPlacement");
  }

  /**
   * <code>MANUAL = 1;</code>
   */
  public static final int MANUAL_VALUE = 1;
  /**
   * <code>AUTO = 2;</code>
   */
  public static final int AUTO_VALUE = 2;


  /**
   * Wire number, starting at 1, while the ordinal starts at 0.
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
  public static OrderPlacement5 valueOf(int value) {
    return forNumber(value);
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   */
  public static OrderPlacement5 forNumber(int value) {
    // Only 1 and 2 map to a constant.
    switch (value) {
      case 1: return MANUAL;
      case 2: return AUTO;
      // Any other number, including 0, gives null.
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<OrderPlacement5>
      internalGetValueMap() {
    return internalValueMap;
  }
  private static final com.google.protobuf.Internal.EnumLiteMap<
      OrderPlacement5> internalValueMap =
        new OrderPlacement5LiteMap();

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
    // Position 5 among RithmicOrderNotification's enum types. It must follow any reordering there.
    return RithmicOrderNotification.getDescriptor().getEnumTypes().get(5);
  }

  private static final OrderPlacement5[] valuesByIndex = values();

  public static OrderPlacement5 valueOf(
      com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
    // Rejects descriptors that belong to another enum type.
    if (desc.getType() != getDescriptor()) {
      throw new java.lang.IllegalArgumentException(
        "EnumValueDescriptor is not for this type.");
    }
    // Descriptor index 1 gives AUTO, whose wire number is 2.
    return valuesByIndex[desc.getIndex()];
  }

  private final int value;

  OrderPlacement5(int value) {
    this.value = value;
  }

  // @@protoc_insertion_point(enum_scope:OrderPlacement)
}
