/*
 * Interface for one browser instance. It covers navigation, frames, loading, closing, focus, zoom,
 * file dialogs, downloads, printing, find, dev tools, screenshots and windowless frame rate. It
 * also has exo-prefixed methods keyed by channel name: text and binary sends, a blocking and a
 * CompletableFuture-based request, per-channel handlers, an allowed-origins list, a timeout and an
 * executor.
 */
package org.cef.browser;

import java.awt.Component;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import org.cef.CefClient;
import org.cef.callback.CefPdfPrintCallback;
import org.cef.callback.CefRunFileDialogCallback;
import org.cef.callback.CefStringVisitor;
import org.cef.handler.CefDialogHandler;
import org.cef.handler.CefRenderHandler;
import org.cef.handler.CefWindowHandler;
import org.cef.misc.CefPdfPrintSettings;
import org.cef.network.CefRequest;

public interface CefBrowser
{
    /**
     * The byte array comes with an int offset and length, so the call can take part of a larger
     * buffer.
     */
    public void exoSendBinary(String channel, byte[] data, int offset, int length);
    public void exoSendText(String channel, String message);
    public String exoRequest(String channel, String payload);
    /**
     * Takes the same arguments as exoRequest, but returns a CompletableFuture of String instead of
     * a String.
     */
    public CompletableFuture<String> exoRequestAsync(String channel, String payload);
    public void exoOnBinary(String channel, org.cef.browser.ExoBinaryHandler handler);
    public void exoOnText(String channel, org.cef.browser.ExoTextHandler handler);
    /**
     * Handlers are registered per channel name, and text, binary and request traffic each have
     * their own handler type.
     */
    public void exoOnRequest(String channel, org.cef.browser.ExoRequestHandler handler);
    public void exoSetAllowedOrigins(List<String> origins);
    public void exoRefreshOrigins();
    /**
     * Takes the timeout as a long; exoDisableTimeout is a separate call that takes no value.
     */
    public void exoSetTimeout(long millis);
    public void exoDisableTimeout();
    /**
     * Setter matched by getExoExecutor.
     */
    public void exoSetExecutor(Executor executor);
    public Executor getExoExecutor();
    public void createImmediately();

    
    public Component getUIComponent();

    
    public CefClient getClient();

    
    public CefRenderHandler getRenderHandler();

    
    public CefRequestContext getRequestContext();

    
    public CefWindowHandler getWindowHandler();

    
    public boolean canGoBack();

    
    public void goBack();

    
    public boolean canGoForward();

    
    public void goForward();

    
    public boolean isLoading();

    
    public void reload();

    
    public void reloadIgnoreCache();

    
    public void stopLoad();

    
    /**
     * The browser identifier is an int, while frame identifiers below are Strings.
     */
    public int getIdentifier();

    
    public CefFrame getMainFrame();

    
    public CefFrame getFocusedFrame();

    
    public CefFrame getFrameByIdentifier(String identifier);

    
    public CefFrame getFrameByName(String name);

    
    public Vector<String> getFrameIdentifiers();

    
    public Vector<String> getFrameNames();

    
    public int getFrameCount();

    
    public boolean isPopup();

    
    public boolean hasDocument();

    
    public void viewSource();

    
    public void getSource(CefStringVisitor visitor);

    
    public void getText(CefStringVisitor visitor);

    
    public void loadRequest(CefRequest request);

    
    public void loadURL(String url);

    
    /**
     * Takes the script, a url and an int line number.
     */
    public void executeJavaScript(String code, String url, int line);

    
    public String getURL();

    
    /**
     * The close path is spread over close, setCloseAllowed, doClose, onBeforeClose and
     * isClosedOrClosing; only doClose and isClosedOrClosing return a boolean.
     */
    public void close(boolean force);

    
    public void setCloseAllowed();

    
    public boolean doClose();

    
    public void onBeforeClose();

    
    public void setFocus(boolean enable);

    
    public void setWindowVisibility(boolean visible);

    
    public double getZoomLevel();

    
    public void setZoomLevel(double zoomLevel);

    
    /**
     * Takes accept filters as a Vector plus the index of the selected one. The method returns
     * void, so any result has to come through the callback.
     */
    public void runFileDialog(CefDialogHandler.FileDialogMode mode, String title, String defaultFilePath,
            Vector<String> acceptFilters, int selectedAcceptFilter, CefRunFileDialogCallback callback);

    
    public void startDownload(String url);

    
    public void print();

    
    public void printToPDF(String path, CefPdfPrintSettings settings,
            CefPdfPrintCallback callback);

    
    public void find(String searchText,
            boolean forward, boolean matchCase, boolean findNext);

    
    public void stopFinding(boolean clearSelection);

    
    public void openDevTools();

    
    /**
     * Overload of openDevTools that also takes a Point.
     */
    public void openDevTools(Point inspectAt);

    
    public void closeDevTools();

    
    public CefDevToolsClient getDevToolsClient();

    
    public void replaceMisspelling(String word);

    
    /**
     * Returns a CompletableFuture, so callers should not assume the image is ready when the method
     * returns.
     */
    public CompletableFuture<BufferedImage> createScreenshot(boolean nativeResolution);

    
    public void setWindowlessFrameRate(int frameRate);

    
    /**
     * The setter above takes a plain int, while this getter returns a CompletableFuture of
     * Integer.
     */
    public CompletableFuture<Integer> getWindowlessFrameRate();

    public boolean isClosedOrClosing();
}
