package com.evrilin.chargehomeclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.evrilin.chargehomeclient.adapter.HomeChargeDetailHistoryAdapter;
import com.evrilin.chargehomeclient.bean.response.HomeCardListInfoResponse;
import com.evrilin.chargehomeclient.bean.response.HomeChargeHistoryDetailResponse;
import com.evrilin.chargehomeclient.bean.response.HomePileInfoResponse;
import com.evrilin.chargehomeclient.broadcast.HomeNetworkBroadcastReceiver;
import com.evrilin.chargehomeclient.common.ConstantManager;
import com.evrilin.chargehomeclient.database.HomeCardDao;
import com.evrilin.chargehomeclient.database.HomePileDatabase;
import com.evrilin.chargehomeclient.database.HomePileInfoDao;
import com.evrilin.chargehomeclient.manager.HomePileManager;
import com.evrilin.common.utils.SharedPreferenceUtils;
import com.evrilin.module.http.common.HttpManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import backend.BackendServer;

/**
 * The offline sync: a pile setting changed over BLE while offline is kept in Room with its sync
 * flag; the sync broadcast posts it through HttpSyncUtils and the answer clears the flag.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeSyncTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start("stubs/backend/data.json");
        HttpManager.INSTANCE.setIp(backend.url());
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferenceUtils.init(RuntimeEnvironment.getApplication(), "energysdk");
        HomePileManager.buildSdk().init(app);
        HomePileManager.buildSdk().setUserId("user-1");
        // the database is one per process: each case starts from empty tables
        HomePileDatabase.getInstance(app).clearAllTables();
    }

    @After
    public void tearDown() {
        HttpManager.INSTANCE.setIp("");
        backend.stop();
    }

    @Test
    public void offlineSettingIsSyncedAndFlagCleared() {
        Context app = RuntimeEnvironment.getApplication();
        HomePileInfoDao dao = HomePileDatabase.getInstance(app).getHomePileDao();
        dao.insertHomePile(pile("HP-1001", true));

        new HomeNetworkBroadcastReceiver().onReceive(app, new Intent("com.pile.sync_action"));

        long deadline = System.currentTimeMillis() + 20000;
        while (dao.queryHomePileInfoById("HP-1001", ConstantManager.CURRENT_URL_STATE, "user-1").isSettingNeedSync()) {
            assertTrue("setting not synced in time", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(dao.queryHomePileInfoById("HP-1001", ConstantManager.CURRENT_URL_STATE, "user-1").isSettingNeedSync());
    }

    @Test
    public void failedSettingSyncStaysFlagged() {
        Context app = RuntimeEnvironment.getApplication();
        HomePileInfoDao dao = HomePileDatabase.getInstance(app).getHomePileDao();
        dao.insertHomePile(pile("HP-1001", true));
        dao.insertHomePile(pile("HP-9999", true)); // unknown to the backend: its sync fails

        new HomeNetworkBroadcastReceiver().onReceive(app, new Intent("com.pile.sync_action"));

        long deadline = System.currentTimeMillis() + 20000;
        while (dao.queryHomePileInfoById("HP-1001", ConstantManager.CURRENT_URL_STATE, "user-1").isSettingNeedSync()) {
            assertTrue("setting not synced in time", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(dao.queryHomePileInfoById("HP-9999", ConstantManager.CURRENT_URL_STATE, "user-1").isSettingNeedSync());
    }

    @Test
    public void chargeDetailListShowsTheRecordsGivenToSetData() {
        HomeChargeDetailHistoryAdapter adapter = new HomeChargeDetailHistoryAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>());

        adapter.setData(Arrays.asList(new HomeChargeHistoryDetailResponse.RecordsBean(), new HomeChargeHistoryDetailResponse.RecordsBean()));

        assertEquals(2, adapter.getItemCount());
    }

    @Test
    public void failedCardSyncKeepsItsPileFlagAndCards() {
        Context app = RuntimeEnvironment.getApplication();
        HomePileInfoDao dao = HomePileDatabase.getInstance(app).getHomePileDao();
        HomeCardDao cardDao = HomePileDatabase.getInstance(app).getCardDao();
        for (String holderId : new String[]{"HP-1001", "HP-9999"}) { // HP-9999: unknown to the backend
            HomePileInfoResponse pile = pile(holderId, false);
            pile.setCardNeedSync(true);
            dao.insertHomePile(pile);
            HomeCardListInfoResponse card = new HomeCardListInfoResponse();
            card.setCardUid("UID-" + holderId);
            card.setHolderId(holderId);
            card.setUrlState(ConstantManager.CURRENT_URL_STATE);
            cardDao.insertCard(card);
        }

        new HomeNetworkBroadcastReceiver().onReceive(app, new Intent("com.pile.sync_action"));

        long deadline = System.currentTimeMillis() + 20000;
        while (dao.queryHomePileInfoById("HP-1001", ConstantManager.CURRENT_URL_STATE, "user-1").isCardNeedSync()) {
            assertTrue("cards not synced in time", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(dao.queryHomePileInfoById("HP-9999", ConstantManager.CURRENT_URL_STATE, "user-1").isCardNeedSync());
        assertEquals("UID-HP-9999", cardDao.queryCardListInfo(ConstantManager.CURRENT_URL_STATE).get(0).getCardUid());
    }

    private static HomePileInfoResponse pile(String holderId, boolean settingNeedSync) {
        HomePileInfoResponse pile = new HomePileInfoResponse();
        pile.setId(holderId.hashCode());
        pile.setHolderId(holderId);
        pile.setUserId("user-1");
        pile.setUrlState(ConstantManager.CURRENT_URL_STATE);
        pile.setButtonOpen(true);
        pile.setSoftwareVersion("V2.0.3");
        pile.setSettingUpdateTime("2026-12-19 10:00:00");
        pile.setSettingNeedSync(settingNeedSync);
        return pile;
    }
}
