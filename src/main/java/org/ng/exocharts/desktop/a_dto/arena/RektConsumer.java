package org.ng.exocharts.desktop.a_dto.arena;

/**
 * Consumer callback receiving a price and its two associated values.
 */
@FunctionalInterface
public interface RektConsumer {
    /**
     * Receives one price level together with its two associated values.
     */
    void accept(double price, double a, double b);
}
