package app.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

/**
 * Shared read-only view of message and builder; has* tells unset fields apart from fields holding
 * the default.
 */
public interface MetricsOrBuilder extends
        MessageOrBuilder {

    boolean hasId();

    int getId();

    boolean hasName();

    String getName();

    ByteString getNameBytes();

    boolean hasLabel();

    String getLabel();

    ByteString getLabelBytes();

    boolean hasOpen();

    int getOpen();

    boolean hasHigh();

    int getHigh();

    boolean hasLow();

    boolean hasClose();

    boolean hasVolume();

    /**
     * Volume, rate and ratio are doubles, while open, high and the other counters are ints.
     */
    double getVolume();

    boolean hasAverage();

    int getAverage();

    boolean hasMinimum();

    int getMinimum();

    boolean hasMaximum();

    int getMaximum();

    boolean hasScale();

    String getScale();

    ByteString getScaleBytes();

    boolean hasRate();

    double getRate();

    boolean hasDelay();

    int getDelay();

    boolean hasTimeout();

    int getTimeout();

    boolean hasRetries();

    int getRetries();

    boolean hasSuffix();

    String getSuffix();

    ByteString getSuffixBytes();

    boolean hasRatio();

    double getRatio();

    boolean hasWeight();

    int getWeight();

    boolean hasBias();

    int getBias();
}
