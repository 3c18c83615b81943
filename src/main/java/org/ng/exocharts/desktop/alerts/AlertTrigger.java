/*
 * Thin wrappers that ask the SoundEngine singleton to play four sounds by name; each string must
 * match a name registered in AlertSounds.registerSounds.
 */
package org.ng.exocharts.desktop.alerts;

import org.ng.exocharts.desktop.audio.SoundEngine;

public class AlertTrigger {
        public void playFill() {
                SoundEngine.getInstance().play("fill");
        }

        public void playPriceAlert() {
                SoundEngine.getInstance().play("price_alert");
        }

        public void playError() {
                SoundEngine.getInstance().play("error");
        }

        public void playConnectionLost() {
                SoundEngine.getInstance().play("connection_lost");
        }
}
