/*
 * Opens the DOM keymap settings as one modal window around an embedded browser, built on first use
 * and then kept in a static field. On first use a load callback registers a DOMKeymapBridge and
 * sends the stored DOM_KEYMAPS settings and the browser look and feel into the page. The
 * ModalWindow is created next. Its size and position come from user Preferences under the same key
 * as the window. Callers only construct the class, and each construction ends in a
 * setVisible(true) call.
 */
package org.ng.exocharts.desktop.keymap;

import com.formdev.flatlaf.util.UIScale;

import java.awt.Dialog;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.prefs.Preferences;

import javax.swing.SwingUtilities;

import org.ng.exocharts.desktop.a_dto.ui.ExoLAFColors;
import org.ng.exocharts.desktop.a_dto.util.SwingGL;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.app.browser.ExoBrowserLoader;
import org.ng.exocharts.desktop.app.browser.ExoSwingBrowser;
import org.ng.exocharts.desktop.service_layer.SetupService;
import org.ng.exocharts.desktop.service_layer.bridge.DOMKeymapBridge;
import org.ng.exocharts.desktop.service_layer.entity.SetupEntity;
import org.ng.exocharts.desktop.service_layer.enums.Setup;
import org.ng.exocharts.desktop.support.AppContext;
import org.ng.exocharts.desktop.ui.docking.ModalWindow;
import org.ng.exocharts.desktop.menu.ScalablePanel;
import org.ng.exocharts.desktop.menu.WindowSetup;
import org.ng.exocharts.desktop.benchmark2.BrowserPanel;
import org.ng.exocharts.desktop.benchmark2.DockLayout;

public class DomKeymapSettingsOpener {
	
	/**
	 * Unscaled default size of 1150 by 740, used through UIScale.scale only when Preferences hold
	 * no stored width or height.
	 */
	private final int defaultWidth;
	private final int defaultHeight;
	
	
	/**
	 * Shared by every instance: after the first creation, later constructions skip the build and
	 * only resize and show it.
	 */
	private static ModalWindow settingsDialog = null;
	/**
	 * Read on each load end without a shared state; while it is true, that load end is skipped and
	 * no BrowserPanel is set up.
	 */
	private static final AtomicBoolean domKeymapLoaded = new AtomicBoolean(false);
	
	public DomKeymapSettingsOpener() { 
		this.defaultWidth = 1150;
		this.defaultHeight = 740;
		
		SwingGL.invokeLater(() -> {
			var sharedState = SharedStateButton.getSharedState();
			
			if(sharedState == null) {
				if(settingsDialog == null) {
					
					ScalablePanel panel = new ScalablePanel();
					var exoBrowser = ExoSwingBrowser.create(null, "http://load.html/getExoDOMKeymapBin?v-" + AppLogger2.version, false, false);
					panel.add( exoBrowser.getUIComponent(), DockLayout.dockCenter +", wmin 1, hmin 1" );

					AtomicReference<BrowserPanel> refHolder = new AtomicReference<>(null);
					// Passed to ModalWindow as its second callback. It re-applies the browser look
					// and feel to the panel kept in refHolder, and returns early when no panel is
					// stored yet and there is no shared state.
					final Runnable onHideAction = () -> {
						var sharedState2 = SharedStateButton.getSharedState();
						var b = refHolder.get();
						if(sharedState2 == null) {
							if(b == null)
								return;
							b = refHolder.get();
						}
						b.applyLookAndFeel(ExoLAFColors.getBrowserLAF());
					};
					
					ExoBrowserLoader.BROWSER_CONSUMERS
					.compute(exoBrowser,(b, s)->(cbEvent)->{
						var sharedState2 = SharedStateButton.getSharedState();
						switch(cbEvent.getType()) {
							case onLoadEnd:
								if(sharedState2==null) {
									if(domKeymapLoaded.get())
										return;
								}
								
								// Each handled load end builds a fresh BrowserPanel and registers
								// the bridge under the name java before calling into the page.
								BrowserPanel browserPanel = new BrowserPanel(panel, exoBrowser, null, -1);
								browserPanel.registerBridge("java", new DOMKeymapBridge());
								String preLoadSettings = "{}";
								// Stored settings are decoded with AppContext only when there is
								// no shared state; otherwise the page receives {}.
								Optional<SetupEntity> dataOpt = SetupService.SERVICE_getSetup(Setup.DOM_KEYMAPS);
								boolean present = dataOpt.isPresent();
								if(sharedState2==null) {
									if(present) {
										preLoadSettings = AppContext.decode(dataOpt.get().stringValue);
									}
									present = dataOpt.isPresent();
								}
								// Settings, look and feel and the panel reference are set on
								// each handled load end, with {} when no setup is stored.
								browserPanel.callFunction("preLoadSettings", preLoadSettings, "");
								//set initial LAF
								browserPanel.applyLookAndFeel(ExoLAFColors.getBrowserLAF());
								refHolder.set(browserPanel);
								// These cases have no break, so with a shared state onLoadEnd runs
								// on into onLoadError and then into onConsoleMessage.
								if(sharedState2 == null)
									return;
							case onLoadError:
								System.out.println("DOMKeyMap onLoadError");
								if(sharedState2 == null)
									return;
							case onConsoleMessage:
								String msg = cbEvent.getMessage();
								// Messages are cut to at most 2048 characters; a 5000-character
								// message logs only its first 2048.
								AppLogger2.AppLogger2.info("DomKeyMapModal:  "+msg.substring(0, Math.min(2_048, msg.length())));
								break;
							default:
								return;
						}
					});

					settingsDialog = new ModalWindow(panel, "EXO-SettingsModal4Swing", "DOM Keymap settings", defaultWidth, defaultHeight,()->{}, onHideAction, true, Dialog.ModalityType.DOCUMENT_MODAL);
					
					// The outer task queues the sizing step before it shows the dialog, so the
					// stored size and position are applied in a later event pass than setVisible.
					SwingUtilities.invokeLater(() -> {
						SwingUtilities.invokeLater(() -> {
							Preferences pre = Preferences.userRoot().node( "EXO-SettingsModal4Swing" );
							var sharedState2 = SharedStateButton.getSharedState();
							
							//Finds the width of window in the last use of it.
							int width = pre.getInt( "width", UIScale.scale(defaultWidth));
							//Finds the height of window in the last use of it.
							int height = pre.getInt("height", UIScale.scale(defaultHeight));
							// A stored position of 0,0, which is also the default, counts as none
							// and the dialog is centred. Any other position is restored and kept
							// on screen.
							int locX = pre.getInt("x", 0);
							int locY = pre.getInt("y", 0);
							
							// With nothing stored and a UI scale of 1.5, this gives 1725 by 1110.
							settingsDialog.setSize(width, height);
							// With a shared state the stored position is not applied; the dialog
							// is only kept on screen.
							if(sharedState2 == null) {
								if(locX != 0 || locY != 0) {
									settingsDialog.setLocation( locX, locY);
									WindowSetup.keepOnScreen(settingsDialog, true);
									
								}else {
									settingsDialog.setLocationRelativeTo(null);
									if(sharedState2!=null) {
										settingsDialog.setLocation(locX, locY);
										WindowSetup.keepOnScreen(settingsDialog, true);
									}
								}
							}else {
								WindowSetup.keepOnScreen(settingsDialog, true);
							}
							settingsDialog.getContentPane().revalidate();
							settingsDialog.getContentPane().repaint();
						});
						settingsDialog.setVisible(true);
						
					});
					// Without a shared state a newly built dialog is shown by the task above, so
					// the steps below are skipped.
					if(sharedState==null) {
						return;
					}
				}
				
				// Reached for an existing dialog or with a shared state; it re-reads the same
				// Preferences node and applies the same sizing rules.
				SwingUtilities.invokeLater(() -> {
					Preferences pre = Preferences.userRoot().node( "EXO-SettingsModal4Swing" );
					var sharedState2 = SharedStateButton.getSharedState();
					
					//Finds the width of window in the last use of it.
					int width = pre.getInt( "width", UIScale.scale(defaultWidth));
					//Finds the height of window in the last use of it.
					int height = pre.getInt("height", UIScale.scale(defaultHeight));
					int locX = pre.getInt("x", 0);
					int locY = pre.getInt("y", 0);
					
					settingsDialog.setSize(width, height);
					if(sharedState2 == null) {
						if(locX != 0 || locY != 0) {
							settingsDialog.setLocation( locX, locY);
							WindowSetup.keepOnScreen(settingsDialog, true);
							
						}else {
							settingsDialog.setLocationRelativeTo(null);
							if(sharedState2!=null) {
								settingsDialog.setLocation(locX, locY);
								WindowSetup.keepOnScreen(settingsDialog, true);
							}
						}
					}else {
						WindowSetup.keepOnScreen(settingsDialog, true);
					}
					settingsDialog.getContentPane().revalidate();
					settingsDialog.getContentPane().repaint();
				});
			}
			
			settingsDialog.setVisible(true);
		});
	}
	
}
