package com.evrilin.chargemap.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoutePlanDetailBean implements Serializable {
    private String planResVoV20List;

    public String getPlanResVoV20List() {
        return planResVoV20List;
    }

    public void setPlanResVoV20List(String planResVoV20List) {
        this.planResVoV20List = planResVoV20List;
    }
}
