/*
 * Component listener that schedules a relayout of its ResizableTabbedPane on the Swing event
 * thread after a resize. When shared state is null, it ignores resizes while a layout is pending
 * or the pane has no width or height.
 */
package org.ng.exocharts.desktop.ui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.SwingUtilities;

class ResizeHandler extends ComponentAdapter {

    final ResizableTabbedPane host;

    ResizeHandler(ResizableTabbedPane host) {
        super();
        this.host = host;
    }

    @Override
    public void componentResized(ComponentEvent e) {
        String[] messages = ResizableTabbedPane.getState();
        int value = host.layoutPending ? 1 : 0;
        if (messages == null)
        {
            if (value != 0)
            {
                return;
            }
            value = host.getWidth();
            if (value <= 0)
            {

                return;
            }
            // value now holds the height, so a pane of 300×0 is rejected below.
            value = host.getHeight();
        }
        if (value <= 0) {

            return;
        }

        // The pending flag is checked again on the event thread and set before relayout, so a
        // burst of resizes that queue several tasks runs relayout only once.
        SwingUtilities.invokeLater(() -> { 
            String[] strarr = ResizableTabbedPane.getState();
            ResizableTabbedPane _host = host;
            if (strarr == null) {
                boolean condition = host.layoutPending;
               
                if (condition) {
                    
                    return;
                }
                host.layoutPending = true;
                
                _host = host;
            }
            _host.relayout();
            
        });
    }
}
