package app.messages;

import com.google.protobuf.RuntimeVersion;

/**
 * <pre>
 * This defines the types of user.
 * </pre>
 */
public enum UserType2
    implements com.google.protobuf.ProtocolMessageEnum {
  /**
   * <code>USER_TYPE_ADMIN = 0;</code>
   */
  USER_TYPE_ADMIN(0),
  /**
   * <code>USER_TYPE_FCM = 1;</code>
   */
  USER_TYPE_FCM(1),
  /**
   * <code>USER_TYPE_IB = 2;</code>
   */
  USER_TYPE_IB(2),
  /**
   * <code>USER_TYPE_TRADER = 3;</code>
   */
  USER_TYPE_TRADER(3),
  /**
   * Unlike the bit-valued enums, these numbers are consecutive from 0, so each number equals the
   * constant's ordinal, and 0 maps to USER_TYPE_ADMIN.
   */
  ;

  static {
    // Checks the protobuf runtime against the version the code was generated for.
    RuntimeVersion.validateProtobufGencodeVersion(
        RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 4, "", "UserType");
  }

  /**
   * <code>USER_TYPE_ADMIN = 0;</code>
   */
  public static final int USER_TYPE_ADMIN_VALUE = 0;
  /**
   * <code>USER_TYPE_FCM = 1;</code>
   */
  public static final int USER_TYPE_FCM_VALUE = 1;
  /**
   * <code>USER_TYPE_IB = 2;</code>
   */
  public static final int USER_TYPE_IB_VALUE = 2;
  /**
   * <code>USER_TYPE_TRADER = 3;</code>
   */
  public static final int USER_TYPE_TRADER_VALUE = 3;


  public final int getNumber() {
    return number;
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   * @deprecated Use {@link #fromNumber(int)} instead.
   */
  @java.lang.Deprecated
  public static UserType2 forNumber(int value) {
    return fromNumber(value);
  }

  /**
   * Numbers 0 to 3 map to a constant. Negatives and anything above 3 return null.
   */
  public static UserType2 fromNumber(int value) {
    return switch (value) {
      case 0 -> USER_TYPE_ADMIN;
      case 1 -> USER_TYPE_FCM;
      case 2 -> USER_TYPE_IB;
      case 3 -> USER_TYPE_TRADER;
      default -> null;
    };
  }

  public static com.google.protobuf.Internal.EnumLiteMap<UserType2>
      internalValueMap() {
    return liteValueMap;
  }
  private static final com.google.protobuf.Internal.EnumLiteMap<
      UserType2> liteValueMap =
      new com.google.protobuf.Internal.EnumLiteMap<UserType2>() {
    // Delegates to fromNumber, so out-of-range numbers give null here too.
    public UserType2 findValueByNumber(int number) {
      return UserType2.fromNumber(number);
    }
  };

  public final com.google.protobuf.Descriptors.EnumValueDescriptor
      getValueDescriptor() {
    // The ordinal is the descriptor index, so declaration order must match the descriptor's value
    // order.
    return getDescriptor().getValues().get(ordinal());
  }
  public final com.google.protobuf.Descriptors.EnumDescriptor
      getDescriptorForType() {
    return getDescriptor();
  }
  public static com.google.protobuf.Descriptors.EnumDescriptor
      getDescriptor() {
    return ResponseLoginInfo.getDescriptor().getEnumTypes().get(0);
  }

  private static final UserType2[] valueArray = buildValueArray();

  private static UserType2[] buildValueArray() {
    // Kept in descriptor index order, because forValueDescriptor indexes it by desc.getIndex().
    return new UserType2[] {USER_TYPE_ADMIN, USER_TYPE_FCM, USER_TYPE_IB, USER_TYPE_TRADER, };
  }
  public static UserType2 forValueDescriptor(com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
    // Identity check: a descriptor from another enum type throws IllegalArgumentException rather
    // than being mapped by position.
    if (desc.getType() != getDescriptor()) {
      throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
    }
    return valueArray[desc.getIndex()];
  }
  private static final UserType2[] sortedValues =
      values();

  private final int number;

  private UserType2(int value) {
    this.number = value;
  }

}
