/*
 * Provides the protobuf descriptor for the RequestShowOrderHistorySummary message and its field
 * accessor table for reflection. Static initializers run once at class load, in source order: they
 * check runtime compatibility, parse the embedded descriptor, fetch message type 0, build the
 * accessor table and then resolve features. getDescriptor hands out the parsed file descriptor,
 * while the two package-private fields let classes in app.messages reach the message descriptor
 * and accessor table.
 */
package app.messages;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedFile;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.RuntimeVersion;

public final class RequestShowOrderHistorySummaryProto extends GeneratedFile {
	/**
	 * Private constructor: the class holds static state only.
	 */
	private RequestShowOrderHistorySummaryProto() {}

	static {
		// Fails class loading on an incompatible protobuf runtime. It runs before the descriptor
		// is parsed because it appears earlier in the source.
		RuntimeVersion.validateProtobufGencodeVersion(
				RuntimeVersion.RuntimeDomain.PUBLIC,
				/* major= */ 4,
				/* minor= */ 33,
				/* patch= */ 4,
				/* suffix= */ "",
				"RequestShowOrderHistorySummaryProto");
	}

	/**
	 * Empty, so no extensions are registered.
	 */
	public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite registry) {
	}

	public static void registerAllExtensions(com.google.protobuf.ExtensionRegistry registry) {
		// Without the cast, the call would select this same ExtensionRegistry overload and recurse
		// infinitely.
		registerAllExtensions((com.google.protobuf.ExtensionRegistryLite) registry);
	}
  static final Descriptors.Descriptor
    internal_static_rti_RequestShowOrderHistorySummary_descriptor;
  static final
    GeneratedMessage.FieldAccessorTable internal_static_rti_RequestShowOrderHistorySummary_fieldAccessorTable;

  public static Descriptors.FileDescriptor
      getDescriptor() {
    // The static block below has always assigned this before class initialization finishes.
    return descriptor;
  }
  private static Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized descriptor of the .proto file
    java.lang.String[] descriptorData = {
      "\n(request_show_order_history_summary.pro" +
      "to\022\003rti\"\224\001\n\036RequestShowOrderHistorySummar" +
      "y\022\025\n\013template_id\030\343\266\t \002(\005\022\022\n\010user_msg\030\230\215\010" +
      " \003(\t\022\020\n\006fcm_id\030\235\263\t \001(\t\022\017\n\005ib_id\030\236\263\t \001(\t" +
      "\022\024\n\naccount_id\030\230\263\t \001(\t\022\016\n\004date\030\227\340\006 \001(\tB\'B" +
      "#RequestShowOrderHistorySummaryProtoP\001",
    };
    // The empty dependency array means all referenced types must resolve within this file.
    descriptor = Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
        });
    internal_static_rti_RequestShowOrderHistorySummary_descriptor =
    getDescriptor().getMessageType(0);
  // This list has six names, matched by position to the message's fields. Unlike the
  // RequestShowOrderHistory table, it ends with Date rather than BasketId.
  internal_static_rti_RequestShowOrderHistorySummary_fieldAccessorTable = new
    GeneratedMessage.FieldAccessorTable(
      internal_static_rti_RequestShowOrderHistorySummary_descriptor,
      new java.lang.String[] { "TemplateId", "UserMsg", "FcmId", "IbId", "AccountId", "Date", });
  // Final step of initialization; it runs only after the message descriptor and accessor table are
  // assigned.
  descriptor.resolveAllFeaturesImmutable();
  }

}
