/*
 * Callback contract that receives one chosen Color value.
 */
package app.dialog;

import java.awt.Color;

public interface ColorListener {
    void accept(Color color);
}
