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
public final class ResponseUpdateTargetBracketLevelProto extends GeneratedFile {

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
				"ResponseUpdateTargetBracketLevelProto");
		// Serialized descriptor of response_update_target_bracket_level.proto
		String[] descriptorData = {
				"\n" + "*response_update_target_bracket_level.proto\u0012\u0003rti\"`\n"
						+ " ResponseUpdateTargetBracketLevel\u0012\u0015\n"
						+ "\u000btemplate_id\u0018\u00e3\u00b6\t"
						+ " \u0002(\u0005\u0012\u0012\n"
						+ "\buser_msg\u0018\u0098\u008d\b"
						+ " \u0003(\t\u0012\u0011\n"
						+ "\u0007rp_code\u0018\u009e\u008d\b"
						+ " \u0003(\tB)B%ResponseUpdateTargetBracketLevelProtoP\u0001"
		};
		fileDescriptor = FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new FileDescriptor[] {});
		messageDescriptor = getDescriptor().getMessageType(0);
		fieldAccessorTable = new FieldAccessorTable(messageDescriptor, new String[] {
				"TemplateId",
				"UserMsg",
				"RpCode"
		});
		fileDescriptor.resolveAllFeaturesImmutable();
	}

	private ResponseUpdateTargetBracketLevelProto() {}
	public static void registerAllExtensions(ExtensionRegistryLite registry) {}
	public static void registerAllExtensions(ExtensionRegistry registry) {
		registerAllExtensions((ExtensionRegistryLite) registry);
	}

	/** Returns the FileDescriptor for this file. */
	public static FileDescriptor getDescriptor() {
		return fileDescriptor;
	}
}
