/*
 * Keeps one process-wide DaoMaster over a writable database opened with DevOpenHelper. getInstance
 * creates it lazily, using double-checked locking.
 */
package com.talrivel.saas.course96k.download.greendao;

import com.talrivel.saas.app.DemoApplication;

/**
 * 本地数据库(下载记录、学习记录、搜索历史)的入口。数据库在第一次使用时打开，之后一直复用。
 */
public class GreenDaoManager {

    private static final String DB_NAME = "course96k.db";

    /**
     * volatile makes a thread that sees a non-null value also see every write the constructor
     * made.
     */
    private static volatile GreenDaoManager instance;

    private final DaoMaster daoMaster;

    private GreenDaoManager() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(DemoApplication.getAppContext(), DB_NAME);
        // Opening the database here means the create or upgrade callbacks run during the first
        // getInstance call.
        daoMaster = new DaoMaster(helper.getWritableDb());
    }

    public static GreenDaoManager getInstance() {
        if (instance == null) {
            synchronized (GreenDaoManager.class) {
                if (instance == null) {
                    instance = new GreenDaoManager();
                }
            }
        }
        return instance;
    }

    /**
     * 每次返回一个新的会话，读到的实体不会与之前会话中缓存的对象共用。
     */
    public DaoSession getNewSession() {
        return daoMaster.newSession();
    }
}
