/*
 * Parses an embedded serialized descriptor into the protobuf file descriptor for a symbol-search
 * response. It then publishes that file's first message descriptor and a ten-entry accessor table.
 * getDescriptor() is the public way in, while the package-private statics serve other classes
 * within app.messages. All of this happens during class initialization, after the runtime version
 * check.
 */
package app.messages;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedFile;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.RuntimeVersion;

public final class ResponseSearchSymbolsProto extends GeneratedFile {
    /**
     * Private, so the class is never instantiated; everything it holds is static.
     */
    private ResponseSearchSymbolsProto() {
    }

    static {
        RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 4, "",
                "ResponseSearchSymbolsProto");
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    private static Descriptors.FileDescriptor fileDescriptor;

    public static Descriptors.FileDescriptor getDescriptor() {
        return fileDescriptor;
    }

    static final Descriptors.Descriptor messageDescriptor;
    static final GeneratedMessage.FieldAccessorTable fieldAccessorTable;

    static {
        fileDescriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new java.lang.String[] {
                "\n\035response_search_symbols.proto\022\003rti\"\376\001\n\025ResponseSearchSymbols\022\025\n\013template_id\030\343\266\t \002(\005\022\022\n\buser_msg\030\230\215\b \003(\t\022\034\n\022rq_handler_rp_code\030\234\215\b \003(\t\022\021\n\007rp_code\030\236\215\b \003(\t\022\020\n\006symbol\030\224\334\006 \001(\t\022\022\n\bexchange\030\225\334\006 \001(\t\022\025\n\013symbol_name\030\243\215\006 \001(\t\022\026\n\fproduct_code\030\215\223\006 \001(\t\022\031\n\017instrument_type\030\244\334\006 \001(\t\022\031\n\017expiration_date\030\343\215\006 \001(\tB\036B\032ResponseSearchSymbolsProtoP\001"
        }, new Descriptors.FileDescriptor[] {
        });
        // getDescriptor() reads fileDescriptor, which is set on the previous statement. Swapping
        // these two steps would dereference null.
        messageDescriptor = getDescriptor().getMessageType(0);
        // Ten names are matched by position to ten fields: "RqHandlerRpCode" is third and
        // "ExpirationDate" is tenth. The count and order must agree with the descriptor's field
        // list.
        fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(messageDescriptor,
                new java.lang.String[] { "TemplateId", "UserMsg", "RqHandlerRpCode", "RpCode", "Symbol", "Exchange",
                        "SymbolName", "ProductCode", "InstrumentType", "ExpirationDate" });
        fileDescriptor.resolveAllFeaturesImmutable();
    }
}
