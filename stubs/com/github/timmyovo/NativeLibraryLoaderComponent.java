package com.github.timmyovo;

/**
 * STAND-IN for a native-library loader that no registry serves and whose libraries are unknown.
 * docking.Startup builds one on platforms with taskbar support and keeps nothing of it; this
 * stand-in loads no native library.
 */
public class NativeLibraryLoaderComponent {
}
