package org.cef;

/**
 * STAND-IN for the patched browser host's library loader type (no Chromium): what the first
 * commit's SystemBootstrap and its DefaultLoader take to load a native library by name. A
 * top-level type of this name, since SystemBootstrap names it so.
 */
public interface SystemBootstrap$Loader {
    void loadLibrary(String name);
}
