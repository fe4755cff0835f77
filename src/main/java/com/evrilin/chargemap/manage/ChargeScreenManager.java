/*
 * Holds the charge-list filter state in one process-wide instance: the groups the user selected, a
 * separate sort entry, an active-filter flag and a cached screen size. setUserSelectedData copies
 * only the selected items out of a filter list. equalsSelectedData later marks the same data codes
 * as selected on a fresh list. setSortData replaces the sort entry of a given type. reResetData
 * clears every selection and saves the cleared list under "ke_filter". Its no-argument form
 * reloads that saved list and also resets the in-memory state.
 */
package com.evrilin.chargemap.manage;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.evrilin.chargemap.bean.screen.DataListBean;
import com.evrilin.chargemap.bean.screen.ScreenBeanResponse;
import com.evrilin.common.utils.PhoneUtils;
import com.evrilin.common.utils.SharedPreferenceUtils;
import com.normelio.basework.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 列表筛选缓存
 */

public class ChargeScreenManager {

    /**
     * Created lazily by build() under a class-level lock.
     */
    private static ChargeScreenManager instance;
    private boolean isFilter;
    private List<ScreenBeanResponse> userSelectedScreen;
    private ScreenBeanResponse sortData;
    /**
     * Zero means not yet measured.
     */
    private double maxScreenSizeForCm = 0;

    private ChargeScreenManager() {
        isFilter = false;
        userSelectedScreen = new ArrayList<>();
    }

    public static ChargeScreenManager build() {
        if (instance == null) {
            synchronized (ChargeScreenManager.class) {
                if (instance == null) {
                    instance = new ChargeScreenManager();
                }
            }
        }
        return instance;
    }

    /**
     * Clears the selected flag on every item in place, then saves the list as JSON. A null list is
     * saved as the JSON form of an empty string instead. The same list object is returned.
     */
    public List<ScreenBeanResponse> reResetData(List<ScreenBeanResponse> screenData) {
        if (screenData != null && screenData.size() > 0) {
            for (int i = 0; i < screenData.size(); i++) {
                for (int j = 0; j < screenData.get(i).getDataList().size(); j++) {
                    if(screenData.get(i).getDataList().get(j).isSelected()) {
                        screenData.get(i).getDataList().get(j).setSelected(false);
                    }
                }
            }
        }
        SharedPreferenceUtils.put("ke_filter", JsonUtils.toJsonString(screenData == null ? "" : screenData));
        return screenData;
    }

    /**
     * Does nothing when no list was saved earlier. Otherwise the saved list is parsed, cleared and
     * saved again, the filter flag is turned off and the stored selection is emptied. The parsed
     * list itself is not kept.
     */
    public void reResetData() {
        String screenStr = SharedPreferenceUtils.getString("ke_filter");
        if (TextUtils.isEmpty(screenStr)) return;
        List<ScreenBeanResponse> screen = JsonUtils.fromJsonString(screenStr, new TypeToken<List<ScreenBeanResponse>>() {
        }.getType());
        reResetData(screen);
        isFilter = false;
        userSelectedScreen.clear();
    }

    /**
     * 选中上一次筛选结果
     *
     * @param screenData
     * @return
     */
    public List<ScreenBeanResponse> equalsSelectedData(List<ScreenBeanResponse> screenData) {
        // Matching uses data codes only. A code found in any stored group, including the sort
        // entry, marks every item with that code in every group of screenData. Items with no match
        // keep their current flag, so nothing is deselected. Example: stored codes {A, B} and a
        // list where A appears in two groups marks both A items.
        if (userSelectedScreen != null && userSelectedScreen.size() > 0) {
            Map<String, String> tempMap = new HashMap<>();
            for (int i = 0; i < userSelectedScreen.size(); i++) {
                ScreenBeanResponse response = userSelectedScreen.get(i);
                if (response.getDataList() != null && response.getDataList().size() > 0) {
                    for (int j = 0; j < response.getDataList().size(); j++) {
                        DataListBean dataBean = response.getDataList().get(j);
                        tempMap.put(dataBean.getDataCode(), dataBean.getDataCode());
                    }
                }
            }

            if (tempMap.size() > 0) {
                for (int i = 0; i < screenData.size(); i++) {
                    if (screenData.get(i).getDataList() != null && screenData.get(i).getDataList().size() > 0) {
                        for (int j = 0; j < screenData.get(i).getDataList().size(); j++) {
                            if (tempMap.containsKey(screenData.get(i).getDataList().get(j).getDataCode())) {
                                screenData.get(i).getDataList().get(j).setSelected(true);
                            }
                        }
                    }
                }
            }
        }
        return screenData;
    }

    /**
     * Rebuilds the stored selection. Each group with at least one selected item becomes a new
     * group with the same name and type that holds only those items. Groups with nothing selected
     * are dropped. The current sort entry is appended last, so it survives a new filter choice.
     */
    public void setUserSelectedData(List<ScreenBeanResponse> data) {
        userSelectedScreen.clear();
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                ScreenBeanResponse temp = data.get(i);
                List<DataListBean> selectedList = new ArrayList<>();
                if (temp.getDataList() != null && temp.getDataList().size() > 0) {
                    for (int j = 0; j < temp.getDataList().size(); j++) {
                        if (temp.getDataList().get(j).isSelected()) {
                            selectedList.add(temp.getDataList().get(j));
                        }
                    }
                }
                if (selectedList.size() > 0) {
                    ScreenBeanResponse newItem = new ScreenBeanResponse();
                    newItem.setName(temp.getName());
                    newItem.setType(temp.getType());
                    newItem.setDataList(selectedList);
                    userSelectedScreen.add(newItem);
                }
            }
        }

        if (sortData != null) {
            userSelectedScreen.add(sortData);
        }
    }

    public List<ScreenBeanResponse> getUserSelectedData() {
        return userSelectedScreen;
    }

    /**
     * Sets the flag true if any item in any group is selected, and false otherwise, including for
     * a null or empty list. The break ends only the current group's scan.
     */
    public void setIsFilterData(List<ScreenBeanResponse> data) {
        boolean isFilter = false;
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                for (int j = 0; j < data.get(i).getDataList().size(); j++) {
                    if (!data.get(i).getDataList().get(j).isSelected()) {
                        continue;
                    }
                    isFilter = true;
                    break;
                }
            }
        }
        this.isFilter = isFilter;
    }

    public boolean getIsFilterData() {
        return isFilter;
    }

    /**
     * Measured from the first activity passed and reused after that. If the measurement returns 0,
     * it is measured again on the next call.
     */
    public double getMaxScreenForCm(Activity activity) {
        if (maxScreenSizeForCm == 0) {
            maxScreenSizeForCm = PhoneUtils.getMaxScreenForCm(activity);
        }
        return maxScreenSizeForCm;
    }

    /**
     * Always stores the new sort entry. When sortType is given, the first stored group of that
     * type is removed and the new entry, if not null, is appended. With a null sortType the stored
     * selection is unchanged, and the new entry reaches it only at the next setUserSelectedData.
     */
    public void setSortData(ScreenBeanResponse sortData, String sortType) {
        this.sortData = sortData;
        if (sortType == null) {
            return;
        }
        Iterator<ScreenBeanResponse> iterator = userSelectedScreen.iterator();
        while (iterator.hasNext()) {
            ScreenBeanResponse next = iterator.next();
            if (next.getType() != null && next.getType().equals(sortType)) {
                iterator.remove();
                break;
            }
        }

        if (sortData != null) {
            userSelectedScreen.add(sortData);
        }
    }
}
