package org.ng.exocharts.desktop.a_dto.util;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

/**
 * Puts a screenshot on the system clipboard: through AWT where that works, and on Apple silicon
 * Macs by having the system copy the saved PNG file.
 */
public class CopyToClipBoard {

    public static void setClipboard(Image image) {
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new ImageSelection(image), null);
    }

    /**
     * Copies the PNG at the given path with osascript, so other Mac applications paste it as an
     * image. Waits for osascript to finish.
     */
    public static void setClipboardMacArm(String path) throws IOException, InterruptedException {
        String escaped = path.replace("\\", "\\\\").replace("\"", "\\\"");
        Process p = new ProcessBuilder("osascript", "-e",
                "set the clipboard to (read (POSIX file \"" + escaped + "\") as «class PNGf»)")
                .redirectErrorStream(true).start();
        p.getInputStream().transferTo(java.io.OutputStream.nullOutputStream());
        int code = p.waitFor();
        if (code != 0) throw new IOException("osascript exited with " + code);
    }

    private record ImageSelection(Image image) implements Transferable {
        @Override
        public DataFlavor[] getTransferDataFlavors() {
            return new DataFlavor[]{DataFlavor.imageFlavor};
        }

        @Override
        public boolean isDataFlavorSupported(DataFlavor flavor) {
            return DataFlavor.imageFlavor.equals(flavor);
        }

        @Override
        public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
            if (!isDataFlavorSupported(flavor)) throw new UnsupportedFlavorException(flavor);
            return image;
        }
    }
}
