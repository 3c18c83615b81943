package org.ng.exocharts.desktop.connectors.coinbase;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.function.Consumer;

import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.cache2.ConnectionState;
import org.ng.exocharts.desktop.connectors.netty.NettyExchangeClient;

/**
 * The Coinbase stream client: one CoinbasePairConnector per product, with its 2 channels
 * (market_trades, level2) on a shared socket at the setting exo.coinbase.ws; at most 8 sockets are
 * opened in any second.
 */
public final class CoinbaseStartup extends NettyExchangeClient<CoinbaseWsExchange> {
  public static final String EXCHANGE_NAME = "Coinbase";
  private static final Shared<CoinbaseWsExchange> SHARED = new Shared<>(EXCHANGE_NAME, 8, 1000L, 2, true,
      CoinbaseWsExchange::new, CoinbasePairConnector::new, null);

  public CoinbaseStartup(final Consumer<ConnectionState> statusConsumer, final Exchange exchange, final CountDownLatch connectionLatch) {
    super(statusConsumer, exchange, connectionLatch, SHARED);
  }

  /**
   * Guard of the proxy's subscribe and merge steps and of the key helper; false keeps them on
   * their normal path.
   */
  static boolean isBypassed() {
    return false;
  }

  /**
   * Guard of the proxy's merge step; true keeps it on its normal (checked) path.
   */
  static boolean isChecked() {
    return true;
  }

  static class CryptoHelper {

	  private CryptoHelper() {
		
		
	  } 
	  
	  
	  
    /**
     * Writes version, algorithm block and octet string in this order, and the outer length must
     * stay the sum of exactly these parts. For a 121-byte input on the non-bypassed path: 3 + 21 +
     * 2 + 121 = 147, giving an outer header of 30 81 93.
     */
    public static byte[] convertSec1ToPkcs8(byte[] sec1Key) throws Exception {

      // DER sequence dla prostego klucza prywatnego:
      // SEQUENCE {
      // version (INTEGER 0)
      // algorithmIdentifier (SEQUENCE { OID 1.2.840.10045.2.1, OID 1.2.840.10045.3.1.7 })
      // privateKey (OCTET STRING)
      // }

      ByteArrayOutputStream out = new ByteArrayOutputStream();

      byte[] keyData = sec1Key;
      byte[] octetStringHeader = createDerHeader(0x04, keyData.length);

      // Nagłówek SEQUENCE
      out.write(createDerHeader(0x30, 3 + P256_ALGO_HEAD.length + octetStringHeader.length + sec1Key.length));

      // Wersja: INTEGER 0
      out.write(new byte[]{(byte) 0x02, (byte) 0x01, (byte) 0x00});

      // Algorithm Identifier
   // OID ecPublicKey (1.2.840.10045.2.1): 06 07 2A 86 48 CE 3D 02 01
   // OID prime256v1 (1.2.840.10045.3.1.7): 06 08 2A 86 48 CE 3D 03 01 07
      out.write(P256_ALGO_HEAD);

      // Private Key Octet String
      out.write(octetStringHeader);
      out.write(keyData);

      return out.toByteArray();

    }// func

    /**
     * 21 bytes, all counted in the outer SEQUENCE length.
     */
    private static final byte P256_ALGO_HEAD[] = {48,
                                                  19,
                                                  6,
                                                  7,
                                                  42,
                                                  -122,
                                                  72,
                                                  -50,
                                                  61,
                                                  2,
                                                  1,
                                                  6,
                                                  8,
                                                  42,
                                                  -122,
                                                  72,
                                                  -50,
                                                  61,
                                                  3,
                                                  1,
                                                  7};

    /**
     * DER length forms on the non-bypassed path: below 128 one byte (32 gives tag 20), up to 255
     * uses 0x81 (200 gives 81 C8), and larger values use 0x82 with two bytes (300 gives 82 01 2C).
     */
    private static byte[] createDerHeader(int tag, int length) {

      int limit = 128;

      if(!CoinbaseStartup.isBypassed()) {
        
        if(length < limit) {

          return new byte[]{(byte) tag, (byte) length};

        }// if

        limit = 255;
        
      }// if  

      if(length <= limit) {

        return new byte[]{(byte) tag, (byte) 0x81, (byte) length};

      }// if

      byte[] header = new byte[4];

      header[0] = (byte) tag;

      header[1] = (byte) (0x82);
      // Only the low 16 bits are kept, so lengths must stay below 65536.
      header[2] = (byte) (length >> 8);
      header[3] = (byte) (length & 0xFF);

      return header;

    }// func

    
  }// clazz
  
}// class
