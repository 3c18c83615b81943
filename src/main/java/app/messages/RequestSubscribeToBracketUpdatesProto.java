/*
 * Creates the protobuf descriptor for the RequestSubscribeToBracketUpdates message and its
 * reflection accessor table. Initialization is static and runs once at class load, top to bottom:
 * the version check, then parsing of the serialized descriptor, then the lookup of the first
 * message type, then building the accessor table, then resolving features. getDescriptor returns
 * the parsed file descriptor; the package-private fields make the message descriptor and table
 * available inside app.messages.
 */
package app.messages;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedFile;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.RuntimeVersion;

public final class RequestSubscribeToBracketUpdatesProto extends GeneratedFile {
	/**
	 * The class is never instantiated.
	 */
	private RequestSubscribeToBracketUpdatesProto() {}
	
	static {
		// Because it comes first in source order, an incompatible protobuf runtime stops class
		// loading before the descriptor is parsed.
		RuntimeVersion.validateProtobufGencodeVersion(
				RuntimeVersion.RuntimeDomain.PUBLIC,
				/* major= */ 4,
				/* minor= */ 33,
				/* patch= */ 4,
				/* suffix= */ "",
				"RequestSubscribeToBracketUpdatesProto");
		}

		/**
		 * Empty body: the registry is left unchanged.
		 */
		public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite registry) {
		}

		public static void registerAllExtensions(com.google.protobuf.ExtensionRegistry registry) {
			// The cast picks the Lite overload; calling with the ExtensionRegistry type directly
			// would re-enter this method endlessly.
			registerAllExtensions((com.google.protobuf.ExtensionRegistryLite) registry);
	}
  static final Descriptors.Descriptor
    internal_static_rti_RequestSubscribeToBracketUpdates_descriptor;
  static final
    GeneratedMessage.FieldAccessorTable internal_static_rti_RequestSubscribeToBracketUpdates_fieldAccessorTable;

  public static Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized descriptor of the .proto file
    java.lang.String[] descriptorData = {
      "\n*request_subscribe_to_bracket_updates.pr" +
      "oto\022\003rti\"\206\001\n RequestSubscribeToBracketUp" +
      "dates\022\025\n\013template_id\030\343\266\t \002(\005\022\022\n\010user_msg" +
      "\030\230\215\010 \003(\t\022\020\n\006fcm_id\030\235\263\t \001(\t\022\017\n\005ib_id\030\236\263\t " +
      "\001(\t\022\024\n\naccount_id\030\230\263\t \001(\tB)B%RequestSubscr" +
      "ibeToBracketUpdatesProtoP\001",
    };
    // Parses the serialized descriptor with no dependencies, so every type it names must be
    // declared within it.
    descriptor = Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
        });
    internal_static_rti_RequestSubscribeToBracketUpdates_descriptor =
    getDescriptor().getMessageType(0);
  // The names are matched by position with the message's fields, so the order has to mirror the
  // descriptor.
  internal_static_rti_RequestSubscribeToBracketUpdates_fieldAccessorTable = new
    GeneratedMessage.FieldAccessorTable(
      internal_static_rti_RequestSubscribeToBracketUpdates_descriptor,
      new java.lang.String[] { "TemplateId", "UserMsg", "FcmId", "IbId", "AccountId", });
  // Runs last, with the message descriptor and accessor table already set.
  descriptor.resolveAllFeaturesImmutable();
  }

}
