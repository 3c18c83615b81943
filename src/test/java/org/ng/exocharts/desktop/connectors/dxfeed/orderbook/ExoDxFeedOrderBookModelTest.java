/*
 * Drives ExoDxFeedOrderBookModel through a DXEndpoint connected over dxlink to a LocalDxFeed. The
 * buy and sell lists must follow the Order events: best price first, equal prices in arrival
 * order, size 0 removes an order, and a re-sent index replaces the earlier order. After a scripted
 * sequence of nine events, a seeded run of 400 random events is checked against a reference map
 * plus an arrival list. A second test runs random inserts, deletes and check toggles on
 * CheckedTreeList, then compares the list with the checked values of the nodes it keeps.
 */
package org.ng.exocharts.desktop.connectors.dxfeed.orderbook;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dxfeed.api.DXEndpoint;
import com.dxfeed.event.market.Order;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.ng.exocharts.desktop.stubs.dxfeed.LocalDxFeed;

/**
 * The order-book model on the Order events of the local feed: adds, changes and removes apply in
 * the order they come, each side sorted best first.
 */
@Timeout(value = 60, unit = TimeUnit.SECONDS)
class ExoDxFeedOrderBookModelTest {

    /**
     * Formats each order as index:price x size, e.g. "1:10.03x5.0", so two lists can be compared
     * as strings.
     */
    private static List<String> view(List<Order> orders) {
        List<String> view = new ArrayList<>();
        for (Order o : orders) view.add(o.getIndex() + ":" + o.getPrice() + "x" + o.getSizeAsDouble());
        return view;
    }

    @Test
    void addsChangesAndRemovesApplyInOrder() throws Exception {
        try (LocalDxFeed feed = LocalDxFeed.start(0)) {
            DXEndpoint endpoint = DXEndpoint.create();
            ExoDxFeedOrderBookModel model = new ExoDxFeedOrderBookModel();
            Semaphore changes = new Semaphore(0);
            try {
                endpoint.connect("dxlink:ws://127.0.0.1:" + feed.port() + "/realtime[login=dxlink:]");
                // The model is attached to the connected feed, and then the symbol is set; the
                // listener releases one permit per change event and checks that the model is the
                // source.
                model.attach(endpoint.getFeed());
                model.setSymbol("MSFT");
                model.addListener(change -> {
                    assertEquals(model, change.getSource());
                    changes.release();
                });
                long deadline = System.currentTimeMillis() + 10_000;
                while (!feed.subscriptions().contains("Order:MSFT") && System.currentTimeMillis() < deadline) Thread.sleep(20);

                feed.order("MSFT", 1, "bid", 10.00, 5);
                feed.order("MSFT", 2, "bid", 10.02, 7);
                feed.order("MSFT", 3, "bid", 10.00, 1);
                feed.order("MSFT", 4, "ask", 10.05, 2);
                feed.order("MSFT", 1, "bid", 10.03, 5);   // moves to the top
                feed.order("MSFT", 2, "bid", 10.02, 9);   // new size, same place
                feed.order("MSFT", 3, "bid", 10.00, 0);   // removed
                feed.order("MSFT", 4, "ask", 10.04, 2);
                feed.order("MSFT", 5, "ask", 10.04, 3);   // after order 4 at the same price
                // Nine events must give nine change notifications. The result: bids 1 (10.03) then
                // 2 (10.02, size 9), with 3 removed; asks 4 then 5, both at 10.04, with 4 first
                // because it was re-sent before 5 arrived.
                assertTrue(changes.tryAcquire(9, 10, TimeUnit.SECONDS));
                assertEquals(List.of("1:10.03x5.0", "2:10.02x9.0"), view(model.getBuyOrders()));
                assertEquals(List.of("4:10.04x2.0", "5:10.04x3.0"), view(model.getSellOrders()));

                // a long random series against a plain reference book
                Random random = new Random(7);
                // Maps index to {side (1 bid, 0 ask), price, size}, starting from the book left by
                // the nine events; arrival keeps the indexes in the order of their latest event.
                Map<Long, double[]> reference = new TreeMap<>();
                reference.put(1L, new double[]{1, 10.03, 5});
                reference.put(2L, new double[]{1, 10.02, 9});
                reference.put(4L, new double[]{0, 10.04, 2});
                reference.put(5L, new double[]{0, 10.04, 3});
                List<Long> arrival = new ArrayList<>(List.of(1L, 2L, 4L, 5L));
                for (int i = 0; i < 400; i++) {
                    // Index 1..40, price 10.00..10.19 in cent steps, and a size of 0 one time in
                    // four, otherwise 1..9.
                    long index = 1 + random.nextInt(40);
                    boolean bid = random.nextBoolean();
                    double price = 10 + random.nextInt(20) / 100.0;
                    double size = random.nextInt(4) == 0 ? 0 : 1 + random.nextInt(9);
                    feed.order("MSFT", index, bid ? "bid" : "ask", price, size);
                    // index is boxed to Long, so List.remove(Object) removes that value rather
                    // than an element at a position.
                    arrival.remove(index);
                    reference.remove(index);
                    // A re-sent order moves to the end of the arrival list, so it sorts after
                    // older orders at the same price; size 0 only removes it.
                    if (size > 0) {
                        reference.put(index, new double[]{bid ? 1 : 0, price, size});
                        arrival.add(index);
                    }
                }
                // Each of the 400 events must raise one change notification.
                assertTrue(changes.tryAcquire(400, 20, TimeUnit.SECONDS));
                for (int side = 1; side >= 0; side--) {
                    final int s = side;
                    Comparator<Long> byPrice = Comparator.comparingDouble(ix -> reference.get(ix)[1]);
                    // Bids sort by price descending and asks ascending; sorting an ordered stream
                    // is stable, so equal prices keep arrival order.
                    if (side == 1) byPrice = byPrice.reversed();
                    List<String> expected = new ArrayList<>();
                    arrival.stream().filter(ix -> reference.get(ix)[0] == s).sorted(byPrice)
                            .forEach(ix -> expected.add(ix + ":" + reference.get(ix)[1] + "x" + reference.get(ix)[2]));
                    assertEquals(expected, view(side == 1 ? model.getBuyOrders() : model.getSellOrders()));
                }
            } finally {
                // The model is closed before the endpoint; the feed closes afterwards through
                // try-with-resources.
                model.close();
                endpoint.closeAndAwaitTermination();
            }
        }
    }

    @Test
    void theTreeListShowsItsCheckedValuesInOrderByPosition() {
        CheckedTreeList<Integer> list = new CheckedTreeList<>(Comparator.naturalOrder());
        // nodes holds every node still in the list, checked or not, so it can serve as the
        // reference.
        List<CheckedTreeList.Node<Integer>> nodes = new ArrayList<>();
        Random random = new Random(11);
        for (int i = 0; i < 3000; i++) {
            int op = random.nextInt(4);
            // Ops 0 and 1, or an empty node list, insert a value 0..99 that is checked two times
            // in three; op 2 deletes a random node and op 3 toggles its check.
            if (op < 2 || nodes.isEmpty()) {
                nodes.add(list.insert(random.nextInt(100), random.nextInt(3) > 0));
            } else if (op == 2) {
                list.delete(nodes.remove(random.nextInt(nodes.size())));
            } else {
                CheckedTreeList.Node<Integer> node = nodes.get(random.nextInt(nodes.size()));
                list.setChecked(node, !node.checked);
            }
            // Every 100 steps, size(), get(k) and iteration must all give only the checked values,
            // in ascending order.
            if (i % 100 != 0) continue;
            List<Integer> expected = nodes.stream().filter(n -> n.checked).map(CheckedTreeList.Node::getValue).sorted().toList();
            assertEquals(expected.size(), list.size());
            for (int k = 0; k < expected.size(); k++) assertEquals(expected.get(k), list.get(k));
            assertEquals(expected, new ArrayList<>(list));
        }
    }
}
