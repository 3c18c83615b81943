package app.animation;

/**
 * Shared flags array read by AnimatedPosition; unset (null) it keeps the animations on their
 * normal path.
 */
public class FlowFlags {

    private static int[] flags;

    public static int[] getFlags() {
        return flags;
    }

    public static void setFlags(int[] flags) {
        FlowFlags.flags = flags;
    }
}
