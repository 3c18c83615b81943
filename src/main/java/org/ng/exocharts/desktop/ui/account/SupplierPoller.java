package org.ng.exocharts.desktop.ui.account;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

import org.ng.exocharts.desktop.app.AppLogger2;

/**
 * Static registry shared by the whole application; each supplier stays registered until it returns
 * true.
 */
public class SupplierPoller {
    private static final ConcurrentHashMap<Supplier<Boolean>, Boolean> checks = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<Supplier<Boolean>, Boolean> retries = new ConcurrentHashMap<>();
    private static final AtomicInteger failureCount = new AtomicInteger(0);

    // Runs all retries on every call and all checks on every third call; suppliers returning true are removed
    public static void runPendingChecks() {
        // Removing while iterating is allowed because ConcurrentHashMap iterators are weakly
        // consistent.
        for (var s : retries.keySet())
            try {
                boolean t = s.get();
                // An exception leaves the supplier registered, so it is tried again on the next
                // call.
                if (t) unregisterRetry(s);
            } catch (Exception e) { AppLogger2.log.error(e); }
        // Counts calls, not failures: checks run on calls 3, 6, 9 and so on.
        if (failureCount.incrementAndGet() < 3) return;
        failureCount.set(0);
        for (var check : checks.keySet())
            try {
                final var t = check.get();
                if(t)unregisterCheck(check);
            } catch(Exception e) {
                AppLogger2.log.error(e);
            }
    }

    // Method to register a new check
    public static void registerCheck(Supplier<Boolean> check) {
        if(checks.containsKey(check)) return;
        checks.compute(check,(k,v)->true);
    }

    // Method to unregister a check
    public static void unregisterCheck(Supplier<Boolean> check) {
        checks.remove(check);
    }

    // Method to register a new retry
    public static void registerRetry(Supplier<Boolean> retry) {
        if(retries.containsKey(retry)) return;
        retries.compute(retry,(k,v)->true);
    }

    // Method to unregister a retry
    public static void unregisterRetry(Supplier<Boolean> retry) {
        retries.remove(retry);
    }
}
