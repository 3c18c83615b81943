/*
 * Provides the protobuf descriptor and field accessor table for the EndOfDayPrices message. When
 * the class is first used, its static block checks the runtime version, parses a serialized
 * descriptor string into a FileDescriptor, takes that file's first message type and builds the
 * accessor table from fifteen ordered field names. getDescriptor returns the parsed file, and the
 * two package-private fields give classes in this package direct access to the message descriptor
 * and table.
 */
package app.messages;

import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedFile;

public final class EndOfDayPricesProto extends GeneratedFile {
  /**
   * Blocks instantiation; the class only holds static state.
   */
  private EndOfDayPricesProto() {}

  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {}

  public static void registerAllExtensions(
      ExtensionRegistry registry) {
    // The lite cast forwards to the empty overload, so this call also leaves the registry
    // unchanged.
    registerAllExtensions(
        (ExtensionRegistryLite) registry);
  }

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return fileDescriptor;
  }
  /**
   * Null until the static block's build step assigns it, hence not final.
   */
  private static  com.google.protobuf.Descriptors.FileDescriptor
      fileDescriptor;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_rti_EndOfDayPrices_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_rti_EndOfDayPrices_fieldAccessorTable;
  static {
    // Class initialization throws here if the protobuf runtime is incompatible with these version
    // numbers.
    com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
        com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC,
        /* major= */ 4,
        /* minor= */ 33,
        /* patch= */ 4,
        /* suffix= */ "",
        "EndOfDayPricesProto");
    // A single serialized descriptor string, split across literals only for line length and joined
    // with +.
    java.lang.String[] descriptorData = {
      "\n\027end_of_day_prices.proto\022\003rti\"\331\003\n\016EndOf" +
      "DayPrices\022\025\n\013template_id\030\343\266\t \002(\005\022\020\n\006symb" +
      "ol\030\224\334\006 \001(\t\022\022\n\010exchange\030\225\334\006 \001(\t\022\027\n\rpresenc" +
      "e_bits\030\222\215\t \001(\r\022\024\n\nclear_bits\030\313\267\t \001(\r\022\025\n\013" +
      "is_snapshot\030\251\334\006 \001(\b\022\025\n\013close_price\030\265\215\006 \001" +
      "(\001\022\024\n\nclose_date\030\357\215\006 \001(\t\022\036\n\024adjusted_clo" +
      "se_price\030\214\264\t \001(\001\022\032\n\020settlement_price\030\346\215\006" +
      " \001(\001\022\031\n\017settlement_date\030\224\264\t \001(\t\022\037\n\025settle" +
      "ment_price_type\030\215\270\t \001(\t\022$\n\032projected_se" +
      "ttlement_price\030\375\272\t \001(\001\022\017\n\005ssboe\030\324\224\t \001(\005\022\017" +
      "\n\005usecs\030\325\224\t \001(\005\"W\n\014PresenceBits\022\t\n\005CLOSE" +
      "\020\001\022\016\n\nSETTLEMENT\020\002\022\030\n\024PROJECTED_SETTLEMEN" +
      "T\020\004\022\022\n\016ADJUSTED_CLOSE\020\010B\027B\023EndOfDayPrices" +
      "ProtoP\001"
    };
    // Builds the file from the string with no dependency files supplied.
    fileDescriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    // Relies on the assignment above; index 0 picks the first message type.
    internal_static_rti_EndOfDayPrices_descriptor =
      getDescriptor().getMessageType(0);
    // Fifteen names in field order, each the stem of accessor method names such as getClosePrice
    // for ClosePrice; they must stay aligned with the message fields.
    internal_static_rti_EndOfDayPrices_fieldAccessorTable = 
      new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
          internal_static_rti_EndOfDayPrices_descriptor,
          new java.lang.String[] { "TemplateId", "Symbol", "Exchange", "PresenceBits", "ClearBits", "IsSnapshot", "ClosePrice", "CloseDate", "AdjustedClosePrice", "SettlementPrice", "SettlementDate", "SettlementPriceType", "ProjectedSettlementPrice", "Ssboe", "Usecs", });
    // Done after every field above is set, completing descriptor initialization.
    fileDescriptor.resolveAllFeaturesImmutable();
  }
}
