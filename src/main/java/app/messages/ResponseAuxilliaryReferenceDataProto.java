/*
 * Supplies the protobuf file descriptor for a reference-data response message. Its fields are
 * template id, user message, response code, presence and clear bit masks, symbol, exchange, a run
 * of notice, trading, delivery and position dates, and unit of measure with its quantity. Class
 * loading validates the runtime version, then builds the file descriptor from embedded serialized
 * bytes with no dependencies. It then takes message type 0, builds that message's accessor table
 * and finally resolves features, so every static is ready once initialization finishes.
 */
package app.messages;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedFile;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.RuntimeVersion;

public final class ResponseAuxilliaryReferenceDataProto extends GeneratedFile {
  private ResponseAuxilliaryReferenceDataProto() {}
  static {
    // Runs ahead of the second static block because Java runs static initializers top to bottom. A
    // runtime too old for this generated code makes it throw, leaving the class unusable.
    RuntimeVersion.validateProtobufGencodeVersion(
      RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 33,
      /* patch= */ 4,
      /* suffix= */ "",
      "ResponseAuxilliaryReferenceDataProto");
  }
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * The cast selects the lite overload rather than recursing into this one, so both registry types
   * share a single path.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  /**
   * Being static final, these are assigned exactly once in the static block below. Reading them
   * from another class first triggers that block.
   */
  static final Descriptors.Descriptor
    internal_static_rti_ResponseAuxilliaryReferenceData_descriptor;
  static final GeneratedMessage.FieldAccessorTable
    internal_static_rti_ResponseAuxilliaryReferenceData_fieldAccessorTable;

  public static Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static Descriptors.FileDescriptor
      descriptor;

  static {
    // The serialized descriptor is split across literals that are concatenated back into one byte
    // sequence. Any edit must keep it a valid encoded descriptor, or the build below throws during
    // class loading.
    String[] descriptorData = {
      "\n(response_auxilliary_reference_data.proto" +
      "\022\003rti\"\221\006\n\037ResponseAuxilliaryReferenceData" +
      "\022\025\n\013template_id\030\343\266\t \002(\005\022\022\n\010user_msg\030\230\215\010" +
      " \003(\t\022\021\n\007rp_code\030\236\215\010 \003(\t\022\027\n\rpresence_bits" +
      "\030\222\215\t \001(\r\022\024\n\nclear_bits\030\313\267\t \001(\r\022\020\n\006symbo" +
      "l\030\224\334\006 \001(\t\022\022\n\010exchange\030\225\334\006 \001(\t\022\033\n\021settle" +
      "ment_method\030\316\255\t \001(\t\022\033\n\021first_notice_date" +
      "\030\264\272\t \001(\t\022\032\n\020last_notice_date\030\265\272\t \001(\t\022\034\n\022" +
      "first_trading_date\030\364\272\t \001(\t\022\033\n\021last_tradi" +
      "ng_date\030\374\264\t \001(\t\022\035\n\023first_delivery_date\030\362" +
      "\272\t \001(\t\022\034\n\022last_delivery_date\030\363\272\t \001(\t\022\035\n" +
      "\023first_position_date\030\365\272\t \001(\t\022\034\n\022last_posi" +
      "tion_date\030\366\272\t \001(\t\022\031\n\017unit_of_measure\030\337\312\t" +
      " \001(\t\022\035\n\023unit_of_measure_qty\030\340\312\t \001(\001\"\225\002\n\014" +
      "PresenceBits\022\025\n\021SETTLEMENT_METHOD\020\001\022\025\n\021F" +
      "IRST_NOTICE_DATE\020\002\022\024\n\020LAST_NOTICE_DATE\020\004" +
      "\022\026\n\022FIRST_TRADING_DATE\020\010\022\025\n\021LAST_TRADING" +
      "_DATE\020\020\022\027\n\023FIRST_DELIVERY_DATE\020 \022\026\n\022LAST_" +
      "DELIVERY_DATE\020@\022\030\n\023FIRST_POSITION_DATE\020\200" +
      "\001\022\027\n\022LAST_POSITION_DATE\020\200\002\022\024\n\017UNIT_OF_MEA" +
      "SURE\020\200\004\022\030\n\023UNIT_OF_MEASURE_QTY\020\200\010B(B$Resp" +
      "onseAuxilliaryReferenceDataProtoP\001"
    };
    descriptor = Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
        });
    internal_static_rti_ResponseAuxilliaryReferenceData_descriptor =
      getDescriptor().getMessageType(0);
    // All eighteen names are paired with descriptor fields by position. Adding or reordering a
    // field means changing this list at the same index, otherwise accessors attach to the wrong
    // fields. Method lookup on the message class is deferred until generated code initializes the
    // table with its message and builder classes.
    internal_static_rti_ResponseAuxilliaryReferenceData_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_rti_ResponseAuxilliaryReferenceData_descriptor,
        new String[] { "TemplateId", "UserMsg", "RpCode", "PresenceBits", "ClearBits", "Symbol", "Exchange", "SettlementMethod", "FirstNoticeDate", "LastNoticeDate", "FirstTradingDate", "LastTradingDate", "FirstDeliveryDate", "LastDeliveryDate", "FirstPositionDate", "LastPositionDate", "UnitOfMeasure", "UnitOfMeasureQty", });
    // Called last, once the message descriptor and accessor table exist, so feature resolution
    // covers the finished descriptor.
    descriptor.resolveAllFeaturesImmutable();
  }
}
