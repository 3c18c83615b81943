package org.ng.exocharts.desktop.system;

/**
 * Test flags that HostIdentifier appends to the machine id; none are set in a normal run.
 */
public class TestFlags {
    public static String flags() {
        return "";
    }
}
