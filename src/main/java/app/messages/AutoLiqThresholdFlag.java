package app.messages;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.RuntimeVersion;
import com.google.protobuf.RuntimeVersion.RuntimeDomain;

public enum AutoLiqThresholdFlag
    implements ProtocolMessageEnum {
  AUTO_LIQ_THRESHOLD_CURRENT_VALUE(1),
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
      "UpdateBits");
  }

  /**
   * The entry name plus the _VALUE suffix every constant gets; the wire number is 1.
   */
  public static final int AUTO_LIQ_THRESHOLD_CURRENT_VALUE_VALUE = 1;

  public final int getNumber() {
    return this.value;
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @Deprecated
  public static AutoLiqThresholdFlag fromNumberDeprecated(int value) {
    return forNumber(value);
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   */
  public static AutoLiqThresholdFlag forNumber(int value) {
    try {
      // 1 is the only accepted number; every other value, including 0, returns null.
      switch (value) {
        case 1: return AUTO_LIQ_THRESHOLD_CURRENT_VALUE;
        default: return null;
      }
    } catch (IllegalArgumentException e) {
      throw unwrapError(e);
    }
  }

  public static Internal.EnumLiteMap<AutoLiqThresholdFlag>
      internalGetValueMap() {
    return internalValueMap;
  }
  private static final Internal.EnumLiteMap<
      AutoLiqThresholdFlag> internalValueMap =
        new Internal.EnumLiteMap<AutoLiqThresholdFlag>() {
          // Unknown numbers give null here too, since this only delegates to forNumber.
          public AutoLiqThresholdFlag findValueByNumber(int number) {
            return AutoLiqThresholdFlag.forNumber(number);
          }
        };

  public final Descriptors.EnumValueDescriptor
      getValueDescriptor() {
    return getDescriptor().getValues().get(ordinal());
  }
  public final Descriptors.EnumDescriptor
      getDescriptorForType() {
    return getDescriptor();
  }
  public static final Descriptors.EnumDescriptor
      getDescriptor() {
    // Index 0 is the first enum in RequestAccountRmsUpdates's descriptor.
    return RequestAccountRmsUpdates.getDescriptor().getEnumTypes().get(0);
  }

  private static final AutoLiqThresholdFlag[] valuesByIndex = values();

  AutoLiqThresholdFlag(int value) {
    this.value = value;
  }

  public static AutoLiqThresholdFlag fromValueDescriptor(
      Descriptors.EnumValueDescriptor descriptor) {
    try {
      if (descriptor.getType() != getDescriptor()) {
        throw new IllegalArgumentException(
          "EnumValueDescriptor is not for this type.");
      }
      // With a single entry the only valid index is 0; the type check above keeps other enums'
      // descriptors from reaching this array.
      return valuesByIndex[descriptor.getIndex()];
    } catch (IllegalArgumentException e) {
      throw unwrapError(e);
    }
  }

  private final int value;

  /**
   * Returns its argument unchanged, so the rethrown exception is the original one.
   */
  private static IllegalArgumentException unwrapError(IllegalArgumentException e) {
    return e;
  }

}
