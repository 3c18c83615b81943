/*
 * Lets the user pick a color from anywhere on the desktop. start builds the picker on a new
 * thread, and the constructor creates a Robot and a MagnifierWindow preview, then queues
 * showOverlays on the event dispatch thread. showOverlays lays a nearly transparent, always-on-top
 * dialog over each screen, with a shared mouse listener, crosshair cursor and Escape binding.
 * positionPreview moves the preview beside a point, and shutdown, guarded by the shared active
 * flag, disposes every window and hands a color to the callback. main and showDemo open a demo
 * window that starts a pick and shows the result.
 */
package app.ui.colorpicker;

import java.awt.AWTException;
import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.HeadlessException;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * A screen color picker that covers every screen with an overlay and shows a preview window
 * next to the cursor.
 */
public final class ColorPicker {

  /**
   * Invoked with the result inside shutdown's event-thread task; when null there, nothing is
   * notified.
   */
  private final Consumer<Color> callback;
  /**
   * One overlay per screen device, filled by showOverlays and emptied by shutdown, both on the
   * event dispatch thread.
   */
  private final List<JDialog> dialogs = new ArrayList<>();
  private final MagnifierWindow preview;
  /**
   * Package-private, so other classes in this package can reach it.
   */
  final Robot robot;
  /**
   * Starts true and is cleared once by shutdown; volatile so the change is seen across threads,
   * after which positionPreview and shutdown both return at once.
   */
  volatile boolean active = true;

  /**
   * Starts the color picker on a background thread.
   *
   * @param callback The callback to receive the picked color (null if the picker fails to start).
   */
  public static void start(Consumer<Color> callback) {
    // Runs construction off the caller's thread; creating a Robot can throw AWTException or
    // HeadlessException.
    new Thread(() -> {
      try {
        new ColorPicker(callback);
      } catch (AWTException | HeadlessException e) {
        System.err.println("Failed to initialize color picker: " + e.getMessage());
        // Failure is reported through the same callback with null, on the event dispatch thread.
        SwingUtilities.invokeLater(() -> callback.accept(null));
      }
    }, "ColorPicker-Init").start();
  }

  /**
   * Returns before any window is shown; showOverlays runs later on the event dispatch thread.
   */
  private ColorPicker(Consumer<Color> callback) throws AWTException {
    this.callback = callback;
    this.robot = new Robot();
    // No sleep and no wait for the event queue after each generated robot event.
    this.robot.setAutoDelay(0);
    this.robot.setAutoWaitForIdle(false);
    this.preview = new MagnifierWindow(this);
    SwingUtilities.invokeLater(this::showOverlays);
  }

  private void showOverlays() {
    // One listener and one cursor serve all overlays, so events from any screen reach this picker.
    var mouse = new PickerMouseListener(this);
    var crosshair = createCrosshairCursor();

    var ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
    var cancelAction = new CancelAction(this);
    // Each dialog takes its device's bounds in desktop coordinates, e.g. a second monitor at
    // x=1920 gets a dialog starting at x=1920.
    for (var gd : ge.getScreenDevices()) {
      var dialog = new JDialog((Frame) null);
      dialog.setUndecorated(true);
      // Not blocked by a modal dialog the pick was started from, such as the colour picker's.
      dialog.setModalExclusionType(java.awt.Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
      dialog.setBounds(gd.getDefaultConfiguration().getBounds());
      dialog.setAlwaysOnTop(true);
      // An alpha of 1 out of 255 keeps the overlay practically invisible while still painting a
      // background over the screen.
      dialog.setBackground(new Color(0, 0, 0, 1));
      dialog.setCursor(crosshair);
      dialog.addMouseListener(mouse);
      dialog.addMouseMotionListener(mouse);
      dialog.setAlwaysOnTop(true);
      dialog.toFront();

      // Configure cancel action on each dialog
      JRootPane rp = dialog.getRootPane();
      // WHEN_IN_FOCUSED_WINDOW lets Escape fire wherever focus sits inside the dialog.
      InputMap im = rp.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
      ActionMap am = rp.getActionMap();
      im.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancel-action");
      am.put("cancel-action", cancelAction);

      // Added before showing, so shutdown's loop always covers every dialog that appeared.
      dialogs.add(dialog);
      dialog.setVisible(true);
      // The stacking request is repeated after showing and again in a later event-thread task,
      // once the window is realized.
      dialog.setAlwaysOnTop(true);
      dialog.toFront();
      // Force window to top after becoming visible
      SwingUtilities.invokeLater(() -> {
        dialog.setAlwaysOnTop(true);
        dialog.toFront();
      });
    }

    // With no screen devices there is nothing to focus.
    if (dialogs.isEmpty()) return;
    // Focus on the first overlay lets its Escape binding receive keys.
    dialogs.get(0).requestFocus();
  }

  /**
   * Places the preview 20 pixels below and right of the cursor, flipping each axis on its own when
   * it would cross the screen edge. Example: screen 0..1920, preview width 200, mouse x 1800 gives
   * x 1820, and 1820+200 exceeds 1920, so x becomes 1800-200-20 = 1580.
   */
  void positionPreview(Point mousePos) {
    if (!active) {
      return;
    }

    // Uses the monitor under the cursor, so flipping respects that monitor's edges.
    var screenBounds = findScreenBounds(mousePos);

    // Position in the bottom-right of cursor
    int x = mousePos.x + 20;
    int y = mousePos.y + 20;

    // Bounds check
    if (x + preview.getWidth() > screenBounds.x + screenBounds.width) {
      x = mousePos.x - preview.getWidth() - 20;
    }

    if (y + preview.getHeight() > screenBounds.y + screenBounds.height) {
      y = mousePos.y - preview.getHeight() - 20;
    }

    preview.captureAt(mousePos);
    preview.setLocation(x, y);
    // Only the first call makes the preview visible.
    if (!preview.isVisible()) {
      preview.setVisible(true);
    }
  }

  void shutdown(Color color) {
    if (!active) {
      return;
    }

    // Cleared on the calling thread, so repeat calls stop before teardown runs; disposal and the
    // callback happen later on the event thread.
    active = false;
    SwingUtilities.invokeLater(() -> {
      preview.setVisible(false);
      preview.dispose();
      for (var d : dialogs) {
        d.setVisible(false);
        d.dispose();
      }
      dialogs.clear();

      if (callback != null) {
        callback.accept(color);
      }
    });
  }

  /**
   * Draws 3-pixel white arms under 1-pixel black arms, from 6 to 26 around center 16, so the
   * crosshair shows on light and dark pixels. Any failure falls back to the predefined crosshair
   * cursor.
   */
  private Cursor createCrosshairCursor() {
    try {
      var size = 32;
      var img = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
      var g2d = img.createGraphics();
      g2d.setRenderingHint(
          RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

      var center = size / 2;
      var arm = 10;

      // Draw crosshair
      g2d.setStroke(new BasicStroke(3f));
      g2d.setColor(Color.WHITE);
      g2d.drawLine(center, center - arm, center, center + arm);
      g2d.drawLine(center - arm, center, center + arm, center);

      g2d.setStroke(new BasicStroke(1f));
      g2d.setColor(Color.BLACK);
      g2d.drawLine(center, center - arm, center, center + arm);
      g2d.drawLine(center - arm, center, center + arm, center);

      g2d.dispose();

      // The hotspot is the center
      return Toolkit.getDefaultToolkit()
          .createCustomCursor(img, new Point(center, center), "ColorPickerCursor");
    } catch (Exception e) {
      return Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR);
    }
  }

  /**
   * Returns the first device whose bounds contain the point; a point in a gap between monitors
   * falls back to the default screen.
   */
  private Rectangle findScreenBounds(Point p) {
    var ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
    for (var gd : ge.getScreenDevices()) {
      var bounds = gd.getDefaultConfiguration().getBounds();
      if (bounds.contains(p)) {
        return gd.getDefaultConfiguration().getBounds();
      }
    }
    return ge.getDefaultScreenDevice().getDefaultConfiguration().getBounds();
  }

  public static void main(String[] args) {
    // The demo is built on the event dispatch thread.
    SwingUtilities.invokeLater(ColorPicker::showDemo);
  }

  /**
   * Opens a demo window with a pick button and a display area for the color.
   * The picked color and its hex value are shown, and the hex value is copied to the clipboard.
   */
  public static void showDemo() {
    try {
      // A failure here is only printed; the demo keeps the current look and feel.
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    } catch (Exception e) {
      e.printStackTrace();
    }

    var frame = new javax.swing.JFrame("Color Picker Demo (Final Version)");
    frame.setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);
    frame.setLayout(new BorderLayout(15, 15));
    frame.getRootPane().setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

    var colorDisplayPanel = new javax.swing.JPanel();
    colorDisplayPanel.setPreferredSize(new Dimension(150, 150));
    colorDisplayPanel.setBackground(Color.WHITE);
    colorDisplayPanel.setBorder(
        BorderFactory.createCompoundBorder(
            BorderFactory.createTitledBorder("Picked Color"),
            BorderFactory.createLineBorder(Color.GRAY, 2)));

    var hexLabel = new javax.swing.JLabel("#FFFFFF", javax.swing.SwingConstants.CENTER);
    hexLabel.setFont(new Font("Monospaced", Font.BOLD, 24));

    var pickButton = new javax.swing.JButton("Pick Color from Screen");
    pickButton.setFont(new Font("Arial", Font.BOLD, 16));
    pickButton.setPreferredSize(new Dimension(250, 50));
    pickButton.setFocusPainted(false);
    pickButton.addActionListener(
        e -> {
          // Disabled so a second pick cannot start while one runs, and the frame is minimized so
          // it does not cover the screen.
          pickButton.setEnabled(false);
          frame.setState(javax.swing.JFrame.ICONIFIED);

          ColorPicker.start(
              pickedColor -> {
                SwingUtilities.invokeLater(
                    () -> {
                      frame.setState(javax.swing.JFrame.NORMAL);
                      // On null only the frame is restored and the button re-enabled.
                      if (pickedColor != null) {
                        colorDisplayPanel.setBackground(pickedColor);
                        // Alpha is dropped; for example red 255, green 128, blue 0 becomes
                        // #FF8000.
                        var hex =
                            String.format(
                                "#%02X%02X%02X",
                                pickedColor.getRed(),
                                pickedColor.getGreen(),
                                pickedColor.getBlue());
                        hexLabel.setText(hex);
                        var stringSelection = new StringSelection(hex);
                        Toolkit.getDefaultToolkit()
                            .getSystemClipboard()
                            .setContents(stringSelection, null);
                        javax.swing.JOptionPane.showMessageDialog(
                            frame,
                            hex + " copied to clipboard!",
                            "Color Picked",
                            javax.swing.JOptionPane.INFORMATION_MESSAGE);
                      }
                      pickButton.setEnabled(true);
                    });
              });
        });

    var displayPanel = new javax.swing.JPanel(new BorderLayout(10, 10));
    displayPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    displayPanel.add(colorDisplayPanel, BorderLayout.CENTER);
    displayPanel.add(hexLabel, BorderLayout.SOUTH);

    var buttonPanel = new javax.swing.JPanel(new FlowLayout(FlowLayout.CENTER, 0, 10));
    buttonPanel.add(pickButton);

    frame.add(displayPanel, BorderLayout.CENTER);
    frame.add(buttonPanel, BorderLayout.SOUTH);

    frame.pack();
    // The packed size becomes the minimum, so the layout cannot be squeezed smaller.
    frame.setMinimumSize(frame.getSize());
    frame.setLocationRelativeTo(null);
    frame.setVisible(true);
  }
}
