package org.ng.exocharts.desktop.app.browser;

import java.util.Arrays;
import java.util.Locale;

/**
 * LoadSim configuration — all simulation parameters.
 *
 * <p>All fields are public for direct access without getters/setters.</p>
 *
 * <h3>Heterogeneous profiles</h3>
 * <p>When {@link #uniformDistribution} is true, browsers are assigned to
 * hot/medium/light tiers based on {@link #hotCount}, {@link #mediumCount},
 * and {@link #lightCount}.  The derived {@link #computeRate(int)}
 * method returns the per-browser message rate.</p>
 *
 * <h3>Defaults</h3>
 * <p>Use {@link #fullLoad()} for a heavier preset.</p>
 */
public final class LoadSimConfig
{
    // ── Run identity & paths ───────────────────────────────────────────────
    public String label      = "run";
    public String outputDir  = "./exo-loadsim-out";
    public boolean verbose   = false;

    // ── Browser fleet ──────────────────────────────────────────────────────
    public int    browserCount          = 30;                  // total # of CEF browsers
    public String url                       = "file:///exo_load_sim.html";
    public boolean uniformDistribution      = true;       // true enables the hot/medium/light tiers
    public int    uniformRate               = 1000;        // msg/s per browser when the tiers are off

    // ── Per-tier parameters (used when uniformDistribution) ───────────────
    public int    hotCount                  = 3;
    public int    hotRate                   = 3000;
    public int    mediumCount               = 10;
    public int    mediumRate                = 1000;
    public int    lightCount                = 17;
    public int    lightRate                 = 200;

    // ── Shared byte-rate distribution across the four channels ────────────
    // Four values must sum to 1.0 (validated in validate()).
    public double primaryFraction             = 0.70;
    public double secondaryFraction           = 0.20;
    public double tertiaryFraction            = 0.08;
    public double quaternaryFraction          = 0.02;

    // Payload size bounds; validate() requires min <= mid and large <= max.
    public int    minPayloadBytes             = 128;
    public int    midPayloadBytes             = 512;
    public int    largePayloadBytes           = 1024;
    public int    maxPayloadBytes             = 4096;

    // ── Size bounds ────────────────────────────────────────────────────────
    // validate() requires smallSizeLimit <= mediumSizeLimit.
    public int    smallSizeLimit              = 200;
    public int    mediumSizeLimit             = 800;
    /**
     * validate() checks no ordering between this limit and the other two.
     */
    public int    largeSizeLimit              = 500;

    public int    queueCapacity             = 256;
    public int    maxBufferBytes            = 512 * 1024;
    public int    maxCacheBytes             = 2 * 1024 * 1024;

    // ── Phases (seconds) ───────────────────────────────────────────────────
    public int    warmupSeconds             = 30;
    public int    liveSeconds               = 60;
    public boolean warmupEnabled            = true;

    // ── Timing ─────────────────────────────────────────────────────────────
    public int     pollIntervalMs          = 100;

    public int    retryLimit                = 10;

    // ── Simulation control ────────────────────────────────────────────────
    public double scaleFactor               = 5.0;
    public String workloadMode              = "webgl";   // webgl | cpu | none
    public double loadFactor                = 1.0;
    public boolean deterministic            = true;
    public double burstFactor               = 1.0;
    public int    producerPoolSize          = 6;
    public long   seed                      = 0x5EEDL;
    public int    reportIntervalMs          = 1000;

    // ── Factory presets ────────────────────────────────────────────────────

    /** Small-fleet smoke test — 4 browsers, short live phase (15s). */
    public static LoadSimConfig smokeTest()
    {
        // Tiers are off here, so the hot/medium/light counts are ignored by computeRate and
        // validate(). All 4 browsers run at 500 msg/s, which is 2000 msg/s in aggregate.
        LoadSimConfig c = new LoadSimConfig();
        c.browserCount          = 4;
        c.uniformDistribution   = false;
        c.uniformRate           = 500;
        c.liveSeconds           = 15;
        c.hotCount              = 1;
        c.mediumCount           = 2;
        c.lightCount            = 1;
        c.warmupEnabled         = false;
        return c;
    }

    /** Full 30-browser load. */
    public static LoadSimConfig fullLoad()
    {
        // Tier counts 6+12+12 equal browserCount 30, so validate() passes. The aggregate is 30000
        // + 24000 + 6000 = 60000 msg/s.
        LoadSimConfig c = new LoadSimConfig();
        c.browserCount          = 30;
        c.uniformDistribution   = true;
        c.hotCount              = 6;
        c.hotRate               = 5_000;
        c.mediumCount           = 12;
        c.mediumRate            = 2_000;
        c.lightCount            = 12;
        c.lightRate             = 500;
        c.liveSeconds           = 120;
        c.scaleFactor           = 8.0;
        c.producerPoolSize      = 10;
        return c;
    }

    public static LoadSimConfig defaults() { return new LoadSimConfig(); }

    // ── Accessors ──────────────────────────────────────────────────────────

    /** Total number of configured tiers (hot + medium + light). */
    public int totalProfileCount()
    {
        return hotCount + mediumCount + lightCount;
    }

    /**
     * Compute the message rate for a browser at the given slot index.
     * <p>When {@link #uniformDistribution} is false, all slots use {@link #uniformRate}.
     * Otherwise the {@code [0, hotCount)} slots are hot, the next
     * {@code [hotCount, hotCount + mediumCount)} are medium, and the
     * remainder are light per the configured per-tier rates.</p>
     */
    public int computeRate(int slotIndex)
    {
        // When uniformDistribution is false, every slot gets uniformRate. Otherwise slots are
        // mapped to tiers. slotIndex is not range-checked, so an index past browserCount falls
        // into the light tier. With the defaults (3 hot, 10 medium), slot 2 gives 3000, slot 3
        // gives 1000 and slot 13 gives 200.
        if (!uniformDistribution) return uniformRate;
        if (slotIndex < hotCount) return hotRate;
        if (slotIndex < hotCount + mediumCount) return mediumRate;
        return lightRate;
    }

    /** Returns the tier label for a given slot ("uniform" | "hot" | "medium" | "light"). */
    public String classifyTier(int slotIndex)
    {
        // Uses the same boundaries as computeRate; the two must change together or labels and
        // rates will disagree.
        if (!uniformDistribution) return "uniform";
        if (slotIndex < hotCount) return "hot";
        if (slotIndex < hotCount + mediumCount) return "medium";
        return "light";
    }

    /** Total expected send rate ≈ {@code Σ computeRate(i)} across all browsers. */
    public long aggregateRate()
    {
        // Casting to long before multiplying keeps large counts times rates from overflowing int.
        if (!uniformDistribution) return (long) browserCount * uniformRate;
        // This equals the sum of computeRate over all slots only when the tier counts add up to
        // browserCount, which validate() enforces. With the defaults this gives 3*3000 + 10*1000 +
        // 17*200 = 22400 msg/s.
        return (long) hotCount * hotRate + (long) mediumCount * mediumRate + (long) lightCount * lightRate;
    }

    /** Validate parameters; throws {@link IllegalStateException} if invalid. */
    public void validate()
    {
        // Only browserCount and producerPoolSize are checked for positivity; rates, durations and
        // payload sizes are not.
        if (browserCount <= 0)
            throw new IllegalStateException("browserCount must be > 0");
        if (uniformDistribution)
        {
            // Hot + Medium + Light must cover every browser
            if (totalProfileCount() != browserCount)
                throw new IllegalStateException(
                    "heterogeneous profile mismatch: hot+med+light=" + totalProfileCount()
                    + " but browserCount=" + browserCount);
        }
        double spreadSum = primaryFraction + secondaryFraction +
                           tertiaryFraction + quaternaryFraction;
        // The tolerance absorbs double rounding, since 0.70+0.20+0.08+0.02 need not add to exactly
        // 1.0.
        if (Math.abs(spreadSum - 1.0) > 0.001)
            throw new IllegalStateException(
                "channel byte fractions must sum to 1.0, got " + spreadSum);
        if (minPayloadBytes > midPayloadBytes)
            throw new IllegalStateException("size min must be <= max for all channels");
        if (largePayloadBytes > maxPayloadBytes || smallSizeLimit > mediumSizeLimit)
            throw new IllegalStateException("size min must be <= max for all channels");
        // The match is exact and case-sensitive; a null workloadMode also fails here and is
        // reported as "null".
        if (!Arrays.asList("webgl", "cpu", "none").contains(workloadMode))
            throw new IllegalStateException("workloadMode must be webgl|cpu|none, got " + workloadMode);
        if (producerPoolSize <= 0)
            throw new IllegalStateException("producerPoolSize must be > 0");
    }

    @Override public String toString()
    {
        // Locale.ROOT keeps %.1f printing a '.' decimal separator whatever the default locale is.
        return String.format(Locale.ROOT,
                "ExoLoadSimConfig{label=%s, browsers=%d(%s), rate~%d/s, live=%ds, wl=%s lf=%.1f det=%b}",
                label, browserCount, uniformDistribution ? (hotCount + "h/" + mediumCount + "m/" + lightCount + "l") : "uniform",
                aggregateRate(), liveSeconds, workloadMode, loadFactor, deterministic);
    }


}
