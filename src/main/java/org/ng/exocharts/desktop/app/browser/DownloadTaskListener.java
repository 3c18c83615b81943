/*
 * Lambda-friendly callback that receives a DownloadTask once it is reported ready.
 */
package org.ng.exocharts.desktop.app.browser;

@FunctionalInterface
public interface DownloadTaskListener {
	void onTaskReady(DownloadTask t);
}
