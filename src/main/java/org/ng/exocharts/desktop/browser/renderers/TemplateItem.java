package org.ng.exocharts.desktop.browser.renderers;

/**
 * One entry of the template library's folder list: a folder of the user's templates (id is the
 * folder id), "all templates" or the community templates. active marks the community entry, whose
 * rows show the template's author and description on hover.
 */
class TemplateItem {
    final String id;
    final String name;
    final boolean all;
    final boolean community;
    final boolean active;

    TemplateItem(String id, String name, boolean all, boolean community) {
        this.id = id;
        this.name = name;
        this.all = all;
        this.community = community;
        this.active = community;
    }

    @Override
    public String toString() {
        return name;
    }
}
