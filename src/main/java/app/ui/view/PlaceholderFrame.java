/*
 * Declares a package-private Frame subclass that adds no members.
 */
package app.ui.view;

import java.awt.Frame;

class PlaceholderFrame extends Frame {

}
