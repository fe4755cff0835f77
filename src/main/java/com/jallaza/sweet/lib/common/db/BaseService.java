package com.jallaza.sweet.lib.common.db;

import org.greenrobot.greendao.AbstractDao;

/**
 * A service over one table, reached through its DAO.
 */
public abstract class BaseService<DAO extends AbstractDao<?, ?>> {

    public abstract DAO getDao();
}
