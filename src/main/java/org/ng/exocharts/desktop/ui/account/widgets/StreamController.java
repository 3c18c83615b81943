package org.ng.exocharts.desktop.ui.account.widgets;

import java.util.Map;
import java.util.Set;

import org.ng.exocharts.desktop.trading.orders.ProductCategory;
import org.ng.exocharts.desktop.ui.account.AccountConnection;

/**
 * Starts and stops the stream of one stored account by product category, for the check boxes of
 * the account tree: while a category of the account is started, the tree holds the account's
 * connection open ({@link AccountConnection#register}, which opens it); when its last started
 * category stops, the tree lets the connection go ({@link AccountConnection#unregister}, which
 * closes it once no other view holds it). The Bybit calls are those of the Bybit categories.
 */
public class StreamController {
    private final AccountWidgets owner;
    private final String accountUuid;
    private final Map<String, AccountConnection> accounts;
    /**
     * The categories started for the account, kept by the tree across rebuilds of its nodes.
     */
    private final Set<ProductCategory> started;

    public StreamController(AccountWidgets owner, String accountUuid, Map<String, AccountConnection> accounts,
                            Set<ProductCategory> started) {
        this.owner = owner;
        this.accountUuid = accountUuid;
        this.accounts = accounts;
        this.started = started;
    }

    public void start(ProductCategory type) {
        AccountConnection connection = accounts.get(accountUuid);
        if (connection == null) return;
        started.add(type);
        connection.register(owner);
    }

    public void stop(ProductCategory type) {
        if (!started.remove(type) || !started.isEmpty()) return;
        AccountConnection connection = accounts.get(accountUuid);
        if (connection != null) connection.unregister(owner);
    }

    public void startBybitLinear() { start(ProductCategory.LINEAR); }
    public void startBybitInverse() { start(ProductCategory.INVERSE); }
    public void startBybitSpot() { start(ProductCategory.SPOT); }
    public void stopBybitLinear() { stop(ProductCategory.LINEAR); }
    public void stopBybitInverse() { stop(ProductCategory.INVERSE); }
    public void stopBybitSpot() { stop(ProductCategory.SPOT); }
}
