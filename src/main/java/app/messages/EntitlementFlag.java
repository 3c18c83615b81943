package app.messages;

import com.google.protobuf.RuntimeVersion;

/**
 * <pre>
 * Whether an entitlement is enabled or disabled.
 * </pre>
 */
public enum EntitlementFlag
    implements com.google.protobuf.ProtocolMessageEnum {
  /**
   * <code>ENABLED = 1;</code>
   */
  ENABLED(1),
  /**
   * <code>DISABLED = 2;</code>
   */
  DISABLED(2),
  /**
   * The numbers start at 1, and no constant has the value 0.
   */
  ;

  static {
    // Checks the protobuf runtime against the version the code was generated for.
    RuntimeVersion.validateProtobufGencodeVersion(
        RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 4, "", "EntitlementFlag");
  }

  /**
   * <code>ENABLED = 1;</code>
   */
  public static final int ENABLED_VALUE = 1;
  /**
   * <code>DISABLED = 2;</code>
   */
  public static final int DISABLED_VALUE = 2;


  public final int getNumber() {
    return number;
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   * @deprecated Use {@link #fromNumber(int)} instead.
   */
  @java.lang.Deprecated
  public static EntitlementFlag forNumber(int value) {
    return fromNumber(value);
  }

  /**
   * Only 1 and 2 are recognised. Zero, which is not a declared value, and every other number
   * return null, so null is a third outcome callers must handle.
   */
  public static EntitlementFlag fromNumber(int value) {
    return switch (value) {
      case 1 -> ENABLED;
      case 2 -> DISABLED;
      default -> null;
    };
  }

  public static com.google.protobuf.Internal.EnumLiteMap<EntitlementFlag>
      internalValueMap() {
    return liteValueMap;
  }
  private static final com.google.protobuf.Internal.EnumLiteMap<
      EntitlementFlag> liteValueMap =
      new com.google.protobuf.Internal.EnumLiteMap<EntitlementFlag>() {
    public EntitlementFlag findValueByNumber(int number) {
      return EntitlementFlag.fromNumber(number);
    }
  };

  public final com.google.protobuf.Descriptors.EnumValueDescriptor
      getValueDescriptor() {
    // Uses the ordinal as the index into the descriptor's values, so ENABLED must stay first and
    // DISABLED second.
    return getDescriptor().getValues().get(ordinal());
  }
  public final com.google.protobuf.Descriptors.EnumDescriptor
      getDescriptorForType() {
    return getDescriptor();
  }
  public static com.google.protobuf.Descriptors.EnumDescriptor
      getDescriptor() {
    return ResponseListExchangePermissions.getDescriptor().getEnumTypes().get(0);
  }

  private static final EntitlementFlag[] valueArray = buildValueArray();

  private static EntitlementFlag[] buildValueArray() {
    return new EntitlementFlag[] {ENABLED, DISABLED, };
  }
  public static EntitlementFlag forValueDescriptor(com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
    // Rejects descriptors of any other enum type by identity with IllegalArgumentException before
    // indexing valueArray.
    if (desc.getType() != getDescriptor()) {
      throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
    }
    return valueArray[desc.getIndex()];
  }
  private static final EntitlementFlag[] sortedValues =
      values();

  private final int number;

  private EntitlementFlag(int value) {
    this.number = value;
  }

}
