/*
 * A CEF browser bound to an AuthListener, with a BrowserController that follows its lifecycle and
 * a registry of Java methods callable from page JavaScript. create runs
 * JCefClientSetup.initialize, takes the shared CefClient and returns null while the client is
 * absent. The private factories then check the client, the rendering mode and the calling thread
 * before construction. onAfterCreated, onAfterLoaded and doClose forward to the controller, and
 * doClose also empties the method registry.
 */
package org.ng.exocharts.desktop.app.browser;

import io.reactivex.rxjava3.annotations.Nullable;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.SwingUtilities;

import org.apache.commons.lang3.tuple.Pair;
import org.cef.CefBrowserSettings;
import org.cef.CefClient;
import org.cef.browser.CefBrowserWr;
import org.cef.browser.CefRequestContext;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.service_layer.bridge.ExoJsAccessible;
import org.ng.exocharts.desktop.system.TextUtils;
import org.ng.exocharts.desktop.benchmark2.AuthListener;

public class ExoSwingBrowser extends CefBrowserWr {
    /**
     * Created in the constructor for this browser. It is disposed in doClose and released when the
     * AuthListener reports its end.
     */
    private final BrowserController handler;

    public static ExoSwingBrowser create(
            AuthListener exoCharts, String url, boolean transparent, boolean headless) {

        boolean offScreenRendering = ExoBrowserLoader.isHeadless();
        JCefClientSetup.initialize();
        CefClient client = JCefClientSetup.clientRef.get();
        if (client == null) {
            boolean mac = JCefClientSetup.isMac;
            if (!offScreenRendering && mac) {
                // In windowed mode on macOS, a browser requested before the client exists is
                // rejected with an exception rather than a null result.
                throw new IllegalStateException("macOS CEF barrier violated: browser requested before bootstrap completed");
            }
            // Chooses whether the null client gets logged: when headless, only on macOS; when
            // windowed, only once the bootstrap task has finished.
            boolean reportError = offScreenRendering ? mac : JCefClientSetup.bootstrapTask.isDone();
            if (reportError) {
                System.out.println("[CEF ERROR 951] CEF_CLIENT is null after init completed");
            }
            return null;
        }

        // headless is passed as useOSR and transparent as isTransparent, in the reverse order of
        // create's own parameters.
        return createWithClient(exoCharts, client, url, headless, transparent, null);
    }

    private static ExoSwingBrowser createWithClient(
            AuthListener exoCharts,
            CefClient client,
            String startURL,
            boolean useOSR,
            boolean isTransparent,
            CefRequestContext context) {
        if (client.isDisposed_()) {
            throw new IllegalStateException(
                    "Can't create browser. CefClient is disposed");
        }
        return createWithSettings(exoCharts, client, startURL, useOSR, isTransparent, context, null);
    }

    private static ExoSwingBrowser createWithSettings(
            AuthListener exoCharts,
            CefClient client,
            String startURL,
            boolean useOSR,
            boolean isTransparent,
            CefRequestContext context,
            CefBrowserSettings settings) {

        boolean offScreenRendering = ExoBrowserLoader.isHeadless();

        // When headless, useOSR takes the place of the thread check, so passing false logs an EDT
        // violation. When windowed, off-screen rendering is refused with null, and otherwise the
        // real dispatch thread is checked.
        boolean onEdt = useOSR;
        if (!offScreenRendering) {
            if (useOSR) {
                return null;
            }
            onEdt = SwingUtilities.isEventDispatchThread();
        }
        if (!onEdt) {
            // Index 0 is getStackTrace and 1 is this method, so index 2 is typically the caller
            // that made the off-thread request.
            String string = Thread.currentThread().getStackTrace()[2].toString();
            System.err.println("[EDT-VIOLATION] " + string + " on thread: " + Thread.currentThread().getName() );
            // The violation is only logged; construction still goes ahead.
            new Exception("EDT violation stacktrace").printStackTrace(System.err);
        }

        ExoSwingBrowser browser = new ExoSwingBrowser(exoCharts, client, startURL,  context, settings);


        // A start URL containing the dev server or bundled-page address gets zoom level 0.0, the
        // default; other URLs keep the zoom CEF applies.
        String L = AppLogger2.devMode ? "http://localhost:3000/" :  "http://load.html/getExoBin";

        if (TextUtils.normalize(startURL).contains(L)) {
            browser.setZoomLevel(0.0);

        }
        return browser;
    }

    public ExoSwingBrowser(
            AuthListener exoCharts, CefClient client, String startURL, CefRequestContext context, CefBrowserSettings settings) {
        super(client, startURL, context, settings, exoCharts);

        boolean offScreenRendering = ExoBrowserLoader.isHeadless();

        handler = new BrowserController(this);
        // When windowed, a null listener, or one neither active nor with an open session, returns
        // before any listener is added, so it will never trigger doClose or release. When
        // headless, the end listener is always added, so exoCharts must not be null.
        if (!offScreenRendering) {
            if (exoCharts == null) {
                return;
            }
            if (!exoCharts.isActive() && !exoCharts.isSessionOpen()) {
                return;
            }
            exoCharts.addCloseListener(() -> doClose());
        }
        exoCharts.addEndListener(() -> handler.release());
    }

    public BrowserController getHandler() {
        return handler;
    }

    @Override
    public void onAfterCreated() {
        handler.handleAfterCreated();
        super.onAfterCreated();
    }

    @Override
    public void onAfterLoaded() {
        handler.handleAfterLoaded();
        super.onAfterLoaded();
    }

    @Override
    public synchronized boolean doClose() {
        super.doOnClose();
        handler.dispose();
        exposedMethods.clear();
        return super.doClose();
    }

    /**
     * Maps a method name to its handler and whether the method returns a String. A later
     * registration under the same name, including an overload, replaces the earlier one.
     */
    public ConcurrentHashMap<String, Pair<StringPairHandler, Boolean>> exposedMethods = new ConcurrentHashMap<>();

    // Registers the public, non-static @ExoJsAccessible methods of the instance as JS bridge handlers.
    public boolean registerBridgeMethods(String className, @Nullable Object instance) {

        boolean interactive = ExoBrowserLoader.isInteractive();

        // getDeclaredMethods covers only methods declared by the instance's own class, not
        // inherited ones.
        Method[] methods = instance.getClass().getDeclaredMethods();
        for (Method method : methods) {
            int mods = method.getModifiers();
            // When not interactive, the loop stops at the first method, so nothing is registered
            // even though true is still returned.
            if (!interactive) {
                break;
            }

            if (!Modifier.isPublic(mods) || Modifier.isStatic(mods)) {
                continue;
            }

            Class<?> owner = method.getDeclaringClass();
            if (!Modifier.isPublic(owner.getModifiers())) {
                continue;
            }

            if (!method.isAnnotationPresent(ExoJsAccessible.class)) {
                continue;
            }

            String methodName = method.getName();
            boolean returnsString = (method.getReturnType() == String.class);
            method.setAccessible(true);

            StringPairHandler handler = null;
            // One-parameter methods receive only jsonData. Every other arity is invoked with
            // storageName and jsonData, so a method with zero or three parameters fails when
            // called, not when registered.
            if (method.getParameterCount() == 1) {
                handler = (storageName, jsonData) -> method.invoke(instance, jsonData);
            } else {
                Method finalMethod = method;
                handler = (storageName, jsonData) -> finalMethod.invoke(instance, storageName, jsonData);
            }
            exposedMethods.put(methodName, Pair.of(handler, returnsString));
        }
        return true;
    }
}
