package app.messages;

/**
 * Same numbers as SubscribeAction, but bound to RequestMarketDataUpdateByUnderlying. A value from one type
 * is not a value of the other.
 */
public enum SubscribeRequestAction implements com.google.protobuf.ProtocolMessageEnum {
  /**
   * <code>SUBSCRIBE = 1;</code>
   */
  SUBSCRIBE(1),
  /**
   * <code>UNSUBSCRIBE = 2;</code>
   */
  UNSUBSCRIBE(2),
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
      "Request");
  }
  /**
   * <code>SUBSCRIBE = 1;</code>
   */
  public static final int SUBSCRIBE_VALUE = 1;
  /**
   * <code>UNSUBSCRIBE = 2;</code>
   */
  public static final int UNSUBSCRIBE_VALUE = 2;


  public final int getNumber() {
    return value;
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @Deprecated
  public static SubscribeRequestAction valueOf(int value) {
    return forNumber(value);
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   */
  public static SubscribeRequestAction forNumber(int value) {
    // Only 1 and 2 map to constants. Any other number, including 0, gives null.
    switch (value) {
      case 1: return SUBSCRIBE;
      case 2: return UNSUBSCRIBE;
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<SubscribeRequestAction>
      internalGetValueMap() {
    return internalValueMap;
  }
  private static final com.google.protobuf.Internal.EnumLiteMap<
      SubscribeRequestAction> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<SubscribeRequestAction>() {
          // Parsing looks numbers up through this map, so a null result marks the wire number as
          // unrecognized.
          public SubscribeRequestAction findValueByNumber(int number) {
            return SubscribeRequestAction.forNumber(number);
          }
        };

  public final com.google.protobuf.Descriptors.EnumValueDescriptor
      getValueDescriptor() {
    // Constant ordinal i must be value i in the descriptor, so the declaration order must not
    // change.
    return getDescriptor().getValues().get(ordinal());
  }
  public final com.google.protobuf.Descriptors.EnumDescriptor
      getDescriptorForType() {
    return getDescriptor();
  }
  public static com.google.protobuf.Descriptors.EnumDescriptor
      getDescriptor() {
    // Index 1 in RequestMarketDataUpdateByUnderlying's enums. ShortQuoteUpdateBits holds index
    // 0, and the index moves if enums are added before it.
    return RequestMarketDataUpdateByUnderlying.getDescriptor().getEnumTypes().get(1);
  }

  /**
   * Cached once because values() returns a new copy each time.
   */
  private static final SubscribeRequestAction[] VALUES = values();

  public static SubscribeRequestAction valueOf(
      com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
    if (desc.getType() != getDescriptor()) {
      throw new IllegalArgumentException(
        "EnumValueDescriptor is not for this type.");
    }
    // The descriptor index doubles as the ordinal here.
    return VALUES[desc.getIndex()];
  }

  private final int value;

  private SubscribeRequestAction(int value) {
    this.value = value;
  }
}
