package app.messages;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.RuntimeVersion;
import com.google.protobuf.RuntimeVersion.RuntimeDomain;

public enum OrderMode
    implements ProtocolMessageEnum {
  MANUAL(1),
  AUTO(2),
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
      "OrderPlacement");
  }

  public static final int MANUAL_VALUE = 1;
  public static final int AUTO_VALUE = 2;

  public final int getNumber() {
    return this.value;
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @Deprecated
  public static OrderMode fromNumberDeprecated(int value) {
    return forNumber(value);
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   */
  public static OrderMode forNumber(int value) {
    try {
      // Numbers with no entry, including 0, return null rather than throwing, so callers must
      // check for null.
      switch (value) {
        case 1: return MANUAL;
        case 2: return AUTO;
        default: return null;
      }
    } catch (IllegalArgumentException e) {
      throw unwrapError(e);
    }
  }

  public static Internal.EnumLiteMap<OrderMode>
      internalGetValueMap() {
    return internalValueMap;
  }
  private static final Internal.EnumLiteMap<
      OrderMode> internalValueMap =
        new Internal.EnumLiteMap<OrderMode>() {
          public OrderMode findValueByNumber(int number) {
            return OrderMode.forNumber(number);
          }
        };

  public final Descriptors.EnumValueDescriptor
      getValueDescriptor() {
    // ordinal() indexes the descriptor's value list, so entries must keep the same order as the
    // descriptor declares them.
    return getDescriptor().getValues().get(ordinal());
  }
  public final Descriptors.EnumDescriptor
      getDescriptorForType() {
    return getDescriptor();
  }
  public static final Descriptors.EnumDescriptor
      getDescriptor() {
    // Index 5 is this enum's position in ExchangeOrderNotification's enum list; adding or reordering enums there
    // shifts it.
    return ExchangeOrderNotification.getDescriptor().getEnumTypes().get(5);
  }

  private static final OrderMode[] valuesByIndex = values();

  OrderMode(int value) {
    this.value = value;
  }

  public static OrderMode fromValueDescriptor(
      Descriptors.EnumValueDescriptor descriptor) {
    try {
      // Identity comparison: a value descriptor from any other enum type is rejected.
      if (descriptor.getType() != getDescriptor()) {
        throw new IllegalArgumentException(
          "EnumValueDescriptor is not for this type.");
      }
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
