/*
 * Builds a tracking event. The caller chains extra fields, a time and a report-now flag onto a
 * subclass instance. toPoint then turns it into a Point whose ID joins the tracker's channel and
 * platform, the event ID and the subclass type code.
 */
package com.evrilin.library.tracker.event;

import com.evrilin.library.tracker.Tracker;
import com.evrilin.library.tracker.runtime.Point;

import java.util.HashMap;
import java.util.Map;

public abstract class Event {

    private String mEventId;
    private boolean mReportNow;
    private String mTime;
    private HashMap<String, Object> mExtra;

    public Event(String eventId) {
        mEventId = eventId;
        // Defaults to the creation time as epoch milliseconds in string form; either time()
        // overload replaces it.
        mTime = String.valueOf(System.currentTimeMillis());
    }

    public String getEventId() {
        return mEventId == null ? "" : mEventId;
    }

    public Event extra(String key, Object value) {
        if (mExtra == null) {
            mExtra = new HashMap<>();
        }
        mExtra.put(key, value);
        return this;
    }

    public Event extra(Map<String, Object> params) {
        if (mExtra == null) {
            mExtra = new HashMap<>();
        }
        if (params != null) {
            mExtra.putAll(params);
        }
        return this;
    }

    public Event time(String time) {
        mTime = time;
        return this;
    }

    public Event time(long time) {
        mTime = String.valueOf(time);
        return this;
    }

    public boolean isReportNow() {
        return mReportNow;
    }

    public Event setReportNow(boolean reportNow) {
        mReportNow = reportNow;
        return this;
    }

    public abstract String getType();

    public final Point toPoint() {
        if (mEventId == null) {
            Tracker.getLogger().e("点位信息不能为空");
            return null;
        }
        // IDs shorter than six characters are rejected with null instead of producing a point.
        if (mEventId.length() < 6) {
            Tracker.getLogger().e("事件id未满足6位：" + mEventId);
            return null;
        }
        String channel = Tracker.getChannel();
        String platform = Tracker.getPlatform();
        // Copies the tracker's shared data so that adding "ext" below leaves the map returned by
        // Tracker.getData() unchanged.
        HashMap<String, Object> extra = new HashMap<>(Tracker.getData());
        // Example: channel "c1", platform "p", event ID "123456" on a Click gives
        // "hh.00.01.6.c1.p123456.02", with no dot between platform and event ID.
        String pointID = "hh.00.01.6." + channel + "." + platform + mEventId + "." + getType();
        Point point = new Point(pointID, "6", mTime);
        point.data = extra;
        // Extra fields are nested under "ext". The value is null if extra() was never called.
        point.data.put("ext", mExtra);
        return point;
    }

}
