/*
 * Key listener that prints key presses and typed characters to standard output, with whether each
 * event was already consumed and, for presses, the source component's class name.
 */
package org.ng.exocharts.desktop.spinner;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TickKeyLogger extends KeyAdapter {

    TickKeyLogger(TickSpinner spinner) {
    }

    @Override
    public void keyPressed(KeyEvent e) {
        System.out.println("[TICK-KEY] keyPressed: " + KeyEvent.getKeyText(e.getKeyCode()) + "  consumed: " + e.isConsumed() + "  source: " + e.getSource().getClass().getSimpleName());
    }

    @Override
    public void keyTyped(KeyEvent e) {
        System.out.println("[TICK-KEY] keyTyped: '" + e.getKeyChar() + "'  consumed: " + e.isConsumed());
    }

    @Override
    public void keyReleased(KeyEvent e) {
        // Releases of action keys, such as arrows and function keys, and of Shift, Control and Alt
        // are not printed.
        if (!e.isActionKey() && e.getKeyCode() != KeyEvent.VK_SHIFT && e.getKeyCode() != KeyEvent.VK_CONTROL && e.getKeyCode() != KeyEvent.VK_ALT) {
            System.out.println("[TICK-KEY] keyReleased: " + KeyEvent.getKeyText(e.getKeyCode()));
        }
    }
}
