/*
 * Plain holder for a response's status, reason, token and detail strings.
 */
package org.ng.exocharts.desktop.connectors.dxfeed.utils;

import java.util.ArrayList;

public class DxResponse {
    public String status;
    public String reason;
    public String token;
    public ArrayList<String> details;
}
