package org.ng.exocharts.desktop.login;

/** One account of an {@link AccountInfo}. */
public class AccountEntry {
}
