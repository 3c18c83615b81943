/*
 * Loads the protobuf schema of the rti.RithmicOrderNotification message from an embedded
 * serialized descriptor when the class is first used, including enum types nested inside it such
 * as NotifyType and PriceType. Initialization runs in source order: a runtime version check, then
 * parsing descriptorData into fileDescriptor and selecting the message descriptor, then building
 * fieldAccessorTable from it, then resolving feature settings. All members are static.
 * getDescriptor() is the public entry point, while descriptor and fieldAccessorTable stay
 * package-private for code in app.messages.
 */
package app.messages;

import com.google.protobuf.GeneratedFile;
import com.google.protobuf.RuntimeVersion;

/**
 * Descriptor holder for {@code rithmic_order_notification.proto} and its {@code rti.RithmicOrderNotification} message.
 */
public final class RithmicOrderNotificationProto extends GeneratedFile {
    /**
     * Private and empty, so no instance can be made and everything is reached statically.
     */
    private RithmicOrderNotificationProto() {}
    static {
        // Checks the linked protobuf runtime against version 4.33.4 before anything else. An
        // incompatible runtime throws here, the class never loads, and the descriptor code below
        // never runs against it.
        RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, /* major= */ 4, /* minor= */ 33, /* patch= */ 4, /* suffix= */ "", "RithmicOrderNotificationProto");
    }
    /**
     * The body is empty, so any registry passed in comes back unchanged.
     */
    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistryLite registry) {
    }

    /**
     * Accepts the full registry for callers that hold one and forwards it as its lite supertype,
     * so both overloads behave the same.
     */
    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistry registry) {
        registerAllExtensions(
                (com.google.protobuf.ExtensionRegistryLite) registry);
    }
    /**
     * Package-private and final, so Java's definite-assignment rule requires the static block
     * below to set it exactly once.
     */
    static final com.google.protobuf.Descriptors.Descriptor
            descriptor;
    /**
     * Not final, but written only in the static block below and read through getDescriptor().
     */
    private static com.google.protobuf.Descriptors.FileDescriptor
            fileDescriptor;
    static {
        // Each char stands for one byte of a serialized file descriptor, so the octal escapes are
        // raw bytes rather than text. The concatenated literals form one constant, which gives a
        // one-element array.
        java.lang.String[] descriptorData = {
                "\n rithmic_order_notification.proto\022\003rti\"" +
                        "\213\022\n\030RithmicOrderNotification\022\025\n\013template_id" +
                        "\030\343\266\t \002(\005\022\022\n\010user_tag\030\207\264\t \001(\t\022?\n\013notify_" +
                        "type\030\231\260\t \001(\0162(.rti.RithmicOrderNotifica" +
                        "tion.NotifyType\022\025\n\013is_snapshot\030\251\334\006 \001(\010\022" +
                        "\020\n\006status\030\337\335\006 \001(\t\022\023\n\tbasket_id\030\334\335\006 \001(\t\022" +
                        "\034\n\022original_basket_id\030\201\267\t \001(\t\022\033\n\021linked" +
                        "_basket_ids\030\226\336\006 \001(\t\022\020\n\006fcm_id\030\235\263\t \001(\t\022\017" +
                        "\n\005ib_id\030\236\263\t \001(\t\022\021\n\007user_id\030\273\377\007 \001(\t\022\024\n\na" +
                        "ccount_id\030\230\263\t \001(\t\022\020\n\006symbol\030\224\334\006 \001(\t\022\022\n\be" +
                        "xchange\030\225\334\006 \001(\t\022\030\n\016trade_exchange\030\225\353\006 \001(" +
                        "\t\022\025\n\013trade_route\030\220\353\006 \001(\t\022\033\n\021exchange_ord" +
                        "er_id\030\366\215\t \001(\t\022\031\n\017instrument_type\030\244\334\006 \001(" +
                        "\t\022\033\n\021completion_reason\030\231\216\t \001(\t\022\022\n\010quantit" +
                        "y\030\204\353\006 \001(\005\022\036\n\024quan_release_pending\030\233\353\006 \001(\005" +
                        "\022\017\n\005price\030\342\335\006 \001(\001\022\027\n\rtrigger_price\030\377\215\t \001(" +
                        "\001\022I\n\020transaction_type\030\203\353\006 \001(\0162-.rti.Rithm" +
                        "icOrderNotification.TransactionType\022:\n\010" +
                        "duration\030\205\353\006 \001(\0162&.rti.RithmicOrderNotif" +
                        "ication.Duration\022=\n\nprice_type\030\210\353\006 \001(\0162'" +
                        ".rti.RithmicOrderNotification.PriceType\022" +
                        "B\n\017orig_price_type\030\222\271\t \001(\0162\'.rti.Rithmic" +
                        "OrderNotification.PriceType\022F\n\016manual_or" +
                        "_auto\030\326\270\t \001(\0162,.rti.RithmicOrderNotificat" +
                        "ion.OrderPlacement\022A\n\014bracket_type\030\237\313\t \001" +
                        "(\0162).rti.RithmicOrderNotification.Bracket" +
                        "Type\022\030\n\016avg_fill_price\030\362\335\006 \001(\001\022\031\n\017total_fi" +
                        "ll_size\030\377\263\t \001(\005\022\035\n\023total_unfilled_size\030\200\264" +
                        "\t \001(\005\022\030\n\016trail_by_ticks\030\210\313\t \001(\005\022\033\n\021trail_" +
                        "by_price_id\030\211\313\t \001(\005\022\031\n\017sequence_number\030\202\353" +
                        "\006 \001(\t\022\036\n\024orig_sequence_number\030\217\216\t \001(\t\022\035\n\023" +
                        "cor_sequence_number\030\220\216\t \001(\t\022\022\n\010currency\030" +
                        "\216\266\t \001(\t\022\026\n\014country_code\030\274\264\t \001(\t\022\016\n\004text\030" +
                        "\310\251\007 \001(\t\022\025\n\013report_text\030\334\251\007 \001(\t\022\021\n\007remarks" +
                        "\030\266\271\t \001(\t\022\025\n\013window_name\030\205\270\t \001(\t\022 \n\026origin" +
                        "ator_window_name\030\257\270\t \001(\t\022\031\n\017cancel_at_ss" +
                        "boe\030\235\313\t \001(\005\022\031\n\017cancel_at_usecs\030\236\313\t \001(\005\022\033\n" +
                        "\021cancel_after_secs\030\370\266\t \001(\005\022\017\n\005ssboe\030\324\224\t" +
                        " \001(\005\022\017\n\005usecs\030\325\224\t \001(\005\"\313\003\n\nNotifyType\022\030\n" +
                        "\024ORDER_RCVD_FROM_CLNT\020\001\022\031\n\025MODIFY_RCVD_FR" +
                        "OM_CLNT\020\002\022\031\n\025CANCEL_RCVD_FROM_CLNT\020\003\022\020\n\014" +
                        "OPEN_PENDING\020\004\022\022\n\016MODIFY_PENDING\020\005\022\022\n\016CA" +
                        "NCEL_PENDING\020\006\022\033\n\027ORDER_RCVD_BY_EXCH_GTW" +
                        "Y\020\007\022\034\n\030MODIFY_RCVD_BY_EXCH_GTWY\020\010\022\034\n\030CANC" +
                        "EL_RCVD_BY_EXCH_GTWY\020\t\022\026\n\022ORDER_SENT_TO_" +
                        "EXCH\020\n\022\027\n\023MODIFY_SENT_TO_EXCH\020\013\022\027\n\023CANCEL" +
                        "_SENT_TO_EXCH\020\014\022\010\n\004OPEN\020\r\022\014\n\010MODIFIED\020\016\022" +
                        "\014\n\010COMPLETE\020\017\022\027\n\023MODIFICATION_FAILED\020\020\022\027\n" +
                        "\023CANCELLATION_FAILED\020\021\022\023\n\017TRIGGER_PENDING" +
                        "\020\022\022\013\n\007GENERIC\020\023\022\026\n\022LINK_ORDERS_FAILED\020\024\",\n\017T" +
                        "ransactionType\022\007\n\003BUY\020\001\022\010\n\004SELL\020\002\022\006\n\002SS\020\003" +
                        "\".\n\010Duration\022\007\n\003DAY\020\001\022\007\n\003GTC\020\002\022\007\n\003IOC\020\003\022\007\n" +
                        "\003FOK\020\004\"C\n\tPriceType\022\t\n\005LIMIT\020\001\022\n\n\006MARKET\020" +
                        "\002\022\016\n\nSTOP_LIMIT\020\003\022\017\n\013STOP_MARKET\020\004\"\214\001\n\013Br" +
                        "acketType\022\r\n\tSTOP_ONLY\020\001\022\017\n\013TARGET_ONLY\020\002" +
                        "\022\023\n\017TARGET_AND_STOP\020\003\022\024\n\020STOP_ONLY_STATIC" +
                        "\020\004\022\026\n\022TARGET_ONLY_STATIC\020\005\022\032\n\026TARGET_AND_S" +
                        "TOP_STATIC\020\006\"&\n\016OrderPlacement\022\n\n\006MANUAL" +
                        "\020\001\022\010\n\004AUTO\020\002B!B\035RithmicOrderNotificationProtoP\001"
        };
        // The dependency array is empty, so every type the schema names must resolve within this
        // file, including the nested enums used by fields such as notify_type. A parse or
        // validation error throws here and surfaces as ExceptionInInitializerError.
        fileDescriptor = com.google.protobuf.Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new com.google.protobuf.Descriptors.FileDescriptor[] {
                        });
        // getDescriptor() returns a non-null value here because fileDescriptor was assigned in the
        // previous statement. Index 0 selects the first top-level message; nested enums are not
        // counted among message types.
        descriptor = getDescriptor().getMessageType(0);
    }
    /**
     * Must appear after the static block that sets descriptor, because static initializers run in
     * source order and this one would otherwise receive null. The names pair with descriptor
     * fields by position. When the table is bound to message and builder classes, they are joined
     * with prefixes such as get and set, so inserting a field means inserting its name at the same
     * index.
     */
    static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
            fieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                    descriptor,
                    new String[] {
                            "TemplateId", "UserTag", "NotifyType", "IsSnapshot", "Status", "BasketId", "OriginalBasketId", "LinkedBasketIds", "FcmId", "IbId", "UserId", "AccountId", "Symbol", "Exchange", "TradeExchange", "TradeRoute", "ExchangeOrderId", "InstrumentType", "CompletionReason", "Quantity", "QuanReleasePending", "Price", "TriggerPrice", "TransactionType", "Duration", "PriceType", "OrigPriceType", "ManualOrAuto", "BracketType", "AvgFillPrice", "TotalFillSize", "TotalUnfilledSize", "TrailByTicks", "TrailByPriceId", "SequenceNumber", "OrigSequenceNumber", "CorSequenceNumber", "Currency", "CountryCode", "Text", "ReportText", "Remarks", "WindowName", "OriginatorWindowName", "CancelAtSsboe", "CancelAtUsecs", "CancelAfterSecs", "Ssboe", "Usecs",
                    }
            );
    static {
        // Placed last so feature resolution sees the fully built file, message and nested enum
        // descriptors, after which their resolved features stay fixed.
        fileDescriptor.resolveAllFeaturesImmutable();
    }

    /**
     * Returns the descriptor built during class initialization. Calling it triggers that
     * initialization first, so outside callers never receive null.
     */
    public static com.google.protobuf.Descriptors.FileDescriptor
    getDescriptor() {
        return fileDescriptor;
    }
}
