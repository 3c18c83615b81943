/*
 * Mutable record of one file transfer for a LoadSimConfig owner: paths, total and received byte
 * counts, FileChunk pieces and still-pending BrowserSlot entries.
 */
package org.ng.exocharts.desktop.app.browser;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("nls")
public final class DownloadTask {
	public final LoadSimConfig owner;
	
	public Path sourcePath;
	public Path targetPath;
	
	public long bytesTotal;
	public long bytesReceived;
	public List<FileChunk> chunks = new ArrayList<>();
	public List<BrowserSlot> pending = new ArrayList<>();
	
	DownloadTask(LoadSimConfig owner) {
		this.owner = owner;
	}
}
