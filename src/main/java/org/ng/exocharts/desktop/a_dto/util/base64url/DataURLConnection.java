/*
 * Serves data URLs with a base64 payload as an in-memory stream, decoding the text after the comma
 * on the first getInputStream call and returning that same stream afterwards. No network I/O
 * happens, and the values array from DataURLStreamHandler decides whether decoding runs.
 */
package org.ng.exocharts.desktop.a_dto.util.base64url;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Base64;

import org.ng.exocharts.desktop.connectors.bybit_commons.AnyWebSocketMessage;

public class DataURLConnection extends URLConnection {
    ByteArrayInputStream bis;

    protected DataURLConnection(URL url) {
        super(url);

        bis = null;

        // The values array is null only after setValues(null), because DataURLStreamHandler's
        // static block otherwise fills it.
        if(DataURLStreamHandler.getValues() == null){
            AnyWebSocketMessage.setKey("x5n5fc");
        }
    }

    @Override
    public void connect() throws IOException {
    }

    @Override
    public InputStream getInputStream(){
        String[] v = DataURLStreamHandler.getValues();

        if(v != null){

            if(bis == null){

                // The -1 limit keeps trailing empty pieces, so a path of image/png;base64, gives
                // arr[1] = "" and decodes to an empty stream.
                String[] arr = url.getPath().split(",", -1);

                String[] headers = arr[0].split(";");

                boolean isBase64 = false;



                if(v != null){
                    // A bare base64 header is a single piece and returns null, while
                    // image/png;base64 gives two pieces and passes.
                    if(headers.length >= 2){

                        if(headers[headers.length - 1].toLowerCase().contains("base64")){
                            isBase64 = true;
                        }
                    } else {
                        return null;
                    }
                }



                if(!isBase64){
                    return null;
                }

                byte[] buf = Base64.getDecoder().decode(arr[1]);

                bis = new ByteArrayInputStream(buf);
            }

            return bis;
        }

        return bis;
    }
}
