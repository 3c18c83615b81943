/*
 * Read accessors shared by a schedule message and its builder. Presence checks pair with getters
 * for optional fields, and string fields such as name, start, window, cycle and label also have
 * Bytes getters for their raw encoded form.
 */
package app.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface ScheduleOrBuilder extends
        MessageOrBuilder {

    boolean hasId();

    int getId();

    boolean hasName();

    String getName();

    ByteString getNameBytes();

    boolean hasStart();

    /**
     * Start is read as text while end is read as an int, so the two are not directly comparable.
     */
    String getStart();

    ByteString getStartBytes();

    boolean hasEnd();

    int getEnd();

    boolean hasInterval();

    int getInterval();

    boolean hasTimeZone();

    boolean hasRepeat();

    boolean hasEnabled();

    double getFactor();

    boolean hasWindow();

    String getWindow();

    ByteString getWindowBytes();

    boolean hasTolerance();

    /**
     * Tolerance, bias, factor and weight are doubles; the other numeric fields here are ints.
     */
    double getTolerance();

    boolean hasBias();

    double getBias();

    boolean hasCycle();

    String getCycle();

    ByteString getCycleBytes();

    boolean hasLabel();

    String getLabel();

    ByteString getLabelBytes();

    boolean hasWeight();

    double getWeight();

    boolean hasCount();

    int getCount();

    boolean hasStep();

    int getStep();
}
