/*
 * Registers the application's named alert sounds with the shared SoundEngine singleton, grouped by
 * Severity, and offers an engine-wide stop and a console health report. registerSounds has to run
 * before any of these names is played, since AlertTrigger plays sounds by these same names.
 * printDiagnostics reads one AudioStats object and prints hints when its counters pass fixed
 * thresholds.
 */
package org.ng.exocharts.desktop.alerts;

import org.ng.exocharts.desktop.audio.AudioStats;
import org.ng.exocharts.desktop.audio.Severity;
import org.ng.exocharts.desktop.audio.SoundEngine;

public class AlertSounds {
        public static void registerSounds() {
                SoundEngine engine = SoundEngine.getInstance();

                // Critical
                engine.register("error", "sounds/error.wav", Severity.CRITICAL, false, 50, 300);
                engine.register("connection_lost", "sounds/disconnect.wav", Severity.CRITICAL, true, 1000, 800);

                // Warning
                engine.register("alert", "sounds/alert.wav", Severity.WARNING, false, 100, 250);
                engine.register("price_alert", "sounds/price_alert.wav", Severity.WARNING, false, 250, 400);

                // Info
                engine.register("fill", "sounds/fill.wav", Severity.INFO, false, 50, 150);
                engine.register("tick", "sounds/tick.wav", Severity.INFO, false, 100, 80);
                engine.register("hover", "sounds/hover.wav", Severity.INFO, true, 30, 60);
        }

        public static void stopAll() {
                SoundEngine.getInstance().stopAll();
        }

        /**
         * Debug helper to monitor audio system health.
         */
        public static void printDiagnostics() {
                // The stats are fetched once, so every threshold below is checked against the same
                // object.
                AudioStats stats = SoundEngine.getInstance().getStats();
                System.out.println(stats);

                // The per-cause hints print only when more than 100 drops have been counted in
                // total. For example, totalDropped 150 with droppedCooldown 40 prints the header
                // but no cooldown hint, while totalDropped 90 prints nothing here whatever the
                // individual causes are.
                if (stats.totalDropped() > 100) {
                        System.out.println("WARNING: High audio drop rate");
                        if (stats.droppedCooldown() > 50) {
                                System.out.println("  -> Consider longer cooldowns");
                        }
                        if (stats.droppedBudget() > 20) {
                                // The budget drops are broken down into their early and dispatch
                                // parts.
                                System.out.println("  -> Voice budget saturated (early=" + stats.droppedBudgetEarly() +
                                        ", dispatch=" + stats.droppedBudgetDispatch() + ")");
                                if (stats.droppedBudgetDispatch() > 5) {
                                        System.out.println("     (dispatch drops = sounds played but untracked - rare)");
                                }
                        }
                        if (stats.droppedNoInstance() > 10) {
                                System.out.println("  -> ExoClip instances exhausted - increase per-sound instances or add cooldown");
                        }
                        if (stats.droppedStale() > 10) {
                                System.out.println("  -> Events aging out - reduce event rate or increase staleness threshold");
                        }
                }

                // This is checked apart from the drop counts, so it can print even when nothing
                // was dropped.
                if (stats.voices() >= 10) {
                        System.out.println("WARNING: Near voice budget limit");
                }
        }
}
