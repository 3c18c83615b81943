package app.messages;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.RuntimeVersion;

/**
 * Protobuf enum {@code PresenceBits}
 */
public enum ContractDateFlags
      implements ProtocolMessageEnum {
   /**
    * <code>SETTLEMENT_METHOD = 1;</code>
    */
   SETTLEMENT_METHOD(1),
   /**
    * <code>FIRST_NOTICE_DATE = 2;</code>
    */
   FIRST_NOTICE_DATE(2),
   /**
    * <code>LAST_NOTICE_DATE = 4;</code>
    */
   LAST_NOTICE_DATE(4),
   /**
    * <code>FIRST_TRADING_DATE = 8;</code>
    */
   FIRST_TRADING_DATE(8),
   /**
    * <code>LAST_TRADING_DATE = 16;</code>
    */
   LAST_TRADING_DATE(16),
   /**
    * <code>FIRST_DELIVERY_DATE = 32;</code>
    */
   FIRST_DELIVERY_DATE(32),
   /**
    * <code>LAST_DELIVERY_DATE = 64;</code>
    */
   LAST_DELIVERY_DATE(64),
   /**
    * <code>FIRST_POSITION_DATE = 128;</code>
    */
   FIRST_POSITION_DATE(128),
   /**
    * <code>LAST_POSITION_DATE = 256;</code>
    */
   LAST_POSITION_DATE(256),
   /**
    * <code>UNIT_OF_MEASURE = 512;</code>
    */
   UNIT_OF_MEASURE(512),
   /**
    * <code>UNIT_OF_MEASURE_QTY = 1024;</code>
    */
   UNIT_OF_MEASURE_QTY(1024),
   ;

   /**
    * <code>SETTLEMENT_METHOD = 1;</code>
    */
   public static final int SETTLEMENT_METHOD_VALUE = 1;
   /**
    * <code>FIRST_NOTICE_DATE = 2;</code>
    */
   public static final int FIRST_NOTICE_DATE_VALUE = 2;
   /**
    * <code>LAST_NOTICE_DATE = 4;</code>
    */
   public static final int LAST_NOTICE_DATE_VALUE = 4;
   /**
    * <code>FIRST_TRADING_DATE = 8;</code>
    */
   public static final int FIRST_TRADING_DATE_VALUE = 8;
   /**
    * <code>LAST_TRADING_DATE = 16;</code>
    */
   public static final int LAST_TRADING_DATE_VALUE = 16;
   /**
    * <code>FIRST_DELIVERY_DATE = 32;</code>
    */
   public static final int FIRST_DELIVERY_DATE_VALUE = 32;
   /**
    * <code>LAST_DELIVERY_DATE = 64;</code>
    */
   public static final int LAST_DELIVERY_DATE_VALUE = 64;
   /**
    * <code>FIRST_POSITION_DATE = 128;</code>
    */
   public static final int FIRST_POSITION_DATE_VALUE = 128;
   /**
    * <code>LAST_POSITION_DATE = 256;</code>
    */
   public static final int LAST_POSITION_DATE_VALUE = 256;
   /**
    * <code>UNIT_OF_MEASURE = 512;</code>
    */
   public static final int UNIT_OF_MEASURE_VALUE = 512;
   /**
    * <code>UNIT_OF_MEASURE_QTY = 1024;</code>
    */
   public static final int UNIT_OF_MEASURE_QTY_VALUE = 1024;


   public final int getNumber() {
      return value;
   }

   /**
    * @param value The numeric wire value of the corresponding enum entry.
    * @return The enum associated with the given numeric wire value.
    * @deprecated Use {@link #forNumber(int)} instead.
    */
   @Deprecated
   public static ContractDateFlags valueOf(int value) {
      return forNumber(value);
   }

   /**
    * @param value The numeric wire value of the corresponding enum entry.
    * @return The enum associated with the given numeric wire value.
    */
   public static ContractDateFlags forNumber(int value) {
      // Each number is one bit, from 1 (bit 0) to 1024 (bit 10). All eleven OR-ed together give
      // 2047. Only exact single-bit numbers map to a constant, so 0, 3 (SETTLEMENT_METHOD |
      // FIRST_NOTICE_DATE) and 2047 all return null. Check a combined value bit by bit with (mask
      // & X_VALUE) != 0.
      switch (value) {
         case 1:
            return SETTLEMENT_METHOD;
         case 2:
            return FIRST_NOTICE_DATE;
         case 4:
            return LAST_NOTICE_DATE;
         case 8:
            return FIRST_TRADING_DATE;
         case 16:
            return LAST_TRADING_DATE;
         case 32:
            return FIRST_DELIVERY_DATE;
         case 64:
            return LAST_DELIVERY_DATE;
         case 128:
            return FIRST_POSITION_DATE;
         case 256:
            return LAST_POSITION_DATE;
         case 512:
            return UNIT_OF_MEASURE;
         case 1024:
            return UNIT_OF_MEASURE_QTY;
         default:
            return null;
      }
   }

   public static Internal.EnumLiteMap<ContractDateFlags>
   internalGetValueMap() {
      return valueMap;
   }

   private static final Internal.EnumLiteMap<
         ContractDateFlags> valueMap =
         new Internal.EnumLiteMap<ContractDateFlags>() {
            // The runtime resolves wire numbers through this map, so it sees null for every number
            // that forNumber does not list.
            public ContractDateFlags findValueByNumber(int number) {
               return ContractDateFlags.forNumber(number);
            }
         };

   public final Descriptors.EnumValueDescriptor
   getValueDescriptor() {
      // ordinal() runs 0 to 10 while the numbers run 1 to 1024. The lookup depends on the
      // declaration order matching the descriptor's, not on the numbers.
      return getDescriptor().getValues().get(ordinal());
   }

   public final Descriptors.EnumDescriptor
   getDescriptorForType() {
      return getDescriptor();
   }

   public static final Descriptors.EnumDescriptor
   getDescriptor() {
      // This is ResponseAuxilliaryReferenceData's first enum, at index 0. Adding an enum ahead of it in that
      // file changes this index.
      return ResponseAuxilliaryReferenceData.getDescriptor().getEnumTypes().get(0);
   }

   private static final ContractDateFlags[] values;

   static {
      // The name is PresenceBits, the same as for LimitFlags. The two are separate Java types read
      // from different file descriptors, so their values are not interchangeable.
      RuntimeVersion.validateProtobufGencodeVersion(
            RuntimeVersion.RuntimeDomain.PUBLIC,
            /* major= */ 4,
            /* minor= */ 33,
            /* patch= */ 4,
            /* suffix= */ "",
            "PresenceBits");
      values = values();
   }

   public static ContractDateFlags valueOf(Descriptors.EnumValueDescriptor desc) {
      if (desc.getType() != getDescriptor()) {
         throw new IllegalArgumentException(
               "EnumValueDescriptor is not for this type.");
      }
      // values[10] is UNIT_OF_MEASURE_QTY, whose number is 1024. Indexing this array by number
      // instead of by descriptor index would go out of bounds.
      return values[desc.getIndex()];
   }

   private final int value;

   private ContractDateFlags(int value) {
      this.value = value;
   }
}
