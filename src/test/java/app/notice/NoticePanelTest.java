/*
 * Drives the notice panels shown through Notifications in real frames on the Swing event thread. A
 * notice lands in the layered pane's popup layer, and the helpers read it back from there and
 * search it for its labels, buttons and text areas. The tests check the placement of titled
 * notices, the slide-up after one is closed, a title with an empty body, and the wrapping width in
 * a narrow window. The sleeps between event-thread blocks let the slide animations finish before
 * positions are read.
 */
package app.notice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.ui.Notifications;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.ng.exocharts.desktop.login.AccountModals;

class NoticePanelTest {

    /**
     * The frame is held in a static reference so that open and the lambdas run on the event thread
     * can share it across steps.
     */
    private static final AtomicReference<JFrame> frame = new AtomicReference<>();

    private static Component[] notices() {
        // The tests take index 0 as the earliest notice shown and index 1 as the next one.
        return frame.get().getLayeredPane().getComponentsInLayer(JLayeredPane.POPUP_LAYER);
    }

    /**
     * Walks the tree depth first, adding matches in the order they are met, nested ones included.
     * It returns the same list so that callers can index into it directly.
     */
    private static <T> List<T> find(Container c, Class<T> type, List<T> found) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) found.add(type.cast(child));
            if (child instanceof Container) find((Container) child, type, found);
        }
        return found;
    }

    /**
     * invokeAndWait returns only after the frame is built and visible, so the notices shown next
     * have a laid-out window to attach to.
     */
    private static void open(int width) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            frame.set(new JFrame());
            frame.get().setSize(width, 400);
            frame.get().setVisible(true);
        });
    }

    @Test
    void aTitledNoticeSitsAtItsCornerAndClosingItLetsTheNextSlideUp() throws Exception {
        open(600);
        AtomicReference<Integer> firstY = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            // The text before the four colons becomes the title label ("Alert"), and the rest
            // becomes the body.
            Notifications.show(frame.get(), NotificationType.SUCCESS, "Alert::::Price crossed", AccountModals.createSavingNotification());
            Notifications.show(frame.get(), NotificationType.SUCCESS, "Sent", AccountModals.createSavingNotification());
        });
        // 600 ms outlasts the slide-in, so the position read next is the resting one.
        Thread.sleep(600);
        SwingUtilities.invokeAndWait(() -> {
            NoticePanel first = (NoticePanel) notices()[0];
            assertEquals("Alert", find(first, JLabel.class, new ArrayList<>()).get(0).getText());
            // Trailing, 10 px from the right edge, once its slide-in is over.
            assertEquals(frame.get().getLayeredPane().getWidth() - 10, first.getX() + first.getWidth());
            firstY.set(first.getY());
            // The first button inside the notice is taken to be its close button.
            find(first, JButton.class, new ArrayList<>()).get(0).doClick();
            assertEquals(1, notices().length);
        });
        Thread.sleep(600);
        SwingUtilities.invokeAndWait(() -> {
            // The notice that remains has moved up to the y the closed one had.
            assertEquals(firstY.get(), notices()[0].getY());
            // Fails if a title with an empty body throws and no notice shows.
            Notifications.show(frame.get(), NotificationType.SUCCESS, "Done::::", AccountModals.createSavingNotification());
            // Index 1, because the notice left over from the earlier step is still showing.
            assertEquals("Done", find((Container) notices()[1], JLabel.class, new ArrayList<>()).get(0).getText());
            frame.get().dispose();
        });
    }

    @Test
    void longTextInANarrowWindowWrapsAtTheSmallestWidth() throws Exception {
        // A width of 300 is narrow enough that the 60% width falls below the minimum of 220.
        open(300);
        SwingUtilities.invokeAndWait(() -> {
            Notifications.show(frame.get().getContentPane(), NotificationType.SUCCESS,
                    "Image copied to clipboard, and saved to exocharts_pro_2026-12-16_140000.png.", Notifications.options());
            WrapTextArea text = find((Container) notices()[0], WrapTextArea.class, new ArrayList<>()).get(0);
            // 60% of 300 is 180, raised to 220; the text needs more than one line at that width.
            assertEquals(220, text.getPreferredSize().width);
            // A height above 1.5 line heights can only mean the text wrapped onto at least two
            // lines.
            assertTrue(text.getPreferredSize().height > 1.5 * text.getFontMetrics(text.getFont()).getHeight());
            frame.get().dispose();
        });
    }
}
