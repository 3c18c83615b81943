package app.messages;

/**
 * Action carried in a subscription request. Its numbers match SubscribeRequestAction, but the two
 * types belong to different descriptor files and cannot be used in place of each other.
 */
public enum SubscribeAction implements com.google.protobuf.ProtocolMessageEnum {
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
  public static SubscribeAction valueOf(int value) {
    return forNumber(value);
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   */
  public static SubscribeAction forNumber(int value) {
    // Any number other than 1 or 2 gives null, including 0 and negative values. Callers must check
    // the result before using it.
    switch (value) {
      case 1: return SUBSCRIBE;
      case 2: return UNSUBSCRIBE;
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<SubscribeAction>
      internalGetValueMap() {
    return internalValueMap;
  }
  private static final com.google.protobuf.Internal.EnumLiteMap<
      SubscribeAction> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<SubscribeAction>() {
          // Parsing looks numbers up through this map, so a null here marks the wire number as
          // unrecognized.
          public SubscribeAction findValueByNumber(int number) {
            return SubscribeAction.forNumber(number);
          }
        };

  public final com.google.protobuf.Descriptors.EnumValueDescriptor
      getValueDescriptor() {
    // Depends on declaration order: constant ordinal i must be value i in the descriptor.
    // Reordering the constants breaks this lookup.
    return getDescriptor().getValues().get(ordinal());
  }
  public final com.google.protobuf.Descriptors.EnumDescriptor
      getDescriptorForType() {
    return getDescriptor();
  }
  public static com.google.protobuf.Descriptors.EnumDescriptor
      getDescriptor() {
    // Index 1 is this enum's position among the message's enums. The index shifts if an
    // enum is added or moved before it.
    return RequestMarketDataUpdate.getDescriptor().getEnumTypes().get(1);
  }

  /**
   * Cached once because values() returns a fresh array copy on every call.
   */
  private static final SubscribeAction[] VALUES = values();

  public static SubscribeAction valueOf(
      com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
    if (desc.getType() != getDescriptor()) {
      throw new IllegalArgumentException(
        "EnumValueDescriptor is not for this type.");
    }
    // The descriptor index equals the ordinal, so this relies on the same declaration order as
    // getValueDescriptor.
    return VALUES[desc.getIndex()];
  }

  private final int value;

  private SubscribeAction(int value) {
    this.value = value;
  }
}
