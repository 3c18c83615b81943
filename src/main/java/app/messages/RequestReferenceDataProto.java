/*
 * Supplies the protobuf file descriptor for a reference-data request message with template id,
 * user message, symbol and exchange fields. Loading the class first checks the protobuf runtime
 * against the generated-code version. It then parses the embedded descriptor bytes, takes message
 * type 0 and wraps it in a field accessor table that generated message code reads through the
 * package-private statics.
 */
package app.messages;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedFile;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.RuntimeVersion;

public final class RequestReferenceDataProto extends GeneratedFile {
  private RequestReferenceDataProto() {}
  static {
    // Static initializers run in textual order, so this check runs before any descriptor is built.
    // An incompatible runtime throws here and aborts class initialization.
    RuntimeVersion.validateProtobufGencodeVersion(
      RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 33,
      /* patch= */ 4,
      /* suffix= */ "",
      "RequestReferenceDataProto");
  }
  /**
   * Registers nothing into the registry. The full-registry overload below forwards here, so both
   * registry kinds end up on this one path.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  static final Descriptors.Descriptor
    internal_static_rti_RequestReferenceData_descriptor;
  static final GeneratedMessage.FieldAccessorTable
    internal_static_rti_RequestReferenceData_fieldAccessorTable;

  public static Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static Descriptors.FileDescriptor
      descriptor;

  static {
    String[] descriptorData = {
      "\n\034request_reference_data.proto\022\003rti\"g\n\024Re" +
      "questReferenceData\022\025\n\013template_id\030\343\266\t \002(" +
      "\005\022\022\n\010user_msg\030\230\215\010 \003(\t\022\020\n\006symbol\030\224\334\006 \001(\t\022\022\n" +
      "\010exchange\030\225\334\006 \001(\tB\035B\031RequestReferenceData" +
      "ProtoP\001"
    };
    // The empty dependency array means every type the descriptor names must be defined in the
    // descriptor itself, or building throws.
    descriptor = Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
        });
    internal_static_rti_RequestReferenceData_descriptor =
      getDescriptor().getMessageType(0);
    // The four camel-case names must match the descriptor's fields one-to-one and in order,
    // because accessors are paired with fields by index.
    internal_static_rti_RequestReferenceData_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_rti_RequestReferenceData_descriptor,
        new String[] { "TemplateId", "UserMsg", "Symbol", "Exchange", });
    descriptor.resolveAllFeaturesImmutable();
  }
}
