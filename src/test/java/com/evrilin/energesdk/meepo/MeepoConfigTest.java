/*
 * Checks that Meepo.init with MeepoConfig registers a router for each listed group and that the
 * shared mapper resolves every route those routers hold. Private state is read by reflection: the
 * static Meepo instance, its RouterMapper, the mapper's router list, and each generated table's
 * ROUTES map.
 */
package com.evrilin.energesdk.meepo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.evrilin.library.meepo.Meepo;
import com.evrilin.library.meepo.client.EntryParser;
import com.evrilin.library.meepo.client.RouterMapper;
import com.evrilin.library.meepo.core.IRouter;
import com.evrilin.library.meepo.core.Route;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Meepo started with the SDK's config loads every generated route table, and each of their routes
 * is found with its target.
 */
@RunWith(RobolectricTestRunner.class)
public class MeepoConfigTest {
    /**
     * Groups whose generated Meepo$$Router$$<group> class must both exist and be registered by
     * init.
     */
    private static final String[] TABLES = {"main", "common", "pay", "chargeMap", "charge", "chargeServer", "familyPile"};

    /**
     * Reads a private field declared on type, not inherited; pass null as owner for a static
     * field.
     */
    private static Object field(Object owner, Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void everyGeneratedTableIsLoadedAndEachOfItsRoutesFound() throws Exception {
        Meepo.init(new MeepoConfig());
        // sMeepo is static, hence the null owner; its mRouterMapper is the object every lookup
        // goes through.
        RouterMapper mapper = (RouterMapper) field(field(null, Meepo.class, "sMeepo"), Meepo.class, "mRouterMapper");
        List<IRouter> loaded = (List<IRouter>) field(mapper, RouterMapper.class, "mRouters");

        for (String group : TABLES) {
            assertTrue(group, loaded.stream().anyMatch(r -> group.equals(r.group())));
            // the table's own keys: a fresh instance fills them on its first lookup
            IRouter table = (IRouter) Class.forName("com.evrilin.library.meepo.generate.Meepo$$Router$$" + group).newInstance();
            // The none path is not expected to match and the result is ignored; the call only
            // ensures ROUTES is populated before it is read.
            table.find(EntryParser.parse("hh_energy://page/" + group + "/none"), new HashMap<>());
            Map<String, Route> routes = (Map<String, Route>) field(table, table.getClass(), "ROUTES");
            assertFalse(group, routes.isEmpty());
            for (String key : routes.keySet()) {
                Route found = mapper.find(EntryParser.parse("hh_energy://" + key));
                assertNotNull(key, found);
                assertEquals(key, found.getRoute());
            }
        }
        // listed groups without a table are skipped
        assertTrue(loaded.stream().noneMatch(r -> "station".equals(r.group()) || "httpCapture".equals(r.group())));
    }
}
