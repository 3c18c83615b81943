/*
 * Holds a list of BitgetSymbol entries in a field named data, starting empty.
 */
package org.ng.exocharts.desktop.connectors.bitget_spot.model;

import java.util.ArrayList;

public class BitgetSpotInfo {

  public ArrayList<BitgetSymbol> data = new ArrayList<>();
}
