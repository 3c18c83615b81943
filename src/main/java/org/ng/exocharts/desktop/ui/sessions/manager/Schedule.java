package org.ng.exocharts.desktop.ui.sessions.manager;

/**
 * Named start/end time range stored as hours and minutes, with two flags.
 */
class Schedule {

    String name = "";
    int startHour, startMinute;
    int endHour, endMinute;
    boolean enabled = false;

    boolean pinned = false;

    /**
     * Minutes since midnight; for example, 9:30 gives 570. Fields are not range-checked.
     */
    int startMinutes() {
        return startHour * 60 + startMinute;
    }

    int endMinutes() {
        return endHour * 60 + endMinute;
    }
    /**
     * Restores the same values a new instance starts with.
     */
    void reset(){
        name = "";
        endMinute = 0;
        endHour = 0;
        startMinute = 0;
        startHour = 0;
        enabled = pinned = false;
    }
}
