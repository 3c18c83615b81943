package com.devexperts.qd;

/**
 * STAND-IN for the dxFeed API's data iterator (not served by any registry here): the rows of one
 * data message; the parser hands on a {@link com.devexperts.qd.ng.RecordSource}.
 */
public interface DataIterator {
}
