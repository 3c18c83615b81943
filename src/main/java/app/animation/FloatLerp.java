package app.animation;

class FloatLerp {
    private float from;
    private float to;

    public void setRange(float from, float to) {
        this.from = from;
        this.to = to;
    }

    /**
     * f=0 gives from and f=1 gives to; from=2, to=6, f=0.25 gives 3.
     */
    final float interpolate(float f) {
        return from + (to - from) * f;
    }
}
