/*
 * Shows an always-on-top window with fixed text asking the user to wait while update files are
 * extracted, plus a button that is disabled and relabelled once the event queue reaches it. Size
 * and position are restored from user preferences after construction. When the custom title bar
 * feature is on, a title strip holding the window title and a placeholder for the window buttons
 * is placed at the top. isDisplayable reports a flag that only dispose clears.
 */
package org.ng.exocharts.desktop.docking;

import com.formdev.flatlaf.util.SystemInfo;
import com.formdev.flatlaf.util.UIScale;

import java.awt.FlowLayout;
import java.util.prefs.Preferences;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import net.miginfocom.swing.MigLayout;

import org.ng.exocharts.desktop.ui.button.DefaultActionButton;
import org.ng.exocharts.desktop.benchmark2.DockLayout;
import org.ng.exocharts.desktop.benchmark2.ExoFeatures;
import org.ng.exocharts.desktop.menu.WindowSetup;
import org.ng.exocharts.desktop.alerts.IconResources;

/**
 * A simple dialog telling the user updates are in progress and they
 * should be patient.
 */
public class UpdateProgressDialog extends BaseFrame {
    /**
     * Returned by isDisplayable in place of the frame's own state; cleared in dispose before the
     * window is hidden.
     */
    private boolean displayable = true;
    private final JLabel statusLabel = new JLabel("");

    public UpdateProgressDialog() {
        var title = "Updating binaries, please wait.";
        setTitle(title);
        setIconImages(IconResources.windowIcons);
        // Closing only hides the frame, so the flag stays set until dispose is called.
        setDefaultCloseOperation(HIDE_ON_CLOSE);

        var rootPane = new JPanel(new MigLayout("fill", "[fill]",
                "[grow][shrink]"));
        content.add(rootPane, DockLayout.dockCenter);

        var leftPanel = new JPanel(new MigLayout("fill, insets dialog"));
        var information = new JLabel("Extracting update files, please wait.");
        var notice = new JLabel("It may take up to 2 minutes...");
        var progressBar = new JLabel("");

        leftPanel.add(information, "wrap");
        leftPanel.add(notice, "wrap");
        leftPanel.add(progressBar, "wrap");

        var lowerPanel = new JPanel(new MigLayout("fill",
                "[grow][shrink]", ""));

        final var wait = new DefaultActionButton("Ok, I'll Wait");
        lowerPanel.add(wait, "cell 1 0");
        // The button is disabled and relabelled on a later event-dispatch pass, so the user sees
        // "Waiting..." in place of the offer to wait.
        SwingUtilities.invokeLater(() -> {
            wait.setEnabled(false);
            wait.setText("Waiting...");});

        rootPane.add(leftPanel, "grow, cell 0 0");
        rootPane.add(lowerPanel, "shrink, cell 0 1");

        SwingUtilities.invokeLater(() -> {
            // Restore previous dimensions.
            Preferences prefs = Preferences.userRoot().node("LoadingEquoDialog");
            // Width and height default to 720 by 640, scaled by the UI scale factor.
            int width = prefs.getInt("width", UIScale.scale(720));
            int height = prefs.getInt("height", UIScale.scale(640));
            int x = prefs.getInt("x", 0);
            int y = prefs.getInt("y", 0);

            setSize(width, height);
            // When both coordinates are 0, which includes nothing being stored, the window is
            // centred on screen and the method returns early, so WindowSetup.apply is skipped.
            if (x == 0 && y == 0) {
                setLocationRelativeTo(null);
                return;
            }
            setLocation(x, y);

            SwingUtilities.invokeLater(() -> WindowSetup.apply(this, true));
        });

        displayable = true;
        setAlwaysOnTop(true);

        // Without the custom title bar feature the dialog keeps the standard title bar, and
        // nothing below is built.
        if (!ExoFeatures.isCustomTitleBarEnabled())
            return;

        JRootPane dialogRootPane = getRootPane();
        // Where macOS supports full window content, the content extends under a transparent title
        // bar whose title text is hidden, so the label added below stands in for it.
        if (SystemInfo.isMacFullWindowContentSupported)
        {
            dialogRootPane.putClientProperty("apple.awt.fullWindowContent", true);
            dialogRootPane.putClientProperty("apple.awt.transparentTitleBar", true);
            dialogRootPane.putClientProperty("FlatLaf.macOS.windowButtonsSpacing", "medium");
            dialogRootPane.putClientProperty("apple.awt.windowTitleVisible", false);
            dialogRootPane.putClientProperty("apple.awt.fullscreenable", true);
        }

        JPanel windowsPanel = new JPanel(new MigLayout("fill, insets 0, hidemode 3"));
        var buttonsPanel = new JPanel();
        buttonsPanel.setLayout(new FlowLayout());
        windowsPanel.add(buttonsPanel, DockLayout.dockWest);
        // FlatLaf reserves room in this panel for the macOS window buttons and shrinks it to zero
        // in full screen.
        buttonsPanel.putClientProperty("FlatLaf.fullWindowContent.buttonsPlaceholder", "mac zeroInFullScreen");

        JPanel panel = new JPanel(new MigLayout("fill, insets 0, hidemode 3"));
        statusLabel.setText(title);
        statusLabel.setForeground(UIManager.getColor("TitlePane.foreground"));
        // The colour is read again on a later event-dispatch pass, so the UIManager value current
        // at that time is applied.
        SwingUtilities.invokeLater(() -> statusLabel.setForeground(UIManager.getColor("TitlePane.foreground")));
        panel.add(statusLabel, "growy, alignx center");

        windowsPanel.add(panel, DockLayout.dockCenter);
        content.add(windowsPanel, DockLayout.dockNorth);
    }

    public boolean isDisplayable() {
        return displayable;
    }

    /**
     * Hides the dialog, clears the flag and releases the window.
     */
    public void dispose() {
        displayable = false;
        setVisible(false);
        super.dispose();
    }
}
