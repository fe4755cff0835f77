/*
 * Turns an AMap TextureMapView into a location picker whose marker stays pinned at the screen
 * centre while the map pans underneath it. A location fix or an AddressChangedEvent moves the
 * camera. When a camera move finishes, the map centre is reverse-geocoded, and onRegeocodeSearched
 * builds an AddressInfo. updateCurrentMarker then draws the marker and its info window, and the
 * result goes to the registered OnAddressChangedListener. A flag shared by updateAddress and
 * onCameraChangeFinish skips the one camera-finish that an event-driven move produces. The host
 * must forward onCreate, onSaveInstanceState, onResume, onPause and onDestroy to this view so the
 * embedded map view gets its lifecycle.
 */
package com.evrilin.chargeserver.ui

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.LocationSource
import com.amap.api.maps.MapsInitializer
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.UiSettings
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.ServiceSettings
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.evrilin.chargeserver.R
import com.evrilin.chargeserver.TrackHelper
import com.evrilin.chargeserver.bean.AddressExtendInfo
import com.evrilin.chargeserver.bean.AddressInfo
import com.evrilin.chargeserver.bean.MapApiProvider
import com.evrilin.chargeserver.bean.OnAddressChangedListener
import com.evrilin.chargeserver.bean.event.AddressChangedEvent
import com.evrilin.chargeserver.bean.response.ChargeServerInitResponse
import com.evrilin.chargeserver.util.diyBackground
import com.evrilin.chargeserver.util.getAddress
import com.evrilin.common.config.Channel
import com.evrilin.common.kotlin.parseDouble
import com.evrilin.common.utils.BitmapUtils
import com.evrilin.common.utils.DensityUtils
import com.evrilin.common.utils.GaodeMapUtils
import com.evrilin.common.utils.HHLog
import com.evrilin.library.widget.getDimenPixel

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @Description: 高德地图
 */
class ChargeServerAMapView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), AMap.OnCameraChangeListener, AMap.OnMapTouchListener,
    AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener, AMap.InfoWindowAdapter,
    AMap.OnInfoWindowClickListener, LocationSource, MapApiProvider {

    //默认北京故宫经纬度
    private var originLatLng = LatLng(39.909604, 116.397228)

    /**
     * Counts location errors: starting at 1, the first error raises it to 2 and the second to 3,
     * so the third error fails the below-3 check and stops location.
     */
    private var locateTimes = 1

    /**
     * Latest target point, set by a location fix, a finished camera move or an address event; the
     * marker is placed here and geocode results for any other point are discarded.
     */
    private var curLatLng: LatLng? = null

    /**
     * Created lazily in activate and destroyed and nulled in deactivate, so startLocation and
     * stopLocation do nothing while it is null.
     */
    private var locationClient: AMapLocationClient? = null
    /**
     * Supplied by the map through LocationSource; forwarding a fix to it is what draws the
     * my-location icon.
     */
    private var onLocationChangedListener: LocationSource.OnLocationChangedListener? = null

    private var aMapView: TextureMapView
    private var aMap: AMap
    private lateinit var geoCoderSearch: GeocodeSearch

    private var locationMarker: Marker? = null
    private var addressInfo: AddressInfo? = null
    /**
     * Only an AddressChangedEvent sets this, so addresses built by reverse geocoding are reported
     * together with the last event's extended info.
     */
    private var addressExtendInfo: AddressExtendInfo? = null
    private var onAddressChangedListener: OnAddressChangedListener? = null

    /**
     * Until this holds a non-empty serviceCityList, updateCurrentMarker draws nothing.
     */
    private var chargeInit: ChargeServerInitResponse? = null

    /**
     * Inflated once in init and returned by getInfoWindow; updateCurrentMarker toggles its child
     * views in place.
     */
    private lateinit var markerView: View
    private lateinit var tvAddress: TextView
    private lateinit var markerAddressSupported: View
    private lateinit var markerAddressUnsupported: View

    /** 地址经事件修改后地图会随之移动，用于忽略由此触发的一次 onCameraChangeFinish() 回调 */
    private var isAddressDuplicatllyChanged = false

    fun startLocation() {
        locationClient?.startLocation()
    }

    fun stopLocation() {
        locationClient?.stopLocation()
    }

    /**
     * Animates back to the last successful fix, or to the default point if no fix has arrived yet.
     */
    fun resetLocation() {
        locateTo(originLatLng)
    }

    fun setOnAddressChangedListener(onAddressChangedListener: OnAddressChangedListener?) {
        this.onAddressChangedListener = onAddressChangedListener
    }

    /**
     * Redraws the marker for an already known address, because earlier marker updates returned
     * early while the city list was missing; source 1 only tags the log line.
     */
    fun loadDataFrom(serverInitResponse: ChargeServerInitResponse) {
        chargeInit = serverInitResponse
        addressInfo?.let {
            updateCurrentMarker(it.markerAddress ?: "", 1)
        }
    }

    init {
        // Balanced by the unregister call in onDestroy.
        EventBus.getDefault().register(this)
        TrackHelper.trackMap(true)
        markerView = LayoutInflater.from(context)
            .inflate(R.layout.hh_chargeserver_amap_address_info_window, this, false)
        markerAddressSupported = markerView.findViewById(R.id.marker_address_supported)!!
        tvAddress = markerView.findViewById(R.id.tv_address)!!
        markerAddressUnsupported = markerView.findViewById(R.id.marker_address_unsupported)!!
        // The privacy calls run before the TextureMapView and GeocodeSearch are created below.
        MapsInitializer.updatePrivacyShow(context, true, true)
        MapsInitializer.updatePrivacyAgree(context, true)
        ServiceSettings.updatePrivacyShow(context, true, true)
        ServiceSettings.updatePrivacyAgree(context, true)
        aMapView = TextureMapView(context)
        addView(aMapView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        aMap = aMapView.map
        aMap.mapType = AMap.MAP_TYPE_NORMAL
        /**最大和最小缩放层级*/
        aMap.maxZoomLevel = 18F
        aMap.minZoomLevel = 5F

        /** 需要展示自己定位点 */
        var anchor =
            BitmapFactory.decodeResource(resources, R.drawable.hh_chargeserver_ic_location_anchor)
        // Scales the anchor icon to a 45 dp square before it becomes the my-location icon.
        anchor = BitmapUtils.zoomImg(
            anchor,
            DensityUtils.dp2px(getContext(), 45f),
            DensityUtils.dp2px(getContext(), 45f)
        )
        aMap.myLocationStyle = MyLocationStyle()
            .strokeColor(Color.TRANSPARENT)
            .radiusFillColor(Color.TRANSPARENT)
            .myLocationIcon(BitmapDescriptorFactory.fromBitmap(anchor))
            //定位点旋转、不移动到地图中心
            .myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER)
            .showMyLocation(true)

        //地图交互回调
        aMap.setLocationSource(this)
        aMap.setOnCameraChangeListener(this)
        aMap.setOnMapTouchListener(this)
        aMap.setInfoWindowAdapter(this)
        aMap.setOnInfoWindowClickListener(this)
        // Returning true consumes every marker tap, so the library's default marker handling never
        // runs.
        aMap.setOnMarkerClickListener {
            true
        }
        // Enabling my-location makes the map call activate on the LocationSource set above.
        aMap.isMyLocationEnabled = true

        GaodeMapUtils.getInstance().setMapCustomStyleFile(context, aMap)

        //交互设置
        val uiSettings: UiSettings = aMap.uiSettings
        //不允许地图旋转
        uiSettings.isRotateGesturesEnabled = false
        //没开放SDK内部的Marker拖拽能力，所以地图需要支持滑动、配合onCameraChange回调实现Marker的拖拽
        uiSettings.isScrollGesturesEnabled = true
        //可以允许地图缩放
        uiSettings.isZoomGesturesEnabled = true
        //不允许地图倾斜
        uiSettings.isTiltGesturesEnabled = false
        //不显示缩放控制按钮
        uiSettings.isZoomControlsEnabled = false
        //不显示定位按钮
        uiSettings.isMyLocationButtonEnabled = false
        //以地图中心点进行手势缩放
        uiSettings.isGestureScaleByMapCenter = true

        // Reverse-geocode answers arrive in onRegeocodeSearched.
        geoCoderSearch = GeocodeSearch(context)
        geoCoderSearch.setOnGeocodeSearchListener(this)
    }

    override fun onCameraChange(cameraPosition: CameraPosition?) {

    }

    /**
     * Runs on the main thread because it moves the camera and changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateAddress(event: AddressChangedEvent) {
        addressInfo = event.addressInfo
        addressExtendInfo = event.addressExtendInfo
        // Set before the camera moves, so the camera-finish produced by this move is skipped and
        // does not overwrite the event's address with a geocoded one.
        isAddressDuplicatllyChanged = true
        //移动到位置
        curLatLng = LatLng(
            addressInfo?.latitude.parseDouble(),
            addressInfo?.longitude.parseDouble()
        )
        locateTo(curLatLng!!)
        // Source 2 marks event-driven updates in the log; the listener gets the event's address
        // unchanged.
        updateCurrentMarker(addressInfo?.markerAddress ?: "", 2)
        onAddressChangedListener?.onAddressChanged(addressInfo, addressExtendInfo)
    }

    /**
     * Always zooms to level 15; anim false jumps without animation, which is used for the first
     * location fix.
     */
    private fun locateTo(latLng: LatLng, anim: Boolean = true) {
        if (anim)
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15F))
        else
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15F))
    }

    /**
     * 按下地图时上报埋点
     * @param event MotionEvent?
     */
    override fun onTouch(event: MotionEvent?) {
        // Only ACTION_DOWN is tracked, so each touch gesture is reported once.
        if (event?.action == MotionEvent.ACTION_DOWN) {
            TrackHelper.trackMap(false)
        }
    }

    override fun onCameraChangeFinish(cameraPosition: CameraPosition?) {
        HHLog.e("onCameraChangeFinish latitude=${cameraPosition?.target?.latitude},longitude=${cameraPosition?.target?.longitude}  ")
        // Without a listener, camera moves are never geocoded and the marker is not updated.
        if (cameraPosition == null || onAddressChangedListener == null) {
            return
        }
        // The flag is consumed once: the first camera-finish after an address event clears it, and
        // later pans geocode normally.
        if (!isAddressDuplicatllyChanged) {
            curLatLng = cameraPosition.target
            // Searches within 20 meters of the map centre in the AMAP coordinate system; setting
            // extensions to "all" asks for POIs, which the result handler needs for pois[0].
            val query = RegeocodeQuery(
                LatLonPoint(
                    cameraPosition.target.latitude,
                    cameraPosition.target.longitude
                ), 20F, GeocodeSearch.AMAP
            )
            query.extensions = "all"
            geoCoderSearch.getFromLocationAsyn(query)
        } else {
            isAddressDuplicatllyChanged = false
        }
    }

    override fun onRegeocodeSearched(result: RegeocodeResult?, rCode: Int) {
        HHLog.e("onRegeocodeSearched rCode $rCode")
        // 1000 is the search service's success code; any other code leaves the previous address in
        // place.
        if (result == null || rCode != 1000) {
            return
        }
        // If the user panned again before this answer arrived, curLatLng has moved, so only the
        // answer for the latest centre is applied.
        if (/** 经纬度已更新 */
            curLatLng != LatLng(
                result.regeocodeQuery.point.latitude,
                result.regeocodeQuery.point.longitude
            )
        ) {
            HHLog.e("onRegeocodeSearched return")
            return
        }
        // Null when the POI list is empty, which selects the formatted-address fallbacks below.
        val mFinalPoiItem = result.regeocodeAddress.pois.getOrNull(0)
        addressInfo = AddressInfo().apply {
            //坐标
            latitude = result.regeocodeQuery?.point?.latitude.toString()
            longitude = result.regeocodeQuery?.point?.longitude.toString()
            province = result.regeocodeAddress?.province ?: ""
            city = result.regeocodeAddress?.city ?: ""
            distinct = result.regeocodeAddress?.district ?: ""
            distinctCode = result.regeocodeAddress?.adCode ?: ""
            //优先使用 pois[0] 的名称，没有时使用格式化地址
            address = mFinalPoiItem?.let {
                "" + city + distinct + it.title
            } ?: result.regeocodeAddress?.formatAddress ?: ""

            // The label is the POI title, or formatAddress when there is no POI or its title is
            // empty.
            markerAddress = mFinalPoiItem?.title ?: ""
            markerAddress = if (markerAddress?.isEmpty() == true) {
                result.regeocodeAddress.formatAddress
            } else {
                markerAddress
            }
        }
        updateCurrentMarker(addressInfo?.markerAddress ?: "", 0)
        onAddressChangedListener?.onAddressChanged(addressInfo, addressExtendInfo)
    }

    /**
     * The source argument only appears in the log: 0 for geocode results, 1 for init data, 2 for
     * address events.
     */
    private fun updateCurrentMarker(markerAddress: String, source: Int) {
        if (onAddressChangedListener == null) {
            return
        }
        if (chargeInit?.serviceCityList.isNullOrEmpty()) {
            return
        }
        HHLog.e("updateCurrentMarker markerAddress $markerAddress, source $source ")
        // The marker is built once: its layout is rendered to a bitmap, wrapped as a descriptor,
        // and the bitmap is recycled; later calls only move it.
        if (locationMarker == null) {
            val bitmap = BitmapUtils.getBitmapFromView(
                View.inflate(
                    context, R.layout.hh_chargeserver_amap_address_marker, null
                )
            )
            val icon = BitmapDescriptorFactory.fromBitmap(bitmap)
            bitmap.recycle()
            locationMarker = aMap.addMarker(
                MarkerOptions().position(curLatLng).anchor(0.45F, 0.48F)
                    .setInfoWindowOffset(0, context.getDimenPixel(R.dimen.hh_dp_16))
                    .icon(icon)
            )
            locationMarker?.setToTop()
            locationMarker?.showInfoWindow()
        } else {
            locationMarker?.position = curLatLng
        }
        // Pinning the marker to the centre pixel keeps it fixed on screen while the map scrolls,
        // which is how the drag effect described in init is produced.
        locationMarker?.setPositionByPixels(
            aMapView.width / 2,
            aMapView.height / 2
        )

        // The district code chooses the style: supported cities show the address text, plus the
        // theme-colour background in one channel; other cities show only the unsupported view.
        if (chargeInit!!.checkCitySupported(addressInfo?.distinctCode)) {
            tvAddress.text = markerAddress
            if (Channel.ZEEKR == Channel.current()) {
                markerAddressSupported.diyBackground(chargeInit?.themeColor ?: "", "")
            }
            markerAddressSupported.visibility = VISIBLE
            markerAddressUnsupported.visibility = GONE
        } else {
            // Integer.toHexString turns the ARGB int into hex text, for example 0xFFCCCCCC becomes
            // "ffcccccc".
            val colorHexInt = ContextCompat.getColor(context, R.color.hh_chargeserver_unsupport)
            markerAddressUnsupported.diyBackground(Integer.toHexString(colorHexInt), "")
            markerAddressUnsupported.visibility = VISIBLE
            markerAddressSupported.visibility = GONE
        }
    }

    /**
     * Returns the same view every time, so changes made in updateCurrentMarker show up in the
     * visible window.
     */
    override fun getInfoWindow(marker: Marker?): View? {
        return markerView
    }

    override fun getInfoContents(marker: Marker?): View? {
        return null
    }

    /**
     * Tapping the info window does nothing until some address is known.
     */
    override fun onInfoWindowClick(marker: Marker?) {
        addressInfo?.let {
            TrackHelper.trackMyLocation(false)
            getAddress(context, it)
        }
    }

    override fun getMapApprovalNumber(): String {
        // Uses the SDK's approval number when present, and the fixed string when it is null or
        // empty.
        val mapContentApprovalNumber = aMap.mapContentApprovalNumber
        return if (mapContentApprovalNumber.isNullOrEmpty()) {
            "GS(2019)6378号 | GS(2020)2189号"
        } else {
            mapContentApprovalNumber
        }
    }

    /**
     * Only creates and configures the client, with high accuracy, GPS first, a 1000 ms interval
     * and address data; it starts only when startLocation is called.
     */
    override fun activate(listener: LocationSource.OnLocationChangedListener) {
        HHLog.e("activate")
        onLocationChangedListener = listener
        if (null == locationClient) {
            locationClient = AMapLocationClient(context.applicationContext)
            //初始化定位参数
            locationClient?.setLocationOption(
                AMapLocationClientOption()
                    //设置定位模式为Hight_Accuracy高精度模式
                    .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
                    //设置定位间隔,单位毫秒
                    .setInterval(1000)
                    //设置返回地址信息
                    .setNeedAddress(true)
                    .setGpsFirst(true)
            )
            //设置定位监听
            locationClient?.setLocationListener(this)
        }
    }

    /**
     * The client is destroyed rather than paused, so the next activate builds a fresh one.
     */
    override fun deactivate() {
        HHLog.e("deactivate")
        onLocationChangedListener = null
        locationClient?.run {
            stopLocation()
            onDestroy()
        }
        locationClient = null
    }

    override fun onLocationChanged(location: AMapLocation?) {
        HHLog.e("onLocationChanged latitude=${location?.latitude},longitude=${location?.longitude}")
        if (location == null) {
            return
        }

        // Errors are not forwarded; the client keeps running until the counter reaches 3.
        if (location.errorCode != 0) {

            if (locateTimes < 3) {
                locateTimes++
            } else {
                stopLocation()
            }
            return
        }

        // Location stops on the first good fix, so each startLocation call yields one position.
        stopLocation()

        // The camera jump below ends in onCameraChangeFinish with the flag clear, so the fixed
        // position is reverse-geocoded into an address.
        onLocationChangedListener?.onLocationChanged(location)

        curLatLng = LatLng(location.latitude, location.longitude)
        // Stored so resetLocation can return here.
        originLatLng = curLatLng!!
        /** 定位 */
        locateTo(curLatLng!!, false)
    }

    fun onCreate(savedInstanceState: Bundle?) {
        aMapView.onCreate(savedInstanceState)
    }

    fun onSaveInstanceState(savedInstanceState: Bundle?) {
        aMapView.onSaveInstanceState(savedInstanceState)
    }

    fun onResume() {
        aMapView.onResume()
    }

    fun onPause() {
        aMapView.onPause()
    }

    /**
     * Unregistering first keeps events from reaching the map during teardown; clearing the
     * listener stops further geocoding and marker drawing before the map is cleared and destroyed.
     */
    fun onDestroy() {
        EventBus.getDefault().unregister(this)
        deactivate()
        locationMarker?.destroy()
        locationMarker = null
        onAddressChangedListener = null
        aMap.clear()
        aMapView.onDestroy()
    }

    override fun onGeocodeSearched(result: GeocodeResult?, rCode: Int) {

    }

}
