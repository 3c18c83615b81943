/*
 * Holds one trade-event publisher together with its subscriber so the pair can be stored and
 * handed around as a single value.
 */
package org.ng.exocharts.desktop.a_dto;

import org.ng.exocharts.desktop.connectors.common.TradeEvt;
import org.ng.exocharts.desktop.connectors.common.eventbus.ParallelPublisher;
import org.ng.exocharts.desktop.connectors.common.eventbus.Subscriber;

public class PubSubEntry {
	public ParallelPublisher<TradeEvt> publisher;	 
	public Subscriber<TradeEvt> subscriber;
	
	public PubSubEntry (final ParallelPublisher<TradeEvt> publisher, final Subscriber<TradeEvt> subscriber) {
		this.publisher = publisher;
		this.subscriber = subscriber;
	}
}
