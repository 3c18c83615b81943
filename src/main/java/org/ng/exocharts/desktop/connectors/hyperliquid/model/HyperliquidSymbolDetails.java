/*
 * Contract detail record: code, numeric size, root unit, and expiry type, expiry and timezone held
 * as strings.
 */
package org.ng.exocharts.desktop.connectors.hyperliquid.model;

public class HyperliquidSymbolDetails {
    public String contract_code;
    public Double contract_size;
    public String contract_root_unit;
    public String contract_expiry_type;
    public String contract_expiry;
    public String contract_expiry_timezone;
}
