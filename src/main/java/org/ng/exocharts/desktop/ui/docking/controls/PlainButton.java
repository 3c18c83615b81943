/*
 * JButton tagged with Swing's UIResource marker, identifying it as installed by the look and feel.
 */
package org.ng.exocharts.desktop.ui.docking.controls;

import javax.swing.JButton;
import javax.swing.plaf.UIResource;

public class PlainButton extends JButton implements UIResource {
}
