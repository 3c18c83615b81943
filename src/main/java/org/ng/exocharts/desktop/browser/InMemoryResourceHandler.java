/*
 * Serves a fixed byte array as the response to a browser resource request, with headers and status
 * supplied by the caller. CEF first calls processRequest, which continues at once because the data
 * is already in memory. Next, getResponseHeaders copies the headers, derives the MIME type from
 * Content-Type and reports the length. Then readResponse runs repeatedly until it returns false.
 * The stream is closed once it is drained, so an instance serves a single response.
 */
package org.ng.exocharts.desktop.browser;

import io.netty.handler.codec.http.HttpHeaderNames;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.cef.callback.CefCallback;
import org.cef.handler.CefResourceHandlerAdapter;
import org.cef.misc.IntRef;
import org.cef.misc.StringRef;
import org.cef.network.CefRequest;
import org.cef.network.CefResponse;
import org.ng.exocharts.desktop.app.AppLogger2;

public class InMemoryResourceHandler extends CefResourceHandlerAdapter {

    /**
     * Its available() count serves both as the total length and as the number of bytes still to
     * send.
     */
    private final InputStream content;
    private final Map<String, String> headers;
    private final int status;

    public InMemoryResourceHandler(byte[] content, Map<String, String> headers, int statusCode) {
        this.content = new ByteArrayInputStream(content);
        this.headers = headers;
        this.status = statusCode;
    }

    @Override
    public boolean processRequest(CefRequest request, CefCallback callback) {
        callback.Continue();
        return true;
    }

    @Override
    public void getResponseHeaders(CefResponse response, IntRef response_length, StringRef redirectUrl) {
        headers.forEach((k, v) -> {
            response.setHeaderByName(k, v, true);
            // The name is lower-cased before comparing, so any casing of Content-Type matches; the
            // value is used unchanged.
            boolean isContentType = HttpHeaderNames.CONTENT_TYPE.toString().equals(k.toLowerCase());
            if (isContentType) {
                // Parameters are dropped, so "text/html; charset=utf-8" gives "text/html"; a value
                // starting with ";" (index 0) is used whole.
                int semicolon = v.indexOf(";");
                if (semicolon > 0) {
                    response.setMimeType(v.substring(0, v.indexOf(";")));
                } else {
                    response.setMimeType(v);
                }
            }
            
        });
        response.setStatus(status);
        try {
            // Runs before any read, so available() still equals the full array length; -1 is
            // reported if it fails.
            response_length.set(content.available());
        } catch (IOException e) {
            response_length.set(-1);
        }
    }

    @Override
    public boolean readResponse(byte[] data_out, int bytes_to_read, IntRef bytes_read, CefCallback callback) {
        boolean isReadMoreBytes;
        try {
            int available = content.available();
            if (available > 0) {
                // Caps each chunk at the browser's buffer. For example, with 10000 bytes left and
                // 4096 requested, 4096 are copied and 5904 remain for the next call.
                available = Math.min(bytes_to_read, available);
                bytes_read.set(content.read(data_out, 0, available));
                isReadMoreBytes = true;
            } else {
                // Zero bytes together with false ends the response.
                bytes_read.set(0);
                try {
                    content.close();
                } catch (IOException e) {
                    AppLogger2.LOG.error(e);
                }
                isReadMoreBytes = false;
            }
        } catch (IOException e) {
            AppLogger2.LOG.error(e);
            bytes_read.set(0);
            try {
                content.close();
            } catch (IOException x) {
                AppLogger2.LOG.error(x);
            }

            isReadMoreBytes = false;
        }

        return isReadMoreBytes;
    }
}
