package com.evrilin.chargemap.model;

import com.evrilin.chargemap.model.base.BaseChargeStationModel;

/**
 * Model of the station search: the recommend and search lists (from BaseChargeStationModel).
 */
public class SearchMapModel extends BaseChargeStationModel {
}
