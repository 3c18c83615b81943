/*
 * Sets up the protobuf descriptor for the RequestShowOrderHistory message and the accessor table
 * used for reflective field access. Initialization happens once, at class load, in source order:
 * the runtime compatibility check, then parsing of the serialized descriptor, then the message
 * lookup and accessor table, then feature resolution. getDescriptor returns the parsed file; the
 * package-private descriptor and table fields share that result within app.messages.
 */
package app.messages;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedFile;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.RuntimeVersion;

public final class RequestShowOrderHistoryProto extends GeneratedFile {
	/**
	 * No instances are created; callers use the static members only.
	 */
	private RequestShowOrderHistoryProto() {}

	static {
		// Throws during class initialization if the protobuf runtime on the classpath is
		// incompatible with the version stated here.
		RuntimeVersion.validateProtobufGencodeVersion(
				RuntimeVersion.RuntimeDomain.PUBLIC,
				/* major= */ 4,
				/* minor= */ 33,
				/* patch= */ 4,
				/* suffix= */ "",
				"RequestShowOrderHistoryProto");
	}

	/**
	 * Adds nothing to the registry, because its body is empty.
	 */
	public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite registry) {
	}

	public static void registerAllExtensions(com.google.protobuf.ExtensionRegistry registry) {
		// Upcasting forces the Lite overload; without the cast, this call would resolve back to
		// this method and recurse without end.
		registerAllExtensions((com.google.protobuf.ExtensionRegistryLite) registry);
	}
  static final Descriptors.Descriptor
    internal_static_rti_RequestShowOrderHistory_descriptor;
  static final
    GeneratedMessage.FieldAccessorTable internal_static_rti_RequestShowOrderHistory_fieldAccessorTable;

  public static Descriptors.FileDescriptor
      getDescriptor() {
    // By the time any outside caller reaches this, class initialization has already run the static
    // block that assigns the field.
    return descriptor;
  }
  private static Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized descriptor of the .proto file
    java.lang.String[] descriptorData = {
      "\n request_show_order_history.proto\022\003rti" +
      "\"\222\001\n\027RequestShowOrderHistory\022\025\n\013template_" +
      "id\030\343\266\t \002(\005\022\022\n\010user_msg\030\230\215\010 \003(\t\022\020\n\006fcm_i" +
      "d\030\235\263\t \001(\t\022\017\n\005ib_id\030\236\263\t \001(\t\022\024\n\naccount_i" +
      "d\030\230\263\t \001(\t\022\023\n\tbasket_id\030\334\335\006 \001(\tB B\034Reques" +
      "tShowOrderHistoryProtoP\001",
    };
    // The + pieces form one string, so descriptorData holds a single element. No dependencies are
    // passed.
    descriptor = Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
        });
    internal_static_rti_RequestShowOrderHistory_descriptor =
    getDescriptor().getMessageType(0);
  // The six names bind to the message's fields by position, so their order must track the
  // descriptor.
  internal_static_rti_RequestShowOrderHistory_fieldAccessorTable = new
    GeneratedMessage.FieldAccessorTable(
      internal_static_rti_RequestShowOrderHistory_descriptor,
      new java.lang.String[] { "TemplateId", "UserMsg", "FcmId", "IbId", "AccountId", "BasketId", });
  descriptor.resolveAllFeaturesImmutable();
  }

}
