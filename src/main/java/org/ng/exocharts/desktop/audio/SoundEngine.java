package org.ng.exocharts.desktop.audio;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;

import org.ng.exocharts.desktop.app.AppLogger2;

/**
 * Plays short registered sounds by name through Java Sound. A play is dropped when it comes within
 * the sound's cooldown, when the voice budget is full (CRITICAL sounds excepted), when it waited
 * longer than the sound's staleness limit before the dispatch thread reached it, or when no clip of
 * the sound is free or can be opened (for example with no sound device). Drops are counted in
 * {@link #getStats()}; nothing is thrown to the caller.
 */
public final class SoundEngine {

    /** Voices that may sound at once. */
    static final int VOICE_BUDGET = 12;
    /** Clips opened per sound; a restarting sound has one. */
    private static final int INSTANCES = 3;

    private static final SoundEngine instance = new SoundEngine();

    private final Map<String, Sound> sounds = new ConcurrentHashMap<>();
    private final ExecutorService dispatcher = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "SoundEngine");
        t.setDaemon(true);
        return t;
    });
    private final AtomicInteger voices = new AtomicInteger();
    private final AtomicLong played = new AtomicLong(), droppedCooldown = new AtomicLong(),
            droppedBudgetEarly = new AtomicLong(), droppedBudgetDispatch = new AtomicLong(),
            droppedNoInstance = new AtomicLong(), droppedStale = new AtomicLong();

    private SoundEngine() {
    }

    public static SoundEngine getInstance() {
        return instance;
    }

    /**
     * @param name       key passed to {@link #play}
     * @param path       classpath resource of the wav file
     * @param restart    a new play restarts the one sounding instead of starting another voice
     * @param cooldownMs plays closer than this to the last accepted one are dropped
     * @param staleMs    plays that waited longer than this for the dispatch thread are dropped
     */
    public void register(String name, String path, Severity severity, boolean restart, int cooldownMs, int staleMs) {
        sounds.put(name, new Sound(path, severity, restart, cooldownMs, staleMs));
    }

    /** Plays the named sound unless one of the drop rules applies; unknown names are ignored. */
    public void play(String name) {
        Sound sound = sounds.get(name);
        if (sound == null) return;
        long now = System.nanoTime();
        synchronized (sound) {
            if (sound.lastPlay != 0 && now - sound.lastPlay < sound.cooldownMs * 1_000_000L) {
                droppedCooldown.incrementAndGet();
                return;
            }
            sound.lastPlay = now;
        }
        if (overBudget(sound)) {
            droppedBudgetEarly.incrementAndGet();
            return;
        }
        dispatcher.execute(() -> dispatch(sound, now));
    }

    private boolean overBudget(Sound sound) {
        return sound.severity != Severity.CRITICAL && voices.get() >= VOICE_BUDGET;
    }

    private void dispatch(Sound sound, long queued) {
        if (System.nanoTime() - queued > sound.staleMs * 1_000_000L) {
            droppedStale.incrementAndGet();
            return;
        }
        if (overBudget(sound)) {
            droppedBudgetDispatch.incrementAndGet();
            return;
        }
        Clip clip = sound.freeClip();
        if (clip == null) {
            droppedNoInstance.incrementAndGet();
            return;
        }
        clip.setFramePosition(0);
        clip.start();
        played.incrementAndGet();
    }

    public void stopAll() {
        for (Sound sound : sounds.values())
            sound.stop();
    }

    public AudioStats getStats() {
        return new AudioStats(played.get(), droppedCooldown.get(), droppedBudgetEarly.get(), droppedBudgetDispatch.get(),
                droppedNoInstance.get(), droppedStale.get(), voices.get());
    }

    private final class Sound {
        final String path;
        final Severity severity;
        final boolean restart;
        final int cooldownMs;
        final int staleMs;
        final Clip[] clips;
        long lastPlay;

        Sound(String path, Severity severity, boolean restart, int cooldownMs, int staleMs) {
            this.path = path;
            this.severity = severity;
            this.restart = restart;
            this.cooldownMs = cooldownMs;
            this.staleMs = staleMs;
            this.clips = new Clip[restart ? 1 : INSTANCES];
        }

        /** A clip not sounding now, opened on first use; null when all sound or none opens. */
        Clip freeClip() {
            for (int i = 0; i < clips.length; i++) {
                if (clips[i] == null) {
                    clips[i] = open();
                    return clips[i];
                }
                if (restart || !clips[i].isActive()) {
                    clips[i].stop();
                    return clips[i];
                }
            }
            return null;
        }

        private Clip open() {
            try (InputStream resource = SoundEngine.class.getClassLoader().getResourceAsStream(path)) {
                if (resource == null) {
                    AppLogger2.logger.warn("Sound not found: " + path);
                    return null;
                }
                Clip clip = AudioSystem.getClip();
                try (AudioInputStream in = AudioSystem.getAudioInputStream(new BufferedInputStream(resource))) {
                    clip.open(in);
                }
                clip.addLineListener(event -> {
                    if (event.getType() == LineEvent.Type.START) voices.incrementAndGet();
                    else if (event.getType() == LineEvent.Type.STOP) voices.decrementAndGet();
                });
                return clip;
            } catch (Exception | LinkageError e) {
                AppLogger2.logger.warn("Sound " + path + " cannot play: " + e);
                return null;
            }
        }

        void stop() {
            for (Clip clip : clips)
                if (clip != null) clip.stop();
        }
    }
}
