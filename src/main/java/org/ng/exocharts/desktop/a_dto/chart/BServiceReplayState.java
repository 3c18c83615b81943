/*
 * A BServiceState that also carries candleId, which defaults to 0.
 */
package org.ng.exocharts.desktop.a_dto.chart;

import org.ng.exocharts.desktop.a_dto.candle.BServiceState;

public class BServiceReplayState extends BServiceState {

    private static final long serialVersionUID = 7860516515292397861L;

    public long candleId = 0;
}
