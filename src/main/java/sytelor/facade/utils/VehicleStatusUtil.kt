/*
 * Checks the four door lock fields and four window fields of a vehicle status snapshot to answer
 * two yes-or-no questions.
 */
package sytelor.facade.utils

import sytelor.facade.bean.VehicleStatusBean

class VehicleStatusUtil {
    companion object {
        /**
         * 判断车锁是否处于锁车状态
         */
        fun isCarLock(statusBean: VehicleStatusBean): Boolean {
            // True only when all four doors read 1, so a single door at 0 gives false.
            return statusBean.doorLockStatusDriver == 1 &&
                    statusBean.doorLockStatusPassenger == 1 &&
                    statusBean.doorLockStatusDriverRear == 1 &&
                    statusBean.doorLockStatusPassengerRear == 1
        }

        /**
         * 判断车窗是否处于关闭状态
         */
        fun isWindowClose(statusBean: VehicleStatusBean): Boolean {
            // Here the closed value is 0, so one window at any other value gives false.
            return statusBean.winStatusDriver == 0 &&
                    statusBean.winStatusPassenger == 0 &&
                    statusBean.winStatusDriverRear == 0 &&
                    statusBean.winStatusPassengerRear == 0
        }
    }
}
