/*
 * Wraps a single file path that is set once in the constructor and never changed.
 */
package org.ng.exocharts.desktop.a_dto.chart;

public class PairLoadInfo {

    public final String filePath;

    public PairLoadInfo(String filePath) {
        this.filePath = filePath;
    }

}
