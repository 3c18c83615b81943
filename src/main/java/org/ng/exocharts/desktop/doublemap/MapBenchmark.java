/*
 * Runs a benchmark of several DoubleMap implementations. It first checks that each map keeps 0.0,
 * -0.0 and NaN as separate keys, then builds a random set of unique keys with values and a list of
 * operations. It checks every map against HashMapPageCache, runs one warmup pass per map, and then
 * reports the best of three timed runs. The class also holds helpers used by the maps: key-to-bits
 * conversion, a hash mixer, power-of-two rounding, the value length check and a static flag.
 */
package org.ng.exocharts.desktop.doublemap;

import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class MapBenchmark {

    /**
     * Value arrays hold 0 to 7 elements, because buildDataset draws lengths with
     * nextInt(MAX_LENGTH + 1).
     */
    public static final int MAX_LENGTH = 7;

    // Written after each run so the measured work cannot be optimized away.
    private static volatile double sink;

    public static void main(String[] args) {
        verifyAll();

        // 100000 unique keys, and 200000 mixed put and get operations over them.
        Dataset dataset = buildDataset(100000, 200_000);

        List<NamedCacheFactory> impls = List.of(
                new NamedCacheFactory("JdkHashMapImpl", () -> new HashMapPageCache(100000)),
                new NamedCacheFactory("ArraySortedMap", () -> new BinarySearchArrayMap(100000)),
                new NamedCacheFactory("OpenHashMap", () -> new HashDoubleMap(100000)),
                new NamedCacheFactory("OpenHashMapFlat", () -> new OpenAddressPageCache(100000))
        );

        System.out.println("=== VALIDATION ===");
        checkAgreement(impls, dataset);
        System.out.println("Validation OK\n");

        System.out.println("=== WARMUP ===");
        for (NamedCacheFactory impl : impls) {
            measure(impl, dataset, false);
        }

        System.out.println();
        System.out.println("=== BENCHMARK (best of 3) ===");

        for (NamedCacheFactory impl : impls) {
            // Each map is timed three times and the smallest total is kept, then printed in
            // milliseconds by dividing the nanoseconds by 1e6.
            long best = Long.MAX_VALUE;

            for (int i = 0; i < 3; i++) {
                best = Math.min(best, measure(impl, dataset, true));
            }

            System.out.printf("%-18s : %8.2f ms%n", impl.name, best / 1_000_000.0);
        }
    }

    private static void verifyAll() {
        double[] a = {1.0};
        double[] b = {2.0};
        double[] c = {3.0};

        DoubleMap[] maps = {
                new HashMapPageCache(8),
                new LinearScanArrayMap(8),
                new BinarySearchArrayMap(8),
                new HashDoubleMap(8),
                new OpenAddressPageCache(8)
        };

        for (DoubleMap map : maps) {
            map.put(0.0, a);
            map.put(-0.0, b);
            map.put(Double.NaN, c);

            // Java runs assert statements only when the JVM is started with -ea; otherwise these
            // checks are skipped.
            assert map.get(0.0)[0] == 1.0;
            assert map.get(-0.0)[0] == 2.0;
            assert map.get(Double.NaN)[0] == 3.0;

            map.clear();
        }
    }

    private static Dataset buildDataset(int keysCount, int opsCount) {
        double[] keys = new double[keysCount];
        // The initial capacity is chosen so the set never rehashes at the default 0.75 load
        // factor: 100000 / 0.75 gives 133333, plus 1 is 133334.
        HashSet<Long> unique = new HashSet<>((int) (keysCount / 0.75f) + 1);

        int idx = 0;

        // Special values are placed first so the dataset always contains these edge cases when at
        // least five keys are requested. They are deduplicated by their bits, like every other
        // key.
        double[] specials = {
                0.0,
                -0.0,
                Double.NaN,
                Double.POSITIVE_INFINITY,
                Double.NEGATIVE_INFINITY
        };

        for (double value : specials) {
            if (idx >= keysCount) {
                break;
            }

            long bits = toBits(value);

            if (unique.add(bits)) {
                keys[idx++] = value;
            }
        }

        // Random keys that repeat an existing bit pattern are discarded and drawn again until
        // keysCount unique keys exist.
        while (idx < keysCount) {
            double value = ThreadLocalRandom.current().nextDouble(-100_000_000.0, 100_000_000.0);
            long bits = toBits(value);

            if (unique.add(bits)) {
                keys[idx++] = value;
            }
        }

        double[][] values = new double[keysCount][];

        for (int i = 0; i < keysCount; i++) {
            // Value lengths, the operation order and the replace choices come from the Random
            // seeded with 42, so they repeat on every run, while the keys and element values come
            // from ThreadLocalRandom and differ between runs.
            int length = random.nextInt(MAX_LENGTH + 1);
            double[] data = new double[length];

            for (int j = 0; j < length; j++) {
                data[j] = ThreadLocalRandom.current().nextDouble(-1.0, 1.0);
            }

            values[i] = data;
        }

        int[] order = new int[opsCount];
        boolean[] replace = new boolean[opsCount];

        for (int i = 0; i < opsCount; i++) {
            order[i] = random.nextInt(keysCount);
            // About 60% of the operations become puts that replace a value, and the rest become
            // gets.
            replace[i] = random.nextDouble() < 0.6;
        }

        return new Dataset(keys, values, order, replace);
    }

    private static void checkAgreement(List<NamedCacheFactory> impls, Dataset dataset) {
        // HashMapPageCache is the reference map. Each implementation must match its size and
        // return values that agree with it bit for bit for every key.
        DoubleMap standard = new HashMapPageCache(dataset.keys.length);

        for (int i = 0; i < dataset.keys.length; i++) {
            standard.put(dataset.keys[i], dataset.values[i]);
        }

        for (NamedCacheFactory impl : impls) {
            DoubleMap map = impl.factory.get();

            for (int i = 0; i < dataset.keys.length; i++) {
                map.put(dataset.keys[i], dataset.values[i]);
            }

            if (map.size() != standard.size()) {
                throw new AssertionError(impl.name + " size mismatch: " + map.size() + " vs " + standard.size());
            }

            for (int i = 0; i < dataset.keys.length; i++) {
                double key = dataset.keys[i];
                double[] expected = standard.get(key);
                double[] actual = map.get(key);

                if (!sameValues(expected, actual)) {
                    throw new AssertionError(impl.name + " value mismatch at key=" + key);
                }
            }
        }
    }

    /**
     * Two references to the same array, or two nulls, count as equal. Elements are compared by bit
     * pattern, so NaN matches NaN and 0.0 does not match -0.0.
     */
    private static boolean sameValues(double[] a, double[] b) {
        if (a == b) {
            return true;
        }

        if (a == null || b == null) {
            return false;
        }

        if (a.length != b.length) {
            return false;
        }

        for (int i = 0; i < a.length; i++) {
            long x = toBits(a[i]);
            long y = toBits(b[i]);

            if (x != y) {
                return false;
            }
        }

        return true;
    }

    /**
     * Times three phases in a row on a fresh map: inserting every key, running the operation list,
     * and iterating values(). Only the total in nanoseconds is returned; when quiet is false, each
     * phase is also printed.
     */
    private static long measure(NamedCacheFactory impl, Dataset dataset, boolean quiet) {
        DoubleMap map = impl.factory.get();

        long start = System.nanoTime();

        for (int i = 0; i < dataset.keys.length; i++) {
            map.put(dataset.keys[i], dataset.values[i]);
        }

        long afterBuild = System.nanoTime();

        double local = 0.0;

        for (int i = 0; i < dataset.order.length; i++) {
            int index = dataset.order[i];
            double key = dataset.keys[index];

            if (dataset.replace[i]) {
                double[] old = map.put(key, dataset.values[index]);

                // Only the first element is summed, and the length check skips empty arrays, which
                // the dataset can contain.
                if (old != null && old.length > 0) {
                    local += old[0];
                }

                continue;
            }

            double[] value = map.get(key);

            if (value != null && value.length > 0) {
                local += value[0];
            }
        }

        long afterOps = System.nanoTime();

        int count = 0;

        for (double[] arr : map.values()) {
            if (arr != null && arr.length > 0) {
                local += arr[arr.length - 1];
            }

            count++;
        }

        long afterValues = System.nanoTime();

        // The accumulated sum goes to the volatile field, so the loops above have a visible
        // result.
        sink = local;

        if (!quiet) {
            System.out.printf(
                    "%-18s build: %6.2f ms, ops: %6.2f ms, values(): %6.2f ms, size=%d%n",
                    impl.name,
                    (afterBuild - start) / 1_000_000.0,
                    (afterOps - afterBuild) / 1_000_000.0,
                    (afterValues - afterOps) / 1_000_000.0,
                    map.size()
            );
        }

        return afterValues - start;
    }

    static long toBits(double value) {
        // doubleToLongBits collapses every NaN to a single canonical pattern and keeps the sign of
        // zero. This is why NaN keys match one another, while 0.0 and -0.0 stay distinct.
        return Double.doubleToLongBits(value);
    }

    // Scrambles the bits of a 64-bit hash.
    static long mix(long x) {
        // Alternating xor-shifts and multiplications spread each input bit into both the high and
        // low output bits. An input of 0 still maps to 0.
        x ^= x >>> 33;
        x *= 0xff51afd7ed558ccdL;
        x ^= x >>> 33;
        x *= 0xc4ceb9fe1a85ec53L;
        return x ^ (x >>> 33);
    }

    /**
     * Returns the smallest power of two that is at least value, for value up to 2^30. For example,
     * 100 gives 128, and 0 or a negative value gives 1.
     */
    static int nextPowerOfTwo(int value) {
        int result = 1;

        while (result < value) {
            result <<= 1;
        }

        return result;
    }

    static void checkLength(double[] value) {
        if (isDisabled() && value == null) {
            throw new NullPointerException("value==null");
        }

        // A length of 8 or more throws, which keeps every stored array within MAX_LENGTH.
        if (value.length > MAX_LENGTH) {
            throw new IllegalArgumentException("double[] length must be <= " + MAX_LENGTH);
        }
    }

    /**
     * A fixed seed makes the sequence of values from this generator the same on every run.
     */
    private static final Random random = new Random(42);

    static {
        if(isEnabled()){
            MapBenchmark.setEnabled(true);
        }
    }

    /**
     * Starts false. LinearScanArrayMap.put only stores entries while this is false.
     */
    private static boolean enabled;

    /**
     * The maps read this flag on every call, not once at construction, so changing it affects maps
     * that already exist.
     */
    public static void setEnabled(boolean enabled) {
        MapBenchmark.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isDisabled() {
        return !isEnabled();
    }
}
