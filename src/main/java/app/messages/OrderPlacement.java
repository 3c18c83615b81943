/*
 * Maps wire numbers 1 and 2 to MANUAL and AUTO and ties them to the enum listed fourth in
 * RequestOCOOrder's descriptor. forNumber handles number lookups for both the deprecated
 * valueOf(int) and the runtime value map; descriptor lookups go by ordinal and getIndex(), so the
 * two constants must stay in the descriptor's order.
 */
package app.messages;

/**
 * Protobuf enum {@code OrderPlacement}
 */
public enum OrderPlacement
    implements com.google.protobuf.ProtocolMessageEnum {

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
    com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
      com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC,
      4,
      33,
      4,
      "",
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
  /**
   * Returns the wire number, not the ordinal: AUTO has ordinal 1 but number 2.
   */
  public final int getNumber() {
    return value;
  }

  /**
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @java.lang.Deprecated
  public static OrderPlacement valueOf(int value) {
    return forNumber(value);
  }

  public static OrderPlacement forNumber(int value) {
    switch (value) {
      case 1: return MANUAL;
      case 2: return AUTO;
      // Zero and any number above 2 give null, so a caller must check the result before use.
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<OrderPlacement>
      internalGetValueMap() {
    return internalValueMap;
  }
  private static final com.google.protobuf.Internal.EnumLiteMap<
      OrderPlacement> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<OrderPlacement>() {
          public OrderPlacement findValueByNumber(int number) {
            return OrderPlacement.forNumber(number);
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
    // Index 3 selects the fourth enum of RequestOCOOrder, the same message that TransactionSide,
    // TimeInForce3 and PriceType2 read at indexes 0 to 2.
    return RequestOCOOrder.getDescriptor().getEnumTypes().get(3);
  }

  private static final OrderPlacement[] VALUES = values();

  public static OrderPlacement valueOf(
      com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
    if (desc.getType() != getDescriptor()) {
      throw new java.lang.IllegalArgumentException(
        "EnumValueDescriptor is not for this type.");
    }
    return VALUES[desc.getIndex()];
  }

  private final int value;

  private OrderPlacement(int value) {
    this.value = value;
  }

  // @@protoc_insertion_point(enum_scope:OrderPlacement)
}
