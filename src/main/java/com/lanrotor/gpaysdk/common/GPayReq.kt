/*
 * Carries the settings for one payment request. A caller fills a Builder through chained setters,
 * then build() hands the Builder to the secondary constructor, which copies its fields into the
 * primary one; fields the Builder lacks keep the primary defaults.
 */
package com.lanrotor.gpaysdk.common

data class GPayReq(
    private val merCode: String? = null,
    private val method: String? = null,
    private val digestKey: String? = null,
    var data: String? = null,
    var payId: String? = null,
    var token: String? = null,
    var isTest: Boolean = false,
    var env: String? = "env_prod",
    var supportAlipayInstallment: Boolean = false,
    val preAuthNo: String? = null,
    val isPreAuth: Boolean = false,
    var payTransactionNo: String? = null,
    var style:PayStyle? = null,
    var tenantCode: String? = null

) {

    class Builder {

        internal var isTest: Boolean = false
        internal var merCode: String? = null
        /**
         * Starts as production, and setEnv is the only builder step that changes env and isTest
         * together.
         */
        internal var env: String = "env_prod"

        /**
         * Public with no setter, so it is assigned directly before build().
         */
        var method: String? = null

        internal var data: String? = null
        internal var token: String? = null
        internal var payId: String? = null
        internal var digestKey: String? = null

        internal var preAuthNo: String? = null
        internal var supportPreAuth: Boolean = false
        internal var supportAlipayInstallment: Boolean = false
        internal var isFinance: Boolean = false

        internal var tenantCode: String? = null

        /**
         * The builder defaults to LIGHT, while a GPayReq made with the primary constructor leaves
         * style null.
         */
        internal var style: PayStyle = PayStyle.LIGHT

        fun setPayId(payId: String?): Builder {
            this.payId = payId
            return this
        }

        fun setTenantCode(tenantCode: String?): Builder {
            this.tenantCode = tenantCode
            return this
        }

        fun setMerCode(merCode: String?): Builder {
            this.merCode = merCode
            return this
        }

        fun setToken(token: String?): Builder {
            this.token = token
            return this
        }

        fun setEnv(env: String): Builder {
            this.env = env
            // isTest is true for any env other than env_prod, ignoring case: env_test gives true,
            // ENV_PROD gives false.
            isTest = !("env_prod".equals(env, ignoreCase = true))
            return this
        }

        fun setDigestKey(digestKey: String): Builder {
            this.digestKey = digestKey
            return this
        }

        fun setPreAuthNo(preAuthNo: String): Builder {
            this.preAuthNo = preAuthNo
            return this
        }

        fun supportPreAuth(supportPreAuth: Boolean): Builder {
            this.supportPreAuth = supportPreAuth
            return this
        }

        fun setPayStyle(style: PayStyle):Builder{
            this.style = style
            return this
        }

        fun build() = GPayReq(this)

    }

    /**
     * supportPreAuth becomes isPreAuth, and payTransactionNo is not passed, so it starts null.
     */
    constructor(builder: Builder) : this(
        env = builder.env,
        tenantCode = builder.tenantCode,
        style = builder.style,
        merCode = builder.merCode,
        method = builder.method,
        payId = builder.payId,
        isTest = builder.isTest,
        token = builder.token,
        digestKey = builder.digestKey,
        data = builder.data,
        preAuthNo = builder.preAuthNo,
        supportAlipayInstallment = builder.supportAlipayInstallment,
        isPreAuth = builder.supportPreAuth
    )
}
