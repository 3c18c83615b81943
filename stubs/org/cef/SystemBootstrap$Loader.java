package org.cef;

/**
 * STAND-IN for the patched browser host's library loader type (no Chromium): what the first
 * commit's SystemBootstrap and SystemBootstrap$1 take to load a native library by name. A
 * top-level type of this name, since those two files name it so.
 */
public interface SystemBootstrap$Loader {
    void loadLibrary(String name);
}
