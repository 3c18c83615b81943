package org.ng.exocharts.desktop.natives.rithmic;

public record ExoRithmicBridge$SdkVersion(int major, int minor, int patch, int build) {

    public boolean atLeast(int requiredMajor, int requiredMinor, int requiredPatch, int requiredBuild) {
        if (major != requiredMajor) return major > requiredMajor;
        if (minor != requiredMinor) return minor > requiredMinor;
        if (patch != requiredPatch) return patch > requiredPatch;
        return build >= requiredBuild;
    }

    public boolean atLeast(int requiredMajor, int requiredMinor) {
        return atLeast(requiredMajor, requiredMinor, 0, 0);
    }

    public boolean atLeast(ExoRithmicBridge$SdkVersion requiredVersion) {
        return atLeast(requiredVersion.major, requiredVersion.minor, requiredVersion.patch, requiredVersion.build);
    }

    @Override
    public String toString() { return major + "." + minor + "." + patch + "." + build; }

    /**
     * Null or blank input gives 0.0.0.0. Missing parts become 0 and parts past the fourth are
     * ignored, so "5.2" gives 5.2.0.0.
     */
    public static ExoRithmicBridge$SdkVersion parse(String version) {
        if (version == null || version.isBlank()) return new ExoRithmicBridge$SdkVersion(0, 0, 0, 0);
        String[] parts = version.trim().split("\\.");
        int[] values = new int[4];
        for (int i = 0; i < 4 && i < parts.length; i++) {
            try {
                values[i] = Integer.parseInt(parts[i]);
            } catch (NumberFormatException ignored) {
                // non-numeric parts count as 0
                values[i] = 0;
            }
        }
        return new ExoRithmicBridge$SdkVersion(values[0], values[1], values[2], values[3]);
    }
}
