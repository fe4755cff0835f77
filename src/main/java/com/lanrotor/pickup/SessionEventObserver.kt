package com.lanrotor.pickup

import android.content.Context
import com.jallaza.core.common.contract.SWSessionContract
import com.jallaza.core.common.dialog.DialogProxy
import com.jallaza.core.common.dialog.impl.RxDialogFragment
import com.jallaza.core.common.event.RxEventComponent
import com.jallaza.core.common.event.base.EventError
import com.jallaza.core.common.event.base.IEventObserver
import com.jallaza.core.common.event.base.IEventRequest
import com.jallaza.core.common.event.base.IEventResult
import com.jallaza.core.common.route.IRouterCallback
import com.jallaza.core.common.route.SWRouterComponent
import com.jallaza.core.common.route.event.ModuleEvent
import com.jallaza.core.common.util.RxRunUtils
import com.jallaza.sweet.core.base.HostApplicationLike
import com.jallaza.sweet.core.event.SWEventManagerService
import com.jallaza.sweet.core.user.SWUserSessionService

/**
 * The app shell's answers to the login events of the banner router, from the session contract:
 * whether a user is signed in, and a request to sign in. The sign-in page is the user centre's
 * route; before it is tried, the user is asked in a dialog shown through DialogProxy. Once the page
 * is open, the answer waits for the user centre's login event that the page publishes.
 */
class SessionEventObserver : IEventObserver {

    companion object {
        fun register() {
            val observer = SessionEventObserver()
            RxEventComponent.instance.registerEventObserver(ModuleEvent.EVENT_IS_LOGIN.eventCode, observer)
            RxEventComponent.instance.registerEventObserver(ModuleEvent.EVENT_START_LOGIN.eventCode, observer)
        }
    }

    private fun isUserLogin() = SWSessionContract.instance.fetchProtocol()?.isUserLogin() == true

    override fun onEventHandle(request: IEventRequest<Any>, callback: IEventObserver.IEventResultCallback) {
        when (request.eventCode) {
            ModuleEvent.EVENT_IS_LOGIN.eventCode -> callback.onEventCallback(
                IEventResult.buildEventResult(EventError.EVENT_SUCCESS.code, EventError.EVENT_SUCCESS.message, isUserLogin()))
            ModuleEvent.EVENT_START_LOGIN.eventCode -> RxRunUtils.runOnMainThread({ askToSignIn(callback) })
            else -> callback.onEventCallback(IEventResult.buildEventResult(EventError.EVENT_ERROR_UNREGISTER))
        }
    }

    /** Answers success once a user is signed in, else that the user is not. */
    private fun answerSignIn(callback: IEventObserver.IEventResultCallback) {
        callback.onEventCallback(
            if (isUserLogin()) IEventResult.buildEventResult(EventError.EVENT_SUCCESS.code, EventError.EVENT_SUCCESS.message, true)
            else IEventResult.buildFailure(EventError.EVENT_ERROR_OBSERVER_PROCESS.code, "user not signed in"))
    }

    /** Answers at the first of the sign-in page's login events, AccountLogin_OK or AccountLogin_Error. */
    private fun awaitSignIn(context: Context, callback: IEventObserver.IEventResultCallback) {
        val events = listOf("AccountLogin_OK", "AccountLogin_Error")
        events.forEach { name ->
            SWEventManagerService.getInstance().subcribe(context, name) {
                events.forEach { SWEventManagerService.getInstance().unSubscribe(context, it) }
                answerSignIn(callback)
            }
        }
    }

    private fun askToSignIn(callback: IEventObserver.IEventResultCallback) {
        val context = HostApplicationLike.getGlobalContext()
        DialogProxy.instance.show(RxDialogFragment.Builder.newBuilder()
            .setTitle(context.getString(R.string.coremarket_sign_in_title))
            .setMessage(context.getString(R.string.coremarket_sign_in_message))
            .setNegativeButton(context.getString(R.string.coremarket_cancel)) { _, _ -> answerSignIn(callback) }
            .setPositiveButton(context.getString(R.string.coremarket_sign_in)) { _, _ ->
                SWRouterComponent.instance.route(context, SWUserSessionService.LoginPath, null, object : IRouterCallback {
                    override fun onRouteSuccess() = awaitSignIn(context, callback)
                    override fun onRouteFail(code: Int, message: String?) = answerSignIn(callback)
                })
            }
            .setOnCancelListener { answerSignIn(callback) }
            .build())
    }

    override fun onSubscribe(eventId: String) {
    }

    override fun onUnSubscribe(eventId: String) {
    }

    override fun onDisposed() {
    }

    override fun getModuleId(): String = "pickup-session"
}
