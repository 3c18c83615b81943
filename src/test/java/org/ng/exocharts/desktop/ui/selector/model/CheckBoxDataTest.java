package org.ng.exocharts.desktop.ui.selector.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.ng.exocharts.desktop.trading.orders.ProductCategory;

/**
 * A tree check box drives its stream controller: a set category wins over the Bybit flags, and
 * without one only the first set flag of a Bybit node acts.
 */
class CheckBoxDataTest {

    @Test
    void switchStateStartsAndStopsByCategoryOrFirstBybitFlag() throws Exception {
        var constructor = CallRecorder.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        CallRecorder recorder = constructor.newInstance();
        recorder.calls = new ArrayList<>();

        CheckBoxData typed = new CheckBoxData("a/LINEAR");
        typed.searchController = recorder;
        typed.type = ProductCategory.SPOT;
        typed.isBybit = typed.isBybitLinear = true;
        typed.switchState(true);
        typed.switchState(false);

        CheckBoxData flags = new CheckBoxData("b");
        flags.searchController = recorder;
        flags.isBybit = flags.isBybitLinear = flags.isBybitSpot = true;
        flags.switchState(true);
        flags.isBybit = false;
        flags.switchState(false);

        assertEquals(List.of("start(SPOT)", "stop(SPOT)", "startBybitLinear()"), recorder.calls);
    }
}
