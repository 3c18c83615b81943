/*
 * Holds the descriptor for indicator_prices.proto, whose message has ten fields and a nested
 * PresenceBits enum, along with the matching reflection table. Class initialization runs the
 * runtime version check first. The second static block then parses the descriptor bytes, selects
 * message type 0, builds the accessor table and resolves features. The static fields are set once
 * there and only read afterwards.
 */
package app.messages;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedFile;
import com.google.protobuf.RuntimeVersion;

public final class IndicatorPricesProto extends GeneratedFile {
    private IndicatorPricesProto() {}
    static {
        RuntimeVersion.validateProtobufGencodeVersion(
            RuntimeVersion.RuntimeDomain.PUBLIC,
            /* major= */ 4,
            /* minor= */ 33,
            /* patch= */ 4,
            /* suffix= */ "",
            "IndicatorPricesProto");
    }
    static final Descriptors.Descriptor descriptor;
    static final com.google.protobuf.GeneratedMessage.FieldAccessorTable fieldAccessorTable;
    public static void registerAllExtensions(
        ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(
        ExtensionRegistry registry) {
        // The explicit cast is what routes this call to the ExtensionRegistryLite overload instead
        // of recursing into this one.
        registerAllExtensions(
            (ExtensionRegistryLite) registry);
    }

    private static  Descriptors.FileDescriptor fileDescriptor;
    public static Descriptors.FileDescriptor getDescriptor() {
        return fileDescriptor;
    }
    static {
        // A single serialized descriptor written as escaped chars, one byte each. It embeds length
        // prefixes, so it cannot be edited piecemeal.
        String[] descriptorData = {
            "\n\026indicator_prices.proto\022\003rti\"\256\002\n\017Indicato"
                + "rPrices\022\025\n\013template_id\030\343\266\t \002(\005\022\020\n\006symbol\030"
                + "\224\334\006 \001(\t\022\022\n\010exchange\030\225\334\006 \001(\t\022\027\n\rpresence_b"
                + "its\030\222\215\t \001(\r\022\024\n\nclear_bits\030\313\267\t \001(\r\022\025\n\013is"
                + "_snapshot\030\251\334\006 \001(\010\022\033\n\021opening_indicator\030\232"
                + "\267\t \001(\001\022\033\n\021closing_indicator\030\320\263\t \001(\001\022\017\n\005s"
                + "sboe\030\324\224\t \001(\005\022\017\n\005usecs\030\325\224\t \001(\005\"<\n\014Presence"
                + "Bits\022\025\n\021OPENING_INDICATOR\020\001\022\025\n\021CLOSING_IN"
                + "DICATOR\020\002B\030B\024IndicatorPricesProtoP\001",
        };
        // No dependency descriptors are passed, so every type the data names must be declared in
        // this file.
        fileDescriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
            descriptorData,
            new Descriptors.FileDescriptor[] {
            });
        descriptor = getDescriptor().getMessageType(0);
        // Names are given in field order and in CamelCase. PresenceBits and ClearBits appear as
        // ordinary fields here, and their accessors are found as getPresenceBits and getClearBits.
        // Reordering this list without the matching descriptor change pairs names with the wrong
        // fields.
        fieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            descriptor,
            new String[] {
                "TemplateId",
                "Symbol",
                "Exchange",
                "PresenceBits",
                "ClearBits",
                "IsSnapshot",
                "OpeningIndicator",
                "ClosingIndicator",
                "Ssboe",
                "Usecs",
            });
        // Runs only after descriptor and fieldAccessorTable exist, and fixes the resolved feature
        // settings for all of the file's descriptors.
        fileDescriptor.resolveAllFeaturesImmutable();
    }
}
