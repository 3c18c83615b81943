package org.ng.exocharts.desktop.ui.account.widgets;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Owner of a left and a right tab pane joined by {@link TabClickListener}: the index of the left
 * tab selected at the last click.
 */
class TabOwner {
    final AtomicInteger lastSelectedIndex = new AtomicInteger();
}
