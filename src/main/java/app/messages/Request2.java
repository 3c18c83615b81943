package app.messages;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.RuntimeVersion;

/**
 * Protobuf enum {@code Request}
 */
public enum Request2
      implements ProtocolMessageEnum {
   /**
    * <code>SUBSCRIBE = 1;</code>
    */
   SUBSCRIBE(1),
   /**
    * <code>UNSUBSCRIBE = 2;</code>
    */
   UNSUBSCRIBE(2),
   ;

   /**
    * <code>SUBSCRIBE = 1;</code>
    */
   public static final int SUBSCRIBE_VALUE = 1;
   /**
    * <code>UNSUBSCRIBE = 2;</code>
    */
   public static final int UNSUBSCRIBE_VALUE = 2;


   public final int getNumber() {
      return value;
   }

   /**
    * @param value The numeric wire value of the corresponding enum entry.
    * @return The enum associated with the given numeric wire value.
    * @deprecated Use {@link #forNumber(int)} instead.
    */
   @Deprecated
   public static Request2 valueOf(int value) {
      return forNumber(value);
   }

   /**
    * @param value The numeric wire value of the corresponding enum entry.
    * @return The enum associated with the given numeric wire value.
    */
   public static Request2 forNumber(int value) {
      // Unknown numbers, including 0, return null. A caller switching on the result must handle
      // null before dereferencing it.
      switch (value) {
         case 1:
            return SUBSCRIBE;
         case 2:
            return UNSUBSCRIBE;
         default:
            return null;
      }
   }

   public static Internal.EnumLiteMap<Request2>
   internalGetValueMap() {
      return valueMap;
   }

   private static final Internal.EnumLiteMap<
         Request2> valueMap =
         new Internal.EnumLiteMap<Request2>() {
            public Request2 findValueByNumber(int number) {
               return Request2.forNumber(number);
            }
         };

   public final Descriptors.EnumValueDescriptor
   getValueDescriptor() {
      // The ordinal is used as the descriptor index, so SUBSCRIBE and UNSUBSCRIBE must keep their
      // declared order.
      return getDescriptor().getValues().get(ordinal());
   }

   public final Descriptors.EnumDescriptor
   getDescriptorForType() {
      return getDescriptor();
   }

   public static final Descriptors.EnumDescriptor
   getDescriptor() {
      // This is index 1 of RequestTimeBarUpdate's enums; index 0 is BarType.
      return RequestTimeBarUpdate.getDescriptor().getEnumTypes().get(1);
   }

   private static final Request2[] values;

   static {
      RuntimeVersion.validateProtobufGencodeVersion(
            RuntimeVersion.RuntimeDomain.PUBLIC,
            /* major= */ 4,
            /* minor= */ 33,
            /* patch= */ 4,
            /* suffix= */ "",
            "Request");
      // Cached because values() copies the array on every call.
      values = values();
   }

   public static Request2 valueOf(Descriptors.EnumValueDescriptor desc) {
      // Rejects descriptors belonging to any other enum type before the index is used on values.
      if (desc.getType() != getDescriptor()) {
         throw new IllegalArgumentException(
               "EnumValueDescriptor is not for this type.");
      }
      return values[desc.getIndex()];
   }

   private final int value;

   private Request2(int value) {
      this.value = value;
   }
}
