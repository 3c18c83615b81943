package app.messages;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.RuntimeVersion;
import com.google.protobuf.RuntimeVersion.RuntimeDomain;

public enum PriceType
    implements ProtocolMessageEnum {
  LIMIT(1),
  MARKET(2),
  STOP_LIMIT(3),
  STOP_MARKET(4),
  ;

  static {
    // Fails class initialization if the protobuf runtime in use is incompatible with the 4.33.4
    // generated code.
    RuntimeVersion.validateProtobufGencodeVersion(
      RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 33,
      /* patch= */ 4,
      /* suffix= */ "",
      "PriceType");
  }

  public static final int LIMIT_VALUE = 1;
  public static final int MARKET_VALUE = 2;
  public static final int STOP_LIMIT_VALUE = 3;
  public static final int STOP_MARKET_VALUE = 4;

  public final int getNumber() {
    return this.value;
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @Deprecated
  public static PriceType fromNumberDeprecated(int value) {
    return forNumber(value);
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   */
  public static PriceType forNumber(int value) {
    try {
      // Only 1 through 4 are accepted; anything else, including 0, returns null, so callers must
      // check for null.
      switch (value) {
        case 1: return LIMIT;
        case 2: return MARKET;
        case 3: return STOP_LIMIT;
        case 4: return STOP_MARKET;
        default: return null;
      }
    } catch (IllegalArgumentException e) {
      throw unwrapError(e);
    }
  }

  public static Internal.EnumLiteMap<PriceType>
      internalGetValueMap() {
    return internalValueMap;
  }
  private static final Internal.EnumLiteMap<
      PriceType> internalValueMap =
        new Internal.EnumLiteMap<PriceType>() {
          public PriceType findValueByNumber(int number) {
            return PriceType.forNumber(number);
          }
        };

  public final Descriptors.EnumValueDescriptor
      getValueDescriptor() {
    // Relies on declaration order matching the descriptor; for example, STOP_LIMIT is ordinal 2
    // but wire number 3.
    return getDescriptor().getValues().get(ordinal());
  }
  public final Descriptors.EnumDescriptor
      getDescriptorForType() {
    return getDescriptor();
  }
  public static final Descriptors.EnumDescriptor
      getDescriptor() {
    // Index 3 is this enum's position in ExchangeOrderNotification's enum list, the same list OrderMode reads at
    // 5; moving an enum there breaks both.
    return ExchangeOrderNotification.getDescriptor().getEnumTypes().get(3);
  }

  private static final PriceType[] valuesByIndex = values();

  PriceType(int value) {
    this.value = value;
  }

  public static PriceType fromValueDescriptor(
      Descriptors.EnumValueDescriptor descriptor) {
    try {
      if (descriptor.getType() != getDescriptor()) {
        throw new IllegalArgumentException(
          "EnumValueDescriptor is not for this type.");
      }
      // getIndex() is the value's position within its enum, equal to the ordinal here, not its
      // wire number.
      return valuesByIndex[descriptor.getIndex()];
    } catch (IllegalArgumentException e) {
      throw unwrapError(e);
    }
  }

  private final int value;

  private static IllegalArgumentException unwrapError(IllegalArgumentException e) {
    return e;
  }

}
