package org.ng.exocharts.desktop.app.browser;

import org.cef.browser.ExoBridgeException;

/**
 * Drives one browser of a load simulation: sends the messages due at its slot's rate (the tier's
 * rate times the load factor) on the simulation channels, and counts what the browser's handlers
 * on those channels receive. What a tick cannot send within the queue capacity and buffer size is
 * dropped.
 */
final class BrowserWorker {
    static final int STATE_NEW = 0;
    static final int STATE_OPEN = 1;
    static final int STATE_CLOSED = 2;

    private final LoadSimulator simulator;
    private final BrowserSlot slot;
    /**
     * Messages per second.
     */
    private final double rate;
    private double due;
    private long lastTickNanos;
    private long sequence;

    BrowserWorker(LoadSimulator simulator, BrowserSlot slot) {
        this.simulator = simulator;
        this.slot = slot;
        this.rate = simulator.config.computeRate(slot.browserIndex) * simulator.config.loadFactor;
        slot.state = STATE_NEW;
        slot.status = "new";
    }

    void open() {
        for (String channel : LoadSimulator.CHANNELS) {
            slot.browser.exoOnText(channel, message -> received(message.length()));
        }
        lastTickNanos = System.nanoTime();
        slot.openCount.incrementAndGet();
        slot.state = STATE_OPEN;
        slot.status = "open";
    }

    private void received(int bytes) {
        slot.receivedMessages.incrementAndGet();
        slot.bytesReceived.addAndGet(bytes);
        slot.lastActivityNanos = System.nanoTime();
    }

    /**
     * Sends the messages due since the last tick.
     */
    synchronized void tick() {
        if (slot.state != STATE_OPEN) {
            return;
        }
        LoadSimConfig config = simulator.config;
        long now = System.nanoTime();
        due += rate * config.burstFactor * (now - lastTickNanos) / 1e9;
        lastTickNanos = now;
        int count = (int) due;
        due -= count;

        int sendable = Math.min(count, config.queueCapacity);
        slot.droppedMessages.addAndGet(count - sendable);
        long bufferedBytes = 0;
        for (int i = 0; i < sendable; i++) {
            int size = config.minPayloadBytes + slot.rng.nextInt(config.maxPayloadBytes - config.minPayloadBytes + 1);
            if (bufferedBytes + size > config.maxBufferBytes) {
                slot.droppedMessages.addAndGet(sendable - i);
                break;
            }
            bufferedBytes += size;
            send(pickChannel(config), size);
        }
    }

    /**
     * Picks a channel with the probabilities of the config's four fractions.
     */
    private String pickChannel(LoadSimConfig config) {
        double r = slot.rng.nextDouble();
        if ((r -= config.primaryFraction) < 0) return LoadSimulator.CHANNELS[0];
        if ((r -= config.secondaryFraction) < 0) return LoadSimulator.CHANNELS[1];
        if (r - config.tertiaryFraction < 0) return LoadSimulator.CHANNELS[2];
        return LoadSimulator.CHANNELS[3];
    }

    /**
     * The message is "sequence|" filled up with 'x' to size characters.
     */
    private void send(String channel, int size) {
        String prefix = (sequence++) + "|";
        String message = prefix + "x".repeat(Math.max(0, size - prefix.length()));
        try {
            slot.browser.exoSendText(channel, message);
            slot.sentMessages.incrementAndGet();
            slot.bytesSent.addAndGet(message.length());
            slot.lastActivityNanos = System.nanoTime();
        } catch (ExoBridgeException e) {
            slot.timeoutCount.incrementAndGet();
            slot.status = e.getMessage();
        }
    }

    void close() {
        for (String channel : LoadSimulator.CHANNELS) {
            slot.browser.exoOnText(channel, null);
        }
        slot.closeCount.incrementAndGet();
        slot.state = STATE_CLOSED;
        // A failure's message stays as the status.
        if ("open".equals(slot.status)) slot.status = "closed";
    }
}
