package com.bridatro.car_link.digitalkey.callback

import com.bridatro.car_link.callback.CarEventHandler
import com.bridatro.car_link.digitalkey.DKMethod
import com.bridatro.car_link.utils.log.RadarLogUtils
import sytelor.facade.bean.BleKeyBean
import sytelor.facade.bean.DkRequestException
import sytelor.facade.callback.AutoDkCallback

/**
 * The digital key's full flow (get the key line, verify the owner's key): a key that arrives
 * becomes the current key (the owner's key is saved first, for getMasterBleKey), activation goes
 * to Dart as active status (1 active, 0 not), errors as
 * com.car.event errors.
 */
class DkHandleCallback : AutoDkCallback {
    override fun onDKCreate() {
        RadarLogUtils.i(DKMethod.TAG, "DK flow: creating the key")
    }

    override fun onDKDetails() {
        RadarLogUtils.i(DKMethod.TAG, "DK flow: key details")
    }

    override fun onDKMaterDetail(keyBean: BleKeyBean?) {
        DKMethod.saveDkInfo(keyBean)
        DKMethod.setDigitalKey(keyBean)
    }

    override fun onDKShareDetail(keyBean: BleKeyBean?) {
        DKMethod.setDigitalKey(keyBean)
    }

    override fun onDKVerifyDetail(keyBean: BleKeyBean?) {
        DKMethod.setDigitalKey(keyBean)
    }

    override fun onAuthDK() {
        RadarLogUtils.i(DKMethod.TAG, "DK flow: authorising the key")
    }

    override fun onRefreshDk() {
        RadarLogUtils.i(DKMethod.TAG, "DK flow: refreshing the key")
    }

    override fun onActiveSuccess() {
        CarEventHandler.sendActiveStatus("1")
    }

    override fun onActiveFail() {
        CarEventHandler.sendActiveStatus("0")
    }

    override fun onActiveStart() {
        RadarLogUtils.i(DKMethod.TAG, "DK flow: activating the key")
    }

    override fun onActiveDKStatus() {
        RadarLogUtils.i(DKMethod.TAG, "DK flow: activation status")
    }

    override fun onError(e: DkRequestException?) {
        CarEventHandler.sendError(e?.code.toString(), e?.message ?: "")
    }
}
