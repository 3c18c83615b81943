/*
 * Shows the Session Manager window, which hosts an embedded browser page. The window is kept in a
 * static field and built only once. Each call is queued through SwingGL.invokeLater. When the page
 * finishes loading, a BrowserPanel is wired to it: it gets a "java" bridge to SessionsBridge, the
 * time zone names and the stored SESSIONS settings through preLoadSettings, and the current
 * browser look and feel. Size and position come from the Preferences node "EXO-SessionModal4Swing"
 * and are applied on a later event-queue pass each time the window is shown.
 */
package org.ng.exocharts.desktop.keymap;

import com.formdev.flatlaf.util.UIScale;

import java.awt.Dialog;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.prefs.Preferences;

import javax.swing.SwingUtilities;

import org.ng.exocharts.desktop.a_dto.beans.SimpleBooleanProperty;
import org.ng.exocharts.desktop.a_dto.ui.ExoLAFColors;
import org.ng.exocharts.desktop.a_dto.util.SwingGL;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.app.browser.ExoBrowserLoader;
import org.ng.exocharts.desktop.app.browser.ExoSwingBrowser;
import org.ng.exocharts.desktop.service_layer.SetupService;
import org.ng.exocharts.desktop.service_layer.bridge.SessionsBridge;
import org.ng.exocharts.desktop.service_layer.entity.SetupEntity;
import org.ng.exocharts.desktop.service_layer.enums.Setup;
import org.ng.exocharts.desktop.support.AppContext;
import org.ng.exocharts.desktop.benchmark2.BrowserPanel;
import org.ng.exocharts.desktop.benchmark2.DockLayout;
import org.ng.exocharts.desktop.ui.docking.ModalWindow;
import org.ng.exocharts.desktop.menu.ScalablePanel;
import org.ng.exocharts.desktop.menu.WindowSetup;
import org.ng.exocharts.desktop.utils.TimeZoneUtils;

public class SessionModal {

	/**
	 * Unscaled default size, also passed to ModalWindow. The stored-size fallback scales it with
	 * UIScale, so at 150% scaling it becomes 1800 by 1050.
	 */
	private final int WIDTH = 1200;
	private final int HEIGHT = 700;


	private static ModalWindow dialog = null;
	/**
	 * Once true, later onLoadEnd events skip setting up the panel while no shared state is set.
	 */
	private static final AtomicBoolean sessionsLoaded = new AtomicBoolean(false);


	public SessionModal() {
		this(null);
	}


	public SessionModal(SimpleBooleanProperty disableModalProperty) {
		SwingGL.invokeLater(() -> {
			String[] state = SharedStateButton.getSharedState();
			ModalWindow current = dialog;
			// With no shared state, there are two cases. The first call builds the window,
			// schedules its showing and returns. A later call only schedules resizing and
			// positioning, then shows the existing window at the end.
			if (state == null) {
				if (current == null) {
					final ScalablePanel dialogContentPane = new ScalablePanel();
					// The version is appended to the page URL, so each application version
					// requests a different URL.
					final ExoSwingBrowser exoBrowser = ExoSwingBrowser.create(null, "http://load.html/getExoSessionsBin?v-" + AppLogger2.version, false, false);
					dialogContentPane.add(exoBrowser.getUIComponent(), DockLayout.dockCenter + ", wmin 1, hmin 1");
					// Set once the page has loaded; until then onDisplayChange skips the theme
					// update.
					final AtomicReference<BrowserPanel> sessionRef = new AtomicReference<>(null);

					// Runs on display changes so the page picks up the current look and feel.
					// Before the page has loaded, sessionRef is still empty and the update is
					// skipped.
					Runnable onDisplayChange = () -> {
						if (SharedStateButton.getSharedState() == null && sessionRef.get() == null)
							return;
						sessionRef.get().applyLookAndFeel(ExoLAFColors.getBrowserLAF());
					};
					// compute replaces whatever handler was registered for this browser with a new
					// one. The old handler is ignored, not chained.
					ExoBrowserLoader.BROWSER_CONSUMERS.compute(exoBrowser, (bb, oldFn) -> bEvent -> {
						switch(bEvent.getType()) {
							case onLoadEnd: {
								if (SharedStateButton.getSharedState() == null && sessionsLoaded.get())
									return;
								final BrowserPanel sessionFrame = new BrowserPanel(dialogContentPane, exoBrowser, null, -1);
								sessionFrame.registerBridge("java", new SessionsBridge());
								// Falls back to an empty JSON object when no SESSIONS setup is
								// stored. Otherwise the stored string is passed through
								// AppContext.prepareSettings.
								String profileData = "{}";
								Optional<SetupEntity> setupE = SetupService.SERVICE_getSetup(Setup.SESSIONS);
								if (setupE.isPresent()) {
									profileData = AppContext.prepareSettings(setupE.get().stringValue);
								}
								sessionFrame.callFunction("preLoadSettings", TimeZoneUtils.getTimeZoneNamesTimeZone(), profileData);
								sessionFrame.applyLookAndFeel(ExoLAFColors.getBrowserLAF());
								sessionRef.set(sessionFrame);
							} break;
							case onLoadError: {
								System.out.println("KeyMap onLoadError");
							} break;
							case onConsoleMessage: {
								String m = bEvent.getMessage();
								// Console messages are cut to at most 2048 characters before
								// logging, so a 5000-character message logs only its first 2048.
								m = m.substring(0, Math.min(2048, m.length()));
								AppLogger2.logger.info("SessionModal:  " + m);
							} break;
							default:
								break;
						}
					});

					dialog = new ModalWindow(dialogContentPane, "EXO-SessionModal4Swing", "Session Manager", WIDTH,
							HEIGHT, () -> {
					}, onDisplayChange, true, Dialog.ModalityType.DOCUMENT_MODAL);

					// The size task is queued before setVisible(true), so it runs on a later
					// event-queue pass, after the window has been shown.
					SwingUtilities.invokeLater(() -> {
						SwingUtilities.invokeLater(() -> {
							Preferences registry = Preferences.userRoot().node("EXO-SessionModal4Swing");
							// A stored size wins over the scaled default. Position defaults to (0,
							// 0).
							int w = registry.getInt("width", UIScale.scale(WIDTH));
							int h = registry.getInt("height", UIScale.scale(HEIGHT));
							int x = registry.getInt("x", 0);
							int y = registry.getInt("y", 0);

							dialog.setSize(w, h);
							if (SharedStateButton.getSharedState() == null) {
								// (0, 0) counts as "never saved", so the window is centred on
								// screen. A window really saved at (0, 0) is therefore centred
								// too.
								if (x == 0 && y == 0) { //first-time, center
									dialog.setLocationRelativeTo(null);
								} else {
									dialog.setLocation(x, y);
									WindowSetup.apply(dialog, true);
								}
							}
							else
								WindowSetup.apply(dialog, true);

							dialog.getContentPane().revalidate();
							dialog.getContentPane().repaint();
						});
						dialog.setVisible(true);
					});
					return;
				}
				// Existing window: the same size and position steps are queued, and they run after
				// the setVisible(true) call at the end of this task.
				SwingUtilities.invokeLater(() -> {
					Preferences registry = Preferences.userRoot().node("EXO-SessionModal4Swing");
					int w = registry.getInt("width", UIScale.scale(WIDTH));
					int h = registry.getInt("height", UIScale.scale(HEIGHT));
					int x = registry.getInt("x", 0);
					int y = registry.getInt("y", 0);

					dialog.setSize(w, h);
					if (SharedStateButton.getSharedState() == null) {
						if (x == 0 && y == 0) { //first-time, center
							dialog.setLocationRelativeTo(null);
						} else {
							dialog.setLocation(x, y);
							WindowSetup.apply(dialog, true);
						}
					}
					else
						WindowSetup.apply(dialog, true);

					dialog.getContentPane().revalidate();
					dialog.getContentPane().repaint();
				});
				// current now refers to the stored window, so the setVisible call below applies to
				// it.
				current = dialog;
			}
			current.setVisible(true);
		});
	}
}
