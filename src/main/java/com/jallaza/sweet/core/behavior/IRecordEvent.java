/*
 * Declares overloads for recording a named event with, in growing detail, a count, a sum,
 * segmentation key-value pairs and a duration.
 */
package com.jallaza.sweet.core.behavior;

import java.util.Map;

public interface IRecordEvent {

    void recordEvent(final String key);

    void recordEvent(final String key, final int count);

    void recordEvent(final String key, final int count, final double sum);

    void recordEvent(final String key, final Map<String, String> segmentation, final int count);

    void recordEvent(final String key, final Map<String, String> segmentation, final int count, final double sum);

    /**
     * The fullest form; dur is the only value no other overload takes.
     */
    void recordEvent(final String key, final Map<String, String> segmentation, final int count, final double sum, final double dur);

}
