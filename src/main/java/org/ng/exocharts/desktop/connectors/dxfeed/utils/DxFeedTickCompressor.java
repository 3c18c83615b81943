/*
 * Stores trade ticks as a column-compressed file and can merge new trades into previously stored
 * data. rebuildSingle first decodes the stored columns from a WorkerObj, where one flag byte per
 * record says which of time, price, volume and open-interest values it carries. It then appends
 * the new trades, writing a column value only when it differs from the previous one, and passes
 * everything to zipFile. zipFile gzips each column separately and writes the five blobs as one
 * serialized list; unzipBytes and byte2double decode such blobs.
 */
package org.ng.exocharts.desktop.connectors.dxfeed.utils;

import com.dxfeed.event.market.Side;
import com.dxfeed.event.market.TimeAndSale;
import com.dxfeed.ipf.InstrumentProfile;
import com.google.common.primitives.Doubles;
import com.google.common.primitives.Longs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.nio.DoubleBuffer;
import java.nio.LongBuffer;
import java.text.NumberFormat;
import java.time.Instant;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;
import java.util.Locale;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.ng.exocharts.desktop.a_dto.MUtils;
import org.ng.exocharts.desktop.a_dto.chart.WorkerObj;
import org.ng.exocharts.desktop.a_dto.util.TIME_FORMAT;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.connectors.dxfeed.DxFeedServices;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DxFeedTickCompressor {

  private static final Logger logger = LoggerFactory.getLogger(DxFeedTickCompressor.class);

  /** inner 0 double value - just for if/else checking for 0 values **/
  public static final double ZERO = 0.0D;

  /**
   * 4096 bytes: initial capacity of the gzip output streams and the read chunk size in unzipBytes.
   */
  private static final int DFLT_BUFFER_SIZE = 1024 * 4;

  /**
   * Records whose time is at or after the last stored time are dropped and rebuilt from
   * trades_orig, so overlapping downloads do not duplicate ticks. Errors are logged and not
   * thrown; if an exception escapes the merge, no file is written.
   */
  public static void rebuildSingle(final ArrayList<TimeAndSale> trades_orig,
                                   final File                   outFile,
                                   final WorkerObj              lastWorkObj,
                                   final long                   fromTimeFinal,
                                   final InstrumentProfile      ip) {

    final NumberFormat fmt        = NumberFormat.getInstance(new Locale("en_US"));
    // Prices are snapped to this tick increment and to its number of decimal digits by
    // checkValidPrice.
    final BigDecimal   tickSize   = BigDecimal.valueOf(DxFeedServices.getIPFTickIncrement(ip, false));
    final double       tickValue  = tickSize.doubleValue();
    final int          tickDigits = MUtils.getDigitsAfterZero(tickValue);

    try {
      List<Long>        ptimes   = new ArrayList<>();
      List<Double>      ppricers = new ArrayList<>();
      List<Double>      pvolsrs  = new ArrayList<>();
      List<Double>      poisr    = new ArrayList<>();
      ArrayList<BitSet> zbitsets = new ArrayList<>();
      //
      ByteBuffer zBSBuff = null;
      LongBuffer zTimeBuf = null;
      DoubleBuffer zPricBuf = null;
      DoubleBuffer zQntyBuf = null;
      DoubleBuffer zOisBuf = null;
      //
      long   lastTradeTime = 0;
      long   lastAddedTime = 0;
      double lastPrice     = 0;
      double lastVolume    = 0;
      int    fails_count   = 0;
      long   firstZTTime   = 0;
      long   storedCount   = 0;

      if (lastWorkObj != null) {
        if (lastWorkObj.retBitStepsBuf != null) {
          // An empty flag buffer is treated as no stored data, so the new trades are written as a
          // fresh file.
          if (lastWorkObj.retBitStepsBuf.remaining() > 0) { // safe check
            // The stored buffers are rewound so their view buffers and the absolute reads below
            // start at the first record.
            lastWorkObj.retBitStepsBuf.rewind();
            zBSBuff = lastWorkObj.retBitStepsBuf;
            lastWorkObj.retTicksBuf.rewind();
            lastWorkObj.retPricesBuf.rewind();
            lastWorkObj.retVolsBuf.rewind();
            lastWorkObj.retOisBuf.rewind();
            zTimeBuf = lastWorkObj.retTicksBuf.asLongBuffer();
            zPricBuf = lastWorkObj.retPricesBuf.asDoubleBuffer();
            zQntyBuf = lastWorkObj.retVolsBuf.asDoubleBuffer();
            zOisBuf = lastWorkObj.retOisBuf.asDoubleBuffer();
          }
        }
      }
      if (zBSBuff != null) { // safe check
        // View capacities are counted in elements, so a 24-byte time buffer yields 3 longs.
        final long[] ttimes  = new long[zTimeBuf.capacity()];
        final double[] vprices = new double[zPricBuf.capacity()];
        final double[] vsizes  = new double[zQntyBuf.capacity()];
        final double[] oisrs   = new double[zOisBuf.capacity()];
        zTimeBuf.get(ttimes);
        zPricBuf.get(vprices);
        zQntyBuf.get(vsizes);
        zOisBuf.get(oisrs);

        // Stored times increase, so the last entry is the newest stored time. For stored times
        // 100, 105 and 110, the records at 100 and 105 are kept and the new trades are merged from
        // 110 on.
        lastTradeTime = ttimes[ttimes.length - 1];
        firstZTTime = ttimes[0];

        int timeIdx  = 0;
        int priceIdx = 0;
        int volIdx   = 0;
        int oiIdx    = 0;
        // Each flag byte is one record. A column value is read only when its bit is set; an unset
        // bit means the previous value repeats. Each column therefore keeps its own read index.
        for (int b= 0,zbssize = zBSBuff.remaining(); b <zbssize;b++) {
          final byte bitsByte  = zBSBuff.get(b);
          final BitSet    bitSet = new BitSet(5);

          if ((bitsByte & 1) != 0) { // first BS is for time
            final long traTime = ttimes[timeIdx];
            // The loop stops at the first timed record not older than the last stored time, so it
            // and every stored record after it are discarded.
            if (traTime >= lastTradeTime) {
              // stored trades from the last stored time on are replaced by the new trades
              break;
            }
            bitSet.set(0); //index 0 in every zbItem is for time int bitset! if it was not added to bitSet - it server as proxy for filtered DATA!
            ptimes.add(traTime);
            timeIdx++;
          }
          if ((bitsByte & 2) != 0) {
            ppricers.add(vprices[priceIdx]);
            bitSet.set(1); //index 1 in every zbItem is for price int bitset! if it was not added to bitSet - it server as proxy for filtered DATA!
            priceIdx++;
          }
          if ((bitsByte & 4) != 0) {
            bitSet.set(2); //index 2 in every zbItem is for volue int bitset! if it was not added to bitSet - it server as proxy for filtered DATA!
            pvolsrs.add(vsizes[volIdx]);
            volIdx++;
          }
          if ((bitsByte & 8) != 0) {
            bitSet.set(3); //index 3 in every zbItem is for OI int bitset! if it was not added to bitSet - it server as proxy for filtered DATA!
            poisr.add(oisrs[oiIdx]);
            oiIdx++;
          }
          if ((bitsByte & 16) != 0) { //STEP 5 is index 4
            bitSet.set(4);
          }
          zbitsets.add(bitSet);
        }

        // Marks how many decoded records were kept, so the log can report how many records this
        // merge added.
        storedCount = zbitsets.size();
        if (ptimes.size() > 0) {
          // Until a new trade is accepted, the newest kept stored time serves as the start time in
          // the merge log.
          firstZTTime = ptimes.get(ptimes.size() - 1);
        }
      }

      // merge the new trades
      boolean firstTimeSet = false;
      for (TimeAndSale obj : trades_orig) {
        try {
          // A null result rejects the trade outright; the flags it returns otherwise decide step
          // bit 4 below.
          final boolean[] mustBeAdded = DxFeedTickLoader.isTradeValid(obj);
          if (mustBeAdded == null) {
            continue;
          }
          final BitSet bs = new BitSet(5);
          //___CHECK TIME___
          final long tTime = obj.getTime();
          // This keeps new trades from landing before the retained stored data and the requested
          // start time.
          if (tTime < lastTradeTime) {
            continue;
          }
          if (tTime < fromTimeFinal) {
            continue;
          }
          if (!firstTimeSet) {
            firstTimeSet = true;
            firstZTTime = tTime;
          }
          // Volume is signed by aggressor side: a BUY of 3 is stored as 3, and any other side,
          // including an undefined one, as -3.
          final double vsize = (obj.getAggressorSide().equals(Side.BUY))?obj.getSizeAsDouble():(obj.getSizeAsDouble() * -1.0);

          //___CHECK PRICE___
          if (obj.getPrice() <= ZERO) {
            fails_count++;
            continue;
          }
          final double nprice  = MUtils.checkValidPrice(obj.getPrice(), tickValue, tickDigits, true);
          // A zero result from price validation drops the trade without counting it as a failure.
          if (nprice == 0) {
            continue;
          }
          // Values are written only when they change. Three trades at t=1000 and price 50 with
          // sizes 1, 2 and 2 give flags time+price+volume, then volume only, then none. The
          // trackers start at 0, so the first accepted trade always writes its time and price.
          if (lastAddedTime !=tTime ) {
            ptimes.add(tTime);
            bs.set(0); //index 0 in every zbItem is for time int bitset! if it was not added to bitSet - it server as proxy for filtered DATA!
            lastAddedTime = tTime;
          }
          if (lastPrice != nprice) {
            ppricers.add(nprice);
            lastPrice = nprice;
            bs.set(1); //index 1 in every zbItem is for price int bitset! if it was not added to bitSet - it server as proxy for filtered DATA!
          }
          if (lastVolume != vsize) {
            pvolsrs.add(vsize);
            lastVolume = vsize;
            bs.set(2); //index 2 in every zbItem is for volue int bitset! if it was not added to bitSet - it server as proxy for filtered DATA!
          }
          // New trades never set bit 3, so the OI column holds only the values carried over from
          // stored data.
          if (mustBeAdded[0] || mustBeAdded[2]) {
            bs.set(4);
          }
          zbitsets.add(bs);
        } catch (Exception e) {
          fails_count++;
        }
      }
      //
      if (zBSBuff != null) {
        try {
          final long lastPTime = (ptimes.size() > 0) ? ptimes.get(ptimes.size() - 1) : 0;
          // New records are the total minus the stored records kept by the decoding step.
          final BigDecimal newCount = new BigDecimal(zbitsets.size() - storedCount);
          AppLogger2.log.info("  :: dxFeed MERGED: (" + fmt.format(newCount.longValue()) + " trades of " + fmt.format(
            trades_orig.size()) + " results): "+outFile.getAbsolutePath());
          AppLogger2.log.info("    :: dxFeed TRADES FROM :  " + ZonedDateTime.ofInstant(Instant.ofEpochMilli(firstZTTime), TIME_FORMAT.GMT) +
                                " TO: " + ZonedDateTime.ofInstant(Instant.ofEpochMilli(lastPTime), TIME_FORMAT.GMT));
        } catch (Exception e) {
          AppLogger2.log.error(e);
        }
      } else {
        try {
          final BigDecimal tradesAdded = new BigDecimal(zbitsets.size());
          AppLogger2.log.info(" :: dxFeed ADDED: (" + fmt.format(tradesAdded.longValue()) + " trades of " + fmt.format(
            trades_orig.size()) + " results): "+outFile.getAbsolutePath());
          if (ptimes.size() > 0) {
            AppLogger2.log.info("    :: dxFeed TRADES  FROM: " + ZonedDateTime.ofInstant(Instant.ofEpochMilli(ptimes.get(0)), TIME_FORMAT.GMT) +
                                  " TO: " + ZonedDateTime.ofInstant(Instant.ofEpochMilli(ptimes.get(ptimes.size() - 1)), TIME_FORMAT.GMT));
          }
        } catch (Exception e) {
          AppLogger2.log.error(e);
        }
      }
      // Counts trades rejected for a non-positive price or because processing them threw.
      if (fails_count > 0) {
        logger.info("exceptions: " + fails_count + " in file " + outFile.getPath());
      }
      // The column lists are turned into primitive arrays in the same order that the flag bytes
      // index them.
      zipFile(zbitsets, Longs.toArray(ptimes), Doubles.toArray(ppricers), Doubles.toArray(pvolsrs), Doubles.toArray(poisr), outFile);

    } catch (Exception e) {
      AppLogger2.log.error(e);
    }

  }


  /**
   * Every column is gzipped on its own and stored in the fixed order flags, times, prices,
   * volumes, OI, so readers find each section by its position in the list. Failures are logged,
   * not thrown.
   */
  public static void zipFile(ArrayList<BitSet> zbitsets,
                             long[]       ptimes,
                             double[]     ppricers,
                             double[]     pvolsrs,
                             double[]     poisr,
                             File         zipFileName) {

    try {
      byte[] zbitBytes = new byte[zbitsets.size()];

      for (int zb= 0,sizes = zbitsets.size(); zb <sizes;zb++) {
        final BitSet zbs = zbitsets.get(zb);
        // Only bits 0 to 4 are ever set, so the first byte of the little-endian array holds every
        // flag. An empty BitSet yields an empty array, which is written as 0.
        final byte[] zbabytes = zbs.toByteArray();
        if (zbabytes.length==0) {
          zbitBytes[zb] = 0;
        } else {
          zbitBytes[zb] = zbabytes[0];
        }
      }
      //
      List<byte[]> zipS = new ArrayList<>();
      zipS.add(zipBytes(zbitBytes));
      zipS.add(zipBytes(DxFeedTickCompressor.arr2byte(ptimes)));
      zipS.add(zipBytes(DxFeedTickCompressor.arr2byte(ppricers)));
      zipS.add(zipBytes(DxFeedTickCompressor.arr2byte(pvolsrs)));
      zipS.add(zipBytes(DxFeedTickCompressor.arr2byte(poisr)));
      // The list is written with Java serialization, so a reader needs ObjectInputStream to get
      // back the List<byte[]>.
      FileOutputStream fileOut = new FileOutputStream(zipFileName);

      try (ObjectOutputStream objectOut = new ObjectOutputStream(fileOut)) {
        objectOut.writeObject(zipS);
      } catch (Exception e) {
        AppLogger2.log.error(e);
      } finally {
        fileOut.close();
      }
      logger.info("-- DONE SNAPPING  -> " + zipFileName.getName());
    } catch (Exception e) {
      AppLogger2.log.error("-- !Exception! SNAPPING 2  --->>> " + zipFileName.getPath());
      AppLogger2.log.error(e);
    }

  }

  /**
   * Writes the same five-entry serialized list as zipFile but stores the arrays as given, without
   * gzipping them here; callers pass sections that are already encoded.
   */
  public static void zipRawFile(byte[] zbitBytes,
                                byte[] ptimes,
                                byte[] ppricers,
                                byte[] pvolsrs,
                                byte[] poisr,
                                File   zipFileName) {
    try {
      List<byte[]> zipS = new ArrayList<>();
      zipS.add(zbitBytes);
      zipS.add(ptimes);
      zipS.add(ppricers);
      zipS.add(pvolsrs);
      zipS.add(poisr);
      FileOutputStream fileOut = new FileOutputStream(zipFileName);

      try (ObjectOutputStream objectOut = new ObjectOutputStream(fileOut)) {
        objectOut.writeObject(zipS);
      } catch (Exception e) {
        AppLogger2.log.error(e);
      } finally {
        fileOut.close();
      }
      logger.info("-- DONE SNAPPING  -> " + zipFileName.getName());
    } catch (Exception e) {
      AppLogger2.log.error("-- !Exception! SNAPPING 2  --->>> " + zipFileName.getPath());
      AppLogger2.log.error(e);
    }
  }


  //-----------------------------------------------------------------------------------------------------------
  //---h e l p e r s ------------------------------------------------------------------------------------------
  //-----------------------------------------------------------------------------------------------------------
  public static double[] byte2double(byte[] bytes) {
    ByteBuffer byteBuffer   = ByteBuffer.wrap(bytes);
    DoubleBuffer doubleBuffer = byteBuffer.asDoubleBuffer();
    double[] doubles        = new double[doubleBuffer.capacity()];
    doubleBuffer.get(doubles);
    return doubles;
  }

  public static byte[] arr2byte(long[] a) {
    // Three longs need 24 bytes. The long view shares this array, so the put fills the returned
    // bytes in big-endian order.
    ByteBuffer bbuff = ByteBuffer.allocate(Long.BYTES * a.length);
    LongBuffer lbuff = bbuff.asLongBuffer();
    lbuff.put(a);
    byte[] buffer = bbuff.array();
    // clear only resets positions and leaves the contents as they are; the array has already been
    // taken.
    bbuff.clear();
    lbuff.clear();
    return buffer;
  }

  public static byte[] arr2byte(double[] a) {
    ByteBuffer bbuff = ByteBuffer.allocate(Double.BYTES * a.length);
    DoubleBuffer lbuff = bbuff.asDoubleBuffer();
    lbuff.put(a);
    byte[] buffer = bbuff.array();
    bbuff.clear();
    lbuff.clear();
    return buffer;
  }

  /**
   * The gzip stream must be closed before toByteArray so the deflater flushes and the trailer is
   * written. On an IOException the stack trace is printed and whatever bytes were written are
   * returned.
   */
  public static byte[] zipBytes(final byte[] rawBytes) {
    final ByteArrayInputStream bais = new ByteArrayInputStream(rawBytes);
    ByteArrayOutputStream baos = new ByteArrayOutputStream(DFLT_BUFFER_SIZE);
    try {
      GZIPOutputStream gzos = new GZIPOutputStream(baos, 65536);
      try {
        byte[] buffer = new byte[1024];
        int y;
        while ((y = bais.read(buffer)) != -1) {
          gzos.write(buffer, 0, y);
        }
      } catch (Throwable throwable) {
        try {
          gzos.close();
        } catch (Throwable suppressed) {
          throwable.addSuppressed(suppressed);
        }
        // The original failure is rethrown with any close error attached as suppressed.
        throw throwable;
      }
      gzos.close();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      try {
        baos.close();
      } catch (IOException e) {
        throw new RuntimeException(e);
      }
      try {
        bais.close();
      } catch (Exception e) {
        if (AppLogger2.debugEnabled) AppLogger2.log.error(e);
      }
    }
    return baos.toByteArray();
  }


  /**
   * Reverses zipBytes. On an IOException, such as data that is not gzip, it prints the trace and
   * returns only the bytes decompressed so far, possibly none.
   */
  public static byte[] unzipBytes(byte[] bytes) {
    ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
    ByteArrayOutputStream baos = new ByteArrayOutputStream(DFLT_BUFFER_SIZE);

    try {
      GZIPInputStream gzis = new GZIPInputStream(bais, 65536);
      byte[] buffer = new byte[DFLT_BUFFER_SIZE];
      int y;
      while ((y = gzis.read(buffer)) != -1) {
        baos.write(buffer, 0, y);
      }
      baos.close();
      gzis.close();
      bais.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return baos.toByteArray();
  }
}
