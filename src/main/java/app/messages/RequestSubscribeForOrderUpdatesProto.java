/*
 * Builds the protobuf descriptor for the RequestSubscribeForOrderUpdates message and the field
 * accessor table used for reflection. All of it is static and happens once at class load, in
 * source order: the runtime compatibility check, then parsing of the embedded descriptor, then
 * selection of message type 0 and its accessor table, then feature resolution. getDescriptor
 * exposes the result, and the package-private fields give other classes in app.messages the
 * message descriptor and table.
 */
package app.messages;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedFile;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.RuntimeVersion;

public final class RequestSubscribeForOrderUpdatesProto extends GeneratedFile {
	/**
	 * No instances; the class exists for its static members.
	 */
	private RequestSubscribeForOrderUpdatesProto() {}

	static {
		// Class loading fails here on an incompatible protobuf runtime, before the later static
		// block parses anything.
		RuntimeVersion.validateProtobufGencodeVersion(
				RuntimeVersion.RuntimeDomain.PUBLIC,
				/* major= */ 4,
				/* minor= */ 33,
				/* patch= */ 4,
				/* suffix= */ "",
				"RequestSubscribeForOrderUpdatesProto");
	}

	/**
	 * Registers nothing; the body is empty.
	 */
	public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite registry) {
	}

	public static void registerAllExtensions(com.google.protobuf.ExtensionRegistry registry) {
		// The explicit upcast matters: without it, this call would bind to itself and never
		// return.
		registerAllExtensions((com.google.protobuf.ExtensionRegistryLite) registry);
	}
  static final Descriptors.Descriptor
    internal_static_rti_RequestSubscribeForOrderUpdates_descriptor;
  static final
    GeneratedMessage.FieldAccessorTable internal_static_rti_RequestSubscribeForOrderUpdates_fieldAccessorTable;

  public static Descriptors.FileDescriptor
      getDescriptor() {
    // Always assigned, because the static block completes during class initialization.
    return descriptor;
  }
  private static Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized descriptor of the .proto file
    java.lang.String[] descriptorData = {
      "\n)request_subscribe_for_order_updates.pro" +
      "to\022\003rti\"\205\001\n\037RequestSubscribeForOrderUpdat" +
      "es\022\025\n\013template_id\030\343\266\t \002(\005\022\022\n\010user_msg\030\230\215" +
      "\010 \003(\t\022\020\n\006fcm_id\030\235\263\t \001(\t\022\017\n\005ib_id\030\236\263\t \001(\t" +
      "\022\024\n\naccount_id\030\230\263\t \001(\tB(B$RequestSubscribe" +
      "ForOrderUpdatesProtoP\001",
    };
    // The string pieces concatenate into one array element. The empty dependency array means no
    // other descriptor file is imported.
    descriptor = Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
        });
    internal_static_rti_RequestSubscribeForOrderUpdates_descriptor =
    getDescriptor().getMessageType(0);
  // The five names line up with the message's fields by position, so they must follow the
  // descriptor's field order.
  internal_static_rti_RequestSubscribeForOrderUpdates_fieldAccessorTable = new
    GeneratedMessage.FieldAccessorTable(
      internal_static_rti_RequestSubscribeForOrderUpdates_descriptor,
      new java.lang.String[] { "TemplateId", "UserMsg", "FcmId", "IbId", "AccountId", });
  descriptor.resolveAllFeaturesImmutable();
  }

}
