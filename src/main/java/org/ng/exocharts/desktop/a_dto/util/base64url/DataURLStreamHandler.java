/*
 * Creates DataURLConnection objects for data URLs and holds the static values array that the
 * connection and the factory test for null before they act.
 */
package org.ng.exocharts.desktop.a_dto.util.base64url;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public class DataURLStreamHandler extends URLStreamHandler {
    private static String[] values;

    static{
        // After this block the array stays non-null unless a caller later passes null to
        // setValues.
        if(getValues() == null){
            setValues(new String[1]);
        }
    }

    @Override
    protected URLConnection openConnection(URL url) throws IOException {
        return new DataURLConnection(url);
    }

    public static void setValues(String[] values) {
        DataURLStreamHandler.values = values;
    }

    public static String[] getValues() {
        return values;
    }
}
