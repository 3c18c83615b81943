package app.messages;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedFile;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.RuntimeVersion;

public final class RequestListUnacceptedAgreementsProto extends GeneratedFile {
	static final Descriptors.Descriptor messageDescriptor;
	static final GeneratedMessage.FieldAccessorTable fieldAccessorTable;
	private static Descriptors.FileDescriptor fileDescriptor;

	// Builds the file descriptor from its serialized form.
	static {
		RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 4, "",
				"RequestListUnacceptedAgreementsProto");
		fileDescriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new String[]{"\n(request_list_unaccepted_agreements.proto\u0012\u0003rti\"L\n\u001fRequestListUnacceptedAgreements\u0012\u0015\n\u000btemplate_id\u0018\u00e3\u00b6\t \u0002(\u0005\u0012\u0012\n\buser_msg\u0018\u0098\u008d\b \u0003(\tB(B$RequestListUnacceptedAgreementsProtoP\u0001"},
				new Descriptors.FileDescriptor[0]);
		messageDescriptor = getDescriptor().getMessageType(0);
		fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(messageDescriptor,
				new String[]{"TemplateId", "UserMsg"});
		fileDescriptor.resolveAllFeaturesImmutable();
	}

	private RequestListUnacceptedAgreementsProto() {}

	public static void registerAllExtensions(ExtensionRegistryLite registry) {
	}

	public static void registerAllExtensions(ExtensionRegistry registry) {
		registerAllExtensions((ExtensionRegistryLite) registry);
	}

	public static Descriptors.FileDescriptor getDescriptor() {
		return fileDescriptor;
	}
}
