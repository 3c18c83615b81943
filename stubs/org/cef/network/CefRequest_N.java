/*
 * Keeps every field of the request in plain Java fields, with identifiers counted up from 1 by one
 * counter shared across all instances.
 */
package org.cef.network;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * STAND-IN for the patched browser host's native request (no Chromium): the request that
 * CefRequest.create() returns, held in memory. New requests have Chromium's defaults: GET, a
 * sub-resource, an explicit transition, no post data and no headers.
 */
class CefRequest_N extends CefRequest {
    private static final AtomicLong nextIdentifier = new AtomicLong();

    private final long identifier_ = nextIdentifier.incrementAndGet();
    private String url_ = "";
    private String method_ = "GET";
    private String referrerUrl_ = "";
    private ReferrerPolicy referrerPolicy_ = ReferrerPolicy.REFERRER_POLICY_DEFAULT;
    private CefPostData postData_;
    private final Map<String, String> headers_ = new LinkedHashMap<>();
    private int flags_;
    private String firstPartyForCookies_ = "";

    CefRequest_N() {
    }

    public static CefRequest createNative() {
        return new CefRequest_N();
    }

    /**
     * Nothing native is held, so there is nothing to free.
     */
    @Override public void dispose() { }
    @Override public long getIdentifier() { return identifier_; }
    /**
     * Always false in this stub, whereas CEF marks the requests it passes to some handlers as
     * read-only.
     */
    @Override public boolean isReadOnly() { return false; }
    @Override public String getURL() { return url_; }
    @Override public void setURL(String url) { url_ = url; }
    @Override public String getMethod() { return method_; }
    @Override public void setMethod(String method) { method_ = method; }

    @Override
    public void setReferrer(String url, ReferrerPolicy policy) {
        referrerUrl_ = url;
        referrerPolicy_ = policy;
    }

    @Override public String getReferrerURL() { return referrerUrl_; }
    @Override public ReferrerPolicy getReferrerPolicy() { return referrerPolicy_; }
    @Override public CefPostData getPostData() { return postData_; }
    @Override public void setPostData(CefPostData postData) { postData_ = postData; }
    @Override public String getHeaderByName(String name) { return headers_.get(name); }

    @Override
    public void setHeaderByName(String name, String value, boolean overwrite) {
        if (overwrite) headers_.put(name, value); else headers_.putIfAbsent(name, value);
    }

    @Override public void getHeaderMap(Map<String, String> headerMap) { headerMap.putAll(headers_); }

    @Override
    public void setHeaderMap(Map<String, String> headerMap) {
        headers_.clear();
        if (headerMap != null) headers_.putAll(headerMap);
    }

    @Override
    public void set(String url, String method, CefPostData postData, Map<String, String> headerMap) {
        url_ = url;
        method_ = method;
        postData_ = postData;
        setHeaderMap(headerMap);
    }

    @Override public int getFlags() { return flags_; }
    @Override public void setFlags(int flags) { flags_ = flags; }
    @Override public String getFirstPartyForCookies() { return firstPartyForCookies_; }
    @Override public void setFirstPartyForCookies(String url) { firstPartyForCookies_ = url; }
    /**
     * Both values are fixed in this stub, unlike Chromium, which reports each request's actual
     * resource and transition type.
     */
    @Override public ResourceType getResourceType() { return ResourceType.RT_SUB_RESOURCE; }
    @Override public TransitionType getTransitionType() { return TransitionType.TT_EXPLICIT; }
}
