/*
 * Holds the protobuf descriptor for exchange_order_notification.proto and the reflection table
 * that maps the fields of its message to accessor names. All the work happens during class
 * initialization, in source order: the first static block checks the protobuf runtime version, and
 * the second parses the embedded descriptor bytes, picks the message type, builds the field
 * accessor table and then resolves features. The static fields are assigned once in those blocks
 * and are only read afterwards, through package access or getDescriptor. The class has no
 * instances.
 */
package app.messages;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedFile;
import com.google.protobuf.RuntimeVersion;

public final class ExchangeOrderNotificationProto extends GeneratedFile {
    /**
     * Private, so the class cannot be instantiated; it only holds static descriptor state.
     */
    private ExchangeOrderNotificationProto() {}
    static {
        // Static initializers run in source order, so this check runs before the descriptor block
        // below. If the protobuf runtime is incompatible with version 4.33.4, the call throws and
        // class initialization fails before any descriptor is parsed.
        RuntimeVersion.validateProtobufGencodeVersion(
            RuntimeVersion.RuntimeDomain.PUBLIC,
            /* major= */ 4,
            /* minor= */ 33,
            /* patch= */ 4,
            /* suffix= */ "",
            "ExchangeOrderNotificationProto");
    }
    /**
     * Descriptor of the first message type in the parsed file, assigned once in the second static
     * block. It is package-private so other classes in app.messages can reach it without a getter.
     */
    static final Descriptors.Descriptor descriptor;
    /**
     * Maps each field of that message to reflective accessors. It is built from descriptor, so it
     * can only be assigned after descriptor is set.
     */
    static final com.google.protobuf.GeneratedMessage.FieldAccessorTable fieldAccessorTable;
    /**
     * The body is empty, so this adds nothing to the registry; this file contributes no
     * extensions.
     */
    public static void registerAllExtensions(
        ExtensionRegistryLite registry) {
    }

    /**
     * The cast on the inner call is required. Without it, overload resolution would pick this
     * ExtensionRegistry overload again and recurse until the stack overflows.
     */
    public static void registerAllExtensions(
        ExtensionRegistry registry) {
        registerAllExtensions(
            (ExtensionRegistryLite) registry);
    }

    /**
     * Not final and has no initializer, so it stays null until the second static block assigns it;
     * getDescriptor simply returns whatever it holds.
     */
    private static  Descriptors.FileDescriptor fileDescriptor;
    public static Descriptors.FileDescriptor getDescriptor() {
        return fileDescriptor;
    }
    static {
        // These are pieces of one serialized file descriptor, written with octal escapes so that
        // each char carries a single byte. The library joins the pieces before parsing, so the
        // split points mean nothing. The data embeds length prefixes, so any hand edit that
        // changes a length breaks parsing.
        String[] descriptorData = {
            "\n!exchange_order_notification.proto\022\003rti\"\230\024\n\031ExchangeOr"
                + "derNotification\022\025\n\013template_id\030\343\266\t \002(\005\022\022\n"
                + "\010user_tag\030\207\264\t \001(\t\022@\n\013notify_type\030\231\260\t \001(\016"
                + "2).rti.ExchangeOrderNotification.NotifyT"
                + "ype\022\025\n\013is_snapshot\030\251\334\006 \001(\010\022!\n\027is_rithmic_"
                + "internal_msg\030\375\216\t \001(\010\022\025\n\013report_type\030\301\251\007 "
                + "\001(\t\022\020\n\006status\030\337\335\006 \001(\t\022\023\n\tbasket_id\030\334\335\006 \001"
                + "(\t\022\034\n\022original_basket_id\030\201\267\t \001(\t\022\033\n\021linke"
                + "d_basket_ids\030\226\336\006 \001(\t\022\020\n\006fcm_id\030\235\263\t \001(\t\022\017"
                + "\n\005ib_id\030\236\263\t \001(\t\022\021\n\007user_id\030\273\377\007 \001(\t\022\024\n\naccou"
                + "nt_id\030\230\263\t \001(\t\022\020\n\006symbol\030\224\334\006 \001(\t\022\022\n\010excha"
                + "nge\030\225\334\006 \001(\t\022\030\n\016trade_exchange\030\225\353\006 \001(\t\022\025\n\013t"
                + "rade_route\030\220\353\006 \001(\t\022\033\n\021exchange_order_id\030\366"
                + "\215\t \001(\t\022\036\n\024tp_exchange_order_id\030\257\260\t \001(\t\022\031"
                + "\n\017instrument_type\030\244\334\006 \001(\t\022\022\n\010quantity\030\204\353"
                + "\006 \001(\005\022\017\n\005price\030\342\335\006 \001(\001\022\027\n\rtrigger_price\030\377"
                + "\215\t \001(\001\022J\n\020transaction_type\030\203\353\006 \001(\0162..rti.E"
                + "xchangeOrderNotification.TransactionType"
                + "\022;\n\010duration\030\205\353\006 \001(\0162\'.rti.ExchangeOrderN"
                + "otification.Duration\022>\n\nprice_type\030\210\353\006 \001"
                + "(\0162(.rti.ExchangeOrderNotification.Price"
                + "Type\022C\n\017orig_price_type\030\222\271\t \001(\0162(.rti.Exch"
                + "angeOrderNotification.PriceType\022G\n\016manua"
                + "l_or_auto\030\326\270\t \001(\0162-.rti.ExchangeOrderNotif"
                + "ication.OrderPlacement\022B\n\014bracket_type\030\237\313"
                + "\t \001(\0162*.rti.ExchangeOrderNotification.Br"
                + "acketType\022\030\n\016confirmed_size\030\371\335\006 \001(\005\022\030\n\016co"
                + "nfirmed_time\030\366\335\006 \001(\t\022\030\n\016confirmed_date\030\367\335"
                + "\006 \001(\t\022\026\n\014confirmed_id\030\372\335\006 \001(\t\022\027\n\rmodified_"
                + "size\030\223\216\t \001(\005\022\027\n\rmodified_time\030\224\216\t \001(\t\022\027\n\rm"
                + "odified_date\030\225\216\t \001(\t\022\023\n\tmodify_id\030\374\215\t \001(\t"
                + "\022\030\n\016cancelled_size\030\356\335\006 \001(\005\022\030\n\016cancelled_tim"
                + "e\030\357\335\006 \001(\t\022\030\n\016cancelled_date\030\360\335\006 \001(\t\022\026\n\014can"
                + "celled_id\030\361\335\006 \001(\t\022\024\n\nfill_price\030\343\335\006 \001(\001\022\023"
                + "\n\tfill_size\030\344\335\006 \001(\005\022\023\n\tfill_time\030\345\335\006 \001(\t\022"
                + "\023\n\tfill_date\030\346\335\006 \001(\t\022\021\n\007fill_id\030\347\335\006 \001(\t\022\030"
                + "\n\016avg_fill_price\030\362\335\006 \001(\001\022\031\n\017total_fill_size"
                + "\030\377\263\t \001(\005\022\035\n\023total_unfilled_size\030\200\264\t \001(\005\022\024"
                + "\n\ntrigger_id\030\222\216\t \001(\t\022\030\n\016trail_by_ticks\030\210\313\t"
                + " \001(\005\022\033\n\021trail_by_price_id\030\211\313\t \001(\005\022\031\n\017seque"
                + "nce_number\030\202\353\006 \001(\t\022\036\n\024orig_sequence_number"
                + "\030\217\216\t \001(\t\022\035\n\023cor_sequence_number\030\220\216\t \001(\t\022\022\n\bc"
                + "urrency\030\216\266\t \001(\t\022\026\n\014country_code\030\274\264\t \001(\t\022\016"
                + "\n\004text\030\310\251\007 \001(\t\022\025\n\013report_text\030\334\251\007 \001(\t\022\021\n\007r"
                + "emarks\030\266\271\t \001(\t\022\025\n\013window_name\030\205\270\t \001(\t\022 \n\026o"
                + "riginator_window_name\030\257\270\t \001(\t\022\031\n\017cancel_a"
                + "t_ssboe\030\235\313\t \001(\005\022\031\n\017cancel_at_usecs\030\236\313\t \001(\005"
                + "\022\033\n\021cancel_after_secs\030\370\266\t \001(\005\022\017\n\005ssboe\030\324\224\t"
                + " \001(\005\022\017\n\005usecs\030\325\224\t \001(\005\022\026\n\014source_ssboe\030\200\227\t "
                + "\001(\005\022\026\n\014source_usecs\030\201\227\t \001(\005\022\026\n\014source_nsec"
                + "s\030\204\227\t \001(\005\022\034\n\022exch_receipt_ssboe\030\205\227\t \001(\005\022\034\n"
                + "\022exch_receipt_nsecs\030\206\227\t \001(\005\"\205\001\n\nNotifyTyp"
                + "e\022\n\n\006STATUS\020\001\022\n\n\006MODIFY\020\002\022\n\n\006CANCEL\020\003\022\013\n\007"
                + "TRIGGER\020\004\022\010\n\004FILL\020\005\022\n\n\006REJECT\020\006\022\020\n\014NOT_MO"
                + "DIFIED\020\007\022\021\n\rNOT_CANCELLED\020\010\022\013\n\007GENERIC\020\t"
                + "\",\n\017TransactionType\022\007\n\003BUY\020\001\022\010\n\004SELL\020\002\022\006\n\002"
                + "SS\020\003\".\n\010Duration\022\007\n\003DAY\020\001\022\007\n\003GTC\020\002\022\007\n\003IOC\020"
                + "\003\022\007\n\003FOK\020\004\"C\n\tPriceType\022\t\n\005LIMIT\020\001\022\n\n\006MAR"
                + "KET\020\002\022\016\n\nSTOP_LIMIT\020\003\022\017\n\013STOP_MARKET\020\004\"\214\001"
                + "\n\013BracketType\022\r\n\tSTOP_ONLY\020\001\022\017\n\013TARGET_ON"
                + "LY\020\002\022\023\n\017TARGET_AND_STOP\020\003\022\024\n\020STOP_ONLY_ST"
                + "ATIC\020\004\022\026\n\022TARGET_ONLY_STATIC\020\005\022\032\n\026TARGET_"
                + "AND_STOP_STATIC\020\006\"&\n\016OrderPlacement\022\n\n\006M"
                + "ANUAL\020\001\022\010\n\004AUTO\020\002B\"B\036ExchangeOrderNotifica"
                + "tionProtoP\001",
        };
        // Parses the joined bytes into a file descriptor. The empty array supplies no dependency
        // descriptors, so the parsed file cannot refer to types declared in other files.
        fileDescriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
            descriptorData,
            new Descriptors.FileDescriptor[] {
            });
        // Index 0 selects the first top-level message type in the parsed data. Its nested enum
        // types, such as NotifyType and PriceType, are reached through this descriptor rather than
        // through the file.
        descriptor = getDescriptor().getMessageType(0);
        // Names follow field declaration order and are in CamelCase. The table pairs the i-th name
        // with the i-th field and looks up accessor methods by prefixing it, so TemplateId leads
        // to getTemplateId and setTemplateId. Adding, dropping or reordering a name without the
        // matching descriptor change misaligns every later field.
        fieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            descriptor,
            new String[] {
                "TemplateId",
                "UserTag",
                "NotifyType",
                "IsSnapshot",
                "IsRithmicInternalMsg",
                "ReportType",
                "Status",
                "BasketId",
                "OriginalBasketId",
                "LinkedBasketIds",
                "FcmId",
                "IbId",
                "UserId",
                "AccountId",
                "Symbol",
                "Exchange",
                "TradeExchange",
                "TradeRoute",
                "ExchangeOrderId",
                "TpExchangeOrderId",
                "InstrumentType",
                "Quantity",
                "Price",
                "TriggerPrice",
                "TransactionType",
                "Duration",
                "PriceType",
                "OrigPriceType",
                "ManualOrAuto",
                "BracketType",
                "ConfirmedSize",
                "ConfirmedTime",
                "ConfirmedDate",
                "ConfirmedId",
                "ModifiedSize",
                "ModifiedTime",
                "ModifiedDate",
                "ModifyId",
                "CancelledSize",
                "CancelledTime",
                "CancelledDate",
                "CancelledId",
                "FillPrice",
                "FillSize",
                "FillTime",
                "FillDate",
                "FillId",
                "AvgFillPrice",
                "TotalFillSize",
                "TotalUnfilledSize",
                "TriggerId",
                "TrailByTicks",
                "TrailByPriceId",
                "SequenceNumber",
                "OrigSequenceNumber",
                "CorSequenceNumber",
                "Currency",
                "CountryCode",
                "Text",
                "ReportText",
                "Remarks",
                "WindowName",
                "OriginatorWindowName",
                "CancelAtSsboe",
                "CancelAtUsecs",
                "CancelAfterSecs",
                "Ssboe",
                "Usecs",
                "SourceSsboe",
                "SourceUsecs",
                "SourceNsecs",
                "ExchReceiptSsboe",
                "ExchReceiptNsecs",
            });
        // Runs last, once both the descriptor and the accessor table exist. It resolves feature
        // settings for every descriptor in the file and makes them immutable.
        fileDescriptor.resolveAllFeaturesImmutable();
    }
}
