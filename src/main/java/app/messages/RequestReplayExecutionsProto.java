/*
 * Builds the protobuf file descriptor for the RequestReplayExecutions message in package rti once,
 * at class load, and hands it to the message class. The first static block checks the runtime
 * version. The second parses the embedded descriptor, picks out the message descriptor and builds
 * its field accessor table. Java runs static blocks in textual order, so the check always comes
 * before parsing.
 */
package app.messages;

public final class RequestReplayExecutionsProto extends com.google.protobuf.GeneratedFile {
  private RequestReplayExecutionsProto() {}
  static {
    // Fails class initialization when the protobuf runtime present cannot run code built for these
    // version numbers.
    com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
      com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 33,
      /* patch= */ 4,
      /* suffix= */ "",
      "RequestReplayExecutionsProto");
  }
  public static void registerExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    // The cast picks the Lite overload, which adds nothing; without it this call would resolve to
    // this same method and recurse without end.
    registerExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_rti_RequestReplayExecutions_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_rti_RequestReplayExecutions_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    java.lang.String[] descriptorData = {
      "\n\037request_replay_executions.proto\022\003rti\"\254\001" +
      "\n\027RequestReplayExecutions\022\025\n\013template_id\030" +
      "\343\266\t \002(\005\022\022\n\010user_msg\030\230\215\010 \003(\t\022\020\n\006fcm_id\030\235" +
      "\263\t \001(\t\022\017\n\005ib_id\030\236\263\t \001(\t\022\024\n\naccount_id\030\230" +
      "\263\t \001(\t\022\025\n\013start_index\030\252\253\t \001(\005\022\026\n\014finish" +
      "_index\030\253\253\t \001(\005B B\034RequestReplayExecution" +
      "sProtoP\001"
    };
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    internal_static_rti_RequestReplayExecutions_descriptor =
      getDescriptor().getMessageType(0);
    // Names are the camel-case stems used to find each field's accessor methods by reflection; the
    // seven entries follow the field order of the message descriptor.
    internal_static_rti_RequestReplayExecutions_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_rti_RequestReplayExecutions_descriptor,
        new java.lang.String[] { "TemplateId", "UserMsg", "FcmId", "IbId", "AccountId", "StartIndex", "FinishIndex", });
    descriptor.resolveAllFeaturesImmutable();
  }
}
