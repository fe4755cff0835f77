package com.evrilin.chargehomeclient.database;

import com.evrilin.chargehomeclient.bean.response.HomePileInfoResponse;

import java.util.List;

/**
 * Room DAO of HomePileDatabase; its implementation is the generated HomePileInfoDao_Impl.
 */
public interface HomePileInfoDao {
    void insertHomePile(HomePileInfoResponse homePileInfoResponse);

    void insertHomePileList(List<HomePileInfoResponse> homePiles);

    void deleteHomePileInfo(List<HomePileInfoResponse> list);

    void updateHomePile(HomePileInfoResponse homePileInfoResponse);

    void updateHomePileList(List<HomePileInfoResponse> homePiles);

    void deleteHomePileListInfo();

    void deleteHomePileByHolderId(String holderId, int urlState, String userId);

    List<HomePileInfoResponse> queryHomePileInfo(int urlState, String userId);

    HomePileInfoResponse queryHomePileInfoById(String holderId, int urlState, String userId);
}
