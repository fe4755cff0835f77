package com.evrilin.chargehomeclient.database;

import com.evrilin.chargehomeclient.bean.response.HomeCardListInfoResponse;

import java.util.List;

/**
 * Room DAO of HomePileDatabase; its implementation is the generated HomeCardDao_Impl.
 */
public interface HomeCardDao {
    void insertCard(HomeCardListInfoResponse car);

    void insertCardList(List<HomeCardListInfoResponse> cardList);

    void updateCardList(List<HomeCardListInfoResponse> cardList);

    void deleteCardList();

    void deleteCardByHolderId(String holderId, int urlState);

    List<HomeCardListInfoResponse> queryCardListInfo(int state);

    List<String> queryHolderId(int state);
}
