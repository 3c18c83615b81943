/*
 * Label-free constants; toString and valueOf both use the names exactly, e.g. OB100.
 */
package org.ng.exocharts.desktop.a_dto.enums;

public enum ChannelType {TRADE, REKT, INSTRUMENT, ORDER_BOOK, ORDER_BOOK_TRADE,  ORDER_BOOK_UPDATE, OB100, ALLMIDS}
