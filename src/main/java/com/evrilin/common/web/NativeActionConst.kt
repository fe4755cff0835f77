/*
 * Holds the action-name strings that the web layer matches against names passed between page
 * scripts and native code. They cover phone calls, location and navigation, sharing, tokens and
 * headers, file upload, payment, tracking, scanning, PDFs and page or navigation-bar control.
 * Because they are compile-time constants in a companion object, each use site gets the literal
 * inlined.
 */
package com.evrilin.common.web

interface NativeActionConst {
    companion object {
        const val ACTION_CALL_PHONE = "callPhone"//打电话
        const val ACTION_LAT_LNG = "gpsGetLngLat"//经纬度
        const val ACTION_NAVIGATION = "gpsJumpToLocaltion"//导航
        const val ACTION_SHARE = "callNativeShare"//分享
        const val ACTION_JUMP_TO = "jumpTo"//跳转到某页
        /**
         * Unlike its neighbours, this value starts with an uppercase letter, and matching is by
         * exact string, so the incoming action name must use the same case.
         */
        const val ACTION_MODIFY_LICENSE_PLATE = "ModifyLicensePlate"//修改车牌号
        /**
         * This constant and the next one name the two directions of generic data passing: script
         * to native here, native to script below.
         */
        const val ACTION_TO_NATIVE = "jsParamsToNative"// 将js中的数据 传递到原生
        const val ACTION_PARAMS_TO_JS = "nativeParamsToJs" //原生 将数据 传递到 js
        const val ACTION_PAGE_RESUME = "onPageResumed"//页面生命周期onResume
        const val ACTION_STASH_SET_VALUE = "stashSetValue"//设置本地化(native-H5)
        const val LEFT_BUTTON_EVENT = "leftButtonEvent"//返回键事件
        const val ACTION_CLOSE_PAGE = "webviewClosePage"//关闭页面
        const val ACTION_SET_NAVIGATIONBA_RHIDDEN = "setNavigationBarHidden"//导航栏显隐
        const val ACTION_RIGHT_BUTTON = "setRightButton"//设置右侧按钮
        const val ACTION_REFRESH_TOKEN = "refreshToken"//刷新token
        const val ACTION_GET_TOKEN = "getToken"//获取token
        const val ACTION_GET_HEADERS = "getHeaders"//获取Headers
        const val ACTION_WEBVIEW_GOBACK = "webViewGoBack"//返回上一页
        const val ACTION_UPLOAD_FILE = "uploadFile"//上传文件
        const val ACTION_TYPE_TO_NATIVE = "jsParamsTypeToNative"//按类型将js中的数据传递到原生
        const val ACTION_PAYMENT_TO_NATIVE = "openPayment"//发起支付
        const val ACTION_TRACK_EVENT = "trackEvent"//埋点方法
        const val ACTION_ROUTER_PAGE = "openNativeRoutePage"//打开原生页面
        const val ACTION_GET_STATUS_BAR = "getStatusBarHeight"//获取状态栏高度
        const val ACTION_SCAN_QR_CODE = "scanQRCode"//扫码
        const val ACTION_OPEN_PDF = "openPDF"//打开pdf类型文件
    }
}
