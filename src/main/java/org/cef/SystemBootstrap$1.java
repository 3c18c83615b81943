package org.cef;

/**
 * Default loader that hands the name straight to System.loadLibrary.
 */
class SystemBootstrap$1 implements SystemBootstrap$Loader {
    SystemBootstrap$1() {
    }

    @Override
    public void loadLibrary(String name) {
        System.loadLibrary(name);
    }
}
