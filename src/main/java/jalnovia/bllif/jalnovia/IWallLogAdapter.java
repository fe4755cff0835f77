/*
 * Bridges the IWallLogCommon logging interface to CommonLogApi. Each of the four level methods
 * forwards tag and message unchanged to the matching d, e, i or w call.
 */
package jalnovia.bllif.jalnovia;

import com.dalvotia.log.CommonLogApi;
import com.jallatec.iwallsdk.entity.IWallLogCommon;

public class IWallLogAdapter implements IWallLogCommon {

    @Override
    public void ilog_debug(String tag, String msg) {
        CommonLogApi.d(tag,msg);
    }

    @Override
    public void ilog_error(String tag, String msg) {
        CommonLogApi.e(tag,msg);
    }

    @Override
    public void ilog_info(String tag, String msg) {
        CommonLogApi.i(tag,msg);
    }

    @Override
    public void ilog_warn(String tag, String msg) {
        CommonLogApi.w(tag,msg);
    }
}
