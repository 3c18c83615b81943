package org.ng.exocharts.desktop.login;

import javax.swing.JPanel;

/**
 * The login dialog page that owns a {@link DialogHostDefaultButton} and whose text fields report
 * edits through {@link DocumentUpdateCallback} and {@link DocumentUpdateNotifier}. Those helpers
 * only check that it is given; nothing else of it is read.
 */
class DialogHost extends JPanel {
}
