/*
 * Holds the settings for a digital-key session: credentials, vehicle and terminal identifiers,
 * endpoint, environment, signing values, polling interval and notification display data. Callers
 * fill a DkBuildConfig.Builder through chained setters and then call build(), which hands the
 * builder to the constructor that copies every value across. Values inherited from CommonConfig
 * take the connection settings, while the notification, icon, RemoteViews and channel values live
 * on this class. Nothing is validated, so any value not set keeps its default of null or 0.
 */
package sytelor.facade.bean

import android.widget.RemoteViews
import com.dalvotia.utils.CommonConfig
import java.io.Serializable

class DkBuildConfig : CommonConfig{
    var notificationTitle: String? = null
    var notificationContent:String? = null
    /**
     * companyId and pollTime are private, so once built they can be read only inside this class.
     */
    private var companyId: String? = null
    private var pollTime: Int = 0
    var appIconRes: Int = 0
    /**
     * This and notificationTitle, notificationContent and appIconRes are kept beside the
     * CommonConfig values as data for showing a notification.
     */
    var remoteViews: RemoteViews? = null
    var channelId: Int = 0

    /**
     * Each builder getter is read once, so later setter calls on the same builder do not reassign
     * this config's fields. Builder's xappid lands in the inherited appid field, which is the only
     * pair whose names differ.
     */
    constructor(builder: Builder) {
        this.token = builder.getToken()
        this.refreshtoken = builder.getRefreshtoken()
        this.vin = builder.getVin()
        this.gid = builder.getGid()
        this.termid = builder.getTermid()
        this.mobileId = builder.getMobileId()
        this.baseurl = builder.getBaseurl()
        this.env = builder.getEnv()
        this.language = builder.getLanguage()
        this.appid = builder.getXappid()
        this.operator = builder.getOperator()
        this.deviceType = builder.getDeviceType()
        this.signSecret = builder.getSignSecret()
        this.clientId = builder.getClientId()
        this.companyId = builder.getCompanyId()
        this.pollTime = builder.getPollTime()
        this.notificationTitle = builder.getNotificationTitle()
        this.notificationContent = builder.getNotificationContent()
        this.appIconRes = builder.getAppIconRes()
        this.remoteViews = builder.getRemoteViews()
        this.channelId = builder.getChannelId()
    }

    /**
     * Leaves every field at the default given by its declaration or by CommonConfig's no-argument
     * constructor; only the builder path fills them.
     */
    constructor() : super()

    /**
     * Each setter returns the same instance so calls chain, and a repeated call for one field
     * keeps only the last value. The getters exist so the config constructor can read these
     * private fields.
     */
    open class Builder: Serializable {
        private var token: String? = null
        private var refreshtoken:String? = null
        private var vin: String? = null
        private var gid: String? = null
        private var termid: String? = null
        private var mobileId: ByteArray? = null
        private var baseurl: String? = null
        private var env: String? = null
        private var language: String? = null
        private var xappid: String?=null
        private var operator: String?=null
        private var deviceType: String?=null
        private var signSecret: String?=null
        private var clientId: String?=null
        private var companyId: String?=null
        private var pollTime: Int = 0
        private var notificationTitle:String? = null
        private var notificationContent:String? = null
        private var appIconRes:Int = 0
        private var remoteViews: RemoteViews? = null
        private var channelId: Int = 0

        fun setChannelId(channelId: Int): Builder{
            this.channelId = channelId
            return this
        }

        fun setRemoteViews(remoteViews: RemoteViews?): Builder{
            this.remoteViews = remoteViews
            return this
        }

        fun setToken(token: String?):Builder{
            this.token = token
            return this
        }

        fun setRefreshtoken(refreshtoken: String?): Builder{
            this.refreshtoken = refreshtoken
            return this
        }

        fun setVin(vin: String?): Builder{
            this.vin = vin
            return this
        }

        fun setGid(gid: String?): Builder{
            this.gid = gid
            return this
        }

        fun setTermid(termid: String?):Builder{
            this.termid = termid
            return this
        }

        // Unlike the other setters this one takes a non-null array, yet the field stays nullable
        // and reads as null until this is called.
        fun setMobileId(mobileId: ByteArray):Builder{
            this.mobileId = mobileId
            return this
        }

        fun setBaseurl(baseurl: String?):Builder{
            this.baseurl = baseurl
            return this
        }

        fun setEnv(env: String?): Builder{
            this.env = env
            return this
        }

        fun setLanguage(language: String?): Builder{
            this.language = language
            return this
        }

        fun setXappid(xappid: String?): Builder{
            this.xappid = xappid
            return this
        }

        fun setOperator(operator: String?): Builder{
            this.operator = operator
            return this
        }

        fun setDeviceType(deviceType: String?): Builder{
            this.deviceType = deviceType
            return this
        }

        fun setSignSecret(signSecret: String?): Builder{
            this.signSecret = signSecret
            return this
        }

        fun setClientId(clientId: String?): Builder{
            this.clientId = clientId
            return this
        }

        fun setCompanyId(companyId: String?): Builder{
            this.companyId = companyId
            return this
        }

        // Stores the value with no range check: 0 remains if this is never called, and negative
        // values pass through unchanged.
        fun setPollTime(second: Int): Builder{
            this.pollTime = second
            return this
        }

        fun setNotificationTitle(title: String?): Builder{
            this.notificationTitle = title
            return this
        }

        fun setNotificationContent(content: String?): Builder{
            this.notificationContent = content
            return this
        }

        fun setAppIconRes(iconId: Int): Builder{
            this.appIconRes = iconId
            return this
        }

        // Can be called any number of times, and each call makes a new DkBuildConfig from the
        // values held at that moment.
        fun build(): DkBuildConfig{
            return DkBuildConfig(this)
        }

        fun getChannelId(): Int{
            return channelId
        }

        fun getRemoteViews(): RemoteViews?{
            return remoteViews
        }

        fun getToken(): String?{
            return token
        }

        fun getRefreshtoken(): String? {
            return refreshtoken
        }

        fun getVin(): String? {
            return vin
        }

        fun getGid(): String? {
            return gid
        }

        fun getTermid(): String? {
            return termid
        }

        fun getMobileId(): ByteArray? {
            return mobileId
        }

        fun getBaseurl(): String?{
            return baseurl
        }

        fun getEnv(): String? {
            return env
        }

        fun getLanguage(): String? {
            return language
        }

        fun getXappid(): String? {
            return xappid
        }

        fun getOperator(): String? {
            return operator
        }

        fun getDeviceType(): String? {
            return deviceType
        }

        fun getSignSecret(): String? {
            return signSecret
        }

        fun getClientId(): String? {
            return clientId
        }

        fun getCompanyId(): String? {
            return companyId
        }

        fun getPollTime(): Int{
            return pollTime
        }

        fun getNotificationTitle(): String? {
            return notificationTitle
        }

        fun getNotificationContent(): String?{
            return notificationContent
        }

        fun getAppIconRes(): Int {
            return appIconRes
        }

    }

}
