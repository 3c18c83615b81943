package org.ng.exocharts.desktop.a_dto.chart;

import java.util.TimeZone;

import org.ng.exocharts.desktop.a_dto.enums.CP_TYPE;
import org.ng.exocharts.desktop.a_dto.sessions.ChartSession;

/**
 * A mutable bag of composite settings. It defaults to session 1, one period, one period back, no
 * active session, and the string form of CP_TYPE.DAILY.
 */
public class CompositeOptions {
    public int sessionId = 1;
    public ChartSession activeSession = null;
    public TimeZone chartTimeZone;
    public String candleType = CP_TYPE.DAILY.toString();
    public String from = "Developing";
    public int periods = 1;
    public int periodsBack = 1;
}
