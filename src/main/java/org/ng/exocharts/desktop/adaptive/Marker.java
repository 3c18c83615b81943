package org.ng.exocharts.desktop.adaptive;

/**
 * A labelled point on a chart series.
 */
public record Marker(long timeMillis, double price, String text) {
}
