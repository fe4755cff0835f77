/*
 * Keeps one process-wide map from names to open greenDAO sessions. Whoever opens a database stores
 * its session with set, and others fetch it with provide.
 */
package com.jallaza.sweet.lib.common.db;

import com.jallaza.sweet.lib.common.util.base.IComplexProvider;

import org.greenrobot.greendao.AbstractDaoSession;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The open database sessions of the app, by name.
 */
public class SessionProvider implements IComplexProvider<String, AbstractDaoSession> {

    private static final SessionProvider sInstance = new SessionProvider();

    /**
     * ConcurrentHashMap allows use from any thread but rejects null names and null sessions with
     * NullPointerException.
     */
    private final Map<String, AbstractDaoSession> mSessions = new ConcurrentHashMap<>();

    public static SessionProvider getInstance() {
        return sInstance;
    }

    @Override
    public AbstractDaoSession provide(String name) {
        // Null when no session is stored under the name.
        return mSessions.get(name);
    }

    @Override
    public void set(String name, AbstractDaoSession session) {
        // A second session under the same name replaces the first.
        mSessions.put(name, session);
    }
}
