/*
 * Wraps a list of RightsAndBenefitsResponse entries under rightsDTOList, stored by reference
 * through a plain setter, so the list can be passed or serialized as one object.
 */
package com.evrilin.chargemap.bean.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RightsAndBenefitsListResponse implements Serializable {
    private List<RightsAndBenefitsResponse> rightsDTOList;

    public List<RightsAndBenefitsResponse> getRightsDTOList() {
        return rightsDTOList;
    }

    public void setRightsDTOList(List<RightsAndBenefitsResponse> rightsDTOList) {
        this.rightsDTOList = rightsDTOList;
    }
}
