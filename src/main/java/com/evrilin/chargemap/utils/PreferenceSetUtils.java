/*
 * Turns a PreferenceSetResponse into lists of new selectable option beans and can clear a
 * selection again. Each list item becomes one bean. A bean is selected exactly when its default
 * value equals the response's own default value, compared with TextUtils.equals, so two nulls also
 * match.
 */
package com.evrilin.chargemap.utils;

import android.text.TextUtils;

import com.evrilin.chargemap.bean.CapacityBean;
import com.evrilin.chargemap.bean.ChargeTypeBean;
import com.evrilin.chargemap.bean.response.PreferenceSetResponse;

import java.util.ArrayList;
import java.util.List;

public class PreferenceSetUtils {

    /**
     * Copies only the display name and default value of each item. When listBeanNoEmpty returns
     * false, the result is an empty list.
     */
    public static List<CapacityBean> getCapacityBeanList(PreferenceSetResponse response) {
            List<CapacityBean> capacityBeanList = new ArrayList<>();
            capacityBeanList.clear();
            if (response.listBeanNoEmpty()) {
                for (PreferenceSetResponse.ListBean listBean : response.getList()) {
                    CapacityBean capacityBean = new CapacityBean();
                    capacityBean.setContent(listBean.getDataName());
                    capacityBean.setDefaultValue(listBean.getDefaultValue());
                    if(TextUtils.equals(listBean.getDefaultValue(), response.getDefaultValue())){
                        capacityBean.setSelect(true);
                    }else {
                        capacityBean.setSelect(false);
                    }
                    capacityBeanList.add(capacityBean);
                }
            }
            return capacityBeanList;
    }

    /**
     * Works like getCapacityBeanList, but also copies the key, sort number, pid and type of each
     * item, in list order.
     */
    public static List<ChargeTypeBean> getChargeTypeBeanList(PreferenceSetResponse response){
        List<ChargeTypeBean> chargeTypeBeanList = new ArrayList<>();
        chargeTypeBeanList.clear();
        if (response.listBeanNoEmpty() ){
            for (PreferenceSetResponse.ListBean listBean : response.getList()) {
                ChargeTypeBean chargeTypeBean = new ChargeTypeBean();
                chargeTypeBean.setDefaultValue(listBean.getDefaultValue());
                chargeTypeBean.setDataName(listBean.getDataName());
                chargeTypeBean.setDataKey(listBean.getDataKey());
                chargeTypeBean.setSortNo(listBean.getSortNo());
                chargeTypeBean.setPid(listBean.getPid());
                chargeTypeBean.setType(listBean.getType());
                if(TextUtils.equals(listBean.getDefaultValue(), response.getDefaultValue())){
                    chargeTypeBean.setSelect(true);
                }else {
                    chargeTypeBean.setSelect(false);
                }
                chargeTypeBeanList.add(chargeTypeBean);

            }
        }
        return chargeTypeBeanList;
    }

    /**
     * Clears only the first selected bean and then stops. The builders above select more than one
     * bean only when several items share the response's default value. Returns the same list, or
     * null for a null or empty list.
     */
    public static List<ChargeTypeBean> resetChargeTypeBeanList(List<ChargeTypeBean> chargeTypeBeanList) {
        if(chargeTypeBeanList != null && chargeTypeBeanList.size() > 0){
            for(ChargeTypeBean chargeTypeBean : chargeTypeBeanList){
                if(chargeTypeBean.isSelect()){
                    chargeTypeBean.setSelect(false);
                    break;
                }
            }
            return chargeTypeBeanList;
        }
        return null;
    }

    /**
     * Collects each item's default value in list order, keeping null values.
     */
    private static ArrayList<String> getDefaultValueList(List<PreferenceSetResponse.ListBean> list) {
        ArrayList<String> map = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            String defaultValue = list.get(i).getDefaultValue();
            map.add(defaultValue);
        }
        return map;

    }

}
