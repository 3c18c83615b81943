/*
 * Maps wire numbers 1 and 2 to BUY and SELL for the TransactionType enum that RequestOCOOrder's
 * descriptor lists first. TransactionType3 covers the same name and numbers but is bound to
 * RequestNewOrder, so the two are separate Java types whose descriptors are not interchangeable.
 * Lookups by number go through forNumber; lookups by descriptor go by position.
 */
package app.messages;

/**
 * Protobuf enum {@code TransactionType}
 */
public enum TransactionSide
    implements com.google.protobuf.ProtocolMessageEnum {

  /**
   * <code>BUY = 1;</code>
   */
  BUY(1),
  /**
   * <code>SELL = 2;</code>
   */
  SELL(2),
  ;

  static {
    com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
      com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC,
      4,
      33,
      4,
      "",
      "TransactionType");
  }

  /**
   * <code>BUY = 1;</code>
   */
  public static final int BUY_VALUE = 1;
  /**
   * <code>SELL = 2;</code>
   */
  public static final int SELL_VALUE = 2;
  public final int getNumber() {
    return value;
  }

  /**
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @java.lang.Deprecated
  public static TransactionSide valueOf(int value) {
    return forNumber(value);
  }

  /**
   * Any number other than 1 or 2 yields null rather than an exception.
   */
  public static TransactionSide forNumber(int value) {
    switch (value) {
      case 1: return BUY;
      case 2: return SELL;
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<TransactionSide>
      internalGetValueMap() {
    return internalValueMap;
  }
  private static final com.google.protobuf.Internal.EnumLiteMap<
      TransactionSide> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<TransactionSide>() {
          public TransactionSide findValueByNumber(int number) {
            return TransactionSide.forNumber(number);
          }
        };

  public final com.google.protobuf.Descriptors.EnumValueDescriptor
      getValueDescriptor() {
    // Uses ordinal() as index, so BUY maps to descriptor value 0 and SELL to value 1.
    return getDescriptor().getValues().get(ordinal());
  }
  public final com.google.protobuf.Descriptors.EnumDescriptor
      getDescriptorForType() {
    return getDescriptor();
  }
  public static com.google.protobuf.Descriptors.EnumDescriptor
      getDescriptor() {
    // Index 0 is the first enum declared in RequestOCOOrder's message.
    return RequestOCOOrder.getDescriptor().getEnumTypes().get(0);
  }

  private static final TransactionSide[] VALUES = values();

  public static TransactionSide valueOf(
      com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
    // Rejects a TransactionType3 value descriptor too, since the check is by identity, not by
    // name.
    if (desc.getType() != getDescriptor()) {
      throw new java.lang.IllegalArgumentException(
        "EnumValueDescriptor is not for this type.");
    }
    return VALUES[desc.getIndex()];
  }

  /**
   * The wire number; fixed per constant and returned unchanged by getNumber.
   */
  private final int value;

  private TransactionSide(int value) {
    this.value = value;
  }

  // @@protoc_insertion_point(enum_scope:TransactionType)
}
