package org.ng.exocharts.desktop.ui.account;

import app.notice.NotificationType;

/**
 * Immutable pair holding a human-readable {@code label}
 * and its underlying {@link NotificationType} value.
 */
public final class NamedValue
{
    public final String           label;
    public final NotificationType value;

    /**
     * Neither argument is checked for null.
     */
    NamedValue(String label, NotificationType value)
    {
        this.label = label;
        this.value = value;
    }
}
