/*
 * Maps wire numbers 1 and 2 to SUBSCRIBE and UNSUBSCRIBE, tied to the protobuf enum named Request
 * that RequestPnLPositionUpdates' descriptor lists first. forNumber is the only number-to-constant
 * path, used by the deprecated valueOf(int) and the runtime value map alike, and returns null for
 * anything else. Descriptor entries are reached by ordinal and resolved back by getIndex(), so
 * constant order must match the descriptor.
 */
package app.messages;

/**
 * Protobuf enum {@code Request}
 */
public enum SubscriptionAction
    implements com.google.protobuf.ProtocolMessageEnum {

  /**
   * <code>SUBSCRIBE = 1;</code>
   */
  SUBSCRIBE(1),
  /**
   * <code>UNSUBSCRIBE = 2;</code>
   */
  UNSUBSCRIBE(2),
  /**
   * UNSUBSCRIBE has ordinal 1 and number 2; getNumber, not ordinal(), gives the value sent on the
   * wire.
   */
  ;

  static {
    com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
      com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC,
      4,
      33,
      4,
      "",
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
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @java.lang.Deprecated
  public static SubscriptionAction valueOf(int value) {
    return forNumber(value);
  }

  public static SubscriptionAction forNumber(int value) {
    switch (value) {
      case 1: return SUBSCRIBE;
      case 2: return UNSUBSCRIBE;
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<SubscriptionAction>
      internalGetValueMap() {
    return internalValueMap;
  }
  private static final com.google.protobuf.Internal.EnumLiteMap<
      SubscriptionAction> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<SubscriptionAction>() {
          // Lets the protobuf runtime resolve numbers without knowing this class; it inherits
          // forNumber's null for unknown numbers.
          public SubscriptionAction findValueByNumber(int number) {
            return SubscriptionAction.forNumber(number);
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
    // Index 0 is the first enum declared in RequestPnLPositionUpdates' message.
    return RequestPnLPositionUpdates.getDescriptor().getEnumTypes().get(0);
  }

  private static final SubscriptionAction[] VALUES = values();

  public static SubscriptionAction valueOf(
      com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
    // Compares by reference, so only this exact descriptor instance passes.
    if (desc.getType() != getDescriptor()) {
      throw new java.lang.IllegalArgumentException(
        "EnumValueDescriptor is not for this type.");
    }
    return VALUES[desc.getIndex()];
  }

  private final int value;

  private SubscriptionAction(int value) {
    this.value = value;
  }

  // @@protoc_insertion_point(enum_scope:Request)
}
