/*
 * Status strings declared as interface constants, which Java makes implicitly public, static and
 * final, so none can be reassigned.
 */
package com.lanrotor.gpaysdk.common;

public interface GPayStatus {
    String PAY_SUCCESS = "pay_success";  //支付成功
    String PAY_FAIL = "pay_fail";		//支付失败
    String PAY_CANCEL = "pay_cancel";	//支付取消
    String PAY_AUTH_OK = "pay_auth_ok";  //授权成功
    String PAY_AUTH_FAIL = "pay_auth_fail";		//授权失败
    String PAYING = "paying";
    String PAY_FINISH = "pay_finish";
    String PAY_TELEGRAPH_SUCCESS = "pay_telegraph_success";

}
