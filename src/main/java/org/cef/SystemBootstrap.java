/*
 * Routes native library loading through a replaceable static loader, which by default calls
 * System.loadLibrary. setLoader swaps the loader for all later loadLibrary calls, and it rejects
 * null only while CefApp flow is enabled.
 */
package org.cef;

public class SystemBootstrap {
    private static SystemBootstrap$Loader loader_ = new DefaultLoader();

    public SystemBootstrap() {
    }

    public static void setLoader(SystemBootstrap$Loader loader) {
        boolean condition = CefApp.isFlowEnabled();

        if (condition && loader == null) {
            throw new NullPointerException("Loader cannot be null");
        }

        loader_ = loader;
    }

    public static void loadLibrary(String name) {
        // Uses whichever loader is current at the moment of the call.
        loader_.loadLibrary(name);
    }

    static class DefaultLoader implements SystemBootstrap$Loader {
        DefaultLoader() {
        }

        @Override
        public void loadLibrary(String name) {
            System.loadLibrary(name);
        }
    }
}
