/*
 * Plain holder of one account's name, ids, key pair, creation time and flags; it has no logic.
 */
package org.ng.exocharts.desktop.a_dto.trading;

public class GenericUiAccount {

    public boolean readOnly;
    public String name;
    public String uuid;

    public String apiKey;
    public String apiSecret;

    public String exchangeUserId;

    public long dateCreated;
    public boolean onceConnected;

    public GenericUiAccount() {
    }

}
