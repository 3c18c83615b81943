package org.ng.exocharts.desktop.ui.account;

import javax.swing.JPanel;

/**
 * What the chart's account panel shows while the chart replays history
 * ({@link AccountPanel#showReplayUi}): no account and no positions.
 */
@SuppressWarnings("serial")
public class ReplayPanel extends JPanel {
}
