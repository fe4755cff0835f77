/*
 * Names each app attribute an AppInfo can hold, with the raw key string it reports under.
 */
package com.jallaza.normelio.kit.log.impl

enum class AppAttr(val key: String) {
    VersionName("app_version_name"),
    VersionCode("app_version_code"),
    BundleId("app_bundle_id"),
    AppName("app_name"),
    BuildVersion("app_build_version")
}
