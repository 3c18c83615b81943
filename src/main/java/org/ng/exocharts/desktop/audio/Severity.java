package org.ng.exocharts.desktop.audio;

/**
 * Importance of a registered sound. CRITICAL sounds play even when the voice budget is full.
 */
public enum Severity {
    CRITICAL, WARNING, INFO
}
