package org.ng.exocharts.desktop.natives.rithmic;

public enum ExoRithmicBridge$Feature {
        
        PING(1), WINDOW_NAMES(2), SIXTYFOUR_BIT_QTY(3), PLUGIN_MODE(4),
        AGGREGATED_MD(5), DBO(6), VOLUME_PROFILE_BARS(7), MULTI_ENVIRONMENT(8),
        USER_ADMINISTRATION(9);
        
        /**
         * Ids are explicit and start at 1, so reordering the constants leaves id() unchanged,
         * unlike ordinal().
         */
        private final int id;
        
        ExoRithmicBridge$Feature(int id) { this.id = id; }
        
        public int id() { return id; }
    }
