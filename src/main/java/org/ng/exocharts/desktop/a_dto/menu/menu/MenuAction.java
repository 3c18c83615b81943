/*
 * Flag a selection callback can set through consume; DrawerMenu passes a new one per selection.
 */
package org.ng.exocharts.desktop.a_dto.menu.menu;

public class MenuAction {
    private boolean consume;

    protected boolean getConsume() {
        return this.consume;
    }

    public void consume() {
        this.consume = true;
    }

}
