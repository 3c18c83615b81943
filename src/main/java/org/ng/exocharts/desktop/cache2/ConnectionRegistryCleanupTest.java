package org.ng.exocharts.desktop.cache2;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.ng.exocharts.desktop.connectors.common.eventbus.ParallelPublisher;
import org.ng.exocharts.desktop.connectors.common.eventbus.Subscriber;

/**
 * Test suite for the ConnectionRegistry cleanup pattern:
 *   ParallelPublisher removed = instance.remove(pair);
 *   if (removed != null) removed.clean();
 *
 * The pattern is verified in isolation with minimal assert helpers.
 */
@SuppressWarnings("all")
public class ConnectionRegistryCleanupTest {

  /**
   * Plain static counters, touched only from the main thread; the worker threads never call the
   * assert helpers.
   */
  static int passed = 0;
  static int failed = 0;

  public static void main (String[] args) {
    System.out.println ("=== ConnectionRegistry Cleanup-Pattern Test Suite ===\n");

    testSubscriberCleanup ();
    testSecondCleanupNoop ();
    testCleanupEmptyMap ();
    testCleanupMissingKey ();
    testNestedBucketRemoval ();
    testConcurrentRemoves ();

    System.out.println ("\n=== Results ===");
    System.out.println ("Passed: " + passed);
    System.out.println ("Failed: " + failed);

    // A nonzero exit status lets a calling script detect any failed assertion.
    System.exit (failed > 0 ? 1 : 0);
  }

  static void assertBool (String name, boolean expr) {
    if (expr) {
      System.out.println ("\u2713 " + name);
      passed++;
    } else {
      System.out.println ("\u2717 " + name + " - FAILED");
      failed++;
    }
  }

  /**
   * int arguments widen to long, so one helper covers counts and sizes.
   */
  static void assertEquals (String name, long expected, long actual) {
    int cmp = Long.compare (expected, actual);
    if (0 == cmp) {
      System.out.println ("\u2713 " + name);
      passed++;
    } else {
      System.out.println ("\u2717 " + name + " - FAILED (expected=" + expected + " actual=" + actual + ")");
      failed++;
    }
  }

  /**
   * Removes the publisher stored under the given key and cleans it if one was present.
   * Returns true if a publisher was removed.
   */
  @SuppressWarnings({"all"})
  static <V extends ParallelPublisher<?>> boolean cleanupPattern (
          ConcurrentHashMap<String, V> map, String key) {
    // ConcurrentHashMap.remove is atomic, so among concurrent callers at most one gets the stored
    // publisher, and clean() runs at most once for it. An absent key returns null, so the method
    // returns false without throwing.
    V removed = map.remove(key);
    if (removed != null) {
      removed.clean ();
      return true;
    }
    return false;
  }

  /** No NPE + clean() drains a registered subscriber. */
  static void testSubscriberCleanup () {
    ConcurrentHashMap<String, ParallelPublisher> instance = new ConcurrentHashMap<> ();
    ParallelPublisher pub = new ParallelPublisher<String> ("BTCUSDT");
    instance.put ("BTCUSDT", pub);

    AtomicInteger received = new AtomicInteger ();
    pub.subscribe ((Subscriber<String>) s -> received.incrementAndGet ());
    pub.publish ("pre-cleanup");
    // Reading 1 here requires delivery to be finished by the time publish() returns.
    assertEquals ("subscriber received before cleanup", 1, received.get ());

    // Exercise the cleanup pattern
    assertBool ("cleanupPattern returned true on first call", cleanupPattern (instance, "BTCUSDT"));
    assertBool ("entry removed from map", instance.get ("BTCUSDT") == null);

    // clean() must have removed all subscribers, so publish() reaches nobody.
    pub.publish ("post-cleanup");
    // The count stays at 1, so the post-cleanup publish reached no subscriber.
    assertEquals ("subscriber not received after clean()", 1, received.get ());
    assertEquals ("subscriber set cleared by clean()", 0, pub.getSubscribersCount ());
  }

  /** Second call on already-cleaned slot is a no-op; no NPE. */
  static void testSecondCleanupNoop () {
    ConcurrentHashMap<String, ParallelPublisher> instance = new ConcurrentHashMap<> ();
    instance.put ("ETHUSDT", new ParallelPublisher<String> ("ETHUSDT"));
    boolean firstRemoved = cleanupPattern (instance, "ETHUSDT");
    boolean secondRemoved;
    try {
      // Because the catch block returns, secondRemoved is definitely assigned when it is read
      // below.
      secondRemoved = cleanupPattern (instance, "ETHUSDT");
      assertBool ("second cleanupPattern call did not throw NPE", true);
    } catch (NullPointerException e) {
      assertBool ("second cleanupPattern call did not throw NPE", false);
      return;
    }
    assertBool ("first call cleaned a publisher", firstRemoved);
    assertBool ("second call no-op (returns false)", !secondRemoved);
    assertBool ("entry still absent", instance.get ("ETHUSDT") == null);
  }

  /** Cleanup on an entirely empty map returns false without throwing. */
  static void testCleanupEmptyMap () {
    ConcurrentHashMap<String, ParallelPublisher> instance = new ConcurrentHashMap<> ();
    boolean ok = cleanupPattern (instance, "SOLUSDT");
    assertBool ("cleanup on empty map returns false without throwing", !ok);
    assertEquals ("map remains empty", 0, instance.size ());
  }

  /** Cleanup of an unrelated key leaves other entries intact. */
  static void testCleanupMissingKey () {
    ConcurrentHashMap<String, ParallelPublisher> instance = new ConcurrentHashMap<> ();
    ParallelPublisher p1 = new ParallelPublisher<String> ("BTCUSDT");
    ParallelPublisher p2 = new ParallelPublisher<String> ("ETHUSDT");
    instance.put ("BTCUSDT", p1);
    instance.put ("ETHUSDT", p2);

    // A missed key must not disturb other entries, whether or not the map is empty.
    boolean ok = cleanupPattern (instance, "DOESNOTEXIST");
    assertBool ("cleanup of missing key returns false without throwing", !ok);
    assertBool ("BTCUSDT entry untouched", instance.get ("BTCUSDT") == p1);
    assertBool ("ETHUSDT entry untouched", instance.get ("ETHUSDT") == p2);
  }

  /** After cleaning the last slot in a nested map, the outer bucket is removed. */
  static void testNestedBucketRemoval () {
    ConcurrentHashMap<String, ConcurrentHashMap> instance = new ConcurrentHashMap<> ();
    ConcurrentHashMap<String, ParallelPublisher> inner = new ConcurrentHashMap<> ();
    inner.put ("BTCUSDT", new ParallelPublisher<String> ("BTCUSDT"));
    instance.put ("bybit_USDT", inner);

    cleanupPattern (inner, "BTCUSDT");
    if (inner.isEmpty ()) {
      // The two-argument remove drops the bucket only while it still maps to this same inner
      // instance. A bucket replaced in the meantime is kept.
      instance.remove ("bybit_USDT", inner);
    }
    assertBool ("outer bucket removed when map went empty", instance.get ("bybit_USDT") == null);
    assertEquals ("outer registry size is 0", 0, instance.size ());
  }

  /**
   * Concurrent remove burst: two workers race to clean the same key, 200 times.
   * Counts NPEs and iterations in which the number of successful cleanups is not exactly one.
   */
  static void testConcurrentRemoves () {
    // This is the number of iterations, not the thread count. Each iteration races exactly two
    // workers.
    final int PARALLEL = 200;
    AtomicInteger npeCount   = new AtomicInteger ();
    AtomicInteger cleanCount = new AtomicInteger ();

    for (int i = 0; i < PARALLEL; i++) {
      // Each iteration gets a fresh map holding one entry, so exactly one successful removal is
      // expected.
      final ConcurrentHashMap<String, ParallelPublisher> instance = new ConcurrentHashMap<> ();
      instance.put ("KEY", new ParallelPublisher<String> ("PAIR_" + i));

      final AtomicInteger cleanedPerRun = new AtomicInteger ();
      // startLatch confirms that both workers have arrived. fireLatch then releases them together,
      // so their remove calls overlap as closely as possible.
      final CountDownLatch startLatch = new CountDownLatch (2);
      final CountDownLatch fireLatch  = new CountDownLatch (1);
      // Two threads, so both workers can wait on fireLatch at the same time.
      final ExecutorService pool = Executors.newFixedThreadPool (2);
      final AtomicReference<Throwable> failure = new AtomicReference<> ();

      Runnable worker = () -> {
        // The worker signals readiness before blocking; otherwise startLatch would never reach
        // zero.
        startLatch.countDown ();
        try {
          fireLatch.await ();
          final boolean ok = cleanupPattern (instance, "KEY");
          if (ok) {
            cleanedPerRun.incrementAndGet ();
          }
        } catch (NullPointerException e) {
          // Count any NPE as a failure.
          npeCount.incrementAndGet ();
          failure.set (e);
        } catch (Throwable t) {
          failure.set (t);
        }
      };
      pool.submit (worker);
      pool.submit (worker);
      // The wait is bounded, and the race fires anyway on timeout or interrupt.
      try { startLatch.await (1, TimeUnit.SECONDS); }
      catch (InterruptedException e) { }
      fireLatch.countDown ();
      pool.shutdown ();
      // A worker still running after two seconds can leave the per-run count below 1.
      try { pool.awaitTermination (2, TimeUnit.SECONDS); }
      catch (InterruptedException ignored) { }

      // The first of the two workers observes the entry present; the second
      // observes it missing (already cleaned) and is a no-op. Any other
      // count is recorded.
      final int seen = cleanedPerRun.get ();
      // A count of 2 means one entry was cleaned twice. A count of 0 means no worker removed it in
      // time. Both are recorded.
      if (seen != 1) {
        cleanCount.incrementAndGet ();
      }
    }

    assertEquals ("zero NPEs across 200 concurrent removes", 0, npeCount.get ());
    assertEquals ("clean() invoked exactly once per iteration across 200 races",
                  0, cleanCount.get ());
  }
}
