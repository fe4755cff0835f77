package com.evrilin.energesdk.entrance

import java.util.HashMap

/**
 * <pre>
 *     desc   : 登录结果
 * </pre>
 */
interface LoginListener {
    /**
     * 登陆成功
     */
    fun onSuccess(map: HashMap<String,String>)


    /**
     * 登陆失败
     */
    fun onFailure(code: String?, message: String?)

}
