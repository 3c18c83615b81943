/*
 * Shows blocking option dialogs on the Swing event thread through SwingGL.invokeLater. Both
 * methods do nothing while the shared PairGroup.servers map is empty. Each dialog clears that map
 * after it is dismissed, so further calls return at once until servers are recorded again.
 */
package org.ng.exocharts.desktop.app;

import java.util.Map;

import javax.swing.JOptionPane;

import org.ng.exocharts.desktop.a_dto.util.SwingGL;
import org.ng.exocharts.desktop.cache2.PairGroup;

/**
 * Error pop-ups: connection failure and premium subscription required.
 */
public class ConnectionErrorDialogs {

    public static void showConnectionError() {
        if (PairGroup.servers.size() == 0) return;

        SwingGL.invokeLater(() -> {
            String[] flags = AppLogger2.getFlags();

            StringBuilder ips = new StringBuilder();
            String message = null;
            // Each entry adds a line of the form "\n<key> IP: <value>". When the flags are null,
            // the message becomes only the first server's line and the loop stops there.
            for (Map.Entry<String, String> server : PairGroup.servers.entrySet()) {
                ips.append("\n").append(server.getKey()).append(" IP: ").append(server.getValue());
                if (flags == null) {
                    message = ips.toString();
                    break;
                }
            }

            // Reached only when the flags are non-null. The full text then lists every server and
            // the VPN or firewall advice.
            if (message == null)
                message = "Error: failed to connect to \nFailed chartdesk-servers:" + ips + "\n\n" + "Most common issue is VPN or Firewall.\n\n"
                             + "Please add exception to the Firewall or VPN software,\nand restart the application.";

            // The dialog blocks until it is closed, and the chosen option is not used.
            JOptionPane.showOptionDialog(null, message, "ChartDesk Connection Error", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null, null, null);

            // The map is cleared only after the dialog returns, so later calls hit the empty-map
            // guard.
            PairGroup.servers.clear();
        });
    }

    public static void showPremiumFeatureDialog() {
        if (PairGroup.servers.size() == 0) return;

        SwingGL.invokeLater(() -> {
            String msg = "Replay feature only works \nwith Premium subscription.";
            JOptionPane.showOptionDialog(null, msg, "Premium feature", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null, null, null);

            PairGroup.servers.clear();
        });
    }
}
