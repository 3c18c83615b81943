package org.ng.exocharts.desktop.browser.renderers;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;

import org.ng.exocharts.desktop.a_dto.template.CommunityTemplateData;

/**
 * The password check of community templates: a template without protection is open; a protected
 * one opens with the password whose SHA-256 (hex) TemplateExporter stored as passwordHash.
 */
final class TemplateStatus {

    private TemplateStatus() {
    }

    static boolean status(CommunityTemplateData template, String password) {
        if (!template.isPasswordProtected) return true;
        return password != null && hash(password).equalsIgnoreCase(String.valueOf(template.passwordHash));
    }

    static String hash(String text) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
