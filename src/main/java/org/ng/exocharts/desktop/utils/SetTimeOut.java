package org.ng.exocharts.desktop.utils;

import java.time.Duration;

public class SetTimeOut {

    /**
     * Runs the task once, after delayMillis, on a virtual thread. The returned thread is the
     * handle clear() accepts.
     */
    public static Thread run(Runnable task, long delayMillis) {

        return Thread.ofVirtual()
                .name("timeout-task")
                .start(() -> {
                    try {
                        // An interrupt during this sleep skips the task. Once the task has
                        // started, clear() only sets the interrupt flag and the task keeps going.
                        Thread.sleep(delayMillis);
                        task.run();
                    } catch (InterruptedException e) {
                        // Thread was interrupted before the task could run
                        Thread.currentThread().interrupt();
                    } catch (Exception e) {
                        // Catch execution errors safely
                        System.err.println("SetTimeOut task failed: " + e.getMessage());
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Clears (stops) a specific timeout before it executes.
     * @param threadHandle The thread instance returned by run()
     */
    public static void clear(Thread threadHandle) {
        try {
            // A null handle, or one whose task has already finished, is ignored.
            if (threadHandle != null && threadHandle.isAlive()) {
                threadHandle.interrupt();
            }
        } catch (Exception e) {
            // Failures while cancelling are ignored
        }
    }

    public static Thread run(Runnable task, Duration duration) {
        return run(task, duration.toMillis());
    }

    public static void main(String[] args) {
        // Application: Run a task once after 1.5 seconds
        Thread alertThread = SetTimeOut.run(() -> {
            System.out.println("Executed after 1.5 seconds!");
        }, 1500);

        // Application Advanced: Schedule a task to run after 5 seconds, but cancel it
        Thread heavyTask = SetTimeOut.run(() -> {
            System.out.println("This will NEVER print.");
        }, 5000);

        // A different task that kills `heavyTask` after 2 seconds
        SetTimeOut.run(() -> {
            System.out.println("Cancelling the 5s task...");
            // heavyTask is 2s into its 5s sleep here, so this interrupt stops it before it runs.
            SetTimeOut.clear(heavyTask);
        }, 2000);

        // Wait to let tasks execute
        try { Thread.sleep(6000); } catch (Exception e) {}
    }

}
