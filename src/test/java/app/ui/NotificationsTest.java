/*
 * Checks that Notifications stacks a second notice below the first in the frame's popup layer, and
 * that each notice is removed when its own duration ends. Both notices are shown in a single
 * event-thread task, with durations of 300 and 1500 ms. After 800 ms only the longer-lived one is
 * left.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.notice.NotificationType;

import java.awt.Component;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class NotificationsTest {

    @Test
    void aNoticeStacksUnderThePreviousOneAndGoesAwayAfterItsTime() throws Exception {
        AtomicReference<JFrame> frame = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            frame.set(new JFrame());
            frame.get().setSize(600, 400);
            frame.get().setVisible(true);
            // The short 300 ms notice expires before the 800 ms check, while the 1500 ms one
            // outlives it.
            Notifications.show(frame.get().getContentPane(), NotificationType.SUCCESS, "Saved", Notifications.options().duration(300));
            Notifications.show(frame.get().getContentPane(), NotificationType.SUCCESS, "Sent", Notifications.options().duration(1500));
            Component[] notices = frame.get().getLayeredPane().getComponentsInLayer(JLayeredPane.POPUP_LAYER);
            assertEquals(2, notices.length);
            Component first = notices[0], second = notices[1];
            // The second notice's top must be at or below the first notice's bottom edge; the
            // message reports both sets of coordinates.
            assertTrue(second.getY() >= first.getY() + first.getHeight(), second.getY() + " under " + first.getBounds());
        });
        // 800 ms falls between the two durations, so exactly one notice should remain.
        Thread.sleep(800);
        SwingUtilities.invokeAndWait(() -> {
            Component[] notices = frame.get().getLayeredPane().getComponentsInLayer(JLayeredPane.POPUP_LAYER);
            assertEquals(1, notices.length);
            frame.get().dispose();
        });
    }
}
