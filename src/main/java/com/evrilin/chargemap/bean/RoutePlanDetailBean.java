/*
 * Wraps a single list of RoutePlanResponse.PlanResVoV20List items so it can travel as one
 * serializable object. The setter stores the given reference and the getter returns it unchanged.
 * The list is null until set.
 */
package com.evrilin.chargemap.bean;

import com.evrilin.chargemap.bean.response.RoutePlanResponse;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoutePlanDetailBean implements Serializable {
    private List<RoutePlanResponse.PlanResVoV20List> planResVoV20List;

    public List<RoutePlanResponse.PlanResVoV20List> getPlanResVoV20List() {
        return planResVoV20List;
    }

    public void setPlanResVoV20List(List<RoutePlanResponse.PlanResVoV20List> planResVoV20List) {
        this.planResVoV20List = planResVoV20List;
    }
}
