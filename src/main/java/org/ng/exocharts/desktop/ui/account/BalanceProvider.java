/*
 * Single method supplying an account balance as a BigDecimal.
 */
package org.ng.exocharts.desktop.ui.account;

import java.math.BigDecimal;

public interface BalanceProvider {
    BigDecimal getBalance();
}
