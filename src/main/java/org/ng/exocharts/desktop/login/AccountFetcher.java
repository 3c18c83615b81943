package org.ng.exocharts.desktop.login;

import java.util.concurrent.CompletableFuture;

/** Fetches the account information of a Rithmic user. */
public final class AccountFetcher {
    private AccountFetcher() {}

    /**
     * The account list is served by the order plant, which this build does not connect to, so the
     * future fails.
     */
    public static CompletableFuture<AccountInfo> fetch(String username, String password, String fromYyyymmdd,
                                                       String toYyyymmdd) {
        return CompletableFuture.failedFuture(new UnsupportedOperationException(
                "Rithmic account info needs the order plant, which this build does not connect to"));
    }
}
