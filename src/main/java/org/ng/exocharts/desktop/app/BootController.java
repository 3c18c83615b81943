package org.ng.exocharts.desktop.app;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;

import org.ng.exocharts.desktop.a_dto.beans.SimpleObjectProperty;
import org.ng.exocharts.desktop.docking.Startup;
import org.ng.exocharts.desktop.facade.Shutdown;
import org.ng.exocharts.desktop.http.HttpClientProvider;
import org.ng.exocharts.desktop.utils.PowerMonitor;

/**
 * Runs the boot steps of BootStage in their order on a thread of its own and shows each one's text
 * and percent in a small boot window. The boot ends at COMPLETE (finishBoot), LOGIN_REQUIRED
 * (abortBoot) or FAILED (a step threw). Steps whose data comes from the sign-in service's servers
 * (API_URLS, TICK_OVERRIDES, COMMUNITY_TEMPLATES, BINARIES_DAT, DATA_MODELS) only report.
 */
public class BootController {

    final SimpleObjectProperty<BootStage> stage = new SimpleObjectProperty<>();
    final AuthController auth;
    final LoginFrame loginFrame;
    private final JWindow window = new JWindow();
    private final JLabel text = new JLabel(" ");
    private final JProgressBar progress = new JProgressBar(0, 100);

    /**
     * Create it on the event thread.
     */
    public BootController() {
        auth = new AuthController();
        loginFrame = new LoginFrame(auth);
        auth.setAuthListener(new DelegatingListener(loginFrame, this));

        JPanel root = new JPanel(new MigLayout("insets 20 25 20 25, wrap 1, fillx", "[fill, 320!]", ""));
        root.setBorder(BorderFactory.createLineBorder(root.getBackground().darker()));
        JLabel title = new JLabel("ChartDesk");
        title.putClientProperty("FlatLaf.style", "font:bold +4");
        root.add(title);
        root.add(text, "gapy 10 0");
        root.add(progress);
        window.setContentPane(root);
        window.pack();
        window.setLocationRelativeTo(null);

        stage.addListener((observable, oldValue, newValue) -> SwingUtilities.invokeLater(() -> {
            text.setText(newValue.getText());
            progress.setValue(newValue.getProgress());
        }));
    }

    public BootStage getStage() {
        return stage.get();
    }

    public void start() {
        window.setVisible(true);
        Thread.ofPlatform().name("boot").start(this::boot);
    }

    void boot() {
        try {
            stage.set(BootStage.STARTING);
            Shutdown.init();
            stage.set(BootStage.HTTP_INIT);
            HttpClientProvider.initClients();
            stage.set(BootStage.API_URLS);
            stage.set(BootStage.TICK_OVERRIDES);
            stage.set(BootStage.COMMUNITY_TEMPLATES);
            stage.set(BootStage.DATABASE_CONNECTING);
            Database.connect();
            stage.set(BootStage.DATABASE_TESTING);
            Database.test();
            stage.set(BootStage.BINARIES_DAT);
            stage.set(BootStage.MIGRATIONS);
            Database.migrate();
            stage.set(BootStage.SCHEDULERS);
            PowerMonitor.start();
            stage.set(BootStage.DATA_MODELS);
            stage.set(BootStage.GRAMMARLY_CHECK);
            if (GrammarlyChecker.isGrammarlyRunning()) {
                DesktopApp.logger.warn("Grammarly is running; it can slow down typing in the charts.");
            }
            stage.set(BootStage.AUTO_LOGIN);
            auth.autoLogin();
        } catch (Exception e) {
            DesktopApp.logger.error(e);
            stage.set(BootStage.FAILED);
        }
    }

    /**
     * The user is signed in: the boot is complete, the boot window and the login form close and
     * the main window opens (closing it then ends the program).
     */
    public void finishBoot() {
        stage.set(BootStage.COMPLETE);
        SwingUtilities.invokeLater(window::dispose);
        SwingUtilities.invokeLater(loginFrame::dispose);
        Startup.startApp();
        Startup.showMainWindow();
    }

    /**
     * The boot stops here until a login succeeds; the login form shows.
     */
    public void abortBoot() {
        stage.set(BootStage.LOGIN_REQUIRED);
        SwingUtilities.invokeLater(window::dispose);
    }
}
