/*
 * Shows a modal Swing dialog that collects a template name, author, optional author URL,
 * description, optional password and a PNG screenshot, then hands them with the entity and mode to
 * TemplateExporter.export, which writes a ZIP package. The author and URL are written to
 * Preferences on every edit. The description, password, protection flag and screenshot path live
 * in static AtomicReferences, so a dialog opened later for another mode starts with the earlier
 * values. The static show method builds the dialog, blocks on setVisible until it is disposed,
 * then returns the exported flag. Pressing export runs validateInput, then chooseSaveFile, then
 * the export; any error text appears in a label that clears itself after five seconds.
 */
package org.ng.exocharts.desktop.browser.renderers;

import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FilenameFilter;
import java.util.concurrent.atomic.AtomicReference;
import java.util.prefs.Preferences;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.filechooser.FileNameExtensionFilter;

import net.miginfocom.swing.MigLayout;

import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.alerts.IconResources;
import org.ng.exocharts.desktop.benchmark2.ExoFeatures.ClipboardSupport;
import org.ng.exocharts.desktop.natives.file_choser.FFMFileChooser.ExoFileChooser;
import org.ng.exocharts.desktop.service_layer.entity.BrowserNodeEntity;
import org.ng.exocharts.desktop.support.LastFolder;
import org.ng.exocharts.desktop.utility.FileUtils;

/**
 * Dialog for exporting community templates.
 * <p>
 * Includes all required fields:
 * - Template name (pre-filled)
 * - Author name (persisted via Preferences)
 * - Description (persisted across modes via static field)
 * - Password protection (persisted across modes via static fields)
 * - Screenshot selection
 */
public class CommunityTemplateDialog extends JDialog {

	/**
	 * Pixel limit for either side, used only to add a resize note to the preview tooltip; the
	 * preview itself always fits a 200x120 box.
	 */
	private static final int MAX_SCREENSHOT_SIZE = 400;
	private static final Color ACCENT_COLOR = new Color(60, 140, 220);

	// Preferences keys
	private static final String AUTHOR_KEY = "community_template_author";
	/**
	 * Keys under the Preferences node for this class's package, so author values survive
	 * application restarts, not just dialog instances.
	 */
	private static final String AUTHOR_URL_KEY = "community_template_author_url";

	// Preferences instance
	final static Preferences prefs = Preferences.userNodeForPackage(CommunityTemplateDialog.class);

	// Static fields that persist across dialog instances (for mode switching)
	final static AtomicReference<String> description = new AtomicReference<>( "");
	/**
	 * Absolute path of the last screenshot that loaded successfully; empty means none, and initUI
	 * reloads it only if the file still exists.
	 */
	private final static AtomicReference<String> screenshotPath = new AtomicReference<>("");
	/**
	 * Checkbox state shared by every instance, read when the password fields are built.
	 */
	private final static AtomicReference<Boolean> protectEnabled = new AtomicReference<>(false);
	/**
	 * Mirrors passwordField on each edit and prefills both password fields; updatePasswordFields
	 * empties it when protection is turned off.
	 */
	final static  AtomicReference<String> password = new AtomicReference<>("");

	// Components
	JTextField  nameField;
	/**
	 * Its text is written to Preferences on each edit, so the next dialog restores it.
	 */
	JTextField  authorField;
	JTextField authorUrlField;
	JTextArea descriptionArea;
	private JCheckBox passwordCheckBox;
	JPasswordField passwordField;
	private JPasswordField confirmPasswordField;
	private JTextField screenshotField;
	private JLabel previewLabel;
	private JLabel errorLabel;

	// State
	private File screenshotFile = null;
	/**
	 * Set to true only after TemplateExporter.export reports success; show reads it once the modal
	 * dialog closes.
	 */
	private boolean exported = false;
	/**
	 * Holds the pending clear timer so a newer error restarts the five-second window instead of an
	 * older timer blanking it early.
	 */
	private Timer errorTimer;

	// Context
	private final BrowserNodeEntity entity;
	/**
	 * Shown in the mode label and passed unchanged to the exporter.
	 */
	private final ExportMode mode;
	/**
	 * Parent for the native choosers and for the success message shown after this dialog is
	 * disposed; the AWT FileDialog branches cast it to Frame.
	 */
	private final Window owner;

	/**
	 * Shows the export dialog.
	 *
	 * @param parent The parent window
	 * @param entity The template entity to export
	 * @param mode   The export mode
	 * @return true if export was successful
	 */
	public static boolean show(Window parent, BrowserNodeEntity entity, ExportMode mode) {
		// Because the dialog is APPLICATION_MODAL, setVisible(true) blocks until dispose runs
		// (Cancel, Escape, window close or a successful export), so any close without a successful
		// export returns false.
		CommunityTemplateDialog dialog = new CommunityTemplateDialog(parent, entity, mode);
		dialog.setVisible(true);
		return dialog.exported;
	}

	private CommunityTemplateDialog(Window parent, BrowserNodeEntity entity, ExportMode mode) {
		super(parent, "Export Community Template", ModalityType.APPLICATION_MODAL);
		this.owner = parent;
		this.entity = entity;
		this.mode = mode;

		setResizable(true);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		// After pack the size is raised to at least 550x650, so a packed size of 520x600 becomes
		// 550x650.
		setMinimumSize(new Dimension(500, 620));

		initUI();
		pack();
		setSize(Math.max(getWidth(), 550), Math.max(getHeight(), 650));
		setLocationRelativeTo(parent);

		// Escape to close
		getRootPane().registerKeyboardAction(
				e -> dispose(),
				KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
				JComponent.WHEN_IN_FOCUSED_WINDOW
		);

		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
			}
		});
	}

	/**
	 * Builds a two-column MigLayout: right-aligned labels and growing inputs. Each input restores
	 * its value from Preferences or a static reference and registers a listener that writes edits
	 * back.
	 */
	private void initUI() {
		JPanel content = new JPanel(new MigLayout(
				"insets 20, fill",
				"[right][grow, fill]",
				"[][][][grow][][][][grow][]"
		));

		// Header
		JLabel header = new JLabel("Export Community Template Package");
		header.setFont(header.getFont().deriveFont(Font.BOLD, 16f));
		content.add(header, "span 2, center, gapbottom 15, wrap");

		// Mode indicator
		JLabel modeLabel = new JLabel("Mode: " + mode.name());
		modeLabel.setFont(modeLabel.getFont().deriveFont(Font.ITALIC, 11f));
		modeLabel.setForeground(UIManager.getColor("Label.disabledForeground"));
		content.add(modeLabel, "span 2, center, gapbottom 10, wrap");

		// Template Name
		content.add(new JLabel("Template Name *"), "");
		nameField = new JTextField();
		nameField.putClientProperty("JTextField.placeholderText", "e.g., BTC Scalping Setup");
		// Prefilled only when both the entity and its tname are non-null; otherwise the
		// placeholder shows.
		if (this.entity != null && this.entity.tname != null) {
			nameField.setText(this.entity.tname);
		}content.add(nameField, "growx, h 30!, wrap");

		// Author
		content.add(new JLabel("Author *"), "");
		authorField = new JTextField();
		authorField.putClientProperty("JTextField.placeholderText", "Your name or alias");
		// Restore from preferences
		authorField.setText(prefs.get(AUTHOR_KEY, ""));
		// Writes the author to Preferences for every document change the adapter reports, so even
		// a dialog closed with Cancel keeps the typed name.
		authorField.getDocument().addDocumentListener(new LocalDocumentAdapter() {
			@Override
			public void localChanged(DocumentEvent e) {
				prefs.put(AUTHOR_KEY, authorField.getText());
			}
		});
		content.add(authorField, "growx, h 30!, wrap");

		// Author URL (optional)
		content.add(new JLabel("Author URL"), "");
		authorUrlField = new JTextField();
		authorUrlField.putClientProperty("JTextField.placeholderText", "https://twitter.com/yourhandle (optional)");
		authorUrlField.setText(prefs.get(AUTHOR_URL_KEY, ""));
		authorUrlField.getDocument().addDocumentListener(new LocalDocumentAdapter() {
			@Override
			public void localChanged(DocumentEvent e) {
				prefs.put(AUTHOR_URL_KEY, authorUrlField.getText());
			}
		});
		content.add(authorUrlField, "growx, h 30!, wrap");

		// Description
		content.add(new JLabel("Description *"), "top");
		descriptionArea = new JTextArea(3, 30);
		descriptionArea.setLineWrap(true);
		descriptionArea.setWrapStyleWord(true);
		descriptionArea.setFont(nameField.getFont());
		// Restores the text kept from an earlier instance; the listener below keeps the static
		// copy current.
		descriptionArea.setText(description.get());

		descriptionArea.getDocument().addDocumentListener(new LocalDocumentAdapter() {
			@Override
			public void localChanged(DocumentEvent e) {
				description.set(descriptionArea.getText());
			}
		});

		JScrollPane descScroll = new JScrollPane(descriptionArea);

		content.add(descScroll, "growx, h 70:70:100, wrap");

		// Password Protection
		content.add(new JLabel(""), "");

		// Password protection panel
		JPanel passwordPanel = new JPanel(new MigLayout("insets 0, fill", "[grow]", "[]5[]5[]"));

		passwordCheckBox = new JCheckBox("Protect with password");
		passwordCheckBox.setSelected(protectEnabled.get());
		// Stores the new flag for later instances, then enables or clears the fields.
		passwordCheckBox.addActionListener(_ -> {
			protectEnabled.set(passwordCheckBox.isSelected());
			updatePasswordFields();
		});
		passwordPanel.add(passwordCheckBox, "wrap");

		passwordField = new JPasswordField();
		passwordField.putClientProperty("JTextField.placeholderText", "Enter password");
		// Enabled straight from the saved flag rather than through updatePasswordFields, so the
		// restored password is not cleared while the dialog is built.
		passwordField.setEnabled(protectEnabled.get());
		passwordField.setText(password.get());

		passwordField.getDocument().addDocumentListener(new LocalDocumentAdapter() {
			@Override
			public void localChanged(DocumentEvent e) {
				password.set(new String(passwordField.getPassword()));
			}
		});

		passwordPanel.add(passwordField, "growx, h 28!, wrap");

		confirmPasswordField = new JPasswordField();
		confirmPasswordField.putClientProperty("JTextField.placeholderText", "Confirm password");
		confirmPasswordField.setEnabled(protectEnabled.get());
		// Prefilled from the same saved password so a restored password passes the match check
		// without retyping; edits to this field are not stored.
		confirmPasswordField.setText(password.get());
		passwordPanel.add(confirmPasswordField, "growx, h 28!");

		content.add(passwordPanel, "growx, wrap");

		// Screenshot
		content.add(new JLabel("Screenshot *"), "top");

		JPanel screenshotPanel = new JPanel(new MigLayout("insets 0, fill", "[grow][]", "[]5[]"));

		screenshotField = new JTextField();
		screenshotField.setEditable(false);
		screenshotField.putClientProperty("JTextField.placeholderText", "Select PNG image (max 400px)");
		screenshotPanel.add(screenshotField, "growx, h 30!");

		JButton browseBtn = new JButton("Browse");
		browseBtn.setIcon(IconResources.open);
		browseBtn.addActionListener(this::browseScreenshot);
		screenshotPanel.add(browseBtn, "wrap");

		previewLabel = new JLabel("No image selected");
		previewLabel.setForeground(UIManager.getColor("Label.disabledForeground"));
		previewLabel.setHorizontalAlignment(SwingConstants.CENTER);
		previewLabel.setVerticalAlignment(SwingConstants.CENTER);
		previewLabel.setPreferredSize(new Dimension(200, 120));
		previewLabel.setMinimumSize(new Dimension(200, 120));
		previewLabel.setMaximumSize(new Dimension(200, 120));
		previewLabel.setBorder(BorderFactory.createLineBorder(UIManager.getColor("Component.borderColor")));
		// Fixed 200x120 box; loadScreenshot scales each image to fit inside it.
		screenshotPanel.add(previewLabel, "span 2, center, w 200!, h 120!");

		content.add(screenshotPanel, "growx, wrap");

		// Error label
		errorLabel = new JLabel(" ");
		errorLabel.setForeground(new Color(200, 60, 60));
		errorLabel.setHorizontalAlignment(SwingConstants.CENTER);
		content.add(errorLabel, "span 2, growx, wrap");

		// Restore screenshot if previously selected
		String savedPath = screenshotPath.get();
		// Runs after the preview and error labels exist, because loadScreenshot writes to both; it
		// validates the file again and may show an error.
		if (savedPath != null && !savedPath.isEmpty()) {
			File saved = new File(savedPath);
			if (saved.exists()) {
				loadScreenshot(saved);
			}
		}

		// Buttons
		JPanel buttonPanel = new JPanel(new MigLayout("insets 10 20 20 20", "[grow][][]", "[]"));

		// Required fields hint
		JLabel requiredHint = new JLabel("* Required fields");
		requiredHint.setFont(requiredHint.getFont().deriveFont(10f));
		requiredHint.setForeground(UIManager.getColor("Label.disabledForeground"));
		buttonPanel.add(requiredHint, "growx");

		JButton cancelBtn = new JButton("Cancel");
		cancelBtn.addActionListener(_ -> dispose());
		buttonPanel.add(cancelBtn);

		JButton exportBtn = new JButton("Export Package");
		exportBtn.setIcon(IconResources.exportFile);
		exportBtn.putClientProperty("FlatLaf.style", "" +
				"background: $Button.default.background;" +
				"foreground: $Button.default.foreground;"
		);
		exportBtn.addActionListener(_ -> exportPackage());
		buttonPanel.add(exportBtn);

		// Docked south so the buttons stay at the bottom of the dialog as it grows.
		content.add(buttonPanel, "span 2, growx, dock south");

		setContentPane(content);
	}

	/**
	 * Unchecking clears both fields and the stored password, so checking again starts empty;
	 * checking only enables the fields.
	 */
	private void updatePasswordFields() {
		boolean enabled = passwordCheckBox.isSelected();
		passwordField.setEnabled(enabled);
		confirmPasswordField.setEnabled(enabled);
		if (!enabled) {
			passwordField.setText("");
			confirmPasswordField.setText("");
			password.set("");
		}
	}

	private void browseScreenshot(ActionEvent e) {
		try {
			// Makes sure the remembered folder exists before a chooser is opened in it.
			LastFolder.ensureFolder();
			FileUtils.assureFolder(LastFolder.currentFolder.get());
			File currentDir = new File(LastFolder.currentFolder.get());

			File file = null;

			// When ClipboardSupport.isSupported() is true, getEwpFileExt opens with a PNG filter,
			// and any exception from it is logged and falls back to the Swing chooser; otherwise
			// an AWT FileDialog with a .png name filter is used.
			if (ClipboardSupport.isSupported()) {
				try {
					file = ExoFileChooser.getEwpFileExt(owner, currentDir, "PNG Image", "png", "Select Screenshot");
				} catch (Exception t) {
					AppLogger2.logger.error(t);
					file = chooseImageFile(currentDir);
				}
			} else {
				FileDialog fileDialog = new FileDialog((Frame) this.owner, "Select Screenshot (PNG)", FileDialog.LOAD);
				FilenameFilter pngOnly = (dir, name) -> name.toLowerCase().endsWith(".png");
				fileDialog.setFilenameFilter(pngOnly);
				fileDialog.setIconImages(IconResources.windowIcons);
				String currentDirValue = currentDir.getPath();
				fileDialog.setDirectory(currentDirValue);
				fileDialog.setVisible(true);
				String filePath = fileDialog.getFile();
				// FileDialog returns a null file on cancel; both the directory and the file name
				// are needed to build the path.
				if (filePath != null && fileDialog.getDirectory() != null) {
					file = new File(fileDialog.getDirectory(), fileDialog.getFile());
				}
			}

			// A cancelled choice returns quietly with no error, and a file that does not exist is
			// ignored.
			if (file == null) return;

			if (file.exists()) {
				loadScreenshot(file);
			}

		} catch (Exception ex) {
			// Failures in folder setup or in the choosers are logged and shown in the error label.
			AppLogger2.logger.error("Error browsing for screenshot", ex);
			showError("Error selecting file: " + ex.getMessage());
		}
	}

	/**
	 * Swing fallback limited to .png with the all-files filter removed; returns null on cancel or
	 * close.
	 */
	private File chooseImageFile(File currentDir) {
		JFileChooser fc = new JFileChooser();
		FileNameExtensionFilter filter = new FileNameExtensionFilter("PNG Images (*.png)", "png");
		fc.addChoosableFileFilter(filter);
		fc.setFileFilter(filter);
		fc.setAcceptAllFileFilterUsed(false);
		fc.setMultiSelectionEnabled(false);
		fc.setCurrentDirectory(currentDir);
		fc.setDialogTitle("Select Screenshot (PNG)");

		int result = fc.showOpenDialog(this);
		return (result == JFileChooser.APPROVE_OPTION) ? fc.getSelectedFile() : null;
	}

	/**
	 * TemplateExporter.validateScreenshot returns a message or null. The field, path and preview
	 * change only after the image is read and scaled, so on any failure the previous screenshot
	 * stays selected.
	 */
	private void loadScreenshot(File file) {
		// Validate PNG
		String error = TemplateExporter.validateScreenshot(file);
		if (error != null) {
			showError(error);
			return;
		}

		// Load and display preview
		try {
			BufferedImage image = ImageIO.read(file);
			// ImageIO.read returns null when no installed reader recognises the file.
			if (image == null) {
				showError("Could not read image file");
				return;
			}

			// Create scaled preview
			double scale = Math.min((double) 200 / image.getWidth(),
					(double) 120 / image.getHeight());
			// Fits the image inside 200x120 without distortion: 800x600 gives min(0.25, 0.2) =
			// 0.2, so 160x120; a 100x50 image gives min(2.0, 2.4) = 2.0, so it is enlarged to
			// 200x100. A dimension truncated to 0 makes the BufferedImage constructor throw, which
			// the catch below reports.
			int scaledWidth = (int) (image.getWidth() * scale);
			int scaledHeight = (int) (image.getHeight() * scale);

			// ARGB keeps PNG transparency in the preview.
			BufferedImage scaled = new BufferedImage(scaledWidth, scaledHeight, BufferedImage.TYPE_INT_ARGB);
			Graphics2D g = scaled.createGraphics();
			g.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
					RenderingHints.VALUE_INTERPOLATION_BILINEAR);
			g.drawImage(image, 0, 0, scaledWidth, scaledHeight, null);
			g.dispose();

			previewLabel.setIcon(new ImageIcon(scaled));
			previewLabel.setText("");
			this.screenshotFile = file;
			screenshotField.setText(file.getName());
			// Stored statically so a dialog opened for another mode reloads the same file.
			screenshotPath.set(file.getAbsolutePath());

			// Size info tooltip
			String sizeInfo = image.getWidth() + "x" + image.getHeight();
			// Only the tooltip mentions resizing: a 1200x800 image shows "1200x800 (will be
			// resized to max 400px)". No resizing happens in this method.
			if (image.getWidth() > MAX_SCREENSHOT_SIZE || image.getHeight() > MAX_SCREENSHOT_SIZE) {
				sizeInfo += " (will be resized to max " + MAX_SCREENSHOT_SIZE + "px)";
			}
			previewLabel.setToolTipText(sizeInfo);

			// Force layout update and resize dialog if needed
			Container contentPane = getContentPane();
			contentPane.revalidate();
			contentPane.repaint();
			// pack may grow the dialog to fit the preview; the minimum is then raised to at least
			// 550x650 and the packed size is set again.
			pack();
			// Keep dialog at reasonable size
			Dimension dialogSize = getSize();
			setMinimumSize(new Dimension(
					Math.max(550, dialogSize.width),
					Math.max(650, dialogSize.height)
			));
			setSize(dialogSize);

			// Remember folder
			LastFolder.setFolder(file.getParent());

		} catch (Exception ex) {
			AppLogger2.logger.error("Error loading screenshot preview", ex);
			showError("Error loading image: " + ex.getMessage());
		}
	}

	/**
	 * Validates first, then asks for a save location, then exports. A validation error, a
	 * cancelled chooser or a failed export leaves the dialog open with all input kept.
	 */
	private void exportPackage() {
		// Validate all fields
		String error = validateInput();
		if (error != null) {
			showError(error);
			return;
		}

		// Get values
		String templateName = nameField.getText().trim();
		String author = authorField.getText().trim();
		String authorUrl = authorUrlField.getText().trim();
		String desc = descriptionArea.getText().trim();
		// null rather than an empty string when protection is off, so the exporter can tell the
		// two apart.
		String pass = passwordCheckBox.isSelected() ? new String(passwordField.getPassword()) : null;

		// Choose save location
		File saveFile = chooseSaveFile(templateName);
		// A null result covers both a cancelled chooser and an error already shown by
		// chooseSaveFile.
		if (saveFile == null) return;

		// Ensure .zip extension
		if (!saveFile.getName().toLowerCase().endsWith(".zip")) {
			// Choosers may return a name without the extension: "setup" becomes "setup.zip", while
			// "A.ZIP" is kept because the check lowercases.
			saveFile = new File(saveFile.getAbsolutePath() + ".zip");
		}

		// Export
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		// The finally block restores the cursor even if export throws; such exceptions are not
		// caught here.
		try {
			boolean success = TemplateExporter.export(
					entity, mode, templateName, author, authorUrl, desc, pass, screenshotFile, saveFile
			);

			if (success) {
				exported = true;
				dispose();
				JOptionPane.showMessageDialog(owner,
						"<html>Community template package exported successfully!<br><br>" +
								"File: <b>" + saveFile.getName() + "</b><br><br>" +
								"Send this ZIP file to the control center for review.</html>",
						"Export Successful",
						JOptionPane.INFORMATION_MESSAGE);
			} else {
				// The dialog stays open so the user can change input and try again.
				showError("Export failed. Check logs for details.");
			}
		} finally {
			setCursor(Cursor.getDefaultCursor());
		}
	}

	/**
	 * Checks run in order and stop at the first failure, focusing the offending field where there
	 * is one; null means every check passed. With protection on, "abc" fails the length check, and
	 * "abcd" with confirm "abce" fails the match check.
	 */
	private String validateInput() {
		if (nameField.getText().trim().isEmpty()) {
			nameField.requestFocusInWindow();
			return "Template name is required";
		}
		if (authorField.getText().trim().isEmpty()) {
			authorField.requestFocusInWindow();
			return "Author name is required";
		}
		if (descriptionArea.getText().trim().isEmpty()) {
			descriptionArea.requestFocusInWindow();
			return "Description is required";
		}
		if (passwordCheckBox.isSelected()) {
			String pass = new String(passwordField.getPassword());
			String confirm = new String(confirmPasswordField.getPassword());

			if (pass.isEmpty()) {
				passwordField.requestFocusInWindow();
				return "Password is required when protection is enabled";
			}

			if (pass.length() < 4) {
				passwordField.requestFocusInWindow();
				return "Password must be at least 4 characters";
			}

			if (!pass.equals(confirm)) {
				confirmPasswordField.requestFocusInWindow();
				return "Passwords do not match";
			}
		}
		if (screenshotFile == null) {
			return "Please select a screenshot image";
		}

		if (!screenshotFile.exists()) {
			return "Selected screenshot file no longer exists";
		}
		return null;
	}

	/**
	 * The name keeps only ASCII letters, digits and whitespace, then runs of whitespace become
	 * underscores: "BTC Scalping Setup!" becomes "BTC_Scalping_Setup". A name made only of symbols
	 * leaves an empty base, so the suggested file is ".zip".
	 */
	private File chooseSaveFile(String templateName) {
		// Sanitize name for filename
		String safeName = templateName.replaceAll("[^a-zA-Z0-9\\s]", "").replaceAll("\\s+", "_");

		// Returns the chosen file, or null on cancel or error.
		try {
			// Set up the last folder logic
			LastFolder.ensureFolder();
			File currentDir = new File(LastFolder.currentFolder.get());
			File chosenFile = null;

			// Prefer the native file chooser when available
			if (ClipboardSupport.isSupported()) {
				try {
					// Native save chooser with a ZIP filter and the sanitized name suggested; any
					// exception is logged and falls back to showSaveChooser.
					chosenFile = ExoFileChooser.getEwpFileExtSave(
							owner,
							currentDir,
							"ZIP Archive",
							"zip",
							"Save Community Template Package",
							safeName
					);
				} catch (Exception t) {
					AppLogger2.logger.error(t);
					chosenFile = showSaveChooser(currentDir, safeName);
				}
			} else {
				// Standard Java FileDialog
				FileDialog fileDialog = new FileDialog((Frame) this.owner, "Save Community Template Package", FileDialog.SAVE);
				// AWT FileDialog path, starting in the remembered folder with safeName.zip
				// suggested.
				FilenameFilter zipFilter = (dir, name) -> name.toLowerCase().endsWith(".zip");
				fileDialog.setFilenameFilter(zipFilter);
				fileDialog.setIconImages(IconResources.windowIcons);
				fileDialog.setDirectory(currentDir.getPath());
				fileDialog.setFile(safeName + ".zip");
				fileDialog.setVisible(true);

				String filePath = fileDialog.getFile();
				if (filePath != null && fileDialog.getDirectory() != null) {
					String actualFileName = fileDialog.getFile();
					// Ensure .zip extension
					if (!actualFileName.toLowerCase().endsWith(".zip")) {
						// Appends the extension here; exportPackage checks again for files that
						// come from the other choosers.
						actualFileName += ".zip";
					}
					chosenFile = new File(fileDialog.getDirectory(), actualFileName);
				}
			}

			// Remember the folder for next time
			if (chosenFile != null) {
				// Stores the chosen folder so the next dialog opens there.
				LastFolder.setFolder(chosenFile.getParent());
			}

			return chosenFile;

		} catch (Exception ex) {
			AppLogger2.logger.error("Error showing save dialog", ex);
			showError("Error selecting save location: " + ex.getMessage());
			// exportPackage treats this null like a cancel, and the error is already on screen.
			return null; // Gracefully return null if it errors out
		}
	}

	// Fallback helper method for standard Swing JFileChooser (if the native
	// chooser fails)
	private File showSaveChooser(File currentDir, String safeName) {
		// Swing fallback that preselects safeName.zip in the remembered folder; the returned file
		// may lack the extension, which exportPackage adds.
		JFileChooser fc = new JFileChooser();
		FileNameExtensionFilter filter = new FileNameExtensionFilter("ZIP Archives (*.zip)", "zip");
		fc.addChoosableFileFilter(filter);
		fc.setFileFilter(filter);
		fc.setAcceptAllFileFilterUsed(false);
		fc.setCurrentDirectory(currentDir);
		fc.setSelectedFile(new File(safeName + ".zip"));
		fc.setDialogTitle("Save Community Template Package");

		int result = fc.showSaveDialog(this);
		return (result == JFileChooser.APPROVE_OPTION) ? fc.getSelectedFile() : null;
	}

	/**
	 * Shows the message, then uses a one-shot Swing timer to reset the label to a single space
	 * after 5000 ms. The space keeps the row's height when no error is shown.
	 */
	private void showError(String message) {
		errorLabel.setText(message);
		if (errorTimer != null) {
			errorTimer.stop();
		}
		Timer timer = new Timer(5000, e -> errorLabel.setText(" "));
		timer.setRepeats(false);
		errorTimer = timer;
		timer.start();
	}
}
