package org.cef.network;

/**
 * STAND-IN for the patched browser host's native post data element (no Chromium): bytes or a file
 * name, held in memory.
 */
class CefPostDataElement_N extends CefPostDataElement {
    private Type type_ = Type.PDE_TYPE_EMPTY;
    private byte[] bytes_ = new byte[0];
    private String file_;

    CefPostDataElement_N() {
    }

    public static CefPostDataElement createNative() {
        return new CefPostDataElement_N();
    }

    @Override public void dispose() { }
    @Override public boolean isReadOnly() { return false; }

    @Override
    public void setToEmpty() {
        type_ = Type.PDE_TYPE_EMPTY;
        bytes_ = new byte[0];
        file_ = null;
    }

    @Override
    public void setToFile(String fileName) {
        setToEmpty();
        type_ = Type.PDE_TYPE_FILE;
        file_ = fileName;
    }

    @Override
    public void setToBytes(int size, byte[] bytes) {
        setToEmpty();
        type_ = Type.PDE_TYPE_BYTES;
        bytes_ = java.util.Arrays.copyOf(bytes, size);
    }

    @Override public Type getType() { return type_; }
    @Override public String getFile() { return file_; }
    @Override public int getBytesCount() { return bytes_.length; }

    /**
     * Copies at most size bytes into bytes and returns how many were copied.
     */
    @Override
    public int getBytes(int size, byte[] bytes) {
        int count = Math.min(size, bytes_.length);
        System.arraycopy(bytes_, 0, bytes, 0, count);
        return count;
    }
}
