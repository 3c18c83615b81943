/*
 * Standalone demo: it connects an endpoint over the dxLink transport, subscribes to Candle events
 * for one symbol starting five days back, and prints each received batch.
 */
package org.ng.exocharts.desktop.connectors.dxfeed.utils;

import com.devexperts.util.TimeFormat;
import com.dxfeed.api.DXEndpoint;
import com.dxfeed.api.DXFeedSubscription;
import com.dxfeed.api.osub.TimeSeriesSubscriptionSymbol;
import com.dxfeed.event.candle.Candle;

public class SampleDEndpoint {
    public static void main(String[] args) throws InterruptedException {
        //----- Create a DxFeed endpoint.
        System.setProperty("dxfeed.experimental.dxlink.enable", "true");
        // Both properties are set before create so that the new endpoint picks them up.
        System.setProperty("scheme", "ext:opt:sysprops,resource:dxlink.xml");
        DXEndpoint endpoint = DXEndpoint.create();
        endpoint.connect("dxlink:wss://dxlink-realtime.get-uat-aws.dxfeed.com/realtime[login=dxlink:YOUR_DXLINK_TOKEN]");
        //----- Create a subscription to Candle events and add symbols to it.
        DXFeedSubscription<Candle> sub = endpoint.getFeed().createSubscription(Candle.class);
        sub.addEventListener(candles -> candles.forEach(System.out::println));
        sub.addSymbols(new TimeSeriesSubscriptionSymbol("/ES:XCME{=d}", TimeFormat.DEFAULT.parse("-5d").getTime()));
        // Sleeps forever so the JVM stays alive while the listener callbacks print arriving
        // candles.
        Thread.sleep(Long.MAX_VALUE);
    }
}
