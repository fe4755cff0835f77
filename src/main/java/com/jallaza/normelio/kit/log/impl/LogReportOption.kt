/*
 * Holds the settings for log reporting: an upload key pair, the upload destination (project,
 * store, endPoint) and whether logs also go to the console. The nested Builder collects these
 * values through chained setters, and create copies them into a new option. Outside code can only
 * read the option's fields, because their setters are private.
 */
package com.jallaza.normelio.kit.log.impl

class LogReportOption {

    var appKey: String? = null
        private set
    var secureKey: String? = null
        private set

    // 上传日志到服务
    var project: String? = null
        private set
    var store: String? = null
        private set
    var endPoint: String? = null
        private set

    @get:JvmName("isPrintConsole")
    var printConsole = true
        private set

    class Builder {
        // 上传日志鉴权密钥
        private var appKey: String? = null
        private var secureKey: String? = null

        // 上传日志到服务
        private var project: String? = null
        private var store: String? = null
        private var endPoint: String? = null

        private var printConsole: Boolean = true

        /**
         * Either key may be null, since nothing here checks the values.
         */
        fun setKeyEntry(ak: String?, sk: String?): Builder {
            this.appKey = ak
            this.secureKey = sk

            return this
        }

        fun setRepository(project: String?, store: String?, endPoint: String?): Builder {
            this.project = project
            this.store = store
            this.endPoint = endPoint

            return this
        }

        fun openPrintConsole(enable: Boolean?): Builder {
            // A null argument keeps console printing on, so only an explicit false turns it off.
            this.printConsole = enable ?: true

            return this
        }

        fun create(): LogReportOption {
            // Copies the builder's current values. Later setter calls on the builder do not change
            // options that were already created.
            return LogReportOption().apply {
                this.appKey = this@Builder.appKey
                this.secureKey = this@Builder.secureKey
                this.project = this@Builder.project
                this.store = this@Builder.store
                this.endPoint = this@Builder.endPoint

                this.printConsole = this@Builder.printConsole
            }
        }
    }
}
