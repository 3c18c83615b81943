/*
 * Imports and exports browser template nodes, and passes save, delete and list calls straight to
 * StaticService. importTemplate picks an extension, description and title from the view mode, or
 * the DOM set when AppFlags.isEnabled() is false. It then lets the user choose a file, checks its
 * extension, decrypts the text with Decryptor.getKey(), parses the JSON into a BrowserNodeEntity
 * and saves it. exportTemplate picks the extension from the node type, asks for a target file and
 * writes the encrypted serialized string. Both remember the chosen folder in LastFolder and log
 * failures instead of throwing them.
 */
package org.ng.exocharts.desktop.browser.renderers;

import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.natives.file_choser.FFMFileChooser.ExoFileChooser;
import org.ng.exocharts.desktop.service_layer.StaticService;
import org.ng.exocharts.desktop.service_layer.entity.BrowserNodeEntity;
import org.ng.exocharts.desktop.support.AppContext;
import org.ng.exocharts.desktop.support.LastFolder;
import org.ng.exocharts.desktop.system.TextFiles;
import org.ng.exocharts.desktop.system.TextUtils;
import org.ng.exocharts.desktop.secure.Decryptor;
import org.ng.exocharts.desktop.alerts.IconResources;
import org.ng.exocharts.desktop.benchmark2.AuthListener;
import org.ng.exocharts.desktop.benchmark2.ExoFeatures;
import org.ng.exocharts.desktop.utility.FileUtils;

public class TemplateFiles {

	public static void saveTemplate(BrowserNodeEntity entity) {

		StaticService.SERVICE_saveBrowserConfigNode(entity);
	}

	public static void saveTemplateEntity(BrowserNodeEntity instance) {
		StaticService.SERVICE_saveBrowserConfigNode(instance);
	}

	public static void deleteBrowserNode(long id) {
		StaticService.SERVICE_deleteBrowserConfigNode(id);
	}

	/**
	 * The three loaders share one rule: any exception from the service is logged and turned into a
	 * fresh empty list, so callers get an empty list instead of an exception.
	 */
	public static List<BrowserNodeEntity> loadChartTemplates() {
		try {

			return StaticService.SERVICE_getChartTemplates();

		} catch (Exception ex) {

			AppLogger2.logger.error(ex);
		}
		return new ArrayList<BrowserNodeEntity>();
	}

	public static List<BrowserNodeEntity> loadTPOFlowTemplates() {
		try {

			return StaticService.SERVICE_getTPOFlowTemplates();

		} catch (Exception ex) {

			AppLogger2.logger.error(ex);
		}

		return new ArrayList<BrowserNodeEntity>();
	}

	public static List<BrowserNodeEntity> loadDOMTemplates() {
		try {

			return StaticService.SERVICE_getDOMTemplates();

		} catch (Exception ex) {

			AppLogger2.logger.error(ex);
		}
		return new ArrayList<BrowserNodeEntity>();
	}

	public static void importTemplate(String currentRendererFolder, AuthListener authListener, ViewMode viewMode) {
		// The flag is read once, and every branch below depends on this single value.
		final boolean enabled = AppFlags.isEnabled();

		String ext = "";
		String description = "";
		String title = "";

		// If viewMode matches none of the three cases, ext, description and title stay empty.
		if (enabled) {

			switch (viewMode) {
				case CHART:
					ext = "etp";
					description = "Exocharts Template";
					title = "Import Template File";
					break;
				case TPO_FLOW:
					ext = "etpTPO";
					description = "Exocharts TPOFlow Template";
					title = "Import TPOFLow Template File";
					break;
				case DOM:
					ext = "etpDOM";
					description = "Exocharts DOM Template";
					title = "Import DOM Template File";
					break;
			}
		} else {

			ext = "etpDOM";
			description = "Exocharts DOM Template";
			title = "Import DOM Template File";
		}

		Decryptor decryptor = new Decryptor();

		try {
			// When the flag is on and the caller's component has no window, the import ends
			// without any message.
			final Window window = SwingUtilities.windowForComponent(authListener.getComponent());

			if (null == window && enabled) {

				return;
			}

			if (enabled) {

				LastFolder.ensureFolder();
			}

			// The current folder is created if needed before it becomes the dialog's starting
			// directory.
			FileUtils.assureFolder(LastFolder.currentFolder.get());

			File defaultFolder = new File(LastFolder.currentFolder.get());
			File file = null;

			// When this returns true, the ExoFileChooser is tried first, and an exception from it
			// falls back to a single-selection JFileChooser that shows only the extension filter.
			if (ExoFeatures.isClipboardSupportAvailable()) {

				try {
					file = ExoFileChooser.getEwpFileExt(window, new File(defaultFolder.getPath()),
							description, ext, title);

				} catch (Exception ex) {

					AppLogger2.logger.error(ex);

					// Fall back to the Swing file chooser
					ArrayList<String> extensions = new ArrayList<>();
					extensions.add(ext);

					JFileChooser chooser = new JFileChooser();

					FileNameExtensionFilter filter = new FileNameExtensionFilter(description + " *." + ext,
							extensions.toArray(new String[0]));

					chooser.addChoosableFileFilter(filter);
					chooser.setFileFilter(filter);

					chooser.setAcceptAllFileFilterUsed(false);

					chooser.setMultiSelectionEnabled(false);

					chooser.setCurrentDirectory(new File(defaultFolder.getPath()));

					chooser.setDialogTitle(title + " *." + ext);

					chooser.showOpenDialog((Frame) window);

					file = chooser.getSelectedFile();

					// Cancelling (a null selection) or choosing a directory ends the import when
					// the flag is on.
					if (enabled && (null == file || file.isDirectory())) {

						return;
					}

					file = chooser.getSelectedFile();
				}
			} else {

				final String filterExt = ext;

				FileDialog dialog = new FileDialog((Frame) window, title + " *." + ext, FileDialog.LOAD);
				// The filter compares lower-cased names, so with ext "etpDOM" a file named
				// "a.ETPDOM" is listed.
				FilenameFilter filter = (dir, name) -> {

					return TextUtils.normalize(name).toLowerCase().endsWith(filterExt.toLowerCase());
				};

				dialog.setFilenameFilter(filter);
				dialog.setIconImages(IconResources.windowIcons);

				dialog.setDirectory(defaultFolder.getPath());

				dialog.setVisible(true);

				String file_name = dialog.getFile();

				// With the flag on, a cancelled dialog returns here and the name becomes directory
				// plus file. With the flag off, file_name stays the bare name from getFile.
				if(enabled) {
					
					if (null == file_name) return;

					file_name = dialog.getDirectory() + dialog.getFile();
				}
				
				String file_dir = dialog.getDirectory();
				
				if (null == file_dir) return;
				
				file = new File(file_name);
			}

			if(enabled) {
				
				if (null == file) return;
			}
			
			// A chosen file that no longer exists produces a log entry and an error dialog before
			// the import returns.
			if (enabled && !file.exists()) {

				AppLogger2.logger.error("Import file does not exist");
				JOptionPane.showMessageDialog((Frame) window,
						"Importing workspace failed [443]!\nPlease contact support providing log file.",
						"Import Error!", JOptionPane.ERROR_MESSAGE);
				return;
			}

			String fileName = "" + file.getName();

			// With the flag on, the normalized, lower-cased name must end with the suffix of the
			// current mode, and any other name returns silently. For example, "x.etpdom" is
			// rejected in CHART mode because it does not end with ".etp". With the flag off, only
			// DOM mode is checked, and it requires ".etp".
			if (enabled && (!TextUtils.normalize(fileName).toLowerCase().endsWith(
							".etp")
					&& viewMode == ViewMode.CHART)) {

				return;
			}
			if (enabled && (!TextUtils.normalize(fileName).toLowerCase().endsWith(
							".etptpo")
					&& viewMode == ViewMode.TPO_FLOW)) {

				return;
			}
			if (enabled && (!TextUtils.normalize(fileName).toLowerCase().endsWith(
						".etpdom")
				&& viewMode == ViewMode.DOM)) {

				return;
			}
			if (!enabled && (!TextUtils.normalize(fileName).toLowerCase().endsWith(
						".etp")
				&& viewMode == ViewMode.DOM)) {

				return;
			}

			// replaceAll takes a regex, so the leading dot is escaped to match only a literal dot.
			// Lower-case and upper-case forms are both removed, so "Scalp.etp" becomes "Scalp".
			String templateToImportName = fileName.replaceAll("\\." + ext, "");
			templateToImportName = templateToImportName.replaceAll("\\." + ext.toUpperCase(), "");

			// The folder is remembered before the file is read, so a later read or parse failure
			// still keeps it.
			LastFolder.setFolder(file.getParent());

			// This catches suffixes in mixed case that the two replaceAll calls miss. For example,
			// "Scalp.EtpDom" with ext "etpDOM" survives both calls, and then the last 7 characters
			// are cut here, leaving "Scalp".
			if (enabled && templateToImportName.toLowerCase().endsWith(".etp")) {

				templateToImportName = templateToImportName.substring(0, templateToImportName.length() - 4);
			}
			if (enabled && templateToImportName.toLowerCase().endsWith(".etptpo")) {

				templateToImportName = templateToImportName.substring(0, templateToImportName.length() - 7);
			}
			if (enabled && templateToImportName.toLowerCase().endsWith(".etpdom")) {
				
				templateToImportName = templateToImportName.substring(0, templateToImportName.length() - 7);
			}
			if (!enabled && templateToImportName.toLowerCase().endsWith(".etp")) {
				
				templateToImportName = templateToImportName.substring(0, templateToImportName.length() - 7);
			}
			
			String templateData = null;
			
			try {
				// A read failure is logged and ends the import before decryption is tried.
				templateData = TextFiles.readText(file);

			} catch (Exception ex) {

				AppLogger2.logger.error(ex);
				return;
			}

			try {

				// The text is decrypted with the same key that exportTemplate encrypts with, then
				// parsed into an entity. The entity's id is reset to 0, its name comes from the
				// file, and its folder is currentRendererFolder, or "MY_TPL" when the flag is on
				// and that folder has no text.
				String decryptedStr = decryptor.decrypt(Decryptor.getKey(), templateData);
				BrowserNodeEntity imp = AppContext.Json.fromJson(decryptedStr, BrowserNodeEntity.class);
				imp.folder = enabled ? (TextUtils.textLength(currentRendererFolder) > 0 ? currentRendererFolder : "MY_TPL") : currentRendererFolder;
				imp.id = 0;
				imp.tname = templateToImportName;

				imp = StaticService.SERVICE_saveBrowserConfigNode(imp);

				String id = "" + imp.id;

				return;

			} catch (Exception ex) {

				AppLogger2.logger.error(ex);
				return;
			}
		} catch (Exception ex) {

			AppLogger2.logger.error(ex);
		}
	}

	public static void exportTemplate(BrowserNodeEntity instance, String serialized, String file_name,
			AuthListener authListener) {
		Decryptor decryptor = new Decryptor();

		final boolean enabled = AppFlags.isEnabled();

		String ext = "";
		String description = "";
		String title = "";

		if (enabled) {

			// Node types other than these three leave ext, description and title empty.
			switch (instance.nodeType) {
				case CLOUD_CHART:
					ext = "etp";
					description = "Exocharts Template";
					title = "Export Template File";
					break;
				case TPOFLOW_CHART:
					ext = "etpTPO";
					description = "Exocharts TPOFlow Template";
					title = "Export TPOFlow File";
					break;
				case DOM:
					ext = "etpDOM";
					description = "Exocharts DOM Template";
					title = "Export DOM Template File";
					break;
			}
		} else {

			ext = "etpDOM";
			description = "Exocharts DOM Template";
			title = "Export DOM Template File";
		}

		try {
			final Window window = SwingUtilities.windowForComponent(authListener.getComponent());

			if (null == window && enabled) {

				return;
			}

			Frame component = (Frame) window;

			if (enabled) {

				// With the flag on, a non-empty file_name argument counts only by its length. The
				// suggested name is rebuilt from instance.tname, with ':', ',', '/', '\' and '.'
				// each replaced by '_'. An empty argument gives "New_Template".
				if (TextUtils.textLength(file_name) > 0) {
					file_name = TextUtils.normalize(instance.tname).replaceAll(":", "_").replaceAll(",", "_");
					file_name = file_name.replaceAll("/", "_");
					// The regex "\\\\" matches one literal backslash.
					file_name = file_name.replaceAll("\\\\", "_");
					file_name = file_name.replaceAll("\\.", "_");
				} else {
					file_name = "New_Template";
				}
			}

			LastFolder.ensureFolder();

			File defaultFolder = new File(LastFolder.currentFolder.get());

			File file = null;
			
			if (ExoFeatures.isClipboardSupportAvailable()) {

				file = ExoFileChooser.getEwpFileExtSave(window, new File(defaultFolder.getPath()),
						description, ext, "Export " + description, file_name);
				
			} else {

				final String filterExt = ext;

				FileDialog dialog = new FileDialog(component, title + " *." + ext, FileDialog.SAVE);
				FilenameFilter filter = (dir, name) -> {

					return TextUtils.normalize(name).toLowerCase().endsWith(filterExt.toLowerCase());
				};

				dialog.setFilenameFilter(filter);
				dialog.setIconImages(IconResources.windowIcons);

				dialog.setDirectory(defaultFolder.getPath());
				dialog.setFile(file_name);

				dialog.setVisible(true);

				String chosenPath = dialog.getFile();

				// With the flag on, cancelling the save dialog ends the export.
				if (enabled && null == chosenPath) return;

				chosenPath = dialog.getFile();

				String dir = dialog.getDirectory();

				if (enabled) {

					if (null == dir) return;

					// The extension is added when it is missing, so "Scalp" with ext "etpDOM" is
					// saved as "Scalp.etpDOM".
					if (!chosenPath.toLowerCase().endsWith(ext.toLowerCase())) {

						chosenPath += "." + ext;
					}

					dir = dialog.getDirectory();
					chosenPath = dir + chosenPath;
				} else {

					chosenPath = dir + ext.toLowerCase();
				}

				file = new File(chosenPath);
			}

			if (null == file) return;

			// getAbsoluteFile lets a relative path still yield a parent folder to remember.
			LastFolder.setFolder(file.getAbsoluteFile().getParent());

			// The file is written as UTF-8 through commons-io and replaces any existing content,
			// in the encrypted form that importTemplate decrypts.
			org.apache.commons.io.FileUtils.writeStringToFile(file, decryptor.encrypt(Decryptor.getKey(), serialized), "UTF-8");

			return;

		} catch (Exception ex) {

			AppLogger2.logger.error(ex);
		}
	}

}
