/*
 * Wraps the list of futures symbols, which starts empty rather than null.
 */
package org.ng.exocharts.desktop.connectors.bitget_futs.model;

import java.util.ArrayList;

public class BitgetFutsInfo {

    public ArrayList<BitgetFutsSymbol> data = new ArrayList<>();

}
