package app.messages;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.RuntimeVersion;

/**
 * Protobuf enum {@code AutoLiquidateFlag}
 */
public enum AutoLiquidateFlag
      implements ProtocolMessageEnum {
   /**
    * <code>ENABLED = 1;</code>
    */
   ENABLED(1),
   /**
    * <code>DISABLED = 2;</code>
    */
   DISABLED(2),
   ;

   /**
    * <code>ENABLED = 1;</code>
    */
   public static final int ENABLED_VALUE = 1;
   /**
    * <code>DISABLED = 2;</code>
    */
   public static final int DISABLED_VALUE = 2;


   public final int getNumber() {
      return value;
   }

   /**
    * @param value The numeric wire value of the corresponding enum entry.
    * @return The enum associated with the given numeric wire value.
    * @deprecated Use {@link #forNumber(int)} instead.
    */
   @Deprecated
   public static AutoLiquidateFlag valueOf(int value) {
      return forNumber(value);
   }

   /**
    * @param value The numeric wire value of the corresponding enum entry.
    * @return The enum associated with the given numeric wire value.
    */
   public static AutoLiquidateFlag forNumber(int value) {
      // No constant has the number 0, so 0 and every number other than 1 or 2 map to null. A null
      // result is neither ENABLED nor DISABLED.
      switch (value) {
         case 1:
            return ENABLED;
         case 2:
            return DISABLED;
         default:
            return null;
      }
   }

   public static Internal.EnumLiteMap<AutoLiquidateFlag>
   internalGetValueMap() {
      return valueMap;
   }

   private static final Internal.EnumLiteMap<
         AutoLiquidateFlag> valueMap =
         new Internal.EnumLiteMap<AutoLiquidateFlag>() {
            public AutoLiquidateFlag findValueByNumber(int number) {
               return AutoLiquidateFlag.forNumber(number);
            }
         };

   public final Descriptors.EnumValueDescriptor
   getValueDescriptor() {
      // This is an ordinal lookup, so ENABLED must stay declared before DISABLED to match the
      // descriptor's value order.
      return getDescriptor().getValues().get(ordinal());
   }

   public final Descriptors.EnumDescriptor
   getDescriptorForType() {
      return getDescriptor();
   }

   public static final Descriptors.EnumDescriptor
   getDescriptor() {
      // This is index 1 of ResponseAccountRmsInfo's enums; index 0 is the one LimitFlags reads.
      return ResponseAccountRmsInfo.getDescriptor().getEnumTypes().get(1);
   }

   private static final AutoLiquidateFlag[] values;

   static {
      RuntimeVersion.validateProtobufGencodeVersion(
            RuntimeVersion.RuntimeDomain.PUBLIC,
            /* major= */ 4,
            /* minor= */ 33,
            /* patch= */ 4,
            /* suffix= */ "",
            "AutoLiquidateFlag");
      // Cached once, since values() would otherwise copy the array on each valueOf(desc) call.
      values = values();
   }

   public static AutoLiquidateFlag valueOf(Descriptors.EnumValueDescriptor desc) {
      if (desc.getType() != getDescriptor()) {
         throw new IllegalArgumentException(
               "EnumValueDescriptor is not for this type.");
      }
      // desc.getIndex() equals the ordinal only while the declaration order matches the
      // descriptor.
      return values[desc.getIndex()];
   }

   private final int value;

   private AutoLiquidateFlag(int value) {
      this.value = value;
   }
}
