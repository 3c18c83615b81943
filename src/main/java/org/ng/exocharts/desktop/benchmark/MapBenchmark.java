/*
 * Checks and times six cache implementations, each loaded by name through reflection as a
 * CacheStore with a no-argument constructor. main first runs runSanityChecks, which prints
 * put/get, values and edge-case failures to stderr. It then calls timeMapOperations for each
 * implementation, first as a 1000-iteration warm-up and then as the measured 100000-iteration run.
 */
package org.ng.exocharts.desktop.benchmark;

import naming.ClassNames;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class MapBenchmark {

private static void runSanityChecks() {
	// Test all map implementations
	String[] maps = {
			"HashMapImpl",
			"TreeMapImpl",
			"LinkedHashMapImpl",
			"CustomHashMap",
			"ListImpl",
			"SortedArrayImpl"
	};

	for (String mapName : maps) {
		CacheStore cache;
		try {
			// A failure to find or construct any class stops the whole run instead of skipping
			// that implementation.
			cache = (CacheStore) Class.forName(ClassNames.resolve("MapBenchmarks$" + mapName))
			                          .getConstructor()
			                          .newInstance();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}

		// Basic put/get test
		cache.put(1.0, new double[] {1.0});
		cache.put(2.0, new double[] {2.0});
		// Putting key 1.0 a second time must replace its value, so get(1.0) must return 11.0 and
		// values() must hold two entries.
		cache.put(1.0, new double[] {11.0});
		if (cache.get(1.0)[0] != 11.0 || cache.get(2.0)[0] != 2.0 || cache.get(3.0) != null) {
			System.err.println(mapName + " failed basic put/get");
		}

		// Values test
		Collection<double[]> values = cache.values();
		if (values.size() != 2) {System.err.println(mapName + " failed values size");}

		Set<Double> valSet = new HashSet<>();
		for (double[] v : values) {valSet.add(v[0]);}
		if (!valSet.contains(11.0) || !valSet.contains(2.0)) {
			System.err.println(mapName + " failed values content");
		}

		// Edge cases: NaN, 0.0 and -0.0
		cache.put(Double.NaN, new double[] {0.0});
		cache.put(0.0, new double[] {0.0});
		cache.put(-0.0, new double[] {0.0});
		// All three puts store 0.0, so this check passes whether or not 0.0 and -0.0 share one
		// entry.
		if (cache.get(Double.NaN)[0] != 0.0
				|| cache.get(0.0)[0] != 0.0
				|| cache.get(-0.0)[0] != 0.0) {
			System.err.println(mapName + " failed edge cases");
		}
	}
	System.out.println("All tests completed.");
}


private static double timeMapOperations(String mapName, int iterations, int size) {
	long start = System.nanoTime();
	double sum = 0;
	for (int iter = 0; iter < iterations; iter++) {
		CacheStore cache;
		try {
			// Each iteration builds a new, empty cache, so the measured time includes
			// construction.
			cache = (CacheStore) Class.forName(ClassNames.resolve("MapBenchmarks$" + mapName))
			                          .getConstructor()
			                          .newInstance();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		for (int i = 0; i < size; i++) {
			// For example, i = 3 and iter = 999 give 1002.69 % 1000, about 2.69. The seven keys
			// span less than 1000, so they stay distinct within an iteration.
			double key = ((i * 1.23) + iter) % 1000.0;
			cache.put(key, new double[] {key});
		}
		for (int i = 0; i < size; i++) {
			double key = ((i * 1.23) + iter) % 1000.0;
			double[] arr = cache.get(key);
			if (arr != null) {sum += arr[0];}
		}
		// Adds the entry count, which is 7 when all keys are distinct.
		sum += cache.values()
		            .size();
	}
	long end = System.nanoTime();
	System.out.println(mapName + " time: " + (end - start) + " ns, avg: " +
			(end - start) / (double) iterations + " ns/iter, sum: " + sum);
	return sum;
}


public static void main(String[] args) {
	runSanityChecks();
	int iterations = 100000;
	int size = 7;
	String[] maps = {
			"HashMapImpl",
			"TreeMapImpl",
			"LinkedHashMapImpl",
			"CustomHashMap",
			"ListImpl",
			"SortedArrayImpl"
	};
	for (String mapName : maps) {
		timeMapOperations(mapName, 1000, size);
	}
	System.out.println("Starting benchmarks...");
	for (String mapName : maps) {
		timeMapOperations(mapName, iterations, size);
	}
}

}
