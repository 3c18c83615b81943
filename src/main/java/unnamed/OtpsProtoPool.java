/*
 * Builds and holds one protobuf FileDescriptor, created once during class initialization from a
 * serialized descriptor string and the descriptors of the app.messages classes it depends on. The
 * static block runs in a fixed order: it checks the protobuf runtime version, builds this
 * descriptor while forcing each dependency class to initialize, resolves its features, and then
 * touches every dependency class again. getDescriptor only returns the field that block filled, so
 * the first static call of any kind is what triggers all of this. Both registerAllExtensions
 * overloads end in the same empty lite method, and the class has no instances or instance state.
 */
package unnamed;

import app.messages.QuoteStatisticsProto;
import app.messages.RejectProto;
import app.messages.RequestAcceptAgreementProto;
import app.messages.RequestAccountListProto;
import app.messages.RequestAccountRmsInfoProto;
import app.messages.RequestAccountRmsUpdatesProto;
import app.messages.RequestAuxilliaryReferenceDataProto;
import app.messages.RequestBracketOrderProto;
import app.messages.RequestCancelAllOrdersProto;
import app.messages.RequestCancelOrderProto;
import app.messages.AccountPnLPositionUpdateProto;
import app.messages.AccountRmsUpdatesProto;
import app.messages.BestBidOfferProto;
import app.messages.BracketUpdatesProto;
import app.messages.DepthByOrderEndEventProto;
import app.messages.DepthByOrderProto;
import app.messages.EndOfDayPricesProto;
import app.messages.ExchangeOrderNotificationProto;
import app.messages.ForcedLogoutProto;
import app.messages.FrontMonthContractUpdateProto;
import app.messages.IndicatorPricesProto;
import app.messages.InstrumentPnLPositionUpdateProto;
import app.messages.LastTradeProto;
import app.messages.MarketModeProto;
import app.messages.OpenInterestProto;
import app.messages.OrderBookProto;
import app.messages.OrderPriceLimitsProto;
import app.messages.RequestDepthByOrderSnapshotProto;
import app.messages.ResponseAccountListProto;
import app.messages.ResponseAccountRmsInfoProto;
import app.messages.ResponseAccountRmsUpdatesProto;
import app.messages.ResponseAuxilliaryReferenceDataProto;
import app.messages.ResponseBracketOrderProto;
import app.messages.ResponseCancelAllOrdersProto;
import app.messages.ResponseCancelOrderProto;
import app.messages.ResponseDepthByOrderSnapshotProto;
import app.messages.ResponseDepthByOrderUpdatesProto;
import app.messages.ResponseEasyToBorrowListProto;
import app.messages.RequestReferenceDataProto;
import app.messages.RequestReplayExecutionsProto;
import app.messages.RequestResumeBarsProto;
import app.messages.RequestRithmicSystemGatewayInfoProto;
import app.messages.RequestRithmicSystemInfoProto;
import app.messages.RequestSearchSymbolsProto;
import app.messages.RequestSetRithmicMrktDataSelfCertStatusProto;
import app.messages.RequestShowAgreementProto;
import app.messages.RequestShowBracketStopsProto;
import app.messages.RequestShowBracketsProto;
import app.messages.RequestShowOrderHistoryDatesProto;
import app.messages.RequestShowOrderHistoryDetailProto;
import app.messages.RequestShowOrderHistoryProto;
import app.messages.RequestShowOrderHistorySummaryProto;
import app.messages.RequestShowOrdersProto;
import app.messages.RequestSubscribeForOrderUpdatesProto;
import app.messages.RequestSubscribeToBracketUpdatesProto;
import app.messages.RequestTickBarReplayProto;
import app.messages.RequestTickBarUpdateProto;
import app.messages.RequestTimeBarReplayProto;
import app.messages.RequestTimeBarUpdateProto;
import app.messages.RequestTradeRoutesProto;
import app.messages.RequestUpdateStopBracketLevelProto;
import app.messages.RequestUpdateTargetBracketLevelProto;
import app.messages.RequestVolumeProfileMinuteBarsProto;
import app.messages.ResponseAcceptAgreementProto;
import app.messages.ResponseExitPositionProto;
import app.messages.RequestDepthByOrderUpdatesProto;
import app.messages.RequestEasyToBorrowListProto;
import app.messages.RequestExitPositionProto;
import app.messages.RequestFrontMonthContractProto;
import app.messages.RequestGetInstrumentByUnderlyingProto;
import app.messages.RequestGetVolumeAtPriceProto;
import app.messages.RequestGiveTickSizeTypeTableProto;
import app.messages.RequestHeartbeatProto;
import app.messages.RequestLinkOrdersProto;
import app.messages.RequestListAcceptedAgreementsProto;
import app.messages.RequestListExchangePermissionsProto;
import app.messages.RequestListUnacceptedAgreementsProto;
import app.messages.RequestLoginInfoProto;
import app.messages.RequestLoginProto;
import app.messages.RequestLogoutProto;
import app.messages.RequestMarketDataUpdateByUnderlyingProto;
import app.messages.RequestMarketDataUpdateProto;
import app.messages.RequestModifyOrderProto;
import app.messages.RequestModifyOrderReferenceDataProto;
import app.messages.RequestNewOrderProto;
import app.messages.RequestOCOOrderProto;
import app.messages.RequestOrderSessionConfigProto;
import app.messages.RequestPnLPositionSnapshotProto;
import app.messages.RequestPnLPositionUpdatesProto;
import app.messages.RequestProductCodesProto;
import app.messages.RequestProductRmsInfoProto;
import app.messages.TickBarProto;
import app.messages.TimeBarProto;
import app.messages.TradeRouteProto;
import app.messages.TradeStatisticsProto;
import app.messages.UpdateEasyToBorrowListProto;
import app.messages.UserAccountUpdateProto;
import app.messages.ResponseReplayExecutionsProto;
import app.messages.ResponseResumeBarsProto;
import app.messages.ResponseRithmicSystemGatewayInfoProto;
import app.messages.ResponseRithmicSystemInfoProto;
import app.messages.ResponseSearchSymbolsProto;
import app.messages.ResponseSetRithmicMrktDataSelfCertStatusProto;
import app.messages.ResponseShowAgreementProto;
import app.messages.ResponseShowBracketStopsProto;
import app.messages.ResponseShowBracketsProto;
import app.messages.ResponseShowOrderHistoryDatesProto;
import app.messages.ResponseShowOrderHistoryDetailProto;
import app.messages.ResponseShowOrderHistoryProto;
import app.messages.ResponseShowOrderHistorySummaryProto;
import app.messages.ResponseShowOrdersProto;
import app.messages.ResponseSubscribeForOrderUpdatesProto;
import app.messages.ResponseSubscribeToBracketUpdatesProto;
import app.messages.ResponseTickBarReplayProto;
import app.messages.ResponseTickBarUpdateProto;
import app.messages.ResponseTimeBarReplayProto;
import app.messages.ResponseTimeBarUpdateProto;
import app.messages.ResponseTradeRoutesProto;
import app.messages.ResponseUpdateStopBracketLevelProto;
import app.messages.ResponseUpdateTargetBracketLevelProto;
import app.messages.ResponseVolumeProfileMinuteBarsProto;
import app.messages.RithmicOrderNotificationProto;
import app.messages.SymbolMarginRateProto;
import app.messages.ResponseFrontMonthContractProto;
import app.messages.ResponseGetInstrumentByUnderlyingKeysProto;
import app.messages.ResponseGetInstrumentByUnderlyingProto;
import app.messages.ResponseGetVolumeAtPriceProto;
import app.messages.ResponseGiveTickSizeTypeTableProto;
import app.messages.ResponseHeartbeatProto;
import app.messages.ResponseLinkOrdersProto;
import app.messages.ResponseListAcceptedAgreementsProto;
import app.messages.ResponseListExchangePermissionsProto;
import app.messages.ResponseListUnacceptedAgreementsProto;
import app.messages.ResponseLoginInfoProto;
import app.messages.ResponseLoginProto;
import app.messages.ResponseLogoutProto;
import app.messages.ResponseMarketDataUpdateByUnderlyingProto;
import app.messages.ResponseMarketDataUpdateProto;
import app.messages.ResponseModifyOrderProto;
import app.messages.ResponseModifyOrderReferenceDataProto;
import app.messages.ResponseNewOrderProto;
import app.messages.ResponseOCOOrderProto;
import app.messages.ResponseOrderSessionConfigProto;
import app.messages.ResponsePnLPositionSnapshotProto;
import app.messages.ResponsePnLPositionUpdatesProto;
import app.messages.ResponseProductCodesProto;
import app.messages.ResponseProductRmsInfoProto;
import app.messages.ResponseReferenceDataProto;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedFile;
import com.google.protobuf.RuntimeVersion;

/**
 * The class is final, has a private constructor and has only static members. Its sole state is the
 * static descriptor field below, which is written once under the JVM's class-initialization lock
 * and then only read through getDescriptor.
 */
public final class OtpsProtoPool extends GeneratedFile {
  /**
   * Private, so no instance can be created from outside, and nothing in the class creates one.
   * Every use therefore goes through the static methods and the static initializer.
   */
  private OtpsProtoPool() {}
  /**
   * Adds nothing, because the body is empty: the registry passed in is left unchanged and not even
   * read. A null registry, an empty one or one already filled elsewhere all behave the same, and
   * repeated calls have the same effect as one. Invoking it is still a static method call, so the
   * first such call runs the whole static block, including the version check and descriptor build.
   * It can therefore throw ExceptionInInitializerError even though its own body does nothing.
   */
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }

  /**
   * Entry point for callers holding a full ExtensionRegistry. It adds nothing of its own and
   * forwards to the lite overload, so both overloads have the same effect on any registry.
   */
  public static void registerAllExtensions(
      ExtensionRegistry registry) {
    // The cast is what selects the lite overload. Without it, Java picks the most specific
    // overload, which is this ExtensionRegistry method itself, and the call would recurse until
    // StackOverflowError. The cast cannot fail at runtime because ExtensionRegistry is a subtype
    // of ExtensionRegistryLite, and a null registry passes through it unchanged into the empty
    // method.
    registerAllExtensions(
        (ExtensionRegistryLite) registry);
  }
  /**
   * The first call from any thread runs the static block before returning. Other threads calling
   * at the same time wait for that block to finish, and the JVM's initialization rules make the
   * assigned field visible to them. Every later call returns the same instance. If the block
   * threw, the access that triggered it fails with ExceptionInInitializerError and each later
   * access fails with NoClassDefFoundError, so outside callers never receive a half-built
   * descriptor.
   */
  public static Descriptors.FileDescriptor
      getDescriptor() {
    // Returns the shared object itself, so all callers hold the very descriptor the static block
    // built, never a fresh one per call.
    return descriptor;
  }
  /**
   * Not final, yet written in exactly one place, the static block. No method here changes it
   * afterwards, which is what lets getDescriptor hand one object to all callers. Until the
   * assignment in the block completes, the field holds its default of null.
   */
  private static  Descriptors.FileDescriptor
      descriptor;
  static {
    // Runs first so that an incompatible protobuf runtime stops initialization before any
    // descriptor is built. The library compares the major, minor and patch values with its own
    // version and the PUBLIC domain with its own domain, and it uses the last argument to name
    // this class in its error message. For example, with a runtime older than 4.33.4 on the
    // classpath the call throws, the rest of the block never runs, and whoever first touched the
    // class receives ExceptionInInitializerError.
    RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 33,
      /* patch= */ 4,
      /* suffix= */ "",
      "OtpsProtoPool");
      // Holds this file's descriptor in the protobuf binary encoding, carried in a Java string.
      // The pieces joined with + are compile-time constants and form one array element. The
      // library joins all elements before parsing, so where the text is split has no meaning. It
      // turns each char into one byte, and the escape sequences are how bytes without a printable
      // character are written. Strings inside the encoding carry length prefixes, so changing even
      // one character without adjusting its prefix corrupts the data and makes initialization
      // fail.
      String[] descriptorData = {
        "\n\025otps_proto_pool.proto\032\023request_login.proto\032\024" +
        "response_login.proto\032\024request_logout.pro" +
        "to\032\025response_logout.proto\032\034request_refere" +
        "nce_data.proto\032\035response_reference_data.p" +
        "roto\032!request_rithmic_system_info.proto\032\"" +
        "response_rithmic_system_info.proto\032)reque" +
        "st_rithmic_system_gateway_info.proto\032*res" +
        "ponse_rithmic_system_gateway_info.proto\032\027" +
        "request_heartbeat.proto\032\030response_heartb" +
        "eat.proto\032\014reject.proto\032\023forced_logout.p" +
        "roto\032\031user_account_update.proto\032 request" +
        "_market_data_update.proto\032!response_marke" +
        "t_data_update.proto\032\'request_auxilliary_r" +
        "eference_data.proto\032(response_auxilliary_" +
        "reference_data.proto\032\'request_give_tick_s" +
        "ize_type_table.proto\032(response_give_tick_" +
        "size_type_table.proto\032*request_get_instru" +
        "ment_by_underlying.proto\032+response_get_in" +
        "strument_by_underlying.proto\0320response_ge" +
        "t_instrument_by_underlying_keys.proto\032.re" +
        "quest_market_data_update_by_underlying.pr" +
        "oto\032/response_market_data_update_by_under" +
        "lying.proto\032\034request_search_symbols.proto" +
        "\032\035response_search_symbols.proto\032\033request_" +
        "product_codes.proto\032\034response_product_co" +
        "des.proto\032\"request_front_month_contract.p" +
        "roto\032#response_front_month_contract.proto" +
        "\032%request_depth_by_order_snapshot.proto\032&" +
        "response_depth_by_order_snapshot.proto\032$r" +
        "equest_depth_by_order_updates.proto\032%resp" +
        "onse_depth_by_order_updates.proto\032!reques" +
        "t_get_volume_at_price.proto\032\"response_ge" +
        "t_volume_at_price.proto\032\024best_bid_offer.p" +
        "roto\032\020order_book.proto\032\020last_trade.proto\032" +
        "\026trade_statistics.proto\032\026quote_statistics" +
        ".proto\032\026indicator_prices.proto\032\023open_inte" +
        "rest.proto\032\027end_of_day_prices.proto\032\021mark" +
        "et_mode.proto\032!front_month_contract_updat" +
        "e.proto\032\024depth_by_order.proto\032\036depth_by_" +
        "order_end_event.proto\032\030symbol_margin_rate" +
        ".proto\032\030order_price_limits.proto\032\030reques" +
        "t_login_info.proto\032\031response_login_info." +
        "proto\032\032request_account_list.proto\032\033respo" +
        "nse_account_list.proto\032\036request_account_" +
        "rms_info.proto\032\037response_account_rms_inf" +
        "o.proto\032!request_account_rms_updates.prot" +
        "o\032\"response_account_rms_updates.proto\032\036r" +
        "equest_product_rms_info.proto\032\037response_p" +
        "roduct_rms_info.proto\032)request_subscribe_" +
        "for_order_updates.proto\032*response_subscr" +
        "ibe_for_order_updates.proto\032\032request_trad" +
        "e_routes.proto\032\033response_trade_routes.pro" +
        "to\032\027request_new_order.proto\032\030response_ne" +
        "w_order.proto\032\032request_modify_order.prot" +
        "o\032\033response_modify_order.proto\032)request_" +
        "modify_order_reference_data.proto\032*respon" +
        "se_modify_order_reference_data.proto\032\032re" +
        "quest_cancel_order.proto\032\033response_cance" +
        "l_order.proto\032\037request_cancel_all_orders" +
        ".proto\032 response_cancel_all_orders.proto" +
        "\032\031request_show_orders.proto\032\032response_sh" +
        "ow_orders.proto\032 request_show_order_hist" +
        "ory.proto\032!response_show_order_history.p" +
        "roto\032(request_show_order_history_summary" +
        ".proto\032)response_show_order_history_summ" +
        "ary.proto\032\'request_show_order_history_de" +
        "tail.proto\032(response_show_order_history_" +
        "detail.proto\032&request_show_order_history" +
        "_dates.proto\032\'response_show_order_histor" +
        "y_dates.proto\032\027request_oco_order.proto\032\030" +
        "response_oco_order.proto\032\033request_bracke" +
        "t_order.proto\032\034response_bracket_order.pr" +
        "oto\032\033request_show_brackets.proto\032\034respon" +
        "se_show_brackets.proto\032 request_show_bra" +
        "cket_stops.proto\032!response_show_bracket_" +
        "stops.proto\032)request_update_target_bracke" +
        "t_level.proto\032*response_update_target_bra" +
        "cket_level.proto\032\'request_update_stop_br" +
        "acket_level.proto\032(response_update_stop_b" +
        "racket_level.proto\032*request_subscribe_to" +
        "_bracket_updates.proto\032+response_subscrib" +
        "e_to_bracket_updates.proto\032\'request_list_" +
        "exchange_permissions.proto\032(response_list" +
        "_exchange_permissions.proto\032\031request_lin" +
        "k_orders.proto\032\032response_link_orders.pro" +
        "to\032!request_easy_to_borrow_list.proto\032\"re" +
        "sponse_easy_to_borrow_list.proto\032\"request" +
        "_order_session_config.proto\032#response_ord" +
        "er_session_config.proto\032\033request_exit_po" +
        "sition.proto\032\034response_exit_position.pro" +
        "to\032\037request_replay_executions.proto\032 res" +
        "ponse_replay_executions.proto\032\021trade_rout" +
        "e.proto\032\025bracket_updates.proto\032 rithmic_" +
        "order_notification.proto\032!exchange_order" +
        "_notification.proto\032 update_easy_to_borr" +
        "ow_list.proto\032\031account_rms_updates.prot" +
        "o\032\"request_pnl_position_updates.proto\032#r" +
        "esponse_pnl_position_updates.proto\032#reque" +
        "st_pnl_position_snapshot.proto\032$response" +
        "_pnl_position_snapshot.proto\032!account_pnl" +
        "_position_update.proto\032$instrument_pnl_p" +
        "osition_update.proto\032\035request_tick_bar_r" +
        "eplay.proto\032\036response_tick_bar_replay.pr" +
        "oto\032\035request_tick_bar_update.proto\032\036resp" +
        "onse_tick_bar_update.proto\032\035request_time" +
        "_bar_replay.proto\032\036response_time_bar_rep" +
        "lay.proto\032\035request_time_bar_update.proto" +
        "\032\036response_time_bar_update.proto\032(reques" +
        "t_volume_profile_minute_bars.proto\032)resp" +
        "onse_volume_profile_minute_bars.proto\032\031r" +
        "equest_resume_bars.proto\032\032response_resum" +
        "e_bars.proto\032\016tick_bar.proto\032\016time_bar.p" +
        "roto\032(request_list_unaccepted_agreements" +
        ".proto\032)response_list_unaccepted_agreeme" +
        "nts.proto\032&request_list_accepted_agreeme" +
        "nts.proto\032\'response_list_accepted_agreem" +
        "ents.proto\032\036request_accept_agreement.prot" +
        "o\032\037response_accept_agreement.proto\0324reque" +
        "st_set_rithmic_mrkt_data_self_cert_status" +
        ".proto\0325response_set_rithmic_mrkt_data_se" +
        "lf_cert_status.proto\032\034request_show_agree" +
        "ment.proto\032\035response_show_agreement.prot" +
        "o"
      };
      // Evaluating the array calls getDescriptor on each app.messages class in turn. That runs the
      // class's own static initialization if it has not run yet, so every dependency exists before
      // this descriptor is built, and the entry order is the order in which those classes
      // initialize. The library then parses descriptorData and links the result to these
      // dependency descriptors, which must correspond to the dependencies recorded in that data. A
      // mismatch, such as an entry left out, makes it throw an IllegalArgumentException that
      // surfaces to the caller as ExceptionInInitializerError.
      descriptor = Descriptors.FileDescriptor
          .internalBuildGeneratedFileFrom(descriptorData,
            new Descriptors.FileDescriptor[] {
              RequestLoginProto.getDescriptor(),
              ResponseLoginProto.getDescriptor(),
              RequestLogoutProto.getDescriptor(),
              ResponseLogoutProto.getDescriptor(),
              RequestReferenceDataProto.getDescriptor(),
              ResponseReferenceDataProto.getDescriptor(),
              RequestRithmicSystemInfoProto.getDescriptor(),
              ResponseRithmicSystemInfoProto.getDescriptor(),
              RequestRithmicSystemGatewayInfoProto.getDescriptor(),
              ResponseRithmicSystemGatewayInfoProto.getDescriptor(),
              RequestHeartbeatProto.getDescriptor(),
              ResponseHeartbeatProto.getDescriptor(),
              RejectProto.getDescriptor(),
              ForcedLogoutProto.getDescriptor(),
              UserAccountUpdateProto.getDescriptor(),
              RequestMarketDataUpdateProto.getDescriptor(),
              ResponseMarketDataUpdateProto.getDescriptor(),
              RequestAuxilliaryReferenceDataProto.getDescriptor(),
              ResponseAuxilliaryReferenceDataProto.getDescriptor(),
              RequestGiveTickSizeTypeTableProto.getDescriptor(),
              ResponseGiveTickSizeTypeTableProto.getDescriptor(),
              RequestGetInstrumentByUnderlyingProto.getDescriptor(),
              ResponseGetInstrumentByUnderlyingProto.getDescriptor(),
              ResponseGetInstrumentByUnderlyingKeysProto.getDescriptor(),
              RequestMarketDataUpdateByUnderlyingProto.getDescriptor(),
              ResponseMarketDataUpdateByUnderlyingProto.getDescriptor(),
              RequestSearchSymbolsProto.getDescriptor(),
              ResponseSearchSymbolsProto.getDescriptor(),
              RequestProductCodesProto.getDescriptor(),
              ResponseProductCodesProto.getDescriptor(),
              RequestFrontMonthContractProto.getDescriptor(),
              ResponseFrontMonthContractProto.getDescriptor(),
              RequestDepthByOrderSnapshotProto.getDescriptor(),
              ResponseDepthByOrderSnapshotProto.getDescriptor(),
              RequestDepthByOrderUpdatesProto.getDescriptor(),
              ResponseDepthByOrderUpdatesProto.getDescriptor(),
              RequestGetVolumeAtPriceProto.getDescriptor(),
              ResponseGetVolumeAtPriceProto.getDescriptor(),
              BestBidOfferProto.getDescriptor(),
              OrderBookProto.getDescriptor(),
              LastTradeProto.getDescriptor(),
              TradeStatisticsProto.getDescriptor(),
              QuoteStatisticsProto.getDescriptor(),
              IndicatorPricesProto.getDescriptor(),
              OpenInterestProto.getDescriptor(),
              EndOfDayPricesProto.getDescriptor(),
              MarketModeProto.getDescriptor(),
              FrontMonthContractUpdateProto.getDescriptor(),
              DepthByOrderProto.getDescriptor(),
              DepthByOrderEndEventProto.getDescriptor(),
              SymbolMarginRateProto.getDescriptor(),
              OrderPriceLimitsProto.getDescriptor(),
              RequestLoginInfoProto.getDescriptor(),
              ResponseLoginInfoProto.getDescriptor(),
              RequestAccountListProto.getDescriptor(),
              ResponseAccountListProto.getDescriptor(),
              RequestAccountRmsInfoProto.getDescriptor(),
              ResponseAccountRmsInfoProto.getDescriptor(),
              RequestAccountRmsUpdatesProto.getDescriptor(),
              ResponseAccountRmsUpdatesProto.getDescriptor(),
              RequestProductRmsInfoProto.getDescriptor(),
              ResponseProductRmsInfoProto.getDescriptor(),
              RequestSubscribeForOrderUpdatesProto.getDescriptor(),
              ResponseSubscribeForOrderUpdatesProto.getDescriptor(),
              RequestTradeRoutesProto.getDescriptor(),
              ResponseTradeRoutesProto.getDescriptor(),
              RequestNewOrderProto.getDescriptor(),
              ResponseNewOrderProto.getDescriptor(),
              RequestModifyOrderProto.getDescriptor(),
              ResponseModifyOrderProto.getDescriptor(),
              RequestModifyOrderReferenceDataProto.getDescriptor(),
              ResponseModifyOrderReferenceDataProto.getDescriptor(),
              RequestCancelOrderProto.getDescriptor(),
              ResponseCancelOrderProto.getDescriptor(),
              RequestCancelAllOrdersProto.getDescriptor(),
              ResponseCancelAllOrdersProto.getDescriptor(),
              RequestShowOrdersProto.getDescriptor(),
              ResponseShowOrdersProto.getDescriptor(),
              RequestShowOrderHistoryProto.getDescriptor(),
              ResponseShowOrderHistoryProto.getDescriptor(),
              RequestShowOrderHistorySummaryProto.getDescriptor(),
              ResponseShowOrderHistorySummaryProto.getDescriptor(),
              RequestShowOrderHistoryDetailProto.getDescriptor(),
              ResponseShowOrderHistoryDetailProto.getDescriptor(),
              RequestShowOrderHistoryDatesProto.getDescriptor(),
              ResponseShowOrderHistoryDatesProto.getDescriptor(),
              RequestOCOOrderProto.getDescriptor(),
              ResponseOCOOrderProto.getDescriptor(),
              RequestBracketOrderProto.getDescriptor(),
              ResponseBracketOrderProto.getDescriptor(),
              RequestShowBracketsProto.getDescriptor(),
              ResponseShowBracketsProto.getDescriptor(),
              RequestShowBracketStopsProto.getDescriptor(),
              ResponseShowBracketStopsProto.getDescriptor(),
              RequestUpdateTargetBracketLevelProto.getDescriptor(),
              ResponseUpdateTargetBracketLevelProto.getDescriptor(),
              RequestUpdateStopBracketLevelProto.getDescriptor(),
              ResponseUpdateStopBracketLevelProto.getDescriptor(),
              RequestSubscribeToBracketUpdatesProto.getDescriptor(),
              ResponseSubscribeToBracketUpdatesProto.getDescriptor(),
              RequestListExchangePermissionsProto.getDescriptor(),
              ResponseListExchangePermissionsProto.getDescriptor(),
              RequestLinkOrdersProto.getDescriptor(),
              ResponseLinkOrdersProto.getDescriptor(),
              RequestEasyToBorrowListProto.getDescriptor(),
              ResponseEasyToBorrowListProto.getDescriptor(),
              RequestOrderSessionConfigProto.getDescriptor(),
              ResponseOrderSessionConfigProto.getDescriptor(),
              RequestExitPositionProto.getDescriptor(),
              ResponseExitPositionProto.getDescriptor(),
              RequestReplayExecutionsProto.getDescriptor(),
              ResponseReplayExecutionsProto.getDescriptor(),
              TradeRouteProto.getDescriptor(),
              BracketUpdatesProto.getDescriptor(),
              RithmicOrderNotificationProto.getDescriptor(),
              ExchangeOrderNotificationProto.getDescriptor(),
              UpdateEasyToBorrowListProto.getDescriptor(),
              AccountRmsUpdatesProto.getDescriptor(),
              RequestPnLPositionUpdatesProto.getDescriptor(),
              ResponsePnLPositionUpdatesProto.getDescriptor(),
              RequestPnLPositionSnapshotProto.getDescriptor(),
              ResponsePnLPositionSnapshotProto.getDescriptor(),
              AccountPnLPositionUpdateProto.getDescriptor(),
              InstrumentPnLPositionUpdateProto.getDescriptor(),
              RequestTickBarReplayProto.getDescriptor(),
              ResponseTickBarReplayProto.getDescriptor(),
              RequestTickBarUpdateProto.getDescriptor(),
              ResponseTickBarUpdateProto.getDescriptor(),
              RequestTimeBarReplayProto.getDescriptor(),
              ResponseTimeBarReplayProto.getDescriptor(),
              RequestTimeBarUpdateProto.getDescriptor(),
              ResponseTimeBarUpdateProto.getDescriptor(),
              RequestVolumeProfileMinuteBarsProto.getDescriptor(),
              ResponseVolumeProfileMinuteBarsProto.getDescriptor(),
              RequestResumeBarsProto.getDescriptor(),
              ResponseResumeBarsProto.getDescriptor(),
              TickBarProto.getDescriptor(),
              TimeBarProto.getDescriptor(),
              RequestListUnacceptedAgreementsProto.getDescriptor(),
              ResponseListUnacceptedAgreementsProto.getDescriptor(),
              RequestListAcceptedAgreementsProto.getDescriptor(),
              ResponseListAcceptedAgreementsProto.getDescriptor(),
              RequestAcceptAgreementProto.getDescriptor(),
              ResponseAcceptAgreementProto.getDescriptor(),
              RequestSetRithmicMrktDataSelfCertStatusProto.getDescriptor(),
              ResponseSetRithmicMrktDataSelfCertStatusProto.getDescriptor(),
              RequestShowAgreementProto.getDescriptor(),
              ResponseShowAgreementProto.getDescriptor(),
            });
        // Resolves the feature settings of this file and all elements nested in it once, here
        // under the class-initialization lock, so they are settled before getDescriptor hands the
        // descriptor out. It has to follow the build, because it works on the finished descriptor.
        descriptor.resolveAllFeaturesImmutable();
        // From here to the end, each call's result is thrown away; a call is kept only to ensure
        // that the named class has finished its static initialization. Each class was already
        // reached while the dependency array above was evaluated, so here the call returns the
        // descriptor that class already holds. The list repeats the array entry for entry and in
        // the same order, 148 classes in all, so a dependency added to or removed from the array
        // has a matching call here to update.
        RequestLoginProto.getDescriptor();
        ResponseLoginProto.getDescriptor();
        RequestLogoutProto.getDescriptor();
        ResponseLogoutProto.getDescriptor();
        RequestReferenceDataProto.getDescriptor();
        ResponseReferenceDataProto.getDescriptor();
        RequestRithmicSystemInfoProto.getDescriptor();
        ResponseRithmicSystemInfoProto.getDescriptor();
        RequestRithmicSystemGatewayInfoProto.getDescriptor();
        ResponseRithmicSystemGatewayInfoProto.getDescriptor();
        RequestHeartbeatProto.getDescriptor();
        ResponseHeartbeatProto.getDescriptor();
        // These three names, without a Request or Response prefix, sit at the same position as in
        // the array. Position in both lists follows the array rather than the naming, which keeps
        // the two lists comparable entry for entry.
        RejectProto.getDescriptor();
        ForcedLogoutProto.getDescriptor();
        UserAccountUpdateProto.getDescriptor();
        RequestMarketDataUpdateProto.getDescriptor();
        ResponseMarketDataUpdateProto.getDescriptor();
        RequestAuxilliaryReferenceDataProto.getDescriptor();
        ResponseAuxilliaryReferenceDataProto.getDescriptor();
        RequestGiveTickSizeTypeTableProto.getDescriptor();
        ResponseGiveTickSizeTypeTableProto.getDescriptor();
        RequestGetInstrumentByUnderlyingProto.getDescriptor();
        ResponseGetInstrumentByUnderlyingProto.getDescriptor();
        ResponseGetInstrumentByUnderlyingKeysProto.getDescriptor();
        RequestMarketDataUpdateByUnderlyingProto.getDescriptor();
        ResponseMarketDataUpdateByUnderlyingProto.getDescriptor();
        RequestSearchSymbolsProto.getDescriptor();
        ResponseSearchSymbolsProto.getDescriptor();
        RequestProductCodesProto.getDescriptor();
        ResponseProductCodesProto.getDescriptor();
        RequestFrontMonthContractProto.getDescriptor();
        ResponseFrontMonthContractProto.getDescriptor();
        RequestDepthByOrderSnapshotProto.getDescriptor();
        ResponseDepthByOrderSnapshotProto.getDescriptor();
        RequestDepthByOrderUpdatesProto.getDescriptor();
        ResponseDepthByOrderUpdatesProto.getDescriptor();
        RequestGetVolumeAtPriceProto.getDescriptor();
        ResponseGetVolumeAtPriceProto.getDescriptor();
        // The run of unprefixed classes starting here mirrors the array exactly. Like every call
        // in this tail, these calls only ensure initialization and change nothing in the
        // descriptor, whose features were already resolved above.
        BestBidOfferProto.getDescriptor();
        OrderBookProto.getDescriptor();
        LastTradeProto.getDescriptor();
        TradeStatisticsProto.getDescriptor();
        QuoteStatisticsProto.getDescriptor();
        IndicatorPricesProto.getDescriptor();
        OpenInterestProto.getDescriptor();
        EndOfDayPricesProto.getDescriptor();
        MarketModeProto.getDescriptor();
        FrontMonthContractUpdateProto.getDescriptor();
        DepthByOrderProto.getDescriptor();
        DepthByOrderEndEventProto.getDescriptor();
        SymbolMarginRateProto.getDescriptor();
        OrderPriceLimitsProto.getDescriptor();
        RequestLoginInfoProto.getDescriptor();
        ResponseLoginInfoProto.getDescriptor();
        RequestAccountListProto.getDescriptor();
        ResponseAccountListProto.getDescriptor();
        RequestAccountRmsInfoProto.getDescriptor();
        ResponseAccountRmsInfoProto.getDescriptor();
        RequestAccountRmsUpdatesProto.getDescriptor();
        ResponseAccountRmsUpdatesProto.getDescriptor();
        RequestProductRmsInfoProto.getDescriptor();
        ResponseProductRmsInfoProto.getDescriptor();
        RequestSubscribeForOrderUpdatesProto.getDescriptor();
        ResponseSubscribeForOrderUpdatesProto.getDescriptor();
        RequestTradeRoutesProto.getDescriptor();
        ResponseTradeRoutesProto.getDescriptor();
        RequestNewOrderProto.getDescriptor();
        ResponseNewOrderProto.getDescriptor();
        RequestModifyOrderProto.getDescriptor();
        ResponseModifyOrderProto.getDescriptor();
        RequestModifyOrderReferenceDataProto.getDescriptor();
        ResponseModifyOrderReferenceDataProto.getDescriptor();
        RequestCancelOrderProto.getDescriptor();
        ResponseCancelOrderProto.getDescriptor();
        RequestCancelAllOrdersProto.getDescriptor();
        ResponseCancelAllOrdersProto.getDescriptor();
        RequestShowOrdersProto.getDescriptor();
        ResponseShowOrdersProto.getDescriptor();
        RequestShowOrderHistoryProto.getDescriptor();
        ResponseShowOrderHistoryProto.getDescriptor();
        RequestShowOrderHistorySummaryProto.getDescriptor();
        ResponseShowOrderHistorySummaryProto.getDescriptor();
        RequestShowOrderHistoryDetailProto.getDescriptor();
        ResponseShowOrderHistoryDetailProto.getDescriptor();
        RequestShowOrderHistoryDatesProto.getDescriptor();
        ResponseShowOrderHistoryDatesProto.getDescriptor();
        RequestOCOOrderProto.getDescriptor();
        ResponseOCOOrderProto.getDescriptor();
        RequestBracketOrderProto.getDescriptor();
        ResponseBracketOrderProto.getDescriptor();
        RequestShowBracketsProto.getDescriptor();
        ResponseShowBracketsProto.getDescriptor();
        RequestShowBracketStopsProto.getDescriptor();
        ResponseShowBracketStopsProto.getDescriptor();
        RequestUpdateTargetBracketLevelProto.getDescriptor();
        ResponseUpdateTargetBracketLevelProto.getDescriptor();
        RequestUpdateStopBracketLevelProto.getDescriptor();
        ResponseUpdateStopBracketLevelProto.getDescriptor();
        RequestSubscribeToBracketUpdatesProto.getDescriptor();
        ResponseSubscribeToBracketUpdatesProto.getDescriptor();
        RequestListExchangePermissionsProto.getDescriptor();
        ResponseListExchangePermissionsProto.getDescriptor();
        RequestLinkOrdersProto.getDescriptor();
        ResponseLinkOrdersProto.getDescriptor();
        RequestEasyToBorrowListProto.getDescriptor();
        ResponseEasyToBorrowListProto.getDescriptor();
        RequestOrderSessionConfigProto.getDescriptor();
        ResponseOrderSessionConfigProto.getDescriptor();
        RequestExitPositionProto.getDescriptor();
        ResponseExitPositionProto.getDescriptor();
        RequestReplayExecutionsProto.getDescriptor();
        ResponseReplayExecutionsProto.getDescriptor();
        // Another unprefixed group, again placed exactly as in the array. Dropping a call here
        // would not change the built descriptor, but it would break the one-to-one match with the
        // array that the tail keeps.
        TradeRouteProto.getDescriptor();
        BracketUpdatesProto.getDescriptor();
        RithmicOrderNotificationProto.getDescriptor();
        ExchangeOrderNotificationProto.getDescriptor();
        UpdateEasyToBorrowListProto.getDescriptor();
        AccountRmsUpdatesProto.getDescriptor();
        RequestPnLPositionUpdatesProto.getDescriptor();
        ResponsePnLPositionUpdatesProto.getDescriptor();
        RequestPnLPositionSnapshotProto.getDescriptor();
        ResponsePnLPositionSnapshotProto.getDescriptor();
        AccountPnLPositionUpdateProto.getDescriptor();
        InstrumentPnLPositionUpdateProto.getDescriptor();
        RequestTickBarReplayProto.getDescriptor();
        ResponseTickBarReplayProto.getDescriptor();
        RequestTickBarUpdateProto.getDescriptor();
        ResponseTickBarUpdateProto.getDescriptor();
        RequestTimeBarReplayProto.getDescriptor();
        ResponseTimeBarReplayProto.getDescriptor();
        RequestTimeBarUpdateProto.getDescriptor();
        ResponseTimeBarUpdateProto.getDescriptor();
        RequestVolumeProfileMinuteBarsProto.getDescriptor();
        ResponseVolumeProfileMinuteBarsProto.getDescriptor();
        RequestResumeBarsProto.getDescriptor();
        ResponseResumeBarsProto.getDescriptor();
        TickBarProto.getDescriptor();
        TimeBarProto.getDescriptor();
        RequestListUnacceptedAgreementsProto.getDescriptor();
        ResponseListUnacceptedAgreementsProto.getDescriptor();
        RequestListAcceptedAgreementsProto.getDescriptor();
        ResponseListAcceptedAgreementsProto.getDescriptor();
        RequestAcceptAgreementProto.getDescriptor();
        ResponseAcceptAgreementProto.getDescriptor();
        RequestSetRithmicMrktDataSelfCertStatusProto.getDescriptor();
        ResponseSetRithmicMrktDataSelfCertStatusProto.getDescriptor();
        RequestShowAgreementProto.getDescriptor();
        // This is the last call of the block. Once it returns, initialization is complete, and any
        // thread waiting in getDescriptor or registerAllExtensions proceeds. The block never runs
        // again for this class in the same class loader.
        ResponseShowAgreementProto.getDescriptor();
  }
}
