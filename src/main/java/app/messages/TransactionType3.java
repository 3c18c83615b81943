/*
 * Maps wire numbers 1 and 2 to BUY and SELL for the TransactionType enum that RequestNewOrder's
 * descriptor lists first. It mirrors TransactionSide in names and numbers but belongs to a
 * different message, so its descriptor and constants are distinct. forNumber handles number
 * lookups, including those from the runtime value map; descriptor lookups go by position, so BUY
 * must stay declared before SELL.
 */
package app.messages;

/**
 * Protobuf enum {@code TransactionType}
 */
public enum TransactionType3
    implements com.google.protobuf.ProtocolMessageEnum {

  /**
   * <code>BUY = 1;</code>
   */
  BUY(1),
  /**
   * <code>SELL = 2;</code>
   */
  SELL(2),
  /**
   * Ordinals are 0 and 1 here, one below the wire numbers.
   */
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
  public static TransactionType3 valueOf(int value) {
    return forNumber(value);
  }

  /**
   * Returns null for any number other than 1 or 2, such as the 0 a Java int defaults to.
   */
  public static TransactionType3 forNumber(int value) {
    switch (value) {
      case 1: return BUY;
      case 2: return SELL;
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<TransactionType3>
      internalGetValueMap() {
    return internalValueMap;
  }
  private static final com.google.protobuf.Internal.EnumLiteMap<
      TransactionType3> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<TransactionType3>() {
          public TransactionType3 findValueByNumber(int number) {
            return TransactionType3.forNumber(number);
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
    // Index 0 is the first enum declared in RequestNewOrder's message; ExtendedPriceType reads
    // index 3 of the same list.
    return RequestNewOrder.getDescriptor().getEnumTypes().get(0);
  }

  private static final TransactionType3[] VALUES = values();

  public static TransactionType3 valueOf(
      com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
    // An identity check, so a TransactionSide value descriptor fails it despite the shared name.
    if (desc.getType() != getDescriptor()) {
      throw new java.lang.IllegalArgumentException(
        "EnumValueDescriptor is not for this type.");
    }
    return VALUES[desc.getIndex()];
  }

  private final int value;

  private TransactionType3(int value) {
    this.value = value;
  }

  // @@protoc_insertion_point(enum_scope:TransactionType)
}
