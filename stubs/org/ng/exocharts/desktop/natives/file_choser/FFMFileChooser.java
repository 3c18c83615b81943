package org.ng.exocharts.desktop.natives.file_choser;

import java.awt.Window;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Stand-in for the native (FFM) file dialogs that the template library opens where the platform has one (see
 * ExoFeatures.isClipboardSupportAvailable). The native dialog is not part of this build: the same
 * choice is made in a Swing file chooser, filtered to the one extension.
 */
public class FFMFileChooser {

    public static class ExoFileChooser {

        /**
         * The file chosen to open, or null when the user cancels.
         */
        public static File getEwpFileExt(Window owner, File folder, String description, String ext, String title) {
            JFileChooser chooser = chooser(folder, description, ext, title);
            return chooser.showOpenDialog(owner) == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
        }

        /**
         * The file chosen to save to, proposed as fileName, or null when the user cancels.
         */
        public static File getEwpFileExtSave(Window owner, File folder, String description, String ext, String title,
                String fileName) {
            JFileChooser chooser = chooser(folder, description, ext, title);
            chooser.setSelectedFile(new File(folder, fileName));
            return chooser.showSaveDialog(owner) == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
        }

        private static JFileChooser chooser(File folder, String description, String ext, String title) {
            JFileChooser chooser = new JFileChooser(folder);
            chooser.setDialogTitle(title);
            if (ext != null && !ext.isEmpty()) {
                chooser.setFileFilter(new FileNameExtensionFilter(description + " *." + ext, ext));
                chooser.setAcceptAllFileFilterUsed(false);
            }
            return chooser;
        }
    }
}
