/*
 * Provides one lazily created, process-wide DataManager; getInstance is its only public member.
 */
package com.talrivel.saas.v2.data;

/**
 * <p>描述：v2 数据层的入口，presenter 通过它取数据（单例）</p>
 */
public class DataManager {

    private static volatile DataManager instance;

    private DataManager() {
    }

    public static DataManager getInstance() {
        if (instance == null) {
            // The second check inside the lock stops two threads from each creating an instance.
            synchronized (DataManager.class) {
                if (instance == null) {
                    instance = new DataManager();
                }
            }
        }
        return instance;
    }
}
