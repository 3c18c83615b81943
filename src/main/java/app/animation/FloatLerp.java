package app.animation;

class FloatLerp {
    private float c;
    private float t;

    public void setRange(float c, float t) {
        this.c = c;
        this.t = t;
    }

    /**
     * f=0 gives c and f=1 gives t; c=2, t=6, f=0.25 gives 3.
     */
    final float interpolate(float f) {
        return c + (t - c) * f;
    }
}
