package com.evrilin.chargeserver.bean.response;

import java.util.List;

/**
 * The pop-up banners to show.
 */
public class PopBannerResponse {
    public List<PopupBannerInfo> popuplist;
}
