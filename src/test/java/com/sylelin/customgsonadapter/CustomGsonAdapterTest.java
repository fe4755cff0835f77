/*
 * Checks the Gson from CustomGsonAdapter.buildGson: int, long, double and float fields, primitive
 * and boxed, given as JSON strings read as their number, while an empty, "null" or non-numeric
 * string reads as 0 or as the defaults passed to buildGson.
 */
package com.sylelin.customgsonadapter;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;

/** Empty, "null" and unparsable numbers read as the default, 0 unless given. */
public class CustomGsonAdapterTest {
    static class Numbers {
        int i;
        Integer boxedI;
        long l;
        Long boxedL;
        double d;
        Double boxedD;
        float f;
        Float boxedF;
    }

    /**
     * Every field gets the same value quoted as a JSON string, so "12" gives
     * {"i":"12","boxedI":"12",...} and each adapter is fed a string token, never a JSON number.
     */
    private static Numbers read(Gson gson, String value) {
        String q = "\"" + value + "\"";
        return gson.fromJson("{\"i\":" + q + ",\"boxedI\":" + q + ",\"l\":" + q + ",\"boxedL\":" + q
                + ",\"d\":" + q + ",\"boxedD\":" + q + ",\"f\":" + q + ",\"boxedF\":" + q + "}", Numbers.class);
    }

    @Test
    public void readsBadNumbersAsZero() {
        // Each value is also the assertion message, so a failure names the input that broke.
        for (String bad : new String[]{"", "null", "abc"}) {
            Numbers n = read(CustomGsonAdapter.buildGson(), bad);
            assertEquals(bad, 0, n.i);
            assertEquals(bad, Integer.valueOf(0), n.boxedI);
            assertEquals(bad, 0L, n.l);
            assertEquals(bad, Long.valueOf(0), n.boxedL);
            assertEquals(bad, 0.0, n.d, 0);
            assertEquals(bad, Double.valueOf(0), n.boxedD);
            assertEquals(bad, 0f, n.f, 0);
            assertEquals(bad, Float.valueOf(0), n.boxedF);
        }
    }

    @Test
    public void readsNumbersAndUsesTheGivenDefaults() {
        Numbers n = read(CustomGsonAdapter.buildGson(), "12");
        assertEquals(12, n.i);
        assertEquals(12.0, n.boxedD, 0);
        // With an empty string every field falls back to its default: -1 for the int, 7L for the
        // long, 1.5 for the double and 2.5f for the float, the boxed Float included.
        Numbers d = read(CustomGsonAdapter.buildGson(-1, 1.5, 7L, 2.5f), "");
        assertEquals(-1, d.i);
        assertEquals(7L, d.l);
        assertEquals(1.5, d.d, 0);
        assertEquals(2.5f, d.boxedF, 0);
    }
}
