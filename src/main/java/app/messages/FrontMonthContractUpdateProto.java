/*
 * Holds the descriptor for front_month_contract_update.proto and the accessor table for its
 * message's seven fields. During class initialization, the runtime version check runs first, and
 * then the second block parses the embedded bytes, takes message type 0, builds the accessor table
 * and resolves features. After that, descriptor, fieldAccessorTable and the file descriptor are
 * only read.
 */
package app.messages;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedFile;
import com.google.protobuf.RuntimeVersion;

public final class FrontMonthContractUpdateProto extends GeneratedFile {
    private FrontMonthContractUpdateProto() {}
    static {
        RuntimeVersion.validateProtobufGencodeVersion(
            RuntimeVersion.RuntimeDomain.PUBLIC,
            /* major= */ 4,
            /* minor= */ 33,
            /* patch= */ 4,
            /* suffix= */ "",
            "FrontMonthContractUpdateProto");
    }
    static final Descriptors.Descriptor descriptor;
    static final com.google.protobuf.GeneratedMessage.FieldAccessorTable fieldAccessorTable;
    public static void registerAllExtensions(
        ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(
        ExtensionRegistry registry) {
        // The cast selects the ExtensionRegistryLite overload. Without it, the call would bind to
        // this method again and overflow the stack.
        registerAllExtensions(
            (ExtensionRegistryLite) registry);
    }

    private static  Descriptors.FileDescriptor fileDescriptor;
    public static Descriptors.FileDescriptor getDescriptor() {
        return fileDescriptor;
    }
    static {
        // One serialized descriptor split across literals, with each escaped char standing for one
        // byte. The embedded length prefixes mean that edits made here by hand break parsing.
        String[] descriptorData = {
            "\n!front_month_contract_update.proto\022\003rti\"\305"
                + "\001\n\030FrontMonthContractUpdate\022\025\n\013template_id"
                + "\030\343\266\t \002(\005\022\020\n\006symbol\030\224\334\006 \001(\t\022\022\n\010exchange\030\225\334"
                + "\006 \001(\t\022\037\n\025is_front_month_symbol\030\256\215\t \001(\010\022\025"
                + "\n\013symbol_name\030\243\215\006 \001(\t\022\030\n\016trading_symbol\030"
                + "\247\313\t \001(\t\022\032\n\020trading_exchange\030\250\313\t \001(\tB!B\035Fro"
                + "ntMonthContractUpdateProtoP\001",
        };
        fileDescriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
            descriptorData,
            new Descriptors.FileDescriptor[] {
            });
        // Requires fileDescriptor to be assigned already, which the preceding statement
        // guarantees; otherwise getDescriptor would return null here.
        descriptor = getDescriptor().getMessageType(0);
        // The i-th name pairs with the i-th declared field, and accessor methods are found by
        // prefixing the name, for example getIsFrontMonthSymbol. The order must track the
        // descriptor exactly.
        fieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            descriptor,
            new String[] {
                "TemplateId",
                "Symbol",
                "Exchange",
                "IsFrontMonthSymbol",
                "SymbolName",
                "TradingSymbol",
                "TradingExchange",
            });
        fileDescriptor.resolveAllFeaturesImmutable();
    }
}
