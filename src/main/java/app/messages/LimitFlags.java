package app.messages;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.RuntimeVersion;

/**
 * Protobuf enum {@code PresenceBits}
 */
public enum LimitFlags
      implements ProtocolMessageEnum {
   /**
    * <code>BUY_LIMIT = 1;</code>
    */
   BUY_LIMIT(1),
   /**
    * <code>SELL_LIMIT = 2;</code>
    */
   SELL_LIMIT(2),
   /**
    * <code>LOSS_LIMIT = 4;</code>
    */
   LOSS_LIMIT(4),
   /**
    * <code>MAX_ORDER_QUANTITY = 8;</code>
    */
   MAX_ORDER_QUANTITY(8),
   /**
    * <code>MIN_ACCOUNT_BALANCE = 16;</code>
    */
   MIN_ACCOUNT_BALANCE(16),
   /**
    * <code>MIN_MARGIN_BALANCE = 32;</code>
    */
   MIN_MARGIN_BALANCE(32),
   /**
    * <code>ALGORITHM = 64;</code>
    */
   ALGORITHM(64),
   /**
    * <code>STATUS = 128;</code>
    */
   STATUS(128),
   /**
    * <code>CURRENCY = 256;</code>
    */
   CURRENCY(256),
   /**
    * <code>DEFAULT_COMMISSION = 512;</code>
    */
   DEFAULT_COMMISSION(512),
   ;

   /**
    * <code>BUY_LIMIT = 1;</code>
    */
   public static final int BUY_LIMIT_VALUE = 1;
   /**
    * <code>SELL_LIMIT = 2;</code>
    */
   public static final int SELL_LIMIT_VALUE = 2;
   /**
    * <code>LOSS_LIMIT = 4;</code>
    */
   public static final int LOSS_LIMIT_VALUE = 4;
   /**
    * <code>MAX_ORDER_QUANTITY = 8;</code>
    */
   public static final int MAX_ORDER_QUANTITY_VALUE = 8;
   /**
    * <code>MIN_ACCOUNT_BALANCE = 16;</code>
    */
   public static final int MIN_ACCOUNT_BALANCE_VALUE = 16;
   /**
    * <code>MIN_MARGIN_BALANCE = 32;</code>
    */
   public static final int MIN_MARGIN_BALANCE_VALUE = 32;
   /**
    * <code>ALGORITHM = 64;</code>
    */
   public static final int ALGORITHM_VALUE = 64;
   /**
    * <code>STATUS = 128;</code>
    */
   public static final int STATUS_VALUE = 128;
   /**
    * <code>CURRENCY = 256;</code>
    */
   public static final int CURRENCY_VALUE = 256;
   /**
    * <code>DEFAULT_COMMISSION = 512;</code>
    */
   public static final int DEFAULT_COMMISSION_VALUE = 512;


   public final int getNumber() {
      return value;
   }

   /**
    * @param value The numeric wire value of the corresponding enum entry.
    * @return The enum associated with the given numeric wire value.
    * @deprecated Use {@link #forNumber(int)} instead.
    */
   @Deprecated
   public static LimitFlags valueOf(int value) {
      return forNumber(value);
   }

   /**
    * @param value The numeric wire value of the corresponding enum entry.
    * @return The enum associated with the given numeric wire value.
    */
   public static LimitFlags forNumber(int value) {
      // Every number is a single bit, from 1 (bit 0) up to 512 (bit 9), so several can be OR-ed
      // into one int. Only single bits map to a constant. For example, BUY_LIMIT | LOSS_LIMIT = 1
      // + 4 = 5 returns null here, as does 0. Test a combined value one bit at a time with (mask &
      // X_VALUE) != 0.
      switch (value) {
         case 1:
            return BUY_LIMIT;
         case 2:
            return SELL_LIMIT;
         case 4:
            return LOSS_LIMIT;
         case 8:
            return MAX_ORDER_QUANTITY;
         case 16:
            return MIN_ACCOUNT_BALANCE;
         case 32:
            return MIN_MARGIN_BALANCE;
         case 64:
            return ALGORITHM;
         case 128:
            return STATUS;
         case 256:
            return CURRENCY;
         case 512:
            return DEFAULT_COMMISSION;
         default:
            return null;
      }
   }

   public static Internal.EnumLiteMap<LimitFlags>
   internalGetValueMap() {
      return valueMap;
   }

   private static final Internal.EnumLiteMap<
         LimitFlags> valueMap =
         new Internal.EnumLiteMap<LimitFlags>() {
            public LimitFlags findValueByNumber(int number) {
               return LimitFlags.forNumber(number);
            }
         };

   public final Descriptors.EnumValueDescriptor
   getValueDescriptor() {
      // Ordinals 0 to 9 index the descriptor's values, while the numbers are powers of two. Keep
      // the declaration order in step with the descriptor.
      return getDescriptor().getValues().get(ordinal());
   }

   public final Descriptors.EnumDescriptor
   getDescriptorForType() {
      return getDescriptor();
   }

   public static final Descriptors.EnumDescriptor
   getDescriptor() {
      // This is index 0 of ResponseAccountRmsInfo's enums; AutoLiquidateFlag is index 1.
      return ResponseAccountRmsInfo.getDescriptor().getEnumTypes().get(0);
   }

   private static final LimitFlags[] values;

   static {
      // The name passed is PresenceBits, the proto enum name, not the Java class name LimitFlags.
      RuntimeVersion.validateProtobufGencodeVersion(
            RuntimeVersion.RuntimeDomain.PUBLIC,
            /* major= */ 4,
            /* minor= */ 33,
            /* patch= */ 4,
            /* suffix= */ "",
            "PresenceBits");
      values = values();
   }

   public static LimitFlags valueOf(Descriptors.EnumValueDescriptor desc) {
      if (desc.getType() != getDescriptor()) {
         throw new IllegalArgumentException(
               "EnumValueDescriptor is not for this type.");
      }
      // The index comes from the descriptor, not from getNumber(). values[9] is
      // DEFAULT_COMMISSION, although its number is 512.
      return values[desc.getIndex()];
   }

   private final int value;

   private LimitFlags(int value) {
      this.value = value;
   }
}
