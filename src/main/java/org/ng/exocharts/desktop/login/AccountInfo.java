package org.ng.exocharts.desktop.login;

/** The accounts of a Rithmic user over a date range (yyyyMMdd). */
public class AccountInfo {
    public String fromDate = "";
    public String toDate = "";
}
