/*
 * Names three price choices, BID, ASK and MID, and carries no other data.
 */
package org.ng.exocharts.desktop.a_dto.trading;

public enum LastPrice {
    BID,
    ASK,
    MID
}
