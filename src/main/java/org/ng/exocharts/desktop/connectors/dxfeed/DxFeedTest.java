package org.ng.exocharts.desktop.connectors.dxfeed;

/**
 * The type DxFeed test.
 */

public class DxFeedTest {
    public static void main(String[] args) throws InterruptedException {
    }
}
