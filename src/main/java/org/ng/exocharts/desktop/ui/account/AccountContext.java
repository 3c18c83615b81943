package org.ng.exocharts.desktop.ui.account;

/**
 * The account area a {@link ThemeSettings} is made for. ThemeSettings only checks that it is
 * given one; nothing else of it is read.
 */
public class AccountContext {
}
