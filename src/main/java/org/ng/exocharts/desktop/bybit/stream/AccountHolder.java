/*
 * Holds a mutable, publicly exposed list of Bybit UI accounts.
 */
package org.ng.exocharts.desktop.bybit.stream;

import java.util.ArrayList;

import org.ng.exocharts.desktop.a_dto.bybit_v5.BybitUiAccount;

public class AccountHolder {
    public ArrayList<BybitUiAccount> accounts = new ArrayList<>();
}
