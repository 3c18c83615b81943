package app.messages;

import com.google.protobuf.GeneratedFile;
import com.google.protobuf.RuntimeVersion;

public final class AccountPnLPositionUpdateProto extends GeneratedFile {
    private AccountPnLPositionUpdateProto() {
    }

    static {
        RuntimeVersion.validateProtobufGencodeVersion(
                RuntimeVersion.RuntimeDomain.PUBLIC,
                4,
                33,
                4,
                "",
                "AccountPnLPositionUpdateProto");
    }

    public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(com.google.protobuf.ExtensionRegistry registry) {
        registerAllExtensions(
                (com.google.protobuf.ExtensionRegistryLite) registry);
    }

    private static com.google.protobuf.Descriptors.FileDescriptor fileDescriptor;

    static {
        java.lang.String[] descriptorData = {
                "\n!account_pnl_position_update.proto\u0012\u0003rti\"\u0094\t\n\u0018AccountPnLPositionUp" +
                        "date\u0012\u0015\n\u000btemplate_id\u0018\u00e3\u00b6\t \u0002(\u0005\u0012\u0015\n\u000bis_snapshot\u0018" +
                        "\u00a9\u00dc\u0006 \u0001(\b\u0012\u0010\n\u0006fcm_id\u0018\u009d\u00b3\t \u0001(\t\u0012\u000f\n\u0005ib_id\u0018" +
                        "\u009e\u00b3\t \u0001(\t\u0012\u0014\n\naccount_id\u0018\u0098\u00b3\t \u0001(\t\u0012\u0016\n\ffill_buy_q" +
                        "ty\u0018\u00b9\u00b3\t \u0001(\u0005\u0012\u0017\n\rfill_sell_qty\u0018\u00ba\u00b3\t \u0001(\u0005\u0012\u0017\n\ror" +
                        "der_buy_qty\u0018\u00b5\u00b3\t \u0001(\u0005\u0012\u0018\n\u000eorder_sell_qty\u0018\u00b6\u00b3\t \u0001(\u0005" +
                        "\u0012\u0011\n\u0007buy_qty\u0018\u0094\u00b5\t \u0001(\u0005\u0012\u0012\n\bsell_qty\u0018\u0095\u00b5\t \u0001(\u0005\u0012" +
                        "!\n\u0017open_long_options_value\u0018\u00b1\u00cb\t \u0001(\t\u0012\"\n\u0018op" +
                        "en_short_options_value\u0018\u00b2\u00cb\t \u0001(\t\u0012\u001e\n\u0014closed" +
                        "_options_value\u0018\u00b3\u00cb\t \u0001(\t\u0012\u001e\n\u0014option_cash_re" +
                        "served\u0018\u00b7\u00cb\t \u0001(\t\u0012 \n\u0016rms_account_commission\u0018\u00b9\u00cb" +
                        "\t \u0001(\t\u0012\u001b\n\u0011open_position_pnl\u0018\u00a1\u00ca\t \u0001(\t\u0012" +
                        " \n\u0016open_position_quantity\u0018\u00a2\u00ca\t \u0001(\u0005\u0012\u001d" +
                        "\n\u0013closed_position_pnl\u0018\u00a3\u00ca\t \u0001(\t\u0012\"\n\u0018closed_" +
                        "position_quantity\u0018\u00a4\u00ca\t \u0001(\u0005\u0012\u0016\n\fnet_quantit" +
                        "y\u0018\u00a7\u00ca\t \u0001(\u0005\u0012\u001b\n\u0011excess_buy_margin\u0018\u00bf\u00ca\t \u0001(\t\u0012" +
                        "\u0018\n\u000emargin_balance\u0018\u00b1\u00ca\t \u0001(\t\u0012\u001c\n\u0012min_margi" +
                        "n_balance\u0018\u00b0\u00ca\t \u0001(\t\u0012\u001d\n\u0013min_account_balance" +
                        "\u0018\u00a8\u00ca\t \u0001(\t\u0012\u0019\n\u000faccount_balance\u0018\u00aa\u00ca\t \u0001(\t\u0012" +
                        "\u0016\n\fcash_on_hand\u0018\u00ab\u00ca\t \u0001(\t\u0012\u001b\n\u0011option_c" +
                        "losed_pnl\u0018\u00be\u00cb\t \u0001(\t\u0012(\n\u001epercent_maximum_allo" +
                        "wable_loss\u0018\u00a5\u00ca\t \u0001(\t\u0012\u0019\n\u000foption_open_pn" +
                        "l\u0018\u00bd\u00cb\t \u0001(\t\u0012\u0015\n\u000bmtm_account\u0018\u0096\u00b5\t \u0001(\t\u0012 \n\u0016avail" +
                        "able_buying_power\u0018\u00d7\u00ca\t \u0001(\t\u0012\u001b\n\u0011used_buyin" +
                        "g_power\u0018\u00d6\u00ca\t \u0001(\t\u0012\u001f\n\u0015reserved_buying_power" +
                        "\u0018\u00d5\u00ca\t \u0001(\t\u0012\u001c\n\u0012excess_sell_margin\u0018\u00c0\u00ca\t \u0001(\t\u0012" +
                        "\u0016\n\fday_open_pnl\u0018\u0082\u00d2\t \u0001(\t\u0012\u0018\n\u000eday_closed_pnl\u0018" +
                        "\u0083\u00d2\t \u0001(\t\u0012\u0011\n\u0007day_pnl\u0018\u0084\u00d2\t \u0001(\t\u0012\u001d\n\u0013day_open_p" +
                        "nl_offset\u0018\u0085\u00d2\t \u0001(\t\u0012\u001f\n\u0015day_closed_pnl_off" +
                        "set\u0018\u0086\u00d2\t \u0001(\t\u0012\u000f\n\u0005ssboe\u0018\u00d4\u0094\t \u0001(\u0005\u0012\u000f\n" +
                        "\u0005usecs\u0018\u00d5\u0094\t \u0001(\u0005B!B\u001dAccountPnLPositionUpdateProtoP\u0001"
        };
        fileDescriptor = com.google.protobuf.Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new com.google.protobuf.Descriptors.FileDescriptor[]{
                        });
    }

    static final com.google.protobuf.Descriptors.Descriptor
            AccountPnLPositionUpdateDescriptor = getDescriptor().getMessageType(0);
    static final
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
            AccountPnLPositionUpdateFieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                    AccountPnLPositionUpdateDescriptor,
                    new String[]{
                            "TemplateId", "IsSnapshot", "FcmId", "IbId", "AccountId", "FillBuyQty", "FillSellQty",
                            "OrderBuyQty",
                            "OrderSellQty", "BuyQty", "SellQty", "OpenLongOptionsValue", "OpenShortOptionsValue",
                            "ClosedOptionsValue", "OptionCashReserved", "RmsAccountCommission", "OpenPositionPnl",
                            "OpenPositionQuantity", "ClosedPositionPnl", "ClosedPositionQuantity", "NetQuantity",
                            "ExcessBuyMargin",
                            "MarginBalance", "MinMarginBalance", "MinAccountBalance", "AccountBalance", "CashOnHand",
                            "OptionClosedPnl", "PercentMaximumAllowableLoss", "OptionOpenPnl", "MtmAccount",
                            "AvailableBuyingPower", "UsedBuyingPower", "ReservedBuyingPower", "ExcessSellMargin",
                            "DayOpenPnl", "DayClosedPnl", "DayPnl", "DayOpenPnlOffset", "DayClosedPnlOffset", "Ssboe",
                            "Usecs"
                    });

    static {
        fileDescriptor.resolveAllFeaturesImmutable();
    }

    public static com.google.protobuf.Descriptors.FileDescriptor
    getDescriptor() {
        return fileDescriptor;
    }

}
