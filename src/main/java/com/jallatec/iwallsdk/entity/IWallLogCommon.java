package com.jallatec.iwallsdk.entity;

/** Where iWall's log lines go (the app hands in an adapter, e.g. to CommonLogApi). */
public interface IWallLogCommon {
    void ilog_debug(String tag, String msg);

    void ilog_error(String tag, String msg);

    void ilog_info(String tag, String msg);

    void ilog_warn(String tag, String msg);
}
