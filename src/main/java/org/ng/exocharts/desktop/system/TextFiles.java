package org.ng.exocharts.desktop.system;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Reads whole text files, such as exported templates, as UTF-8.
 */
public class TextFiles {

    /**
     * The whole content of the file. A missing or unreadable file throws IOException.
     */
    public static String readText(File file) throws IOException {
        return Files.readString(file.toPath(), StandardCharsets.UTF_8);
    }
}
