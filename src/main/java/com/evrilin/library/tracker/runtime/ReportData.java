package com.evrilin.library.tracker.runtime;

import java.util.List;

/**
 * The body of one report: the points sent together.
 */
public final class ReportData {

    public List<Point> data;

    public ReportData(List<Point> data) {
        this.data = data;
    }
}
