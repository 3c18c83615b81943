package app.messages;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedFile;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.RuntimeVersion;

public final class RequestHeartbeatProto extends GeneratedFile {
	static final Descriptors.Descriptor messageDescriptor;
	static final GeneratedMessage.FieldAccessorTable fieldAccessorTable;
	private static Descriptors.FileDescriptor fileDescriptor;

	// Builds the file descriptor from its serialized form.
	static {
		RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 4, "",
				"RequestHeartbeatProto");
		fileDescriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new String[]{"\n\u0017request_heartbeat.proto\u0012\u0003rti\"_\n\u0010RequestHeartbeat\u0012\u0015\n\u000btemplate_id\u0018\u00e3\u00b6\t \u0002(\u0005\u0012\u0012\n\buser_msg\u0018\u0098\u008d\b \u0003(\t\u0012\u000f\n\u0005ssboe\u0018\u00d4\u0094\t \u0001(\u0005\u0012\u000f\n\u0005usecs\u0018\u00d5\u0094\t \u0001(\u0005B\u0019B\u0015RequestHeartbeatProtoP\u0001"},
				new Descriptors.FileDescriptor[0]);
		messageDescriptor = getDescriptor().getMessageType(0);
		fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(messageDescriptor,
				new String[]{"TemplateId", "UserMsg", "Ssboe", "Usecs"});
		fileDescriptor.resolveAllFeaturesImmutable();
	}

	private RequestHeartbeatProto() {}

	public static void registerAllExtensions(ExtensionRegistryLite registry) {
	}

	public static void registerAllExtensions(ExtensionRegistry registry) {
		registerAllExtensions((ExtensionRegistryLite) registry);
	}

	public static Descriptors.FileDescriptor getDescriptor() {
		return fileDescriptor;
	}
}
