/*
 * Holds the protobuf descriptor for the RequestShowOrders message and the accessor table for
 * reflective access to its fields. When the class loads, static blocks run once, in order: the
 * runtime version check, then parsing of the serialized descriptor, then lookup of the first
 * message type and construction of its accessor table, then feature resolution. getDescriptor
 * returns the file descriptor; the package-private fields share the message descriptor and table
 * within the package.
 */
package app.messages;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedFile;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.RuntimeVersion;

public final class RequestShowOrdersProto extends GeneratedFile {
	/**
	 * Prevents instantiation; only static members are used.
	 */
	private RequestShowOrdersProto() {}

	static {
		// Rejects an incompatible protobuf runtime at class load, before the descriptor block
		// below runs.
		RuntimeVersion.validateProtobufGencodeVersion(
				RuntimeVersion.RuntimeDomain.PUBLIC,
				/* major= */ 4,
				/* minor= */ 33,
				/* patch= */ 4,
				/* suffix= */ "",
				"RequestShowOrdersProto");
	}

	/**
	 * No-op: its body registers nothing.
	 */
	public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite registry) {
	}

	public static void registerAllExtensions(com.google.protobuf.ExtensionRegistry registry) {
		// The cast routes the call to the Lite overload rather than back into this method, which
		// would otherwise recurse.
		registerAllExtensions((com.google.protobuf.ExtensionRegistryLite) registry);
	}
  static final Descriptors.Descriptor
    internal_static_rti_RequestShowOrders_descriptor;
  static final
    GeneratedMessage.FieldAccessorTable internal_static_rti_RequestShowOrders_fieldAccessorTable;

  public static Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized descriptor of the .proto file
    java.lang.String[] descriptorData = {
      "\n\031request_show_orders.proto\022\003rti\"w\n\021Requ" +
      "estShowOrders\022\025\n\013template_id\030\343\266\t \002(\005\022\022\n" +
      "\010user_msg\030\230\215\010 \003(\t\022\020\n\006fcm_id\030\235\263\t \001(\t\022\017\n\005i" +
      "b_id\030\236\263\t \001(\t\022\024\n\naccount_id\030\230\263\t \001(\tB\032B\026Re" +
      "questShowOrdersProtoP\001",
    };
    // No dependencies are given, so the parsed file must be self-contained.
    descriptor = Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
        });
    internal_static_rti_RequestShowOrders_descriptor =
    getDescriptor().getMessageType(0);
  // Five names, matched position by position to the message's fields; reordering them would bind
  // accessors to the wrong fields.
  internal_static_rti_RequestShowOrders_fieldAccessorTable = new
    GeneratedMessage.FieldAccessorTable(
      internal_static_rti_RequestShowOrders_descriptor,
      new java.lang.String[] { "TemplateId", "UserMsg", "FcmId", "IbId", "AccountId", });
  // Resolves features for every descriptor in the file once the table exists.
  descriptor.resolveAllFeaturesImmutable();
  }

}
