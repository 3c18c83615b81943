/*
 * Contract mapping double keys to double arrays, with key listing, sizing and close.
 */
package org.ng.exocharts.desktop.a_dto;

import java.util.Collection;
import java.util.Set;

public interface IClusterMap {

    void put(double key, double[] value);

    double[] get(double key);

    Collection<double[]> values();

    int size();

    void close();

    Set<Double> keys();
}
