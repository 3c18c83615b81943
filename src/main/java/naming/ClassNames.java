package naming;

import java.util.Map;

/**
 * Maps the class names benchmarks still ask for by reflection ("MapBenchmarks$HashMapImpl") to the
 * fully qualified names of the classes that now implement them.
 */
public final class ClassNames {

    private static final String BENCHMARK = "org.ng.exocharts.desktop.benchmark.";

    private static final Map<String, String> NAMES = Map.of(
            "MapBenchmarks$HashMapImpl", BENCHMARK + "HashMapCache",
            "MapBenchmarks$TreeMapImpl", BENCHMARK + "TreeMapCache",
            "MapBenchmarks$LinkedHashMapImpl", BENCHMARK + "LinkedHashMapCache",
            "MapBenchmarks$CustomHashMap", BENCHMARK + "ChainedHashCache",
            "MapBenchmarks$ListImpl", BENCHMARK + "ListCache",
            "MapBenchmarks$SortedArrayImpl", BENCHMARK + "SortedArrayCache");

    private ClassNames() {
    }

    /** Returns the current name for an old one; a name with no mapping is returned as given. */
    public static String resolve(String name) {
        return NAMES.getOrDefault(name, name);
    }
}
