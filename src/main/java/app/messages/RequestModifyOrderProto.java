/*
 * Creates, at class load, the protobuf descriptor for RequestModifyOrder and its nested enums
 * PriceType, PriceField, Condition and OrderPlacement. After the runtime version check passes, the
 * second static block parses the embedded bytes into a FileDescriptor and takes message type 0
 * from it. It then builds a field accessor table covering all 21 fields, from TemplateId through
 * IfTouchedPrice. getDescriptor returns the parsed file, and the package-private static fields
 * hold the message descriptor and its accessor table for other classes in app.messages.
 */
package app.messages;

import com.google.protobuf.GeneratedFile;
import com.google.protobuf.RuntimeVersion;

public final class RequestModifyOrderProto extends GeneratedFile {
    private RequestModifyOrderProto() {}
    static {
        // Throws during class initialization if the loaded protobuf runtime cannot support code
        // built against 4.33.4, so the descriptor below is never parsed with a mismatched library.
        RuntimeVersion.validateProtobufGencodeVersion(
            RuntimeVersion.RuntimeDomain.PUBLIC,
            /* major= */ 4,
            /* minor= */ 33,
            /* patch= */ 4,
            /* suffix= */ "",
            "RequestModifyOrderProto");
    }
    /**
     * Left empty because no extensions are declared in this file.
     */
    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistryLite registry) {
    }

    /**
     * Delegates to the lite overload through a cast, so both registry types take the same path.
     */
    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistry registry) {
        registerAllExtensions(
                (com.google.protobuf.ExtensionRegistryLite) registry);
    }
    /**
     * Returns the descriptor assigned in the second static block; class initialization completes
     * before any outside caller can reach this method.
     */
    public static com.google.protobuf.Descriptors.FileDescriptor
    getDescriptor() {
        return fileDescriptor;
    }
    private static com.google.protobuf.Descriptors.FileDescriptor
            fileDescriptor;
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_rti_RequestModifyOrder_descriptor;
    static final
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
            internal_static_rti_RequestModifyOrder_fieldAccessorTable;
    static {
        // Each char in these concatenated literals is one byte of a serialized descriptor,
        // covering the message, its fields and the four nested enums. The literal breaks fall
        // mid-word, so this text cannot be edited in pieces.
        String[] descriptorData = {
                "\n\032request_modify_order.proto\022\003rti\"\206\010\n\022Req" +
                        "uestModifyOrder\022\025\n\013template_id\030\343\266\t \002(\005\022\022\n" +
                        "\010user_msg\030\230\215\010 \003(\t\022\025\n\013window_name\030\205\270\t \001(\t" +
                        "\022\020\n\006fcm_id\030\235\263\t \001(\t\022\017\n\005ib_id\030\236\263\t \001(\t\022\024\n\na" +
                        "ccount_id\030\230\263\t \001(\t\022\023\n\tbasket_id\030\334\335\006 \001(\t\022\020" +
                        "\n\006symbol\030\224\334\006 \001(\t\022\022\n\010exchange\030\225\334\006 \001(\t\022\022\n\b" +
                        "quantity\030\204\353\006 \001(\005\022\017\n\005price\030\342\335\006 \001(\001\022\027\n\rtri" +
                        "gger_price\030\377\215\t \001(\001\0227\n\nprice_type\030\210\353\006 \001(" +
                        "\0162!.rti.RequestModifyOrder.PriceType\022@\n\016" +
                        "manual_or_auto\030\326\270\t \001(\0162&.rti.RequestMod" +
                        "ifyOrder.OrderPlacement\022\027\n\rtrailing_stop" +
                        "\030\207\313\t \001(\b\022\030\n\016trail_by_ticks\030\210\313\t \001(\005\022\033\n\021if" +
                        "_touched_symbol\030\323\266\t \001(\t\022\035\n\023if_touched_e" +
                        "xchange\030\324\266\t \001(\t\022A\n\024if_touched_condition" +
                        "\030\325\266\t \001(\0162!.rti.RequestModifyOrder.Condit" +
                        "ion\022D\n\026if_touched_price_field\030\326\266\t \001(\0162\".r" +
                        "ti.RequestModifyOrder.PriceField\022\032\n\020if_t" +
                        "ouched_price\030\240\260\t \001(\001\"p\n\tPriceType\022\t\n\005LIM" +
                        "IT\020\001\022\n\n\006MARKET\020\002\022\016\n\nSTOP_LIMIT\020\003\022\017\n\013STOP_" +
                        "MARKET\020\004\022\025\n\021MARKET_IF_TOUCHED\020\005\022\024\n\020LIMIT" +
                        "_IF_TOUCHED\020\006\"M\n\nPriceField\022\r\n\tBID_PRICE" +
                        "\020\001\022\017\n\013OFFER_PRICE\020\002\022\017\n\013TRADE_PRICE\020\003\022\016\n\nL" +
                        "EAN_PRICE\020\004\"\203\001\n\tCondition\022\014\n\010EQUAL_TO\020\001\022" +
                        "\020\n\014NOT_EQUAL_TO\020\002\022\020\n\014GREATER_THAN\020\003\022\031\n\025GR" +
                        "EATER_THAN_EQUAL_TO\020\004\022\017\n\013LESSER_THAN\020\005\022\030" +
                        "\n\024LESSER_THAN_EQUAL_TO\020\006\"&\n\016OrderPlacemen" +
                        "t\022\n\n\006MANUAL\020\001\022\010\n\004AUTO\020\002B\033B\027RequestModifyOr" +
                        "derProtoP\001"
        };
        // An empty dependency array works only because the nested enum types the fields refer to
        // live inside this same file.
        fileDescriptor = com.google.protobuf.Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(
                        descriptorData,
                        new com.google.protobuf.Descriptors.FileDescriptor[] {
                        });
        // Must follow the fileDescriptor assignment; if it ran first, getDescriptor would return
        // null and initialization would fail.
        internal_static_rti_RequestModifyOrder_descriptor =
                getDescriptor().getMessageType(0);
        // The 21 names pair by position with the message's fields, so adding, removing or
        // reordering a field in the descriptor means changing this array to match in the same
        // order.
        internal_static_rti_RequestModifyOrder_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                internal_static_rti_RequestModifyOrder_descriptor,
                new String[] { "TemplateId", "UserMsg", "WindowName", "FcmId", "IbId", "AccountId", "BasketId", "Symbol", "Exchange", "Quantity", "Price", "TriggerPrice", "PriceType", "ManualOrAuto", "TrailingStop", "TrailByTicks", "IfTouchedSymbol", "IfTouchedExchange", "IfTouchedCondition", "IfTouchedPriceField", "IfTouchedPrice", });
        // Runs last and resolves feature settings across every descriptor in the file, including
        // the nested enums.
        fileDescriptor.resolveAllFeaturesImmutable();
    }

}
