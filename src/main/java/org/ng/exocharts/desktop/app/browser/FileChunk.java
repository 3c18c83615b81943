package org.ng.exocharts.desktop.app.browser;

/**
 * One piece of a DownloadTask's file: length bytes from offset.
 */
public record FileChunk(long offset, int length) {
}
