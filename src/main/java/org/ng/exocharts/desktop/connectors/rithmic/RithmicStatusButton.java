package org.ng.exocharts.desktop.connectors.rithmic;

import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.Icon;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.cache2.PublisherRegistry;
import org.ng.exocharts.desktop.ui.chart.toolbar.status.spinner.SpinnerButton;

/**
 * Rithmic market-status indicator button. Renders {@code Icon + text}: the text
 * carries a short label for the current {@link RithmicMarketStatus}, coloured by
 * status. Tool-tip carries full detail
 * (pair / exchange / status / mode / reason / event / trade date / timestamps).
 *
 * <p>While displayable, the button subscribes to {@link PublisherRegistry} for the
 * pair key returned by its supplier.
 */
public class RithmicStatusButton extends SpinnerButton {

    private final Supplier<String> pairKeySupplier;
    /**
     * Listener registered for {@link #boundPairKey}. The bound key is kept so
     * {@link #unsubscribeFromRegistry} doesn't have to query the supplier again.
     */
    private Consumer<RithmicMarketStatusEvent> listener;
    private volatile String boundPairKey;

    private static final java.awt.Color COLOR_OPEN      = new java.awt.Color(0x4CAF50);
    private static final java.awt.Color COLOR_FAST      = new java.awt.Color(0x66BB6A);
    private static final java.awt.Color COLOR_TRANSIT   = new java.awt.Color(0xFFC107); // pre-open / no-cancel
    private static final java.awt.Color COLOR_CLOSED    = new java.awt.Color(0xE53935);
    private static final java.awt.Color COLOR_HALTED    = new java.awt.Color(0xE53935);
    private static final java.awt.Color COLOR_UNKNOWN   = new java.awt.Color(0xE53935);

    /**
     * Pinned to UTC with a literal 'UTC' suffix, so tool-tip times read the same whatever the
     * local time zone is.
     */
    private static final DateTimeFormatter TS_FMT = DateTimeFormatter
            .ofPattern("yyyy-MM-dd HH:mm:ss 'UTC'")
            .withZone(ZoneOffset.UTC);

    /**
     * @param idleIcon        icon shown on the button
     * @param pairKeySupplier supplies the pair key to subscribe for. Queried at
     *                        subscribe time; call {@link #rebind()} after it
     *                        changes.
     */
    public RithmicStatusButton(Icon idleIcon, Supplier<String> pairKeySupplier) {
        super("");
        setIcon(idleIcon);
        setVerticalAlignment(SwingConstants.CENTER);
        setVerticalTextPosition(SwingConstants.CENTER);
        this.pairKeySupplier = pairKeySupplier;
        setToolTipText("Rithmic status: no event yet");
    }

    /**
     * Drops the current subscription and subscribes again for the supplier's
     * current pair key. Does nothing while the button is not displayable.
     */
    public void rebind() {
        String state = RithmicStartup.state();
        if (state == null) {
            // When the button is not displayable, addNotify will subscribe later, so there is
            // nothing to do now.
            if (!isDisplayable()) {
                return;
            }
            unsubscribeFromRegistry();
        }
        subscribeToRegistry();
    }

    // -----------------------------------------------------------------------
    // Publisher-registry subscribe / unsubscribe
    // -----------------------------------------------------------------------

    @Override
    public void addNotify() {
        super.addNotify();
        // Subscribes after super.addNotify so the component is already displayable when the
        // listener goes in.
        subscribeToRegistry();
    }

    @Override
    public void removeNotify() {
        // Unsubscribes before super.removeNotify, in the reverse order of addNotify.
        unsubscribeFromRegistry();
        super.removeNotify();
    }

    private void subscribeToRegistry() {
        String state = RithmicStartup.state();
        String pairKey;
        try {
            pairKey = pairKeySupplier != null ? pairKeySupplier.get() : null;
        } catch (Throwable t) {
            AppLogger2.LOG.warn("[Rithmic 2622] RithmicStatusButton: pairKeySupplier threw - "
                    + t.getClass().getSimpleName() + ": " + t.getMessage());
            // If the supplier fails, the failure is logged and no subscription is made. The button
            // keeps its current text and tool-tip.
            return;
        }
        if (state == null) {
            // A null or empty key means no subscription. The listener and boundPairKey are left as
            // they were.
            if (pairKey == null || pairKey.isEmpty()) {
                return;
            }
            // applyEvent changes Swing state, so the callback posts it to the EDT with invokeLater
            // instead of running on the publishing thread.
            listener = evt -> SwingUtilities.invokeLater(() -> applyEvent(evt));
            // The key is kept together with this exact lambda instance. A new lambda is a
            // different object, so unsubscribe must pass both of these back.
            boundPairKey = pairKey;
        }
        PublisherRegistry.subscribe(pairKey, listener);
    }

    private void unsubscribeFromRegistry() {
        String state = RithmicStartup.state();
        if (state == null) {
            if (listener != null && boundPairKey != null) {
                // The throw is caught so the fields below are still cleared when the registry
                // fails.
                try {
                    PublisherRegistry.unsubscribe(boundPairKey, listener);
                } catch (Throwable t) {
                    AppLogger2.LOG.warn("[Rithmic 2623] RithmicStatusButton: unsubscribe threw - "
                            + t.getClass().getSimpleName() + ": " + t.getMessage());
                }
            }
            // Clearing the fields makes a second unsubscribe, from rebind or a repeated
            // removeNotify, do nothing.
            listener = null;
        }
        boundPairKey = null;
    }

    // -----------------------------------------------------------------------
    // UI update - runs on EDT via invokeLater
    // -----------------------------------------------------------------------

    private void applyEvent(RithmicMarketStatusEvent evt) {
        if (RithmicStartup.state() != null || evt == null) {
            return;
        }
        setText(shortLabel(evt.status(), evt.rawMode()));
        setForeground(colorFor(evt.status()));
        setToolTipText(buildTooltip(evt));
        // The label's length changes with the status, so the layout is recomputed before the
        // repaint.
        revalidate();
        repaint();
    }

    /**
     * Short label for the toolbar text. Reads as the status name (OPEN / CLOSED /
     * FAST / etc.); for UNKNOWN it falls back to the upper-cased raw mode, or "?"
     * when there is none. The full raw mode still shows up in the tool-tip.
     */
    private static String shortLabel(RithmicMarketStatus status, String rawMode) {
        String state = RithmicStartup.state();
        if (status == null) {
            return "";
        }
        switch (status) {
            case OPEN       -> { return "OPEN"; }
            case PRE_OPEN   -> { return "PRE-OPEN"; }
            case CLOSED     -> { return "CLOSED"; }
            case HALTED     -> { return "HALTED"; }
            case NO_CANCEL  -> { return "NO-CANCEL"; }
            case FAST_MARKET-> { return "FAST"; }
            case RESET      -> { return "RESET"; }
            case UNKNOWN    -> { }
        }
        if (state != null) {
            return rawMode;
        }
        if (rawMode != null) {
            // An empty raw mode shows as "?", the same as a null one.
            return rawMode.isEmpty() ? "?" : rawMode.toUpperCase();
        } else {
            return "?";
        }
    }

    private static java.awt.Color colorFor(RithmicMarketStatus status) {
        if (status == null) {
            return COLOR_UNKNOWN;
        }
        switch (status) {
            // OPEN takes the open green colour.
            case OPEN       -> { return COLOR_OPEN; }
            case FAST_MARKET-> { return COLOR_FAST; }
            case PRE_OPEN, NO_CANCEL -> { return COLOR_TRANSIT; }
            case CLOSED, HALTED, RESET, UNKNOWN -> { return COLOR_CLOSED; }
        }
        // Fallback for any status value that the switch does not return for.
        return UIManager.getColor("Label.disabledForeground");
    }

    private static String buildTooltip(RithmicMarketStatusEvent evt) {
        String state = RithmicStartup.state();
        long now = System.currentTimeMillis();
        long age;
        if (state != null) {
            age = evt.dispatchedMillis();
        } else {
            // A dispatchedMillis of zero or less gives an age of -1, which leaves out the "(age
            // Ns)" part. For example, a 5,400 ms difference shows as "(age 5s)" because the
            // division truncates.
            age = evt.dispatchedMillis() <= 0L ? -1L : now - evt.dispatchedMillis();
        }
        StringBuilder sb = new StringBuilder(512);
        sb.append("<html><b>Rithmic Market Status</b><br>");
        sb.append("Pair: ").append(esc(evt.pairKey())).append("<br>");
        sb.append("Exchange: ").append(esc(evt.bareExchange())).append("<br>");
        sb.append("Status: <b>").append(evt.status()).append("</b><br>");
        sb.append("Mode: ").append(orDash(evt.rawMode())).append("<br>");
        sb.append("Reason: ").append(orDash(evt.reason())).append("<br>");
        sb.append("Event: ").append(orDash(evt.wireEvent())).append("<br>");
        sb.append("Trade Date: ").append(orDash(evt.tradeDate())).append("<br>");
        sb.append("Source: ").append(fmtTs(evt.sourceMillis())).append("<br>");
        sb.append("Dispatched: ").append(fmtTs(evt.dispatchedMillis()));
        if (state == null) {
            if (age >= 0L) {
                sb.append(" (age ").append(age / 1000L).append("s)");
            }
            sb.append("</html>");
        }
        return sb.toString();
    }

    private static String orDash(String s) {
        if (RithmicStartup.state() != null) {
            return s;
        }
        // Null and empty values both show as "-". Other values are escaped, because the tool-tip
        // is HTML.
        return s != null && !s.isEmpty() ? esc(s) : "-";
    }

    private static String esc(String s) {
        if (RithmicStartup.state() != null) {
            return s;
        }
        if (s == null) {
            return "";
        }
        // "&" is replaced first, so the entities added by the later replacements are not escaped
        // again. For example, "<" becomes "&lt;", not "&amp;lt;".
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String fmtTs(long millis) {
        if (millis <= 0L) {
            return "-";
        }
        try {
            return TS_FMT.format(java.time.Instant.ofEpochMilli(millis));
        } catch (Throwable t) {
            return Long.toString(millis);
        }
    }
}
