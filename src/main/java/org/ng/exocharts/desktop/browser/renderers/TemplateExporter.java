/*
 * Checks a screenshot and writes the community package. export fills a CommunityTemplateData with
 * a fresh id, the export time, the mode, an optional password hash, the template as JSON and a
 * hash of that JSON, then zips it, adding the screenshot when one is given. validateScreenshot is
 * a separate call; export reads the screenshot's bytes without checking them.
 */
package org.ng.exocharts.desktop.browser.renderers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.ng.exocharts.desktop.a_dto.template.CommunityTemplateData;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.service_layer.entity.BrowserNodeEntity;
import org.ng.exocharts.desktop.support.AppContext;

/**
 * Writes a community template package: a ZIP with template.json (the CommunityTemplateData, the
 * template itself as entityJson) and the screenshot as screenshot.png.
 */
final class TemplateExporter {

    static final String TEMPLATE_ENTRY = "template.json";
    static final String SCREENSHOT_ENTRY = "screenshot.png";
    /**
     * Compared with the file's first bytes; a file shorter than this is rejected as not PNG.
     */
    private static final byte[] PNG_SIGNATURE = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'};

    private TemplateExporter() {
    }

    /**
     * Null when the file is a readable PNG, else the reason it is not.
     */
    static String validateScreenshot(File file) {
        if (file == null || !file.isFile()) return "Screenshot file not found";
        byte[] head = new byte[PNG_SIGNATURE.length];
        try (InputStream in = Files.newInputStream(file.toPath())) {
            // readNBytes returns fewer bytes only at end of file, so a short count means the file
            // is too small.
            if (in.readNBytes(head, 0, head.length) != head.length || !java.util.Arrays.equals(head, PNG_SIGNATURE)) {
                return "Screenshot must be a PNG image";
            }
        } catch (IOException e) {
            // A read error becomes a message rather than an exception.
            return "Screenshot can't be read: " + e.getMessage();
        }
        return null;
    }

    /**
     * False (logged) when the package can't be written. A null password leaves the template open.
     */
    static boolean export(BrowserNodeEntity entity, ExportMode mode, String name, String author, String authorUrl,
            String description, String password, File screenshot, File target) {
        CommunityTemplateData data = new CommunityTemplateData();
        // Each export gets a new random id, so exporting the same template twice gives two
        // packages with different ids.
        data.templateId = UUID.randomUUID().toString();
        data.name = name;
        data.author = author;
        data.authorUrl = authorUrl;
        data.description = description;
        data.dateExported = Instant.now().toString();
        data.mode = mode.name();
        // Only a null password leaves the package open; an empty one still counts as protected.
        data.isPasswordProtected = password != null;
        data.passwordHash = password == null ? null : TemplateStatus.hash(password);
        data.entityJson = TemplateManager.toJson(entity);
        // The checksum covers entityJson alone, not the other fields.
        data.checksum = TemplateStatus.hash(data.entityJson);
        // FileOutputStream creates or overwrites the target; try-with-resources closes the zip,
        // which finishes the archive, even when writing an entry fails.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(target))) {
            zip.putNextEntry(new ZipEntry(TEMPLATE_ENTRY));
            zip.write(AppContext.Json.toJson(data).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            // Without a screenshot the package holds template.json alone.
            if (screenshot != null) {
                zip.putNextEntry(new ZipEntry(SCREENSHOT_ENTRY));
                zip.write(Files.readAllBytes(screenshot.toPath()));
                zip.closeEntry();
            }
            return true;
        } catch (IOException e) {
            // Any failure to write the package or read the screenshot is logged and reported as
            // false.
            AppLogger2.logger.error(e);
            return false;
        }
    }
}
