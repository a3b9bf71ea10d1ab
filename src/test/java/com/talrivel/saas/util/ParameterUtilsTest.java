/*
 * ParameterUtils keeps one static parameter set, so the second test resets it before use and again
 * mid-test. The first test signs a TreeMap built directly.
 */
package com.talrivel.saas.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

import java.util.TreeMap;

/** The request signature that the stand-in server recomputes. */
public class ParameterUtilsTest {

    @Test
    public void signIsMd5OfTheSortedPairsIncludingTheTimeStamp() {
        TreeMap<String, String> map = new TreeMap<>();
        // TreeMap sorts keys, so b and a joined out of order still sign as a, b, then timeStamp,
        // which sorts last.
        map.put("timeStamp", "1000");
        map.put("b", "2");
        map.put("a", "1");
        // md5("a=1&b=2&timeStamp=1000")
        assertEquals("4f2b6e2a298c5aee15007f11b64ba971", ParameterUtils.getSign(map));
    }

    @Test
    public void resetStartsAFreshSetWithATimeStampAndNullValuesAreSkipped() {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", "7");
        ParameterUtils.resetParams();
        ParameterUtils.noParams();
        // A null value is not stored, so courseId never becomes a key.
        ParameterUtils.putParams("courseId", null);
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        assertNotNull(map.get(Constant.TIME_STAMP));
        assertFalse(map.containsKey("userId"));
        assertFalse(map.containsKey("courseId"));
        // Only the time stamp remains: the second reset dropped userId.
        assertEquals(1, map.size());
    }
}
