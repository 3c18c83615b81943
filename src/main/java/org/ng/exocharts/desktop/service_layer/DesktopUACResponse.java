/*
 * Holds a payload string, a UserStatus and a Long named rolex, each set and read through a plain
 * getter and setter with no checks.
 */
package org.ng.exocharts.desktop.service_layer;

public class DesktopUACResponse {
    private String payload;
    private UserStatus status;
    /**
     * Boxed Long, so it stays null until set.
     */
    private Long rolex;

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public UserStatus getStatus() {
        return status;
    }

    public void setStatus(UserStatus status) {
        this.status = status;
    }

    public Long getRolex() {
        return rolex;
    }

    public void setRolex(Long rolex) {
        this.rolex = rolex;
    }
}
