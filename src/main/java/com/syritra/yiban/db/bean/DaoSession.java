/*
 * Session that owns the CompensateDataDao for one database connection. The constructor clones the
 * shared DaoConfig, sets up the chosen identity scope on that copy, builds the DAO with it and
 * registers the DAO under the entity class. Callers then get the DAO through getCompensateDataDao,
 * and clear drops cached entities.
 */
package com.syritra.yiban.db.bean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig compensateDataDaoConfig;

    private final CompensateDataDao compensateDataDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope separate from every other session built from
        // the same config map.
        compensateDataDaoConfig = daoConfigMap.get(CompensateDataDao.class).clone();
        compensateDataDaoConfig.initIdentityScope(type);

        compensateDataDao = new CompensateDataDao(compensateDataDaoConfig, this);

        registerDao(CompensateData.class, compensateDataDao);
    }
    
    /**
     * Empties the identity cache, so later reads build fresh objects from the database.
     */
    public void clear() {
        compensateDataDaoConfig.clearIdentityScope();
    }

    public CompensateDataDao getCompensateDataDao() {
        return compensateDataDao;
    }

}
