package com.bridatro.car_link.config

import com.jallatec.open.http.enums.ENVType

/**
 * The car link's settings: the app's id and secret at the TSP (placeholders here: the real ones
 * are the vendor's) and the environment that tsp-env sets (dev/test: staging).
 */
object Config {
    const val APP_ID = "YOUR_CAR_LINK_APP_ID"
    const val APP_SECRET = "YOUR_CAR_LINK_APP_SECRET"

    @JvmField
    var ENVIRONMENT_TEST = false

    @JvmField
    var ENV_TYPE = ENVType.PRODUCTION
}
