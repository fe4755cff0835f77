package jalnovia.bllif.jalnovia;

import com.dalvotia.log.CommonLogApi;
import com.jallatec.iwallsdk.entity.IWallLogCommon;

/**
 * Implements IWallLogCommon by passing each level to the matching CommonLogApi method, with tag
 * first and message second.
 */
public class IWallLogAdapter implements IWallLogCommon {

    @Override
    public void ilog_debug(String s, String s1) {
        CommonLogApi.d(s,s1);
    }

    @Override
    public void ilog_error(String s, String s1) {
        CommonLogApi.e(s,s1);
    }

    @Override
    public void ilog_info(String s, String s1) {
        CommonLogApi.i(s,s1);
    }

    @Override
    public void ilog_warn(String s, String s1) {
        CommonLogApi.w(s,s1);
    }
}
