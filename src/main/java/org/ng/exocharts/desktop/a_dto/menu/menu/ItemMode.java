/*
 * Lists four item modes: main, DOM, plugins and accounts.
 */
package org.ng.exocharts.desktop.a_dto.menu.menu;

public enum ItemMode {
    MAIN,

    DOM,

    PLUGINS,

    ACCOUNTS
}
