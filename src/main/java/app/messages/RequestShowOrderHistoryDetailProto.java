/*
 * Builds and holds the protobuf descriptor for the RequestShowOrderHistoryDetail message, along
 * with its reflection field accessor table. All state is static and is set up once when the class
 * loads, in source order: first a runtime version check, then parsing of the embedded serialized
 * descriptor, then lookup of the message type and its accessor table, and finally feature
 * resolution. getDescriptor exposes the parsed file descriptor, and the two package-private fields
 * can be read by other classes in app.messages.
 */
package app.messages;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedFile;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.RuntimeVersion;

public final class RequestShowOrderHistoryDetailProto extends GeneratedFile {
	/**
	 * Private, so the class is never instantiated and only carries static state.
	 */
	private RequestShowOrderHistoryDetailProto() {}
	
	static {
		// Static initializers run in source order, so this check runs before the descriptor block
		// below. An incompatible protobuf runtime therefore fails class loading before any parsing
		// is attempted.
		RuntimeVersion.validateProtobufGencodeVersion(
				RuntimeVersion.RuntimeDomain.PUBLIC,
				/* major= */ 4,
				/* minor= */ 33,
				/* patch= */ 4,
				/* suffix= */ "",
				"RequestShowOrderHistoryDetailProto");
		}

		/**
		 * The body is empty, so nothing is added to the registry.
		 */
		public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite registry) {
		}

		public static void registerAllExtensions(com.google.protobuf.ExtensionRegistry registry) {
			// The cast selects the ExtensionRegistryLite overload. Without it, overload resolution
			// would pick this same method and it would recurse forever.
			registerAllExtensions((com.google.protobuf.ExtensionRegistryLite) registry);
	}
  static final Descriptors.Descriptor
    internal_static_rti_RequestShowOrderHistoryDetail_descriptor;
  static final
    GeneratedMessage.FieldAccessorTable internal_static_rti_RequestShowOrderHistoryDetail_fieldAccessorTable;

  public static Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized descriptor of the .proto file
    java.lang.String[] descriptorData = {
      "\n\'request_show_order_history_detail.pro" +
      "to\022\003rti\"\250\001\n\035RequestShowOrderHistoryDeta" +
      "il\022\025\n\013template_id\030\343\266\t \002(\005\022\022\n\010user_msg\030\230" +
      "\215\010 \003(\t\022\020\n\006fcm_id\030\235\263\t \001(\t\022\017\n\005ib_id\030\236\263\t \001" +
      "(\t\022\024\n\naccount_id\030\230\263\t \001(\t\022\023\n\tbasket_id\030\334" +
      "\335\006 \001(\t\022\016\n\004date\030\227\340\006 \001(\tB&B\"RequestShowOrde" +
      "rHistoryDetailProtoP\001",
    };
    // The empty dependency array means that every type the parsed file refers to must be declared
    // inside this one file.
    descriptor = Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
        });
    // Index 0 is the first message type declared in the parsed file.
    internal_static_rti_RequestShowOrderHistoryDetail_descriptor =
    getDescriptor().getMessageType(0);
  // Names are matched by position to the message's fields, so these seven must keep the
  // descriptor's field order.
  internal_static_rti_RequestShowOrderHistoryDetail_fieldAccessorTable = new
    GeneratedMessage.FieldAccessorTable(
      internal_static_rti_RequestShowOrderHistoryDetail_descriptor,
      new java.lang.String[] { "TemplateId", "UserMsg", "FcmId", "IbId", "AccountId", "BasketId", "Date", });
  // Resolves feature settings for all descriptors in the file, after the message descriptor and
  // accessor table are in place.
  descriptor.resolveAllFeaturesImmutable();
  }

}
