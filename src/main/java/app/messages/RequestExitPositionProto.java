package app.messages;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedFile;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.RuntimeVersion;

public final class RequestExitPositionProto extends GeneratedFile {
	static final Descriptors.Descriptor messageDescriptor;
	static final GeneratedMessage.FieldAccessorTable fieldAccessorTable;
	private static Descriptors.FileDescriptor fileDescriptor;

	// Builds the file descriptor from its serialized form.
	static {
		RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 4, "",
				"RequestExitPositionProto");
		fileDescriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new String[]{"\n\u001brequest_exit_position.proto\u0012\u0003rti\"\u00be\u0002\n\u0013RequestExitPosition\u0012\u0015\n\u000btemplate_id\u0018\u00e3\u00b6\t \u0002(\u0005\u0012\u0012\n\buser_msg\u0018\u0098\u008d\b \u0003(\t\u0012\u0015\n\u000bwindow_name\u0018\u0085\u00b8\t \u0001(\t\u0012\u0010\n\u0006fcm_id\u0018\u009d\u00b3\t \u0001(\t\u0012\u000f\n\u0005ib_id\u0018\u009e\u00b3\t \u0001(\t\u0012\u0014\n\naccount_id\u0018\u0098\u00b3\t \u0001(\t\u0012\u0010\n\u0006symbol\u0018\u0094\u00dc\u0006 \u0001(\t\u0012\u0012\n\bexchange\u0018\u0095\u00dc\u0006 \u0001(\t\u0012\u001b\n\u0011trading_algorithm\u0018\u00ca\u00b8\t \u0001(\t\u0012A\n\u000emanual_or_auto\u0018\u00d6\u00b8\t \u0001(\u000e2'.rti.RequestExitPosition.OrderPlacement\"&\n\u000eOrderPlacement\u0012\n\n\u0006MANUAL\u0010\u0001\u0012\b\n\u0004AUTO\u0010\u0002B\u001cB\u0018RequestExitPositionProtoP\u0001"},
				new Descriptors.FileDescriptor[0]);
		messageDescriptor = getDescriptor().getMessageType(0);
		fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(messageDescriptor,
				new String[]{"TemplateId", "UserMsg", "WindowName", "FcmId", "IbId", "AccountId", "Symbol", "Exchange",
				"TradingAlgorithm", "ManualOrAuto"});
		fileDescriptor.resolveAllFeaturesImmutable();
	}

	private RequestExitPositionProto() {}

	public static void registerAllExtensions(ExtensionRegistryLite registry) {
	}

	public static void registerAllExtensions(ExtensionRegistry registry) {
		registerAllExtensions((ExtensionRegistryLite) registry);
	}

	public static Descriptors.FileDescriptor getDescriptor() {
		return fileDescriptor;
	}
}
