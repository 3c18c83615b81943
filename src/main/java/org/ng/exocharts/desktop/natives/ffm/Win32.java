/*
 * Resolves each function once, in the static initializer, into a method handle whose descriptor
 * follows the Win32 signature. Handles and pointers are ADDRESS, INT and BOOL are JAVA_INT, and
 * LONG_PTR, WPARAM, LPARAM and LRESULT are JAVA_LONG, as on 64-bit Windows. If a library or symbol
 * is missing, class initialization fails, and any later use of the class throws. The wrappers use
 * invokeExact, so every cast and argument type must match its descriptor exactly. Out-parameters
 * live in a confined arena that is freed when the wrapper returns.
 */
package org.ng.exocharts.desktop.natives.ffm;

import static java.lang.foreign.ValueLayout.ADDRESS;
import static java.lang.foreign.ValueLayout.JAVA_INT;
import static java.lang.foreign.ValueLayout.JAVA_LONG;

import java.lang.foreign.Arena;
import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.Linker;
import java.lang.foreign.MemorySegment;
import java.lang.foreign.SymbolLookup;
import java.lang.invoke.MethodHandle;
import java.nio.charset.StandardCharsets;

/**
 * Foreign-function bindings to the user32, dwmapi and advapi32 calls the window hooks use.
 * Loaded on first use, which only happens on Windows.
 */
final class Win32 {

    /**
     * The index that Get/SetWindowLongPtrW use to read or replace the window procedure.
     */
    static final int GWLP_WNDPROC = -4;

    /**
     * WM_NCDESTROY is the last message a window receives, which WndProcHook uses to unhook itself.
     */
    static final int WM_CLOSE = 0x0010;
    static final int WM_SETTINGCHANGE = 0x001A;
    static final int WM_NCDESTROY = 0x0082;
    static final int WM_NCCALCSIZE = 0x0083;
    static final int WM_NCHITTEST = 0x0084;
    static final int WM_DWMCOLORIZATIONCOLORCHANGED = 0x0320;

    /**
     * Hit-test codes returned to Windows from WM_NCHITTEST.
     */
    static final int HTCLIENT = 1, HTCAPTION = 2, HTSYSMENU = 3, HTMINBUTTON = 8, HTMAXBUTTON = 9,
            HTTOP = 12, HTCLOSE = 20;

    static final int SWP_NOSIZE = 0x0001, SWP_NOMOVE = 0x0002, SWP_NOZORDER = 0x0004,
            SWP_NOACTIVATE = 0x0010, SWP_FRAMECHANGED = 0x0020;

    static final int SW_HIDE = 0, SW_SHOWNA = 8;

    /**
     * The sizing frame height and the padded border that resizeBorderHeight adds to it.
     */
    static final int SM_CYSIZEFRAME = 33, SM_CXPADDEDBORDER = 92;

    // HKEY_CURRENT_USER is (HKEY)(LONG)0x80000001, sign-extended to pointer width.
    private static final MemorySegment HKEY_CURRENT_USER = MemorySegment.ofAddress(0xFFFFFFFF80000001L);
    /**
     * RegGetValueW accepts only DWORD data with this flag; any other type fails, and regDword then
     * returns its fallback.
     */
    private static final int RRF_RT_REG_DWORD = 0x00000010;

    /** LRESULT CALLBACK WndProc(HWND, UINT, WPARAM, LPARAM). */
    static final FunctionDescriptor WNDPROC = FunctionDescriptor.of(JAVA_LONG, ADDRESS, JAVA_INT, JAVA_LONG, JAVA_LONG);

    /**
     * Shared with WndProcHook, which uses it with WNDPROC to build its upcall stub.
     */
    static final Linker LINKER = Linker.nativeLinker();

    private static final MethodHandle SET_WINDOW_LONG_PTR, GET_WINDOW_LONG_PTR, CALL_WINDOW_PROC,
            SET_WINDOW_POS, SHOW_WINDOW, SET_PARENT, IS_ZOOMED, SCREEN_TO_CLIENT, GET_DPI_FOR_WINDOW,
            GET_SYSTEM_METRICS_FOR_DPI, DWM_GET_COLORIZATION_COLOR, REG_GET_VALUE;

    static {
        // The global arena keeps the libraries loaded for the life of the process.
        SymbolLookup user32 = SymbolLookup.libraryLookup("user32", Arena.global());
        SymbolLookup dwmapi = SymbolLookup.libraryLookup("dwmapi", Arena.global());
        SymbolLookup advapi32 = SymbolLookup.libraryLookup("advapi32", Arena.global());

        // SetWindowLongPtrW takes and returns LONG_PTR, so both are JAVA_LONG; a result of 0
        // signals failure.
        SET_WINDOW_LONG_PTR = downcall(user32, "SetWindowLongPtrW", FunctionDescriptor.of(JAVA_LONG, ADDRESS, JAVA_INT, JAVA_LONG));
        GET_WINDOW_LONG_PTR = downcall(user32, "GetWindowLongPtrW", FunctionDescriptor.of(JAVA_LONG, ADDRESS, JAVA_INT));
        CALL_WINDOW_PROC = downcall(user32, "CallWindowProcW", FunctionDescriptor.of(JAVA_LONG, ADDRESS, ADDRESS, JAVA_INT, JAVA_LONG, JAVA_LONG));
        SET_WINDOW_POS = downcall(user32, "SetWindowPos", FunctionDescriptor.of(JAVA_INT, ADDRESS, ADDRESS, JAVA_INT, JAVA_INT, JAVA_INT, JAVA_INT, JAVA_INT));
        SHOW_WINDOW = downcall(user32, "ShowWindow", FunctionDescriptor.of(JAVA_INT, ADDRESS, JAVA_INT));
        SET_PARENT = downcall(user32, "SetParent", FunctionDescriptor.of(ADDRESS, ADDRESS, ADDRESS));
        IS_ZOOMED = downcall(user32, "IsZoomed", FunctionDescriptor.of(JAVA_INT, ADDRESS));
        SCREEN_TO_CLIENT = downcall(user32, "ScreenToClient", FunctionDescriptor.of(JAVA_INT, ADDRESS, ADDRESS));
        GET_DPI_FOR_WINDOW = downcall(user32, "GetDpiForWindow", FunctionDescriptor.of(JAVA_INT, ADDRESS));
        GET_SYSTEM_METRICS_FOR_DPI = downcall(user32, "GetSystemMetricsForDpi", FunctionDescriptor.of(JAVA_INT, JAVA_INT, JAVA_INT));
        DWM_GET_COLORIZATION_COLOR = downcall(dwmapi, "DwmGetColorizationColor", FunctionDescriptor.of(JAVA_INT, ADDRESS, ADDRESS));
        REG_GET_VALUE = downcall(advapi32, "RegGetValueW", FunctionDescriptor.of(JAVA_INT, ADDRESS, ADDRESS, ADDRESS, JAVA_INT, ADDRESS, ADDRESS, ADDRESS));
    }

    private Win32() {}

    private static MethodHandle downcall(SymbolLookup lib, String name, FunctionDescriptor fd) {
        // A missing export throws NoSuchElementException here, which fails class initialization.
        return LINKER.downcallHandle(lib.find(name).orElseThrow(), fd);
    }

    static MemorySegment hwnd(long hwnd) {
        // Wraps a raw handle as a zero-length segment; the segment is only passed to native code
        // and never read from Java.
        return MemorySegment.ofAddress(hwnd);
    }

    static long setWindowLongPtr(MemorySegment hwnd, int index, long value) throws Throwable {
        return (long) SET_WINDOW_LONG_PTR.invokeExact(hwnd, index, value);
    }

    static long getWindowLongPtr(MemorySegment hwnd, int index) throws Throwable {
        return (long) GET_WINDOW_LONG_PTR.invokeExact(hwnd, index);
    }

    static long callWindowProc(MemorySegment proc, MemorySegment hwnd, int msg, long wParam, long lParam) throws Throwable {
        return (long) CALL_WINDOW_PROC.invokeExact(proc, hwnd, msg, wParam, lParam);
    }

    static boolean setWindowPos(MemorySegment hwnd, int x, int y, int cx, int cy, int flags) throws Throwable {
        // hWndInsertAfter is NULL; both callers also pass SWP_NOZORDER, so Windows ignores it.
        return (int) SET_WINDOW_POS.invokeExact(hwnd, MemorySegment.NULL, x, y, cx, cy, flags) != 0;
    }

    /** Makes Windows send WM_NCCALCSIZE again, so a changed frame takes effect. */
    static void frameChanged(MemorySegment hwnd) throws Throwable {
        // Position and size are zero but ignored because of SWP_NOMOVE and SWP_NOSIZE.
        setWindowPos(hwnd, 0, 0, 0, 0,
                SWP_FRAMECHANGED | SWP_NOMOVE | SWP_NOSIZE | SWP_NOZORDER | SWP_NOACTIVATE);
    }

    /** Returns whether the window was visible before. */
    static boolean showWindow(MemorySegment hwnd, int cmd) throws Throwable {
        return (int) SHOW_WINDOW.invokeExact(hwnd, cmd) != 0;
    }

    static MemorySegment setParent(MemorySegment hwnd, MemorySegment parent) throws Throwable {
        // Returns the previous parent, or NULL on failure.
        return (MemorySegment) SET_PARENT.invokeExact(hwnd, parent);
    }

    static boolean isZoomed(MemorySegment hwnd) throws Throwable {
        return (int) IS_ZOOMED.invokeExact(hwnd) != 0;
    }

    /** Converts a screen point to client coordinates in device pixels: {x, y}. */
    static int[] screenToClient(MemorySegment hwnd, int x, int y) throws Throwable {
        try (Arena arena = Arena.ofConfined()) {
            // A POINT is two 32-bit ints, x at offset 0 and y at offset 4, and ScreenToClient
            // converts it in place.
            MemorySegment pt = arena.allocate(8);
            pt.set(JAVA_INT, 0, x);
            pt.set(JAVA_INT, 4, y);
            int ok = (int) SCREEN_TO_CLIENT.invokeExact(hwnd, pt);
            return new int[]{pt.get(JAVA_INT, 0), pt.get(JAVA_INT, 4)};
        }
    }

    static int dpiForWindow(MemorySegment hwnd) throws Throwable {
        int dpi = (int) GET_DPI_FOR_WINDOW.invokeExact(hwnd);
        // GetDpiForWindow returns 0 for an invalid handle; 96, the 100% DPI, keeps a caller's
        // scale at 1 instead of 0.
        return dpi > 0 ? dpi : 96;
    }

    /** Height of the top resize border at the window's DPI, in device pixels. */
    static int resizeBorderHeight(MemorySegment hwnd) throws Throwable {
        int dpi = dpiForWindow(hwnd);
        // Both metrics are taken at the window's DPI. Example: with a frame metric of 4 and a
        // padding of 4, the border is 8 px.
        return (int) GET_SYSTEM_METRICS_FOR_DPI.invokeExact(SM_CYSIZEFRAME, dpi)
                + (int) GET_SYSTEM_METRICS_FOR_DPI.invokeExact(SM_CXPADDEDBORDER, dpi);
    }

    /** The DWM colorization color as 0xAARRGGBB, or null when DWM does not report one. */
    static Integer colorizationColor() throws Throwable {
        try (Arena arena = Arena.ofConfined()) {
            MemorySegment color = arena.allocate(JAVA_INT);
            MemorySegment opaque = arena.allocate(JAVA_INT);
            // An HRESULT of 0 is S_OK; any failure yields null.
            int hr = (int) DWM_GET_COLORIZATION_COLOR.invokeExact(color, opaque);
            return hr == 0 ? color.get(JAVA_INT, 0) : null;
        }
    }

    /** Reads a DWORD under HKEY_CURRENT_USER, or returns {@code missing} when it is not there. */
    static int regDword(String subKey, String value, int missing) throws Throwable {
        try (Arena arena = Arena.ofConfined()) {
            MemorySegment data = arena.allocate(JAVA_INT);
            MemorySegment size = arena.allocate(JAVA_INT);
            // size is both input and output: it starts as the buffer's 4 bytes, and RegGetValueW
            // fails instead of writing more than that.
            size.set(JAVA_INT, 0, 4);
            // RegGetValueW is the wide-character version, so both names go in as null-terminated
            // UTF-16LE.
            int status = (int) REG_GET_VALUE.invokeExact(HKEY_CURRENT_USER,
                    arena.allocateFrom(subKey, StandardCharsets.UTF_16LE),
                    arena.allocateFrom(value, StandardCharsets.UTF_16LE),
                    RRF_RT_REG_DWORD, MemorySegment.NULL, data, size);
            // Status 0 is ERROR_SUCCESS; a missing key, a missing value or a wrong type all return
            // missing.
            return status == 0 ? data.get(JAVA_INT, 0) : missing;
        }
    }
}
