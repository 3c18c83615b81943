package org.ng.exocharts.desktop.utils;

import java.time.Duration;

public class SetInterval {

    /**
     * Starts a virtual thread that waits delayMillis before every run, so the first run comes one
     * delay after the call, not at once. The returned thread is the only handle clear() accepts.
     */
    public static Thread run(Runnable task, long delayMillis) {
        return Thread.ofVirtual()
                .name("interval-task")
                .start(() -> {
                    try {
                        while (!Thread.currentThread().isInterrupted()) {
                            // An interrupt from clear() ends the loop here with
                            // InterruptedException; the while check also catches an interrupt that
                            // arrives during a run.
                            Thread.sleep(delayMillis);
                            try {
                                // Runs are spaced by delay plus run time, e.g. a 1000ms delay and
                                // a 200ms task start 1200ms apart.
                                task.run();
                            } catch (Exception e) {
                                // Catch exceptions to prevent the interval from dying permanently
                                System.err.println("SetInterval task error: " + e.getMessage());
                                e.printStackTrace();
                            }
                        }
                    } catch (InterruptedException e) {
                        // Restore the interrupted status
                        Thread.currentThread().interrupt();
                    }
                });
    }

    /**
     * Clears (stops) a specific interval.
     * @param threadHandle The thread instance returned by run()
     */
    public static void clear(Thread threadHandle) {
        // A null or finished handle is ignored, so clearing twice does nothing.
        if (threadHandle != null && threadHandle.isAlive()) {
            threadHandle.interrupt();
        }
    }

    public static Thread run(Runnable task, Duration duration) {
        return run(task, duration.toMillis());
    }

    public static void main(String[] args) {

        // Interval 1: Ticks every 1000ms (1 second)
        Thread timer1 = SetInterval.run(() -> {
            System.out.println("Tick: " + System.currentTimeMillis());
        }, 1000);

        // Interval 2: Ticks every 500ms, sometimes throws error (Resilience Test)
        Thread timer2 = SetInterval.run(() -> {
            if (Math.random() > 0.7) {
                throw new RuntimeException("Random Failure!");
            }
            System.out.println("Fragile task worked.");
        }, 500);

        // Let them run for 5 seconds
        try { Thread.sleep(5000); } catch (Exception e) {}

        System.out.println("Stopping intervals...");
        SetInterval.clear(timer1);
        SetInterval.clear(timer2);

        // Prove they have stopped
        try { Thread.sleep(2000); } catch (Exception e) {}
        System.out.println("Done.");
    }

}
