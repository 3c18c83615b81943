/*
 * Sets up protobuf reflection data for one response message type when the class initializes. The
 * steps are a version check, decoding of the embedded serialized descriptor, lookup of its first
 * message type, and an accessor table over that type. The table lists ten field names, from
 * TemplateId to EndTimeOfInterestMsm, which reflection maps to accessor methods on the generated
 * message class. Callers reach the file descriptor through getDescriptor.
 */
package app.messages;

import com.google.protobuf.GeneratedFile;

public final class ResponseProductCodesProto extends GeneratedFile {
  static final com.google.protobuf.Descriptors.Descriptor
    descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
    fieldAccessorTable;
  private ResponseProductCodesProto() {
  }
  public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite registry) {
  }
  public static void registerAllExtensions(com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions((com.google.protobuf.ExtensionRegistryLite)registry);
  }
  /**
   * Private and non-final; it is assigned once in the static block and exposed through
   * getDescriptor.
   */
  private static  com.google.protobuf.Descriptors.FileDescriptor
    fileDescriptor;
  public static com.google.protobuf.Descriptors.FileDescriptor getDescriptor() {
    return fileDescriptor;
  }
  static {
    com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 4, "", "ResponseProductCodesProto");
    String[] descriptorData = {
      "\n\034response_product_codes.proto\022\003rti\"\244\002\n\024ResponseProductCodes\022\025\n\013template_id\030\343\266\t" +
      " \002(\005\022\022\n\010user_msg\030\230\215\010 \003(\t\022\034\n\022rq_handler_rp_code\030\234\215\010" +
      " \003(\t\022\021\n\007rp_code\030\236\215\010 \003(\t\022\022\n\010exchange\030\225\334\006 \001(\t\022" +
      "\025\n\013symbol_name\030\243\215\006 \001(\t\022\026\n\014product_code\030\215\223\006 " +
      "\001(\t\022#\n\031timezone_time_of_interest\030\272\270\t \001(\t\022$" +
      "\n\032begin_time_of_interest_msm\030\270\270\t \001(\005\022\"\n\030e" +
      "nd_time_of_interest_msm\030\271\270\t \001(\005B\035B\031Respo" +
      "nseProductCodesProtoP\001"
    };
    fileDescriptor = com.google.protobuf.Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    descriptor = getDescriptor().getMessageType(0);
    // Names are paired with the descriptor's fields by position and matched to generated accessor
    // methods by spelling. Reordering this array, or renaming an accessor without updating it,
    // breaks reflective field access.
    fieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        descriptor,
        new String[] { "TemplateId", "UserMsg", "RqHandlerRpCode", "RpCode", "Exchange", "SymbolName", "ProductCode", "TimezoneTimeOfInterest", "BeginTimeOfInterestMsm", "EndTimeOfInterestMsm", });
    fileDescriptor.resolveAllFeaturesImmutable();
  }
}
