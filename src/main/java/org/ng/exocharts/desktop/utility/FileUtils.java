package org.ng.exocharts.desktop.utility;

import java.io.File;

public class FileUtils {

    /**
     * Creates the folder and any missing parent folders; a folder that already exists is left as
     * it is.
     */
    public static void assureFolder(String path) {
        new File(path).mkdirs();
    }
}
