/*
 * Coordinates token refresh across concurrent requests. The enum singleton serializes callers on a
 * shared lock and lets the first one fetch a new token synchronously. After a success it keeps the
 * refreshing flag set for one minute, so later callers skip the refresh and just run their retry.
 * The consumer is told whether the token was updated or a relogin is needed.
 */
package app.network.token;

import com.dalvotia.BaseResult;
import com.dalvotia.CommonOpenApi;
import com.dalvotia.entity.RefreshResponse;
import com.dalvotia.utils.ComUtils;
import com.dalvotia.utils.CommonLogUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public enum TokenRefresher {
    Single;

    public final String actionRelogin = "action_relogin";
    public final String updateToken = "update_token";

    public volatile boolean refreshing = false;

    public final Object lock  = new Object();

    /**
     * @param url              哪个请求开始刷新token
     * @param retryTask        重试请求的任务
     * @param toDeviceConsumer token更新或重新登录的回调
     */
    public void refresh(String refreshToken, String url, Runnable retryTask, Consumer<String> toDeviceConsumer) {
        // The network call runs inside the lock, so other callers wait until it finishes and then
        // see the updated flag.
        synchronized (lock) {
            if (!refreshing) {//只有一个url能进入
                CommonLogUtils.i("other","token-error 刷新token开始,url:" + url);
                this.refreshing = doRefresh(refreshToken, toDeviceConsumer);
                if (this.refreshing)//一分钟内，不允许刷新新的
                    Observable.timer(1, TimeUnit.MINUTES).subscribe(aLong -> TokenRefresher.Single.refreshing = false);
            }
            if (refreshing)
                retryTask.run();
        }
    }

    private boolean doRefresh(String refreshToken, Consumer<String> toDeviceConsumer) {
        //通过同步的方式调用接口换取TSPToken，如果换取失败需要重新登录
        try {
            BaseResult<RefreshResponse> bodyData = CommonOpenApi.getInstance().refreshTspToken(refreshToken).execute().body();
            // Success needs response code 1000 and an access token that passes
            // ComUtils.checkString. An exception returns false without calling the consumer.
            if (bodyData != null && bodyData.getCode() == 1000 && bodyData.getData() != null && ComUtils.checkString(bodyData.getData().accessToken)) {
                CommonLogUtils.i("other","刷新token成功");
                String newToken = bodyData.getData().accessToken;
                CommonOpenApi.getInstance().setToken(newToken);
                toDeviceConsumer.accept(updateToken);
                return true;
            } else {
                CommonLogUtils.i("other","刷新token失败,设置token为null并退出账户");
                CommonOpenApi.getInstance().setToken("");
                toDeviceConsumer.accept(actionRelogin);
            }
        } catch (Exception e) {
            CommonLogUtils.e("other","刷新token try异常: " + e.getMessage());
            e.printStackTrace();
        }
        return false;
    }
}
