package org.ng.exocharts.desktop.audio;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * The fixed sounds of the user interface, each a wav file on the classpath.
 */
public final class SoundLibrary {

    /**
     * The camera shutter played when a screenshot is taken.
     */
    public static final Sound photo = new Sound("/sounds/photo.wav");

    private SoundLibrary() {
    }

    public static final class Sound {

        private final String path;

        private Sound(String path) {
            this.path = path;
        }

        /**
         * Starts the sound and returns without waiting for its end; the line is closed when it has
         * played. Throws when the file is missing or unreadable, or no sound device is free.
         */
        public void play() throws IOException, UnsupportedAudioFileException, LineUnavailableException {
            InputStream resource = SoundLibrary.class.getResourceAsStream(path);
            if (resource == null)
                throw new FileNotFoundException(path);
            Clip clip;
            try {
                clip = AudioSystem.getClip();
            } catch (LineUnavailableException | RuntimeException e) {
                resource.close();
                throw e;
            }
            try (AudioInputStream in = AudioSystem.getAudioInputStream(new BufferedInputStream(resource))) {
                clip.open(in);
            } catch (IOException | LineUnavailableException e) {
                clip.close();
                throw e;
            }
            clip.addLineListener(event -> {
                if (event.getType() == LineEvent.Type.STOP)
                    clip.close();
            });
            clip.start();
        }
    }
}
