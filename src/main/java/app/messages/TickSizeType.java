/*
 * Defines four tick-size constants numbered 1, 2, 4 and 8, one bit each, and converts between
 * them, wire numbers and protobuf descriptors. fromNumber decodes numbers and is reused by
 * forNumber and the lite value map. The descriptor methods read the first enum type of
 * ResponseGiveTickSizeTypeTable's descriptor and index it by constant position.
 */
package app.messages;

import com.google.protobuf.RuntimeVersion;

public enum TickSizeType
    implements com.google.protobuf.ProtocolMessageEnum {
  
  TICK_SIZE_FIRST_PRICE(1),
  
  TICK_SIZE_LAST_PRICE(2),
  
  TICK_SIZE_FP_OPERATOR(4),
  
  TICK_SIZE_LP_OPERATOR(8),
  ;

  static {
    // Checks the protobuf runtime against the version the code was generated for.
    RuntimeVersion.validateProtobufGencodeVersion(
        RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 4, "", "PresenceBits");
  }

  
  public static final int TICK_SIZE_FIRST_PRICE_VALUE = 1;
  
  public static final int TICK_SIZE_LAST_PRICE_VALUE = 2;
  
  public static final int TICK_SIZE_FP_OPERATOR_VALUE = 4;
  
  public static final int TICK_SIZE_LP_OPERATOR_VALUE = 8;


  public final int getNumber() {
    return number;
  }

  
  @java.lang.Deprecated
  public static TickSizeType forNumber(int value) {
    return fromNumber(value);
  }

  /**
   * Accepts only the four single-bit values; 0, negatives or combinations such as 5
   * (TICK_SIZE_FIRST_PRICE plus TICK_SIZE_FP_OPERATOR) return null.
   */
  public static TickSizeType fromNumber(int value) {
    return switch (value) {
      case 1 -> TICK_SIZE_FIRST_PRICE;
      case 2 -> TICK_SIZE_LAST_PRICE;
      case 4 -> TICK_SIZE_FP_OPERATOR;
      case 8 -> TICK_SIZE_LP_OPERATOR;
      default -> null;
    };
  }

  public static com.google.protobuf.Internal.EnumLiteMap<TickSizeType>
      internalValueMap() {
    // The same map instance is returned on every call, and its lookups go through fromNumber.
    return liteValueMap;
  }
  private static final com.google.protobuf.Internal.EnumLiteMap<
      TickSizeType> liteValueMap =
      new com.google.protobuf.Internal.EnumLiteMap<TickSizeType>() {
    public TickSizeType findValueByNumber(int number) {
      return TickSizeType.fromNumber(number);
    }
  };

  public final com.google.protobuf.Descriptors.EnumValueDescriptor
      getValueDescriptor() {
    // Ordinal indexing means the constant order must match the descriptor's value order.
    return getDescriptor().getValues().get(ordinal());
  }
  public final com.google.protobuf.Descriptors.EnumDescriptor
      getDescriptorForType() {
    return getDescriptor();
  }
  public static com.google.protobuf.Descriptors.EnumDescriptor
      getDescriptor() {
    return ResponseGiveTickSizeTypeTable.getDescriptor().getEnumTypes().get(0);
  }

  /**
   * Holds the constants in descriptor order, so a descriptor's index selects its constant
   * directly.
   */
  private static final TickSizeType[] valueArray = buildValueArray();

  private static TickSizeType[] buildValueArray() {
    return new TickSizeType[] {TICK_SIZE_FIRST_PRICE, TICK_SIZE_LAST_PRICE, TICK_SIZE_FP_OPERATOR, TICK_SIZE_LP_OPERATOR, };
  }
  /**
   * Throws IllegalArgumentException for a descriptor of another enum type; otherwise it maps the
   * descriptor's position through valueArray.
   */
  public static TickSizeType forValueDescriptor(com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
    if (desc.getType() != getDescriptor()) {
      throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
    }
    return valueArray[desc.getIndex()];
  }
  private static final TickSizeType[] sortedValues =
      values();

  private final int number;

  private TickSizeType(int value) {
    this.number = value;
  }

}
