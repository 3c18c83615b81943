package app.messages;

import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedFile;
import com.google.protobuf.GeneratedMessage.FieldAccessorTable;
import com.google.protobuf.RuntimeVersion;
import com.google.protobuf.RuntimeVersion.RuntimeDomain;

    /** Generated class */
public final class ResponseTradeRoutesProto extends GeneratedFile {

	static final Descriptor messageDescriptor;
	static final FieldAccessorTable fieldAccessorTable;
	private static FileDescriptor fileDescriptor;

	static {
		RuntimeVersion.validateProtobufGencodeVersion(
				RuntimeDomain.PUBLIC,
				/* major= */ 4,
				/* minor= */ 33,
				/* patch= */ 4,
				/* suffix= */ "",
				"ResponseTradeRoutesProto");
		// Serialized descriptor of response_trade_routes.proto
		String[] descriptorData = {
				"\n" + "\u001bresponse_trade_routes.proto\u0012\u0003rti\"\u00e7\u0001\n"
						+ "\u0013ResponseTradeRoutes\u0012\u0015\n"
						+ "\u000btemplate_id\u0018\u00e3\u00b6\t"
						+ " \u0002(\u0005\u0012\u0012\n"
						+ "\buser_msg\u0018\u0098\u008d\b"
						+ " \u0003(\t\u0012\u001c\n"
						+ "\u0012rq_handler_rp_code\u0018\u009c\u008d\b"
						+ " \u0003(\t\u0012\u0011\n"
						+ "\u0007rp_code\u0018\u009e\u008d\b"
						+ " \u0003(\t\u0012\u0010\n"
						+ "\u0006fcm_id\u0018\u009d\u00b3\t"
						+ " \u0001(\t\u0012\u000f\n"
						+ "\u0005ib_id\u0018\u009e\u00b3\t"
						+ " \u0001(\t\u0012\u0012\n"
						+ "\bexchange\u0018\u0095\u00dc\u0006"
						+ " \u0001(\t\u0012\u0015\n"
						+ "\u000btrade_route\u0018\u0090\u00eb\u0006"
						+ " \u0001(\t\u0012\u0010\n"
						+ "\u0006status\u0018\u00cf\u0082\b"
						+ " \u0001(\t\u0012\u0014\n"
						+ "\n"
						+ "is_default\u0018\u00c1\u00b8\t"
						+ " \u0001(\bB\u001cB\u0018ResponseTradeRoutesProtoP\u0001"
		};
		fileDescriptor = FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new FileDescriptor[] {});
		messageDescriptor = getDescriptor().getMessageType(0);
		fieldAccessorTable = new FieldAccessorTable(messageDescriptor, new String[] {
				"TemplateId",
				"UserMsg",
				"RqHandlerRpCode",
				"RpCode",
				"FcmId",
				"IbId",
				"Exchange",
				"TradeRoute",
				"Status",
				"IsDefault"
		});
		fileDescriptor.resolveAllFeaturesImmutable();
	}

	private ResponseTradeRoutesProto() {}
	public static void registerAllExtensions(ExtensionRegistryLite registry) {}
	public static void registerAllExtensions(ExtensionRegistry registry) {
		registerAllExtensions((ExtensionRegistryLite) registry);
	}

	/** Returns the FileDescriptor for this file. */
	public static FileDescriptor getDescriptor() {
		return fileDescriptor;
	}
}
