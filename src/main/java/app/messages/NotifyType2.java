package app.messages;

/**
 * Protobuf enum {@code NotifyType}
 */
public enum NotifyType2
    implements com.google.protobuf.ProtocolMessageEnum {
  /**
   * <code>ORDER_RCVD_FROM_CLNT = 1;</code>
   */
  ORDER_RCVD_FROM_CLNT(1),
  /**
   * <code>MODIFY_RCVD_FROM_CLNT = 2;</code>
   */
  MODIFY_RCVD_FROM_CLNT(2),
  /**
   * <code>CANCEL_RCVD_FROM_CLNT = 3;</code>
   */
  CANCEL_RCVD_FROM_CLNT(3),
  /**
   * <code>OPEN_PENDING = 4;</code>
   */
  OPEN_PENDING(4),
  /**
   * <code>MODIFY_PENDING = 5;</code>
   */
  MODIFY_PENDING(5),
  /**
   * <code>CANCEL_PENDING = 6;</code>
   */
  CANCEL_PENDING(6),
  /**
   * <code>ORDER_RCVD_BY_EXCH_GTWY = 7;</code>
   */
  ORDER_RCVD_BY_EXCH_GTWY(7),
  /**
   * <code>MODIFY_RCVD_BY_EXCH_GTWY = 8;</code>
   */
  MODIFY_RCVD_BY_EXCH_GTWY(8),
  /**
   * <code>CANCEL_RCVD_BY_EXCH_GTWY = 9;</code>
   */
  CANCEL_RCVD_BY_EXCH_GTWY(9),
  /**
   * <code>ORDER_SENT_TO_EXCH = 10;</code>
   */
  ORDER_SENT_TO_EXCH(10),
  /**
   * <code>MODIFY_SENT_TO_EXCH = 11;</code>
   */
  MODIFY_SENT_TO_EXCH(11),
  /**
   * <code>CANCEL_SENT_TO_EXCH = 12;</code>
   */
  CANCEL_SENT_TO_EXCH(12),
  /**
   * <code>OPEN = 13;</code>
   */
  OPEN(13),
  /**
   * <code>MODIFIED = 14;</code>
   */
  MODIFIED(14),
  /**
   * <code>COMPLETE = 15;</code>
   */
  COMPLETE(15),
  /**
   * <code>MODIFICATION_FAILED = 16;</code>
   */
  MODIFICATION_FAILED(16),
  /**
   * <code>CANCELLATION_FAILED = 17;</code>
   */
  CANCELLATION_FAILED(17),
  /**
   * <code>TRIGGER_PENDING = 18;</code>
   */
  TRIGGER_PENDING(18),
  /**
   * <code>GENERIC = 19;</code>
   */
  GENERIC(19),
  /**
   * <code>LINK_ORDERS_FAILED = 20;</code>
   */
  LINK_ORDERS_FAILED(20),
  /**
   * Constant order must match the value order in the enum's descriptor, since getValueDescriptor
   * and valueOf(desc) index by position.
   */
  ;

  static {
    // Runs when the class loads. It checks that the protobuf runtime accepts these enum
    // definitions, and an incompatible runtime makes class initialization fail.
    com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
      com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC,
      4, 33, 4, "", "NotifyType");
  }

  /**
   * <code>ORDER_RCVD_FROM_CLNT = 1;</code>
   */
  public static final int ORDER_RCVD_FROM_CLNT_VALUE = 1;
  /**
   * <code>MODIFY_RCVD_FROM_CLNT = 2;</code>
   */
  public static final int MODIFY_RCVD_FROM_CLNT_VALUE = 2;
  /**
   * <code>CANCEL_RCVD_FROM_CLNT = 3;</code>
   */
  public static final int CANCEL_RCVD_FROM_CLNT_VALUE = 3;
  /**
   * <code>OPEN_PENDING = 4;</code>
   */
  public static final int OPEN_PENDING_VALUE = 4;
  /**
   * <code>MODIFY_PENDING = 5;</code>
   */
  public static final int MODIFY_PENDING_VALUE = 5;
  /**
   * <code>CANCEL_PENDING = 6;</code>
   */
  public static final int CANCEL_PENDING_VALUE = 6;
  /**
   * <code>ORDER_RCVD_BY_EXCH_GTWY = 7;</code>
   */
  public static final int ORDER_RCVD_BY_EXCH_GTWY_VALUE = 7;
  /**
   * <code>MODIFY_RCVD_BY_EXCH_GTWY = 8;</code>
   */
  public static final int MODIFY_RCVD_BY_EXCH_GTWY_VALUE = 8;
  /**
   * <code>CANCEL_RCVD_BY_EXCH_GTWY = 9;</code>
   */
  public static final int CANCEL_RCVD_BY_EXCH_GTWY_VALUE = 9;
  /**
   * <code>ORDER_SENT_TO_EXCH = 10;</code>
   */
  public static final int ORDER_SENT_TO_EXCH_VALUE = 10;
  /**
   * <code>MODIFY_SENT_TO_EXCH = 11;</code>
   */
  public static final int MODIFY_SENT_TO_EXCH_VALUE = 11;
  /**
   * <code>CANCEL_SENT_TO_EXCH = 12;</code>
   */
  public static final int CANCEL_SENT_TO_EXCH_VALUE = 12;
  /**
   * <code>OPEN = 13;</code>
   */
  public static final int OPEN_VALUE = 13;
  /**
   * <code>MODIFIED = 14;</code>
   */
  public static final int MODIFIED_VALUE = 14;
  /**
   * <code>COMPLETE = 15;</code>
   */
  public static final int COMPLETE_VALUE = 15;
  /**
   * <code>MODIFICATION_FAILED = 16;</code>
   */
  public static final int MODIFICATION_FAILED_VALUE = 16;
  /**
   * <code>CANCELLATION_FAILED = 17;</code>
   */
  public static final int CANCELLATION_FAILED_VALUE = 17;
  /**
   * <code>TRIGGER_PENDING = 18;</code>
   */
  public static final int TRIGGER_PENDING_VALUE = 18;
  /**
   * <code>GENERIC = 19;</code>
   */
  public static final int GENERIC_VALUE = 19;
  /**
   * <code>LINK_ORDERS_FAILED = 20;</code>
   */
  public static final int LINK_ORDERS_FAILED_VALUE = 20;


  /**
   * This is the wire number, not the ordinal. ORDER_RCVD_FROM_CLNT has ordinal 0 but number 1.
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
  public static NotifyType2 valueOf(int value) {
    // Kept for older callers and behaves exactly like forNumber.
    return forNumber(value);
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   */
  public static NotifyType2 forNumber(int value) {
    // Only numbers 1 through 20 map to a constant.
    switch (value) {
      case 1: return ORDER_RCVD_FROM_CLNT;
      case 2: return MODIFY_RCVD_FROM_CLNT;
      case 3: return CANCEL_RCVD_FROM_CLNT;
      case 4: return OPEN_PENDING;
      case 5: return MODIFY_PENDING;
      case 6: return CANCEL_PENDING;
      case 7: return ORDER_RCVD_BY_EXCH_GTWY;
      case 8: return MODIFY_RCVD_BY_EXCH_GTWY;
      case 9: return CANCEL_RCVD_BY_EXCH_GTWY;
      case 10: return ORDER_SENT_TO_EXCH;
      case 11: return MODIFY_SENT_TO_EXCH;
      case 12: return CANCEL_SENT_TO_EXCH;
      case 13: return OPEN;
      case 14: return MODIFIED;
      case 15: return COMPLETE;
      case 16: return MODIFICATION_FAILED;
      case 17: return CANCELLATION_FAILED;
      case 18: return TRIGGER_PENDING;
      case 19: return GENERIC;
      case 20: return LINK_ORDERS_FAILED;
      // Unknown numbers such as 0 or 21 give null, so callers must null-check.
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<NotifyType2>
      internalGetValueMap() {
    return internalValueMap;
  }
  private static final com.google.protobuf.Internal.EnumLiteMap<
      NotifyType2> internalValueMap =
        new NotifyType2LiteMap();

  public final com.google.protobuf.Descriptors.EnumValueDescriptor
      getValueDescriptor() {
    // Uses ordinal(), so reordering constants would return the wrong descriptor value.
    return getDescriptor().getValues().get(ordinal());
  }
  public final com.google.protobuf.Descriptors.EnumDescriptor
      getDescriptorForType() {
    return getDescriptor();
  }
  public static com.google.protobuf.Descriptors.EnumDescriptor
      getDescriptor() {
    // Position 0 among RithmicOrderNotification's enum types. Adding or reordering enums there means changing
    // this index.
    return RithmicOrderNotification.getDescriptor().getEnumTypes().get(0);
  }

  /**
   * Built once from values(). The enum constants are already set up when this field initializes.
   */
  private static final NotifyType2[] valuesByIndex = values();

  public static NotifyType2 valueOf(
      com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
    // A descriptor from another enum type is rejected rather than indexed.
    if (desc.getType() != getDescriptor()) {
      throw new java.lang.IllegalArgumentException(
        "EnumValueDescriptor is not for this type.");
    }
    // The descriptor index is zero-based. Index 12 gives OPEN, whose wire number is 13.
    return valuesByIndex[desc.getIndex()];
  }

  private final int value;

  NotifyType2(int value) {
    this.value = value;
  }

  // @@protoc_insertion_point(enum_scope:NotifyType)
}
