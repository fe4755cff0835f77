package com.evrilin.chargehomeclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.evrilin.chargehomeclient.activity.HomeChargeActivity;
import com.evrilin.chargehomeclient.adapter.HomeChargeDetailHistoryAdapter;
import com.evrilin.chargehomeclient.adapter.HomeChargePileAdapter;
import com.evrilin.chargehomeclient.adapter.HomePileTestAdapter;
import com.evrilin.chargehomeclient.bean.response.HomeCardListInfoResponse;
import com.evrilin.chargehomeclient.bean.response.HomeChargeHistoryDetailResponse;
import com.evrilin.chargehomeclient.bean.response.HomePileInfoResponse;
import com.evrilin.chargehomeclient.bean.response.HomePileTestResponse;
import com.evrilin.chargehomeclient.broadcast.HomeNetworkBroadcastReceiver;
import com.evrilin.chargehomeclient.common.ConstantManager;
import com.evrilin.chargehomeclient.database.HomeCardDao;
import com.evrilin.chargehomeclient.database.HomePileDatabase;
import com.evrilin.chargehomeclient.database.HomePileInfoDao;
import com.evrilin.chargehomeclient.manager.HomePileManager;
import com.evrilin.common.user.UserManager;
import com.evrilin.common.utils.SharedPreferenceUtils;
import com.evrilin.energesdk.manager.EnergyUserConfig;
import com.evrilin.module.http.common.HttpManager;
import com.evrilin.module.http.refreshtoken.RefreshTokenManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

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
        // Matches the user id that the pile() rows carry and that the lookups below pass.
        HomePileManager.buildSdk().setUserId("user-1");
        // the database is one per process: each case starts from empty tables
        HomePileDatabase.getInstance(app).clearAllTables();
    }

    @After
    public void tearDown() {
        // Resets the user and token configs that the remote-pile case installs, so they don't
        // carry into later cases run in the same process.
        UserManager.getInstance().setUserConfig(null);
        RefreshTokenManager.getInstance().setRefreshConfig(null);
        // An empty host undoes the redirect made in setUp.
        HttpManager.INSTANCE.setIp("");
        backend.stop();
    }

    @Test
    public void offlineSettingIsSyncedAndFlagCleared() {
        Context app = RuntimeEnvironment.getApplication();
        HomePileInfoDao dao = HomePileDatabase.getInstance(app).getHomePileDao();
        // One pile with its setting flag set, as a change made over BLE while offline leaves it.
        dao.insertHomePile(pile("HP-1001", true));

        // Calls the receiver directly with the sync action, rather than going through a system
        // broadcast.
        new HomeNetworkBroadcastReceiver().onReceive(app, new Intent("com.pile.sync_action"));

        // 20 s of wall-clock time; each pass reads the row again and idles the main looper, so
        // whatever the sync posts to the main thread can run and clear the flag.
        long deadline = System.currentTimeMillis() + 20000;
        while (dao.queryHomePileInfoById("HP-1001", ConstantManager.CURRENT_URL_STATE, "user-1").isSettingNeedSync()) {
            assertTrue("setting not synced in time", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The loop ends only on a cleared flag or a failed assertion, so this final read restates
        // the outcome.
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
        // Starts from an empty list, so the count checked below comes only from setData.
        HomeChargeDetailHistoryAdapter adapter = new HomeChargeDetailHistoryAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>());

        adapter.setData(Arrays.asList(new HomeChargeHistoryDetailResponse.RecordsBean(), new HomeChargeHistoryDetailResponse.RecordsBean()));

        assertEquals(2, adapter.getItemCount());
    }

    @Test
    public void failedCardSyncKeepsItsPileFlagAndCards() {
        Context app = RuntimeEnvironment.getApplication();
        HomePileInfoDao dao = HomePileDatabase.getInstance(app).getHomePileDao();
        HomeCardDao cardDao = HomePileDatabase.getInstance(app).getCardDao();
        // Each holder gets a pile row with only the card flag set (pile() is called with false)
        // and one card for the current environment, whose uid is "UID-" plus the holder id.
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
        // The first card left for the environment must be the failed holder's, so its card row
        // survives the failed sync alongside its flag.
        assertEquals("UID-HP-9999", cardDao.queryCardListInfo(ConstantManager.CURRENT_URL_STATE).get(0).getCardUid());
    }

    @Test
    public void pileListShowsThePilesGivenToSetHomeChargeList() {
        HomeChargePileAdapter adapter = new HomeChargePileAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>());

        // Two piles in, two items counted.
        adapter.setHomeChargeList(Arrays.asList(pile("HP-1001", false), pile("HP-9999", false)));

        assertEquals(2, adapter.getItemCount());
    }

    @Test
    public void selfTestListShowsTheItemsGivenToSetData() {
        HomePileTestAdapter adapter = new HomePileTestAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>());

        // Two self-test items; only their count is checked.
        adapter.setData(Arrays.asList(new HomePileTestResponse.ItemList(1, "voltage", 0, null, null),
                new HomePileTestResponse.ItemList(2, "network", 0, null, null)));

        assertEquals(2, adapter.getItemCount());
    }

    @Test
    public void remotePileMissingLocallyIsStoredForTheCurrentEnvironment() {
        Context app = RuntimeEnvironment.getApplication();
        HomePileInfoDao dao = HomePileDatabase.getInstance(app).getHomePileDao();
        // two piles kept from an earlier session of the backend's user; its list has one other pile, HP-1001
        HomePileManager.buildSdk().setUserId("u1001");
        for (String holderId : new String[]{"HP-8001", "HP-8002"}) {
            HomePileInfoResponse pile = pile(holderId, false);
            pile.setUserId("u1001");
            // Takes the environment from preference key "key_url", with 1 as the default, rather
            // than from the constant the lookups pass.
            pile.setUrlState(SharedPreferenceUtils.getInt("key_url", 1));
            dao.insertHomePile(pile);
        }
        // the signed-in user as the energy entrance leaves it: its token and login flag
        RefreshTokenManager.getInstance().setRefreshConfig(new RefreshTokenManager.Config() {
            public boolean getChannel() { return false; }
            public Map<String, String> getHeaders() { return null; }
            public String getToken() { return "Bearer token-1"; }
            public String getRefreshToken() { return "refresh-1"; }
            public String getRefreshUrl() { return HttpManager.INSTANCE.getAppHost() + "evrilin-user/oauth/refresh"; }
            public void onGoLogin() { }
            public void onRefreshed(String tokens) { }
        });
        SharedPreferenceUtils.put("key_login_status", true);
        UserManager.getInstance().setUserConfig(new EnergyUserConfig());
        // Creates, starts and resumes the screen; the loop below waits for the pile list it
        // fetches to reach Room.
        ActivityController<HomeChargeActivity> controller = Robolectric.buildActivity(HomeChargeActivity.class).setup();

        long deadline = System.currentTimeMillis() + 20000;
        // Looks up HP-1001 for the current environment and u1001; null means it has not been
        // stored yet.
        while (dao.queryHomePileInfoById("HP-1001", ConstantManager.CURRENT_URL_STATE, "u1001") == null) {
            assertTrue("the backend's pile not stored for the environment in time", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Once the backend's list is stored, the kept pile HP-8001 must no longer be found for the
        // current environment and user.
        assertNull(dao.queryHomePileInfoById("HP-8001", ConstantManager.CURRENT_URL_STATE, "u1001"));
        // Runs the rest of the lifecycle, so the activity does not outlive the case.
        controller.pause().stop().destroy();
    }

    private static HomePileInfoResponse pile(String holderId, boolean settingNeedSync) {
        HomePileInfoResponse pile = new HomePileInfoResponse();
        // Derives the row id from the holder id, so the same holder always gets the same id.
        pile.setId(holderId.hashCode());
        pile.setHolderId(holderId);
        pile.setUserId("user-1");
        // Every pile made here belongs to user-1 in the current environment, the same keys the
        // lookups pass.
        pile.setUrlState(ConstantManager.CURRENT_URL_STATE);
        pile.setButtonOpen(true);
        pile.setSoftwareVersion("V2.0.3");
        pile.setSettingUpdateTime("2026-12-19 10:00:00");
        // Only the setting flag is a parameter; the card flag keeps its default unless a case sets
        // it.
        pile.setSettingNeedSync(settingNeedSync);
        return pile;
    }
}
