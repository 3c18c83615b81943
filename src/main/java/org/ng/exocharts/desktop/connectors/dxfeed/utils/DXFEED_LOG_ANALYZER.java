/*
 * Counts lines of a fixed log file by their first space-separated token, then prints the number of
 * distinct tokens and each token with its count. Only lines that contain a marker text and whose
 * first token has a dot are counted. Counts stay in the static map for the single pass in main,
 * and an IOException only prints its stack trace.
 */
package org.ng.exocharts.desktop.connectors.dxfeed.utils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;

public class DXFEED_LOG_ANALYZER {

    public static final HashMap<String, Integer> mapa = new HashMap<String, Integer>();

    public static void main(String[] args) {
        try
        {
            BufferedReader br =
                    new BufferedReader(new FileReader("D:\\EXO_LOG\\bybit logs\\2024-04-30\\access.log"));
            String currentLine = br.readLine();

            while (currentLine != null)
            {
                int ena = 0;

                // Read the next line before continue, or the loop would test the same line
                // forever.
                if (!currentLine.contains("YOUR_API_KEY"))
                {
                    currentLine = br.readLine();
                    continue;
                }

                String[] elems = currentLine.split(" ");

                if (elems.length > ena)
                {
                    // For a line such as "a.b GET /x", "a.b" is counted; a first token without a
                    // dot is skipped.
                    if (!elems[0].contains("."))
                    {
                        currentLine = br.readLine();
                        continue;
                    }
                    else {
                        String uri = elems[0].trim();
                        if (mapa.containsKey(uri))
                            mapa.put(uri, mapa.get(uri) + 1);
                        else mapa.put(uri, 1);
                    }
                }

                currentLine = br.readLine();
            }

            System.out.println("mapa size " + mapa.size());
            System.out.println("");

            // HashMap iteration order is unspecified, so the output is unsorted.
            for (String str: mapa.keySet()) {
                System.out.println(str + " " + mapa.get(str));
            }

            br.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }
}
