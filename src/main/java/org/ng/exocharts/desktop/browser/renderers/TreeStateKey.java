/*
 * Enumerates three keys for kinds of tree state, with no fields or methods.
 */
package org.ng.exocharts.desktop.browser.renderers;

enum TreeStateKey {

    FOLDERS,

    EXPAND_IDS,

    TEMPLATE_KEYS
}
