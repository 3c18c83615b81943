package app.messages;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedFile;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.RuntimeVersion;

public final class RequestGiveTickSizeTypeTableProto extends GeneratedFile {
	static final Descriptors.Descriptor messageDescriptor;
	static final GeneratedMessage.FieldAccessorTable fieldAccessorTable;
	private static Descriptors.FileDescriptor fileDescriptor;

	// Builds the file descriptor from its serialized form.
	static {
		RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 4, "",
				"RequestGiveTickSizeTypeTableProto");
		fileDescriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new String[]{"\n'request_give_tick_size_type_table.proto\u0012\u0003rti\"c\n\u001cRequestGiveTickSizeTypeTable\u0012\u0015\n\u000btemplate_id\u0018\u00e3\u00b6\t \u0002(\u0005\u0012\u0012\n\buser_msg\u0018\u0098\u008d\b \u0003(\t\u0012\u0018\n\u000etick_size_type\u0018\u00b7\u00b4\t \u0001(\tB%B!RequestGiveTickSizeTypeTableProtoP\u0001"},
				new Descriptors.FileDescriptor[0]);
		messageDescriptor = getDescriptor().getMessageType(0);
		fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(messageDescriptor,
				new String[]{"TemplateId", "UserMsg", "TickSizeType"});
		fileDescriptor.resolveAllFeaturesImmutable();
	}

	private RequestGiveTickSizeTypeTableProto() {}

	public static void registerAllExtensions(ExtensionRegistryLite registry) {
	}

	public static void registerAllExtensions(ExtensionRegistry registry) {
		registerAllExtensions((ExtensionRegistryLite) registry);
	}

	public static Descriptors.FileDescriptor getDescriptor() {
		return fileDescriptor;
	}
}
