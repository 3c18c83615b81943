/*
 * Holds the protobuf descriptor for the RequestTickBarReplay message, the largest message in this
 * package, with fifteen reflected fields. As in the other descriptor holders, static initializers
 * run once at class load, in source order: they validate the protobuf runtime version, parse the
 * serialized descriptor spread over many concatenated literals, fetch message type 0, build its
 * field accessor table and then resolve features. getDescriptor returns the parsed file; the
 * package-private descriptor and table fields share the message metadata with the rest of
 * app.messages.
 */
package app.messages;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedFile;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.RuntimeVersion;

public final class RequestTickBarReplayProto extends GeneratedFile {
	/**
	 * Private constructor; the class only carries static state.
	 */
	private RequestTickBarReplayProto() {}

	static {
		// Throws during class initialization when the protobuf runtime is incompatible, so the
		// long descriptor below is never parsed on an unsupported runtime.
		RuntimeVersion.validateProtobufGencodeVersion(
				RuntimeVersion.RuntimeDomain.PUBLIC,
				/* major= */ 4,
				/* minor= */ 33,
				/* patch= */ 4,
				/* suffix= */ "",
				"RequestTickBarReplayProto");
	}

	/**
	 * Nothing is registered, because the body is empty.
	 */
	public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite registry) {
	}

	public static void registerAllExtensions(com.google.protobuf.ExtensionRegistry registry) {
		// Without the cast, the call would resolve to this same overload and recurse until the
		// stack overflows.
		registerAllExtensions((com.google.protobuf.ExtensionRegistryLite) registry);
	}
  static final Descriptors.Descriptor
    internal_static_rti_RequestTickBarReplay_descriptor;
  static final
    GeneratedMessage.FieldAccessorTable internal_static_rti_RequestTickBarReplay_fieldAccessorTable;

  public static Descriptors.FileDescriptor
      getDescriptor() {
    // Already assigned by the static block, which class initialization finishes before any outside
    // caller runs.
    return descriptor;
  }
  private static Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized descriptor of the .proto file
    java.lang.String[] descriptorData = {
      "\n\035request_tick_bar_replay.proto\022\003rti\"\301\005" +
      "\n\024RequestTickBarReplay\022\025\n\013template_id\030\343\266" +
      "\t \002(\005\022\022\n\010user_msg\030\230\215\010 \003(\t\022\020\n\006symbol\030\224\334\006 " +
      "\001(\t\022\022\n\010exchange\030\225\334\006 \001(\t\0225\n\010bar_type\030\240\243\007 " +
      "\001(\0162!.rti.RequestTickBarReplay.BarType\022<" +
      "\n\014bar_sub_type\030\250\243\007 \001(\0162$.rti.RequestTick" +
      "BarReplay.BarSubType\022\034\n\022bar_type_specifi" +
      "er\030\302\205\t \001(\t\022\025\n\013start_index\030\252\253\t \001(\005\022\026\n\ffin" +
      "ish_index\030\253\253\t \001(\005\022\030\n\016user_max_count\030\244\263\t" +
      " \001(\005\022!\n\027custom_session_open_ssm\030\251\243\007 \001(\005\022" +
      "\"\n\030custom_session_close_ssm\030\252\243\007 \001(\005\0228\n\td" +
      "irection\030\205\216\t \001(\0162#.rti.RequestTickBarRep" +
      "lay.Direction\0229\n\ntime_order\030\273\216\t \001(\0162#.rt" +
      "i.RequestTickBarReplay.TimeOrder\022\025\n\013res" +
      "ume_bars\030\252\260\t \001(\b\"6\n\007BarType\022\014\n\010TICK_BAR\020" +
      "\001\022\r\n\tRANGE_BAR\020\002\022\016\n\nVOLUME_BAR\020\003\"%\n\nBarSu" +
      "bType\022\013\n\007REGULAR\020\001\022\n\n\006CUSTOM\020\002\" \n\tDirect" +
      "ion\022\t\n\005FIRST\020\001\022\010\n\004LAST\020\002\"(\n\tTimeOrder\022\014\n" +
      "\010FORWARDS\020\001\022\r\n\tBACKWARDS\020\002B\035B\031RequestTick" +
      "BarReplayProtoP\001",
    };
    // Every piece above is joined with +, so this passes a single string. With an empty dependency
    // array, any type the file refers to must resolve within the file itself.
    descriptor = Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
        });
    // Index 0 selects the first top-level message type in the parsed file.
    internal_static_rti_RequestTickBarReplay_descriptor =
    getDescriptor().getMessageType(0);
  // The fifteen names bind by position to the message's fields. A list out of step with the
  // descriptor's field order would attach accessors to the wrong fields.
  internal_static_rti_RequestTickBarReplay_fieldAccessorTable = new
    GeneratedMessage.FieldAccessorTable(
      internal_static_rti_RequestTickBarReplay_descriptor,
      new java.lang.String[] { "TemplateId", "UserMsg", "Symbol", "Exchange", "BarType", "BarSubType", "BarTypeSpecifier", "StartIndex", "FinishIndex", "UserMaxCount", "CustomSessionOpenSsm", "CustomSessionCloseSsm", "Direction", "TimeOrder", "ResumeBars", });
  // Resolves features across all descriptors in the file as the final initialization step.
  descriptor.resolveAllFeaturesImmutable();
  }
}
