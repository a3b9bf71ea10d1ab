/*
 * Holds one DAO per entity for a single session, each bound to its own copy of the config from
 * DaoMaster. The constructor clones each config, attaches an identity scope of the requested type,
 * builds the DAO on it and registers it under its entity class. That registration is what lets the
 * base session route generic calls such as insert(entity) to the right DAO. The getters return the
 * same DAO instances for the whole life of the session.
 */
package com.talrivel.saas.course96k.download.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.talrivel.saas.course96k.download.entity.OwnDownloadInfo;
import com.talrivel.saas.course96k.download.entity.SearchRecord;
import com.talrivel.saas.course96k.download.entity.StudyRecode;
import com.talrivel.saas.course96k.download.entity.StudyRecodeItem;

// Written by hand in the style of the code greenDAO 3.2.2 generates for a schema.

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig ownDownloadInfoDaoConfig;
    private final DaoConfig searchRecordDaoConfig;
    private final DaoConfig studyRecodeDaoConfig;
    private final DaoConfig studyRecodeItemDaoConfig;

    private final OwnDownloadInfoDao ownDownloadInfoDao;
    private final SearchRecordDao searchRecordDao;
    private final StudyRecodeDao studyRecodeDao;
    private final StudyRecodeItemDao studyRecodeItemDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope set on the next line private to this session. If
        // DaoMaster never registered the DAO class, get returns null and this line throws.
        ownDownloadInfoDaoConfig = daoConfigMap.get(OwnDownloadInfoDao.class).clone();
        ownDownloadInfoDaoConfig.initIdentityScope(type);

        searchRecordDaoConfig = daoConfigMap.get(SearchRecordDao.class).clone();
        searchRecordDaoConfig.initIdentityScope(type);

        studyRecodeDaoConfig = daoConfigMap.get(StudyRecodeDao.class).clone();
        studyRecodeDaoConfig.initIdentityScope(type);

        studyRecodeItemDaoConfig = daoConfigMap.get(StudyRecodeItemDao.class).clone();
        studyRecodeItemDaoConfig.initIdentityScope(type);

        // Passing this lets each DAO reach back to the session that owns it.
        ownDownloadInfoDao = new OwnDownloadInfoDao(ownDownloadInfoDaoConfig, this);
        searchRecordDao = new SearchRecordDao(searchRecordDaoConfig, this);
        studyRecodeDao = new StudyRecodeDao(studyRecodeDaoConfig, this);
        studyRecodeItemDao = new StudyRecodeItemDao(studyRecodeItemDaoConfig, this);

        // Keys are entity classes, which is how the base session finds the DAO for an entity
        // passed to it.
        registerDao(OwnDownloadInfo.class, ownDownloadInfoDao);
        registerDao(SearchRecord.class, searchRecordDao);
        registerDao(StudyRecode.class, studyRecodeDao);
        registerDao(StudyRecodeItem.class, studyRecodeItemDao);
    }
    
    public OwnDownloadInfoDao getOwnDownloadInfoDao() {
        return ownDownloadInfoDao;
    }

    public SearchRecordDao getSearchRecordDao() {
        return searchRecordDao;
    }

    public StudyRecodeDao getStudyRecodeDao() {
        return studyRecodeDao;
    }

    public StudyRecodeItemDao getStudyRecodeItemDao() {
        return studyRecodeItemDao;
    }

}
