/*
 * Builds, at class load, the protobuf descriptor for the RequestLogin message together with its
 * nested SysInfraType enum. It also builds the accessor table that maps the message's 13 fields to
 * accessor names. Static blocks run in textual order: the version check runs first, then the
 * descriptor parse, the message lookup and the accessor table. getDescriptor exposes the parsed
 * file descriptor to callers.
 */
package app.messages;

import com.google.protobuf.GeneratedFile;
import com.google.protobuf.RuntimeVersion;

public final class RequestLoginProto extends GeneratedFile {
  private RequestLoginProto() {}
  static {
    // Throws while the class is initializing if the loaded protobuf runtime is incompatible with
    // 4.33.4.
    RuntimeVersion.validateProtobufGencodeVersion(
      RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 33,
      /* patch= */ 4,
      /* suffix= */ "",
      "RequestLoginProto");
  }
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * Casts to the lite registry and delegates, so both overloads behave identically; neither adds
   * anything, since this file declares no extensions.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return fileDescriptor;
  }
  private static com.google.protobuf.Descriptors.FileDescriptor
      fileDescriptor;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_rti_RequestLogin_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_rti_RequestLogin_fieldAccessorTable;
  static {
    // Each char in these joined literals stands for one byte of a serialized descriptor, and the
    // breaks between literals fall at arbitrary points. Editing any character by hand corrupts the
    // parse.
    String[] descriptorData = {
      "\n\023request_login.proto\022\003rti\"\272\003\n\014RequestLog" +
      "in\022\025\n\013template_id\030\343\266\t \002(\005\022\032\n\020template_v" +
      "ersion\030\242\260\t \001(\t\022\022\n\010user_msg\030\230\215\010 \003(\t\022\016\n\004u" +
      "ser\030\273\377\007 \001(\t\022\022\n\010password\030\324\367\007 \001(\t\022\022\n\010app" +
      "_name\030\322\367\007 \001(\t\022\025\n\013app_version\030\333\205\010 \001(\t\022\025" +
      "\n\013system_name\030\234\260\t \001(\t\0224\n\ninfra_type\030\225\260" +
      "\t \001(\0162\036.rti.RequestLogin.SysInfraType\022\022\n" +
      "\010mac_addr\030\354\345\010 \003(\t\022\024\n\nos_version\030\225\345\010 \001(\t" +
      "\022\025\n\013os_platform\030\224\345\010 \001(\t\022\033\n\021aggregated_qu" +
      "otes\030\254\260\t \001(\b\"i\n\014SysInfraType\022\020\n\014TICKER_P" +
      "LANT\020\001\022\017\n\013ORDER_PLANT\020\002\022\021\n\rHISTORY_PLANT" +
      "\020\003\022\r\n\tPNL_PLANT\020\004\022\024\n\020REPOSITORY_PLANT\020\005B\025" +
      "B\021RequestLoginProtoP\001"
    };
    fileDescriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(
          descriptorData,
          new com.google.protobuf.Descriptors.FileDescriptor[] {
          });
    // Must come after fileDescriptor is assigned, because getDescriptor would otherwise return
    // null here. The nested enum comes along inside this message type.
    internal_static_rti_RequestLogin_descriptor =
      getDescriptor().getMessageType(0);
    internal_static_rti_RequestLogin_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_rti_RequestLogin_descriptor,
        new String[] { "TemplateId", "TemplateVersion", "UserMsg", "User", "Password", "AppName", "AppVersion", "SystemName", "InfraType", "MacAddr", "OsVersion", "OsPlatform", "AggregatedQuotes", });
    // Runs last, once the message descriptor and its accessor table are in place, and resolves
    // feature settings across every descriptor in the file.
    fileDescriptor.resolveAllFeaturesImmutable();
  }
}
