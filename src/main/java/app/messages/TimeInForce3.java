/*
 * Maps wire numbers 1 to 4 to DAY, GTC, IOC and FOK, tied to the enum named Duration that
 * RequestOCOOrder's descriptor lists second. Number lookups go through forNumber, shared by the
 * deprecated valueOf(int) and the runtime's value map; descriptor lookups go by position in both
 * directions. Loading the class also runs a protobuf runtime version check.
 */
package app.messages;

/**
 * Protobuf enum {@code Duration}
 */
public enum TimeInForce3
    implements com.google.protobuf.ProtocolMessageEnum {

  /**
   * <code>DAY = 1;</code>
   */
  DAY(1),
  /**
   * <code>GTC = 2;</code>
   */
  GTC(2),
  /**
   * <code>IOC = 3;</code>
   */
  IOC(3),
  /**
   * <code>FOK = 4;</code>
   */
  FOK(4),
  ;

  static {
    com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
      com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC,
      4,
      33,
      4,
      "",
      "Duration");
  }

  /**
   * <code>DAY = 1;</code>
   */
  public static final int DAY_VALUE = 1;
  /**
   * <code>GTC = 2;</code>
   */
  public static final int GTC_VALUE = 2;
  /**
   * <code>IOC = 3;</code>
   */
  public static final int IOC_VALUE = 3;
  /**
   * <code>FOK = 4;</code>
   */
  public static final int FOK_VALUE = 4;
  /**
   * Returns the number given to the constructor, e.g. 3 for IOC, whose ordinal is 2.
   */
  public final int getNumber() {
    return value;
  }

  /**
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @java.lang.Deprecated
  public static TimeInForce3 valueOf(int value) {
    return forNumber(value);
  }

  /**
   * Returns null for 0, negatives and anything above 4; callers must handle that before
   * dereferencing.
   */
  public static TimeInForce3 forNumber(int value) {
    switch (value) {
      case 1: return DAY;
      case 2: return GTC;
      case 3: return IOC;
      case 4: return FOK;
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<TimeInForce3>
      internalGetValueMap() {
    return internalValueMap;
  }
  private static final com.google.protobuf.Internal.EnumLiteMap<
      TimeInForce3> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<TimeInForce3>() {
          public TimeInForce3 findValueByNumber(int number) {
            return TimeInForce3.forNumber(number);
          }
        };

  public final com.google.protobuf.Descriptors.EnumValueDescriptor
      getValueDescriptor() {
    // Relies on constant declaration order matching the descriptor's value order: IOC's ordinal 2
    // picks the third value.
    return getDescriptor().getValues().get(ordinal());
  }
  public final com.google.protobuf.Descriptors.EnumDescriptor
      getDescriptorForType() {
    return getDescriptor();
  }
  public static com.google.protobuf.Descriptors.EnumDescriptor
      getDescriptor() {
    // Index 1 is the second enum declared in RequestOCOOrder's message.
    return RequestOCOOrder.getDescriptor().getEnumTypes().get(1);
  }

  private static final TimeInForce3[] VALUES = values();

  public static TimeInForce3 valueOf(
      com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
    if (desc.getType() != getDescriptor()) {
      throw new java.lang.IllegalArgumentException(
        "EnumValueDescriptor is not for this type.");
    }
    // Descriptor position equals the ordinal of the matching constant.
    return VALUES[desc.getIndex()];
  }

  private final int value;

  private TimeInForce3(int value) {
    this.value = value;
  }

  // @@protoc_insertion_point(enum_scope:Duration)
}
