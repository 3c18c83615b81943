package app.animation;

/**
 * Shared flags read by AnimatedPosition. There are none: null keeps the animations on their normal
 * path.
 */
public class FlowFlags {

    public static int[] getFlags() {
        return null;
    }
}
