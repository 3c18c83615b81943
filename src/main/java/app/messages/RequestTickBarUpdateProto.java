/*
 * Sets up the protobuf descriptor for the RequestTickBarUpdate message and its accessor table,
 * which covers ten fields for reflection. The static blocks run once at class load, in source
 * order: the runtime compatibility check, then parsing of the concatenated serialized descriptor,
 * then lookup of message type 0 and construction of the accessor table, then feature resolution.
 * getDescriptor returns the parsed file descriptor; the two package-private fields expose the
 * message descriptor and table to other classes in app.messages.
 */
package app.messages;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedFile;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.RuntimeVersion;

public final class RequestTickBarUpdateProto extends GeneratedFile {
	/**
	 * No instances; use the static members.
	 */
	private RequestTickBarUpdateProto() {}

	static {
		// An incompatible protobuf runtime makes class loading fail here, ahead of the descriptor
		// parsing below.
		RuntimeVersion.validateProtobufGencodeVersion(
				RuntimeVersion.RuntimeDomain.PUBLIC,
				/* major= */ 4,
				/* minor= */ 33,
				/* patch= */ 4,
				/* suffix= */ "",
				"RequestTickBarUpdateProto");
	}

	/**
	 * The empty body means no extensions are added.
	 */
	public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite registry) {
	}

	public static void registerAllExtensions(com.google.protobuf.ExtensionRegistry registry) {
		// The cast routes the call to the Lite overload; without it, the call would bind to this
		// method and recurse forever.
		registerAllExtensions((com.google.protobuf.ExtensionRegistryLite) registry);
	}
  static final Descriptors.Descriptor
    internal_static_rti_RequestTickBarUpdate_descriptor;
  static final
    GeneratedMessage.FieldAccessorTable internal_static_rti_RequestTickBarUpdate_fieldAccessorTable;

  public static Descriptors.FileDescriptor
      getDescriptor() {
    // The static block below assigns this during class initialization, so callers never see it
    // unset.
    return descriptor;
  }
  private static Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized descriptor of the .proto file
    java.lang.String[] descriptorData = {
      "\n\035request_tick_bar_update.proto\022\003rti\"\201\004\n\024R" +
      "equestTickBarUpdate\022\025\n\013template_id\030\343\266\t \002" +
      "(\005\022\022\n\010user_msg\030\230\215\010 \003(\t\022\020\n\006symbol\030\224\334\006 \001(\t\022" +
      "\022\n\010exchange\030\225\334\006 \001(\t\0224\n\007request\030\240\215\006 \001(\0162!" +
      ".rti.RequestTickBarUpdate.Request\0225\n\010bar" +
      "_type\030\240\243\007 \001(\0162!.rti.RequestTickBarUpdate." +
      "BarType\022<\n\014bar_sub_type\030\250\243\007 \001(\0162$.rti.Req" +
      "uestTickBarUpdate.BarSubType\022\034\n\022bar_type" +
      "_specifier\030\302\205\t \001(\t\022!\n\027custom_session_ope" +
      "n_ssm\030\251\243\007 \001(\005\022\"\n\030custom_session_close_ss" +
      "m\030\252\243\007 \001(\005\"6\n\007BarType\022\014\n\010TICK_BAR\020\001\022\r\n\tRAN" +
      "GE_BAR\020\002\022\016\n\nVOLUME_BAR\020\003\"%\n\nBarSubType\022\013\n" +
      "\007REGULAR\020\001\022\n\n\006CUSTOM\020\002\")\n\007Request\022\r\n\tSUBS" +
      "CRIBE\020\001\022\017\n\013UNSUBSCRIBE\020\002B\035B\031RequestTickBar" +
      "UpdateProtoP\001",
    };
    // The empty dependency array leaves the file self-contained: referenced types must be declared
    // in it.
    descriptor = Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
        });
    // Picks the first top-level message type of the parsed file.
    internal_static_rti_RequestTickBarUpdate_descriptor =
    getDescriptor().getMessageType(0);
  // Ten names, matched by position to the message's fields. Unlike the replay table, this one has
  // Request and none of the index, count, direction, order or resume entries.
  internal_static_rti_RequestTickBarUpdate_fieldAccessorTable = new
    GeneratedMessage.FieldAccessorTable(
      internal_static_rti_RequestTickBarUpdate_descriptor,
      new java.lang.String[] { "TemplateId", "UserMsg", "Symbol", "Exchange", "Request", "BarType", "BarSubType", "BarTypeSpecifier", "CustomSessionOpenSsm", "CustomSessionCloseSsm", });
  // Resolves features for the whole file only after the accessor table has been built.
  descriptor.resolveAllFeaturesImmutable();
  }
}
