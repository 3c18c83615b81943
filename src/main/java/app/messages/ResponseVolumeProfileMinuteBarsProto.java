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
public final class ResponseVolumeProfileMinuteBarsProto extends GeneratedFile {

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
				"ResponseVolumeProfileMinuteBarsProto");
		// Serialized descriptor of response_volume_profile_minute_bars.proto
		String[] descriptorData = {
				"\n" + ")response_volume_profile_minute_bars.proto\u0012\u0003rti\"\u00fd\u0004\n"
						+ "\u001fResponseVolumeProfileMinuteBars\u0012\u0015\n"
						+ "\u000btemplate_id\u0018\u00e3\u00b6\t"
						+ " \u0002(\u0005\u0012\u0015\n"
						+ "\u000brequest_key\u0018\u0096\u008d\b"
						+ " \u0001(\t\u0012\u0012\n"
						+ "\buser_msg\u0018\u0098\u008d\b"
						+ " \u0003(\t\u0012\u001c\n"
						+ "\u0012rq_handler_rp_code\u0018\u009c\u008d\b"
						+ " \u0003(\t\u0012\u0011\n"
						+ "\u0007rp_code\u0018\u009e\u008d\b"
						+ " \u0003(\t\u0012\u0010\n"
						+ "\u0006symbol\u0018\u0094\u00dc\u0006"
						+ " \u0001(\t\u0012\u0012\n"
						+ "\bexchange\u0018\u0095\u00dc\u0006"
						+ " \u0001(\t\u0012\u0010\n"
						+ "\u0006period\u0018\u00af\u00a3\u0007"
						+ " \u0001(\t\u0012\u0010\n"
						+ "\u0006marker\u0018\u00bc\u00a2\u0007"
						+ " \u0001(\u0005\u0012\u0014\n"
						+ "\n"
						+ "num_trades\u0018\u00a4\u00a3\u0007"
						+ " \u0001(\u0004\u0012\u0010\n"
						+ "\u0006volume\u0018\u00a5\u00a3\u0007"
						+ " \u0001(\u0004\u0012\u0014\n"
						+ "\n"
						+ "bid_volume\u0018\u00ad\u00a3\u0007"
						+ " \u0001(\u0004\u0012\u0014\n"
						+ "\n"
						+ "ask_volume\u0018\u00ae\u00a3\u0007"
						+ " \u0001(\u0004\u0012\u0014\n"
						+ "\n"
						+ "open_price\u0018\u00b3\u008d\u0006"
						+ " \u0001(\u0001\u0012\u0015\n"
						+ "\u000bclose_price\u0018\u00b5\u008d\u0006"
						+ " \u0001(\u0001\u0012\u0014\n"
						+ "\n"
						+ "high_price\u0018\u00ac\u008d\u0006"
						+ " \u0001(\u0001\u0012\u0013\n"
						+ "\tlow_price\u0018\u00ad\u008d\u0006"
						+ " \u0001(\u0001\u0012\u0017\n"
						+ "\r"
						+ "profile_price\u0018\u00b0\u00a3\u0007"
						+ " \u0003(\u0001\u0012%\n"
						+ "\u001bprofile_no_aggressor_volume\u0018\u00b1\u00a3\u0007"
						+ " \u0003(\u0005\u0012\u001c\n"
						+ "\u0012profile_bid_volume\u0018\u00b2\u00a3\u0007"
						+ " \u0003(\u0005\u0012\u001c\n"
						+ "\u0012profile_ask_volume\u0018\u00b3\u00a3\u0007"
						+ " \u0003(\u0005\u0012%\n"
						+ "\u001bprofile_no_aggressor_trades\u0018\u00b4\u00a3\u0007"
						+ " \u0003(\u0005\u0012&\n"
						+ "\u001cprofile_bid_aggressor_trades\u0018\u00b5\u00a3\u0007"
						+ " \u0003(\u0005\u0012&\n"
						+ "\u001cprofile_ask_aggressor_trades\u0018\u00b6\u00a3\u0007"
						+ " \u0003(\u0005B(B$ResponseVolumeProfileMinuteBarsProtoP\u0001"
		};
		fileDescriptor = FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new FileDescriptor[] {});
		messageDescriptor = getDescriptor().getMessageType(0);
		fieldAccessorTable = new FieldAccessorTable(messageDescriptor, new String[] {
				"TemplateId",
				"RequestKey",
				"UserMsg",
				"RqHandlerRpCode",
				"RpCode",
				"Symbol",
				"Exchange",
				"Period",
				"Marker",
				"NumTrades",
				"Volume",
				"BidVolume",
				"AskVolume",
				"OpenPrice",
				"ClosePrice",
				"HighPrice",
				"LowPrice",
				"ProfilePrice",
				"ProfileNoAggressorVolume",
				"ProfileBidVolume",
				"ProfileAskVolume",
				"ProfileNoAggressorTrades",
				"ProfileBidAggressorTrades",
				"ProfileAskAggressorTrades"
		});
		fileDescriptor.resolveAllFeaturesImmutable();
	}

	private ResponseVolumeProfileMinuteBarsProto() {}
	public static void registerAllExtensions(ExtensionRegistryLite registry) {}
	public static void registerAllExtensions(ExtensionRegistry registry) {
		registerAllExtensions((ExtensionRegistryLite) registry);
	}

	/** Returns the FileDescriptor for this file. */
	public static FileDescriptor getDescriptor() {
		return fileDescriptor;
	}
}
