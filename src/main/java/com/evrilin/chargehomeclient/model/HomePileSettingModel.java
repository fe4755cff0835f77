/*
 * Declares no members, so all of its behaviour comes from HomeBasePileModel.
 */
package com.evrilin.chargehomeclient.model;

import com.evrilin.chargehomeclient.contract.HomePileSettingContract;

public class HomePileSettingModel extends HomeBasePileModel implements HomePileSettingContract.Model {
}
