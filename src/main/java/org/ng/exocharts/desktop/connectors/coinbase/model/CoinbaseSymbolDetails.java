package org.ng.exocharts.desktop.connectors.coinbase.model;

/**
 * Plain holder for a futures product's contract fields, with no constructor, so unset fields stay
 * null.
 */
public class CoinbaseSymbolDetails {
  public String contract_expiry_type;
  public String contract_expiry_timezone;
  public String contract_expiry;
  public Double contract_size;
  public String contract_code;
  public String contract_root_unit;
}
