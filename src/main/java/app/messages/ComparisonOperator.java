package app.messages;

/**
 * Comparison operator used in a condition. The numbers 1 to 6 are contiguous and are sent on the
 * wire, so renumbering changes the meaning of existing values. No constant has number 0.
 */
public enum ComparisonOperator implements com.google.protobuf.ProtocolMessageEnum {
  /**
   * <code>EQUAL_TO = 1;</code>
   */
  EQUAL_TO(1),
  /**
   * <code>NOT_EQUAL_TO = 2;</code>
   */
  NOT_EQUAL_TO(2),
  /**
   * <code>GREATER_THAN = 3;</code>
   */
  GREATER_THAN(3),
  /**
   * <code>GREATER_THAN_EQUAL_TO = 4;</code>
   */
  GREATER_THAN_EQUAL_TO(4),
  /**
   * <code>LESSER_THAN = 5;</code>
   */
  LESSER_THAN(5),
  /**
   * <code>LESSER_THAN_EQUAL_TO = 6;</code>
   */
  LESSER_THAN_EQUAL_TO(6),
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
      "Condition");
  }
  /**
   * <code>EQUAL_TO = 1;</code>
   */
  public static final int EQUAL_TO_VALUE = 1;
  /**
   * <code>NOT_EQUAL_TO = 2;</code>
   */
  public static final int NOT_EQUAL_TO_VALUE = 2;
  /**
   * <code>GREATER_THAN = 3;</code>
   */
  public static final int GREATER_THAN_VALUE = 3;
  /**
   * <code>GREATER_THAN_EQUAL_TO = 4;</code>
   */
  public static final int GREATER_THAN_EQUAL_TO_VALUE = 4;
  /**
   * <code>LESSER_THAN = 5;</code>
   */
  public static final int LESSER_THAN_VALUE = 5;
  /**
   * <code>LESSER_THAN_EQUAL_TO = 6;</code>
   */
  public static final int LESSER_THAN_EQUAL_TO_VALUE = 6;


  public final int getNumber() {
    return value;
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @Deprecated
  public static ComparisonOperator valueOf(int value) {
    return forNumber(value);
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   */
  public static ComparisonOperator forNumber(int value) {
    // Only 1 to 6 map to constants. 0, 7 and any other number give null, so callers must check
    // before applying the operator.
    switch (value) {
      case 1: return EQUAL_TO;
      case 2: return NOT_EQUAL_TO;
      case 3: return GREATER_THAN;
      case 4: return GREATER_THAN_EQUAL_TO;
      case 5: return LESSER_THAN;
      case 6: return LESSER_THAN_EQUAL_TO;
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<ComparisonOperator>
      internalGetValueMap() {
    return internalValueMap;
  }
  private static final com.google.protobuf.Internal.EnumLiteMap<
      ComparisonOperator> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<ComparisonOperator>() {
          // Parsing looks numbers up through this map, so a null result marks the wire number as
          // unrecognized.
          public ComparisonOperator findValueByNumber(int number) {
            return ComparisonOperator.forNumber(number);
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
    // Index 2 among RequestModifyOrder's enums. OrderPlacementMode is index 3 of the
    // same message, so adding or moving an enum earlier in that message shifts both.
    return RequestModifyOrder.getDescriptor().getEnumTypes().get(2);
  }

  /**
   * Cached once because values() returns a new array copy on each call.
   */
  private static final ComparisonOperator[] VALUES = values();

  public static ComparisonOperator valueOf(
      com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
    if (desc.getType() != getDescriptor()) {
      throw new IllegalArgumentException(
        "EnumValueDescriptor is not for this type.");
    }
    // The descriptor index is used as the ordinal, so declaration order must match the descriptor.
    return VALUES[desc.getIndex()];
  }

  private final int value;

  private ComparisonOperator(int value) {
    this.value = value;
  }
}
