/*
 * Stores two cards that differ only in uid and environment (urlState 1 and 2) through the card
 * DAO, then checks that a query for environment 1 returns just the first card, with its uid and
 * derived name intact.
 */
package com.evrilin.chargehomeclient;

import static org.junit.Assert.assertEquals;

import com.evrilin.chargehomeclient.bean.response.HomeCardListInfoResponse;
import com.evrilin.chargehomeclient.database.HomeCardDao;
import com.evrilin.chargehomeclient.database.HomePileDatabase;
import com.evrilin.common.utils.SharedPreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** The card DAO through the generated HomeCardDao_Impl: rows are kept per environment (urlState). */
@RunWith(RobolectricTestRunner.class)
public class HomePileDatabaseTest {

    @Test
    public void cardsAreQueriedByEnvironment() {
        // as the energy SDK's start does before any part runs
        SharedPreferenceUtils.init(RuntimeEnvironment.getApplication(), "energysdk");
        HomeCardDao dao = HomePileDatabase.getInstance(RuntimeEnvironment.getApplication()).getCardDao();
        // Only the first card has urlState 1, so the second card, with urlState 2, is the one the
        // query must leave out.
        dao.insertCardList(Arrays.asList(card("A1B2C3D4", 1), card("0F0E0D0C", 2)));

        List<HomeCardListInfoResponse> cards = dao.queryCardListInfo(1);
        assertEquals(1, cards.size());
        assertEquals("A1B2C3D4", cards.get(0).getCardUid());
        // The helper builds the name as "Card " plus the uid, so uid A1B2C3D4 must come back named
        // "Card A1B2C3D4".
        assertEquals("Card A1B2C3D4", cards.get(0).getCardName());
    }

    /**
     * Gives every card the same holder and creation time, so the uid and urlState are the only
     * fields that differ between cards.
     */
    private static HomeCardListInfoResponse card(String uid, int urlState) {
        HomeCardListInfoResponse card = new HomeCardListInfoResponse();
        card.setCardUid(uid);
        card.setHolderId("pile-1");
        card.setCardName("Card " + uid);
        card.setCreateTime("2026-12-19 10:00:00");
        card.setUrlState(urlState);
        return card;
    }
}
