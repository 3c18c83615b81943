package org.cef.network;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * STAND-IN for the patched browser host's native post data (no Chromium): the body that
 * CefPostData.create() returns, held in memory as its list of elements.
 */
class CefPostData_N extends CefPostData {
    private final List<CefPostDataElement> elements_ = new CopyOnWriteArrayList<>();

    CefPostData_N() {
    }

    public static CefPostData createNative() {
        return new CefPostData_N();
    }

    @Override public void dispose() { }
    @Override public boolean isReadOnly() { return false; }
    @Override public int getElementCount() { return elements_.size(); }
    @Override public void getElements(Vector<CefPostDataElement> elements) { elements.addAll(elements_); }
    @Override public boolean removeElement(CefPostDataElement element) { return elements_.remove(element); }
    @Override public boolean addElement(CefPostDataElement element) { return elements_.add(element); }
    @Override public void removeElements() { elements_.clear(); }
}
