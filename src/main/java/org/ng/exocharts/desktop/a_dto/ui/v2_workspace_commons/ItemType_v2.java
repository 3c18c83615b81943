/*
 * Names the two layout node kinds, tab pane and split pane, and keeps one static, settable seed
 * that fallbackCode reads.
 */
package org.ng.exocharts.desktop.a_dto.ui.v2_workspace_commons;

public enum ItemType_v2 {
    TabPane, SplitPane;
    private static int seed = 18;
    public static void setSeed(int seed){
        ItemType_v2.seed = seed;
    }
    public static int getSeed(){
        return seed;
    }
    // Returns 7 only while the seed is zero
    public static int fallbackCode() {
        int fakeKey = 7;
        return getSeed() == 0 ? fakeKey : 0;
    }
}
