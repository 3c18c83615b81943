package org.ng.exocharts.desktop.connectors.netty;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.slf4j.Logger;

/**
 * Rate limits error logging to prevent flooding.
 * Strategy: Initial burst of errors, then throttle identical ones after threshold.
 */
public class ErrorRateLimiter {

    // Default configuration
    private static final int DEFAULT_INITIAL_BURST = 5;  // Log first 5 errors always
    private static final long DEFAULT_THROTTLE_INTERVAL_MS = 300_000;  // 5 minutes

    private final ConcurrentHashMap<String, ErrorState> errorStates = new ConcurrentHashMap<>();
    private final int initialBurst;
    private final long throttleIntervalMs;
    private final AtomicInteger totalErrorCount = new AtomicInteger(0);
    private final String exchangeName;

    /**
     * Per-key counters. count is never reset per key, only by clearing the whole map in
     * resetOnSuccess.
     */
    static class ErrorState {
        final AtomicInteger count = new AtomicInteger(0);
        final AtomicLong lastLoggedTime = new AtomicLong(0);
        final AtomicLong suppressedCount = new AtomicLong(0);
    }

    /**
     * Defaults: five errors per key are logged in full, then at most one per 300,000 ms.
     */
    public ErrorRateLimiter(String exchangeName) {
        this(exchangeName, DEFAULT_INITIAL_BURST, DEFAULT_THROTTLE_INTERVAL_MS);
    }

    public ErrorRateLimiter(String exchangeName, int initialBurst, long throttleIntervalMs) {
        this.exchangeName = exchangeName;
        this.initialBurst = initialBurst;
        this.throttleIntervalMs = throttleIntervalMs;
    }

    /**
     * Logs an error with rate limiting.
     * The first 'initialBurst' errors with the same *composite key* are always logged.
     * After that, errors with the same key are logged only once per 'throttleIntervalMs'.
     *
     * @param logger The logger to use.
     * @param category The error category.
     * @param message The error message (can contain {} placeholders).
     * @param args The arguments for the message placeholders.
     * @return true if the error was logged, false if it was suppressed.
     */
    public boolean logError(Logger logger, String category, String message, Object... args) {
        return logErrorInternal(logger, category, message, args, null);
    }

    /**
     * Logs an error with an attached exception, subject to rate limiting.
     *
     * @param logger The logger to use.
     * @param category The error category.
     * @param message The error message (can contain {} placeholders).
     * @param e The Throwable to log.
     * @param args Additional arguments for the message placeholders.
     * @return true if the error was logged, false if it was suppressed.
     */
    public boolean logErrorWithException(Logger logger, String category, String message, Throwable e, Object... args) {
        return logErrorInternal(logger, category, message, args, e);
    }

    private boolean logErrorInternal(Logger logger, String category, String message, Object[] args, Throwable e) {
        // Key built from category, exception and string arguments
        String key = createCompositeKey(category, e, args);

        // computeIfAbsent keeps a single ErrorState per key even when threads race on a new key.
        ErrorState state = errorStates.computeIfAbsent(key, k -> new ErrorState());
        int errorCount = state.count.incrementAndGet();
        totalErrorCount.incrementAndGet();

        long now = System.currentTimeMillis();

        // Log decision logic:
        // 1. Always log the first 'initialBurst' errors
        boolean shouldLog = errorCount <= initialBurst;
        String rateLimitInfo = "";

        // 2. After initial burst, implement throttling
        if (errorCount == initialBurst) {
            rateLimitInfo = " [Further identical errors will be throttled to every 5 min]";
            state.lastLoggedTime.set(now);
        } else if (errorCount > initialBurst) {
            // Check time since last log for this specific error key
            long lastLogged = state.lastLoggedTime.get();
            long timeSinceLastLog = now - lastLogged;

            if (timeSinceLastLog >= throttleIntervalMs) {
                // Attempt to update lastLoggedTime atomically
                if (state.lastLoggedTime.compareAndSet(lastLogged, now)) {
                    shouldLog = true;
                    // Add info about suppressed messages
                    long suppressed = state.suppressedCount.getAndSet(0);
                    if (suppressed > 0) {
                        rateLimitInfo = String.format(" [%d similar errors suppressed since last log]", suppressed);
                    }
                } else {
                    // Another thread logged it just now
                    shouldLog = false;
                }
            } else {
                // Error is within the throttling interval, suppress
                shouldLog = false;
                state.suppressedCount.incrementAndGet();
            }
        }

        if (shouldLog) {
            String fullMessage = message + rateLimitInfo;

            // Add exception to the log statement if provided
            if (e != null) {
                // The throwable is appended last so that SLF4J treats it as the exception and
                // prints its stack trace.
                Object[] argsWithException = new Object[args.length + 1];
                System.arraycopy(args, 0, argsWithException, 0, args.length);
                argsWithException[args.length] = e;
                logger.error(fullMessage, argsWithException);
            } else {
                logger.error(fullMessage, args);
            }
        }

        return shouldLog;
    }

    /**
     * Creates a composite key for grouping similar errors.
     * Includes the category, exception type/message, and string arguments.
     */
    private String createCompositeKey(String category, Throwable e, Object[] args) {
        // Only String arguments enter the key, so numbers and other objects do not split keys.
        // Example: category "ws", an IOException with message "reset" and the argument "BTC" give
        // "ws:IOException:reset:BTC".
        StringBuilder keyBuilder = new StringBuilder(category);
        // Include exception details if available for better grouping
        if (e != null) {
            keyBuilder.append(":").append(e.getClass().getSimpleName());
            // Truncating to 100 characters caps the key length. Messages that differ only after
            // that point share a key.
            if (e.getMessage() != null) {
                // Include only the first 100 characters of the exception message
                keyBuilder.append(":").append(e.getMessage().substring(0, Math.min(e.getMessage().length(), 100)));
            }
        }
        // Include any string arguments
        for (Object arg : args) {
            if (arg instanceof String) {
                keyBuilder.append(":").append(arg);
            }
        }
        return keyBuilder.toString();
    }


    /**
     * Resets the error state for all keys.
     */
    public void resetOnSuccess() {
        // Clearing also drops the suppressed counts, and every key gets a fresh burst.
        errorStates.clear();
        totalErrorCount.set(0);
    }

    /**
     * Get current total error count
     */
    public int getTotalErrorCount() {
        return totalErrorCount.get();
    }

    /**
     * Get total suppressed error count across all keys
     */
    public long getSuppressedErrorCount() {
        // Each key's count covers only the time since its last logged line, because logging resets
        // that key's count to zero.
        return errorStates.values().stream()
                .mapToLong(state -> state.suppressedCount.get())
                .sum();
    }
}
