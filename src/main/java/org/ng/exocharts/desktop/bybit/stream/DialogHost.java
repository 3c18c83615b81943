package org.ng.exocharts.desktop.bybit.stream;

import java.util.Objects;

import javax.swing.JPanel;

import org.ng.exocharts.desktop.ui.account.AbstractTradingClient;
import org.ng.exocharts.desktop.ui.account.AccountActions;
import org.ng.exocharts.desktop.ui.account.AccountConnection;
import org.ng.exocharts.desktop.ui.account.Instrument;

/**
 * The Bybit panel of the order entry that {@link BybitModuleFactory#createPanel} builds for an
 * instrument of a chosen account, and the owner of its leverage and margin-mode widgets
 * ({@link EnterKeyCommitListener}, {@link SpinnerCommitFocusListener}, {@link ToggleSwitchButton},
 * {@link AccentButton}). It keeps the account, instrument and error sink it was built for.
 */
@SuppressWarnings("serial")
public class DialogHost extends JPanel {
    final AbstractTradingClient client;
    final Instrument instrument;
    final AccountConnection account;
    final AccountActions actions;

    public DialogHost(AbstractTradingClient client, Instrument instrument, AccountConnection account,
            AccountActions actions) {
        this.client = Objects.requireNonNull(client);
        this.instrument = Objects.requireNonNull(instrument);
        this.account = Objects.requireNonNull(account);
        this.actions = Objects.requireNonNull(actions);
    }
}
