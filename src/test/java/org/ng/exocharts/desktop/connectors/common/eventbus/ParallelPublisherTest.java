/*
 * Checks that ParallelPublisher delivers a message to every subscriber even when one throws, that
 * subscribing null returns false, and that clean() leaves no subscribers.
 */
package org.ng.exocharts.desktop.connectors.common.eventbus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ParallelPublisherTest {

    @Test
    void everySubscriberGetsTheMessageEvenWhenOneThrows() {
        ParallelPublisher<String> publisher = new ParallelPublisher<>("BTCUSDT");
        List<String> first = new ArrayList<>();
        List<String> second = new ArrayList<>();
        publisher.subscribe(first::add);
        // This subscriber sits between the two list subscribers, so its exception must not stop
        // delivery to the one added after it.
        publisher.subscribe(msg -> { throw new IllegalStateException("broken subscriber"); });
        publisher.subscribe(second::add, "ETHUSDT");

        publisher.publish("trade");

        assertEquals(List.of("trade"), first);
        assertEquals(List.of("trade"), second);
    }

    @Test
    void cleanDropsSubscribersAndNullIsRefused() {
        ParallelPublisher<String> publisher = new ParallelPublisher<>("BTCUSDT");
        List<String> got = new ArrayList<>();
        assertFalse(publisher.subscribe(null));
        publisher.subscribe(got::add);
        // After clean() the publish below reaches nobody and the subscriber count is 0.
        publisher.clean();

        publisher.publish("late");

        assertEquals(0, publisher.getSubscribersCount());
        assertEquals(List.of(), got);
    }
}
