/*
 * Checks that SoundEngine plays a registered sound once and drops a second request made during its
 * cooldown, and that a name that was never registered is counted in neither figure. The engine is
 * a shared instance, so the stats are compared as differences between a snapshot taken before and
 * one taken after.
 */
package org.ng.exocharts.desktop.audio;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class SoundEngineTest {

    @Test
    void aSoundPlaysOnceWithinItsCooldown() throws Exception {
        SoundEngine engine = SoundEngine.getInstance();
        engine.register("test_fill", "sounds/fill.wav", Severity.INFO, false, 60_000, 5_000);
        // A snapshot taken before the plays, since other tests may already have moved the shared
        // counters.
        AudioStats before = engine.getStats();

        engine.play("test_fill");
        // Made at once after the first play, so this one falls within the cooldown.
        engine.play("test_fill");
        engine.play("not_registered");
        // Plays are handled asynchronously; the pause lets the counters settle.
        Thread.sleep(500);

        AudioStats after = engine.getStats();
        // Only the second play of test_fill is counted as a cooldown drop.
        assertEquals(1, after.droppedCooldown() - before.droppedCooldown());
        // Without a sound device the one accepted play is dropped for want of a clip instead.
        assertEquals(1, after.played() - before.played() + after.droppedNoInstance() - before.droppedNoInstance());
    }
}
