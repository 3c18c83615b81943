package org.ng.exocharts.desktop.browser.renderers;

/**
 * The kinds of template-library values TemplateManager stores per view mode: the folders, the
 * order of the template keys and the ids of the expanded folders.
 */
enum Messages {
    FOLDERS,
    TEMPLATE_KEYS,
    EXPAND_IDS
}
