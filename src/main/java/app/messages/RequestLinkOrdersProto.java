package app.messages;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedFile;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.RuntimeVersion;

public final class RequestLinkOrdersProto extends GeneratedFile {
	static final Descriptors.Descriptor messageDescriptor;
	static final GeneratedMessage.FieldAccessorTable fieldAccessorTable;
	private static Descriptors.FileDescriptor fileDescriptor;

	// Builds the file descriptor from its serialized form.
	static {
		RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 4, "",
				"RequestLinkOrdersProto");
		fileDescriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new String[]{"\n\u0019request_link_orders.proto\u0012\u0003rti\"\u008c\u0001\n\u0011RequestLinkOrders\u0012\u0015\n\u000btemplate_id\u0018\u00e3\u00b6\t \u0002(\u0005\u0012\u0012\n\buser_msg\u0018\u0098\u008d\b \u0003(\t\u0012\u0010\n\u0006fcm_id\u0018\u009d\u00b3\t \u0003(\t\u0012\u000f\n\u0005ib_id\u0018\u009e\u00b3\t \u0003(\t\u0012\u0014\n\naccount_id\u0018\u0098\u00b3\t \u0003(\t\u0012\u0013\n\tbasket_id\u0018\u00dc\u00dd\u0006 \u0003(\tB\u001aB\u0016RequestLinkOrdersProtoP\u0001"},
				new Descriptors.FileDescriptor[0]);
		messageDescriptor = getDescriptor().getMessageType(0);
		fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(messageDescriptor,
				new String[]{"TemplateId", "UserMsg", "FcmId", "IbId", "AccountId", "BasketId"});
		fileDescriptor.resolveAllFeaturesImmutable();
	}

	private RequestLinkOrdersProto() {}

	public static void registerAllExtensions(ExtensionRegistryLite registry) {
	}

	public static void registerAllExtensions(ExtensionRegistry registry) {
		registerAllExtensions((ExtensionRegistryLite) registry);
	}

	public static Descriptors.FileDescriptor getDescriptor() {
		return fileDescriptor;
	}
}
