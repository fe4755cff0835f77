/*
 * Decides after each camera move on an AMap whether station bubbles, the station list and the
 * scale legend need refreshing, based on zoom levels and how far the center moved. Callers record
 * the previous center with setMarkerPreviousLat and setMarkerPreviousLon, then set a reference
 * distance with setMapScreenDistance. isNeedUpdateMarkerChargeStation combines a zoom-band rule
 * with moveFullScreenType's distance check. Other helpers filter out stations already shown, test
 * a point against the stored corner bounds, format a zoom level as scale text and map a zoom to
 * the level used for requests. All of this state lives in one lazily built instance.
 */
package com.evrilin.chargemap.manage;

import android.text.TextUtils;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.evrilin.chargemap.bean.map.MapOperateDataBean;
import com.evrilin.chargemap.bean.response.ChargeStationListResponse;
import com.evrilin.common.utils.DataUtils;
import com.evrilin.common.utils.HHLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChargeStationBubbleManagerV2 {
    /**
     * Only isMapScreenInclude reads this; setMap sets it and destroy clears it.
     */
    private static ChargeStationBubbleManagerV2 instance;
    private AMap aMap;
    //动态加载气泡->原中心点->原中心点的纬度，经度
    private double mMarkerPreviousLat;
    private double mMarkerPreviousLon;
    //高德地图中心点到缩放级别右上角到距离
    private double mMapScreenDistance;
    // 高德地图测距右上角 latlng
    private LatLng mMyLocationNorthEastLatLng;
    // 高德地图测距左下角 latlng
    private LatLng mMyLocationSouthWestLatLng;
    // 地图缩放级别
    private final int maxZoom = 19;
    /**
     * Both bounds are only returned by getters; nothing in this class clamps to them.
     */
    private final int minZoom = 4;

    /**
     * 私有化构造
     */
    private ChargeStationBubbleManagerV2() {
        mMapScreenDistance = 0;
    }

    public static ChargeStationBubbleManagerV2 build() {
        if (instance == null) {
            synchronized (ChargeStationBubbleManagerV2.class) {
                if (instance == null) {
                    instance = new ChargeStationBubbleManagerV2();
                }
            }
        }
        return instance;
    }

    /*
    * 移动后确认是否需要更新气泡
    * 1、移动前：<=15  移动后：<=15，不用更新
    * 2、移动前：<=15  移动后：>15【更新：气泡】
    * 3、移动前：>15  移动后：<=15【更新：气泡】
    * 4、移动前：15-20  移动后：15-20
    *  a、不同等级，更新【气泡】
    *  b、同级别，移动距离：超右上角，更新气泡
    * 5、移动前：10-15  移动后：<10/>=20【更新：气泡】
    *    移动前：10-15  移动后：10-15
    *    a、不同等级，更新【气泡】
    *    b、同级别，移动距离：超右上角，更新 气泡去重【气泡】
    * 6、移动前：<10  移动后：1、移动前：<10  移动后：>=10【更新：气泡】【列表】2、<10
    * */
    public MapOperateDataBean isNeedUpdateMarkerChargeStation(int oldZoomLevel, int newZoomLevel,
                                                              double newLat, double newlng,
                                                              boolean isFirstLoadMap) {
        MapOperateDataBean status = new MapOperateDataBean();
        // Both levels are raised by one before the bands are checked, so an oldZoomLevel of 14
        // falls in the 15–20 band.
        int previousLevel = oldZoomLevel + 1;
        int nextLevel = newZoomLevel + 1;
        boolean isNeedUpdateBubble = false;
        boolean isNeedUpdateDistance = false;
        boolean isNeedUpdateStation = false;
        // Within 15–20, changing level inside the band updates only the distance legend. Staying
        // on the same level updates bubbles only at level 15 on the first map load. Leaving the
        // band updates bubbles. Example: 16 to 17 gives distance only, while 16 to 12 gives
        // bubbles.
        if (previousLevel >= 15 && previousLevel <= 20) {
            if (nextLevel >= 15 && nextLevel <= 20) {
                //移动前 、移动后都在该范围，看下是不是同级别的滑动
                if (previousLevel != nextLevel) {
                    //不同级别 ，不用更新气泡，用更新图例距离
                    isNeedUpdateBubble = false;
                    isNeedUpdateDistance = true;
                    isNeedUpdateStation = false;
                } else {
                    if (previousLevel == 15 && isFirstLoadMap) {
                        isNeedUpdateBubble = true;
                        isNeedUpdateDistance = false;
                    } else {
                        //相同的等级
                        isNeedUpdateBubble = false;
                        isNeedUpdateDistance = false;
                        isNeedUpdateStation = false;
                    }
                }
            } else {
                //更新气泡
                isNeedUpdateBubble = true;
                isNeedUpdateDistance = false;
                isNeedUpdateStation = false;
            }
        } else if (previousLevel == 14) {
            if (nextLevel == 14) {
            } else {
                isNeedUpdateBubble = true;
            }
        } else if (previousLevel == 13) {
            if (nextLevel == 13) {
            } else {
                isNeedUpdateBubble = true;
            }
        } else if (previousLevel >= 11 && previousLevel <= 12) {
            if (nextLevel >= 11 && nextLevel <= 12) {
                if (previousLevel == nextLevel) {
                } else {
                    isNeedUpdateBubble = false;
                    isNeedUpdateDistance = true;
                }
            } else {
                isNeedUpdateBubble = true;
            }
        } else if (previousLevel >= 9 && previousLevel <= 10) {
            if (nextLevel >= 9 && nextLevel <= 10) {
                if (previousLevel == nextLevel) {
                    isNeedUpdateBubble = false;
                    isNeedUpdateDistance = false;
                    isNeedUpdateStation = false;
                } else {
                    isNeedUpdateBubble = false;
                    isNeedUpdateDistance = true;
                }
            } else {
                isNeedUpdateBubble = true;
                isNeedUpdateStation = false;
            }
        } else if (previousLevel == 8) {
            if (nextLevel == 8) {
            } else {
                isNeedUpdateBubble = true;
            }
        } else if (previousLevel == 7) {
            if (nextLevel == 7) {
            } else {
                isNeedUpdateBubble = true;
            }
        } else if (previousLevel == 6) {
            if (nextLevel == 6) {
            } else {
                isNeedUpdateBubble = true;
            }
        } else if (previousLevel <= 5) {
            if (nextLevel == 5) {
            } else {
                isNeedUpdateBubble = true;
            }
        }
        // The distance check can only add updates, never remove them. Example: with a 3000 m
        // reference, a 1000 m move adds the station list, and a 5000 m move adds both the list and
        // bubbles, even at an unchanged zoom.
        int type = moveFullScreenType(newLat, newlng);
        // 大于右上角才算超屏幕，加载数据
        if (type == 1) {
            isNeedUpdateStation = true;
        } else if (type == 2) {
            isNeedUpdateStation = true;
            isNeedUpdateBubble = true;
        }
        status.setNeedUpdateBubble(isNeedUpdateBubble);
        status.setNeedUpdateStationList(isNeedUpdateStation);
        status.setNeedUpdateDistance(isNeedUpdateDistance);
        return status;
    }


    /**
     * 新集合中去掉与老集合中stationId相同的数据
     *
     * @param oldMarkerList
     * @param list
     * @return
     */
    public List<ChargeStationListResponse> mapDeDuplicationList(List<ChargeStationListResponse> oldMarkerList,
                                                                List<ChargeStationListResponse> list) {
        // Returns the stations in list whose id is not in oldMarkerList, kept in list order. Null
        // entries and empty ids are skipped, and repeats within list are kept. oldMarkerList must
        // not be null.
        List<ChargeStationListResponse> newList = new ArrayList<>();
        Map<String, String> tempMap = new HashMap<>();
        if (oldMarkerList.size() > 0) {
            for (int i = 0; i < oldMarkerList.size(); i++) {
                ChargeStationListResponse old = oldMarkerList.get(i);
                tempMap.put(old.getStationId(), old.getStationId());
            }
        }
        if (list != null && list.size() > 0) {
            for (int j = 0; j < list.size(); j++) {
                ChargeStationListResponse bean = list.get(j);
                if (bean == null || TextUtils.isEmpty(bean.getStationId())) {
                    continue;
                }
                if (!tempMap.containsKey(bean.getStationId())) {
                    newList.add(bean);
                }
            }
        }
        return newList;
    }

    /**
     * A missing center or corner counts as out of screen, so this returns true until both corners
     * are set.
     */
    public boolean isMoveOutScreen(LatLng centerLatLng) {
        boolean isMoveOutScreen = true;
        if (centerLatLng != null && mMyLocationNorthEastLatLng != null && mMyLocationSouthWestLatLng != null) {
            isMoveOutScreen = !isMapScreenInclude(mMyLocationNorthEastLatLng, mMyLocationSouthWestLatLng, centerLatLng);
        }
        return isMoveOutScreen;
    }

    public boolean isMapScreenInclude(LatLng mdne, LatLng mdsw, LatLng mdc) {
        // The other two corners are built from the given ones: northwest takes the northeast
        // latitude with the southwest longitude, and southeast takes the reverse.
        LatLng nw = new LatLng(mdne.latitude, mdsw.longitude);
        LatLng se = new LatLng(mdsw.latitude, mdne.longitude);
        List<LatLng> pts = new ArrayList<LatLng>();
        pts.add(mdne);
        pts.add(nw);
        pts.add(mdsw);
        pts.add(se);
        if (aMap != null) {
            // The answer comes from the bounds of the stored corners containing mdc, and it is
            // false when no map has been set.
            LatLngBounds.Builder builder = LatLngBounds.builder();
            for (LatLng pt : pts) {
                builder.include(pt);
            }
            return builder.build().contains(mdc);
        } else {
            return false;
        }
    }


    /**
     * 移动结束之后，判断新旧中心点之间的距离与原中心点到右上角距离对比
     */
    public int moveFullScreenType(double newLat, double newlng) {
        // Returns 0 for no movement, 1 for a move shorter than mMapScreenDistance, and 2 for a
        // move at least that long. Distances are straight-line meters.
        LatLng preLatLng = new LatLng(mMarkerPreviousLat, mMarkerPreviousLon);
        LatLng newLatLng = new LatLng(newLat, newlng);
        double distance = AMapUtils.calculateLineDistance(preLatLng, newLatLng);
        int type = 0;
        HHLog.e("chargeapp", "原中心点到右上角距离：原中心点坐标=" + preLatLng.toString()
                + ",移动后中心点坐标 = " + newLatLng.toString());
        if (distance <= 0) {
            type = 0;
        } else if (distance < mMapScreenDistance) {
            type = 1;
        } else {
            type = 2;
        }
        HHLog.e("chargeapp", "原中心点到右上角距离：" + mMapScreenDistance + ",移动距离：" + distance);
        return type;
    }

    public double getMarkerPreviousLat() {
        return mMarkerPreviousLat;
    }

    public void setMarkerPreviousLat(double mMarkerPreviousLat) {
        HHLog.e("chargeapp", "重新设置中心点纬度：" + mMarkerPreviousLat);
        this.mMarkerPreviousLat = mMarkerPreviousLat;
    }

    public double getMarkerPreviousLon() {
        return mMarkerPreviousLon;
    }

    public void setMarkerPreviousLon(double mMarkerPreviousLon) {
        HHLog.e("chargeapp", "重新设置中心点经度：" + mMarkerPreviousLon);
        this.mMarkerPreviousLon = mMarkerPreviousLon;
    }

    public double getMapScreenDistance() {
        return mMapScreenDistance;
    }

    public void setMapScreenDistance(LatLng centerLatLng) {
        // Measures from the stored previous center, so that center must be set first. A null point
        // leaves the old distance unchanged, though it is still logged.
        LatLng preLatLng = new LatLng(mMarkerPreviousLat, mMarkerPreviousLon);
        if (centerLatLng != null) {
            this.mMapScreenDistance = AMapUtils.calculateLineDistance(preLatLng, centerLatLng);
        }
        HHLog.e("chargeapp", "重新设置中心点到右上角距离：" + mMapScreenDistance);
    }

    public String zoomToDistanceForShow(int zoomLevel) {
        // Values of 10000 or more are shown in km using integer division: 12500 becomes "12km",
        // while 9000 stays "9000m".
        long distance = DataUtils.zoomToDistance(zoomLevel);
        String show = "";
        if (distance >= 10000) {
            show = (distance / 1000) + "km";
        } else {
            show = distance + "m";
        }
        HHLog.d("当前地图缩放等级=" + zoomLevel + ",当前需要显示的比例尺=" + show);
        return show;
    }

    public LatLng getMyLocationNorthEastLatLng() {
        return mMyLocationNorthEastLatLng;
    }

    public void setMyLocationNorthEastLatLng(LatLng mMyLocationNorthEastLatLng) {
        this.mMyLocationNorthEastLatLng = mMyLocationNorthEastLatLng;
    }

    public LatLng getMyLocationSouthWestLatLng() {
        return mMyLocationSouthWestLatLng;
    }

    public void setMyLocationSouthWestLatLng(LatLng mMyLocationSouthWestLatLng) {
        this.mMyLocationSouthWestLatLng = mMyLocationSouthWestLatLng;
    }


    public void setMap(AMap map) {
        aMap = map;
    }

    public void destroy() {
        aMap = null;
    }

    /**
     * 根据当前地图缩放等级，获取到需要请求数据的缩放等级，为了减少请求次数，缩放等级 >= 13 时变成15
     */
    public int getCurrentNeedShowZoom(int nowZoom) {
        // The default of 15 is always replaced by one of the branches. Zooms up to 4 map to 6, 5–6
        // to 7, 7 to 9, 8–9 to 11, 10–11 to 12, 12 to 13, and anything above 12 to 15.
        int nextZoom = 15;
        if (nowZoom <= 4) {
            nextZoom = 6;
        } else if (nowZoom <= 6) {
            nextZoom = 7;
        } else if (nowZoom == 7) {
            nextZoom = 9;
        } else if (nowZoom <= 9) {
            nextZoom = 11;
        } else if (nowZoom <= 11) {
            nextZoom = 12;
        } else if (nowZoom == 12) {
            nextZoom = 13;
        } else {
            nextZoom = 15;
        }
        return nextZoom;
    }

    public int getMaxZoom() {
        return maxZoom;
    }

    public int getMinZoom() {
        return minZoom;
    }

}
