package org.ng.exocharts.desktop.facade;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Objects;

class LogConsoleWindow$MatchHeatmapPanel$1 extends MouseAdapter {

        final LogConsoleWindow$MatchHeatmapPanel panel;

        LogConsoleWindow$MatchHeatmapPanel$1(final LogConsoleWindow$MatchHeatmapPanel panel) {
            super();
            this.panel = Objects.requireNonNull(panel);
        }

            /**
             * y is in panel coordinates; the panel maps it proportionally to a document offset.
             */
            @Override public void mouseClicked(MouseEvent e) {


                panel.jumpToPositionFromHeatmap(e.getY());
            }
        }
