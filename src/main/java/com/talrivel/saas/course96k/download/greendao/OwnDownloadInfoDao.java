/*
 * Maps OwnDownloadInfo objects to rows of OWN_DOWNLOAD_INFO and back. Four pieces share one column
 * order: the Properties ordinals, the CREATE TABLE column list, the 1-based bind slots in
 * bindValues (ordinal plus one) and the cursor positions in readEntity (offset plus ordinal).
 * Adding or moving a column means changing all four together. The base AbstractDao calls
 * bindValues for inserts and updates and readEntity when it turns query rows into objects. It
 * calls updateKeyAfterInsert to write the new row id back into the object.
 */
package com.talrivel.saas.course96k.download.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.talrivel.saas.course96k.download.entity.OwnDownloadInfo;

// Written by hand in the style of the code greenDAO 3.2.2 generates for an @Entity.
/** 
 * DAO for table "OWN_DOWNLOAD_INFO".
 * 下载记录表
*/
public class OwnDownloadInfoDao extends AbstractDao<OwnDownloadInfo, Long> {

    /**
     * The base class uses this name when it builds its own SQL, so it must equal the name used in
     * createTable and dropTable.
     */
    public static final String TABLENAME = "OWN_DOWNLOAD_INFO";

    /**
     * Properties of entity OwnDownloadInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property carries its ordinal, Java type, property name, primary-key flag and column
         * name, and query builders use them for WHERE and ORDER BY clauses. Only Id is the key,
         * and its column is _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Mapped to a UNIQUE column, so no two rows can share a non-null download id.
         */
        public final static Property DownloadId = new Property(1, String.class, "downloadId", false, "DOWNLOAD_ID");
        public final static Property Url = new Property(2, String.class, "url", false, "URL");
        /**
         * boolean properties become INTEGER columns holding 1 or 0.
         */
        public final static Property Video = new Property(3, boolean.class, "video", false, "VIDEO");
        public final static Property Status = new Property(4, int.class, "status", false, "STATUS");
        public final static Property Progress = new Property(5, int.class, "progress", false, "PROGRESS");
        /**
         * Sizes and the user id are long. Course, catalog and material ids here are int, so
         * readEntity narrows those columns with getInt.
         */
        public final static Property TotalSize = new Property(6, long.class, "totalSize", false, "TOTAL_SIZE");
        public final static Property DownloadSize = new Property(7, long.class, "downloadSize", false, "DOWNLOAD_SIZE");
        public final static Property UserId = new Property(8, long.class, "userId", false, "USER_ID");
        public final static Property CourseId = new Property(9, int.class, "courseId", false, "COURSE_ID");
        public final static Property BuyCourseId = new Property(10, int.class, "buyCourseId", false, "BUY_COURSE_ID");
        public final static Property CourseName = new Property(11, String.class, "courseName", false, "COURSE_NAME");
        public final static Property CourseImg = new Property(12, String.class, "courseImg", false, "COURSE_IMG");
        public final static Property CatalogId = new Property(13, int.class, "catalogId", false, "CATALOG_ID");
        public final static Property CatalogName = new Property(14, String.class, "catalogName", false, "CATALOG_NAME");
        public final static Property CatalogIndex = new Property(15, int.class, "catalogIndex", false, "CATALOG_INDEX");
        public final static Property ParentCatalogId = new Property(16, int.class, "parentCatalogId", false, "PARENT_CATALOG_ID");
        public final static Property ParentCatalogName = new Property(17, String.class, "parentCatalogName", false, "PARENT_CATALOG_NAME");
        public final static Property ParentCatalogIndex = new Property(18, int.class, "parentCatalogIndex", false, "PARENT_CATALOG_INDEX");
        public final static Property MaterialId = new Property(19, int.class, "materialId", false, "MATERIAL_ID");
        public final static Property Checked = new Property(20, boolean.class, "checked", false, "CHECKED");
        public final static Property ShopName = new Property(21, String.class, "shopName", false, "SHOP_NAME");
        public final static Property ShopUrl = new Property(22, String.class, "shopUrl", false, "SHOP_URL");
        /**
         * A primitive long cannot be null, which is why CREATE_TIME is declared NOT NULL.
         */
        public final static Property CreateTime = new Property(23, long.class, "createTime", false, "CREATE_TIME");
    }


    /**
     * This constructor leaves the DAO without a session. DaoSession uses the two-argument form.
     */
    public OwnDownloadInfoDao(DaoConfig config) {
        super(config);
    }
    
    public OwnDownloadInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // For example, ifNotExists=true yields CREATE TABLE IF NOT EXISTS "OWN_DOWNLOAD_INFO"
        // (...). false yields a plain CREATE TABLE, which throws when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only TEXT columns and _id allow NULL. Every primitive property maps to INTEGER NOT NULL,
        // matching the unconditional bindLong calls below. AUTOINCREMENT means a row inserted with
        // a null id gets a rowid larger than any this table has used before.
        db.execSQL("CREATE TABLE " + constraint + "\"OWN_DOWNLOAD_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DOWNLOAD_ID\" TEXT UNIQUE ," + // 1: downloadId
                "\"URL\" TEXT ," + // 2: url
                "\"VIDEO\" INTEGER NOT NULL ," + // 3: video
                "\"STATUS\" INTEGER NOT NULL ," + // 4: status
                "\"PROGRESS\" INTEGER NOT NULL ," + // 5: progress
                "\"TOTAL_SIZE\" INTEGER NOT NULL ," + // 6: totalSize
                "\"DOWNLOAD_SIZE\" INTEGER NOT NULL ," + // 7: downloadSize
                "\"USER_ID\" INTEGER NOT NULL ," + // 8: userId
                "\"COURSE_ID\" INTEGER NOT NULL ," + // 9: courseId
                "\"BUY_COURSE_ID\" INTEGER NOT NULL ," + // 10: buyCourseId
                "\"COURSE_NAME\" TEXT ," + // 11: courseName
                "\"COURSE_IMG\" TEXT ," + // 12: courseImg
                "\"CATALOG_ID\" INTEGER NOT NULL ," + // 13: catalogId
                "\"CATALOG_NAME\" TEXT ," + // 14: catalogName
                "\"CATALOG_INDEX\" INTEGER NOT NULL ," + // 15: catalogIndex
                "\"PARENT_CATALOG_ID\" INTEGER NOT NULL ," + // 16: parentCatalogId
                "\"PARENT_CATALOG_NAME\" TEXT ," + // 17: parentCatalogName
                "\"PARENT_CATALOG_INDEX\" INTEGER NOT NULL ," + // 18: parentCatalogIndex
                "\"MATERIAL_ID\" INTEGER NOT NULL ," + // 19: materialId
                "\"CHECKED\" INTEGER NOT NULL ," + // 20: checked
                "\"SHOP_NAME\" TEXT ," + // 21: shopName
                "\"SHOP_URL\" TEXT ," + // 22: shopUrl
                "\"CREATE_TIME\" INTEGER NOT NULL);"); // 23: createTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists=false, dropping a missing table throws. DaoMaster's upgrade path passes
        // true.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OWN_DOWNLOAD_INFO\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from the entity using SQLite's 1-based parameter slots,
     * where slot = property ordinal + 1. For example, courseName has ordinal 11 and goes to slot
     * 12. Nullable values are bound only when they are non-null.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, OwnDownloadInfo entity) {
        // The statement is reused, so clearing comes first. Without it, a slot skipped for a null
        // value would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();


        // A null id leaves slot 1 NULL, so SQLite assigns the key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // downloadId goes to slot 2. A second insert with the same value breaks the UNIQUE
        // constraint.
        String downloadId = entity.getDownloadId();
        if (downloadId != null) {
            stmt.bindString(2, downloadId);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
        // true is stored as 1 and false as 0. readEntity turns any non-zero value back into true.
        stmt.bindLong(4, entity.isVideo() ? 1L: 0L);
        // status and progress are ints widened to long by bindLong, and they come back through
        // getInt.
        stmt.bindLong(5, entity.getStatus());
        stmt.bindLong(6, entity.getProgress());
        stmt.bindLong(7, entity.getTotalSize());
        stmt.bindLong(8, entity.getDownloadSize());
        stmt.bindLong(9, entity.getUserId());
        stmt.bindLong(10, entity.getCourseId());
        stmt.bindLong(11, entity.getBuyCourseId());

        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(12, courseName);
        }

        String courseImg = entity.getCourseImg();
        if (courseImg != null) {
            stmt.bindString(13, courseImg);
        }
        stmt.bindLong(14, entity.getCatalogId());

        String catalogName = entity.getCatalogName();
        if (catalogName != null) {
            stmt.bindString(15, catalogName);
        }
        stmt.bindLong(16, entity.getCatalogIndex());
        stmt.bindLong(17, entity.getParentCatalogId());

        String parentCatalogName = entity.getParentCatalogName();
        if (parentCatalogName != null) {
            stmt.bindString(18, parentCatalogName);
        }
        stmt.bindLong(19, entity.getParentCatalogIndex());
        stmt.bindLong(20, entity.getMaterialId());
        // checked uses the same 1/0 encoding as video.
        stmt.bindLong(21, entity.isChecked() ? 1L: 0L);

        String shopName = entity.getShopName();
        if (shopName != null) {
            stmt.bindString(22, shopName);
        }

        String shopUrl = entity.getShopUrl();
        if (shopUrl != null) {
            stmt.bindString(23, shopUrl);
        }
        stmt.bindLong(24, entity.getCreateTime());
    }

    /**
     * Same bindings against Android's own SQLiteStatement. The base class may use either overload,
     * so the two bodies must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OwnDownloadInfo entity) {
        stmt.clearBindings();


        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String downloadId = entity.getDownloadId();
        if (downloadId != null) {
            stmt.bindString(2, downloadId);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
        stmt.bindLong(4, entity.isVideo() ? 1L: 0L);
        stmt.bindLong(5, entity.getStatus());
        stmt.bindLong(6, entity.getProgress());
        stmt.bindLong(7, entity.getTotalSize());
        stmt.bindLong(8, entity.getDownloadSize());
        stmt.bindLong(9, entity.getUserId());
        stmt.bindLong(10, entity.getCourseId());
        stmt.bindLong(11, entity.getBuyCourseId());

        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(12, courseName);
        }

        String courseImg = entity.getCourseImg();
        if (courseImg != null) {
            stmt.bindString(13, courseImg);
        }
        stmt.bindLong(14, entity.getCatalogId());

        String catalogName = entity.getCatalogName();
        if (catalogName != null) {
            stmt.bindString(15, catalogName);
        }
        stmt.bindLong(16, entity.getCatalogIndex());
        stmt.bindLong(17, entity.getParentCatalogId());

        String parentCatalogName = entity.getParentCatalogName();
        if (parentCatalogName != null) {
            stmt.bindString(18, parentCatalogName);
        }
        stmt.bindLong(19, entity.getParentCatalogIndex());
        stmt.bindLong(20, entity.getMaterialId());
        stmt.bindLong(21, entity.isChecked() ? 1L: 0L);

        String shopName = entity.getShopName();
        if (shopName != null) {
            stmt.bindString(22, shopName);
        }

        String shopUrl = entity.getShopUrl();
        if (shopUrl != null) {
            stmt.bindString(23, shopUrl);
        }
        stmt.bindLong(24, entity.getCreateTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, and the key is the first
        // of them. A NULL reads as a null Long rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public OwnDownloadInfo readEntity(Cursor cursor, int offset) {
        // Builds a new object from the row, passing columns in constructor order. Positions run
        // from offset+0 to offset+23, so with offset 0, column 11 gives courseName. Nullable
        // columns are checked with isNull first, so NULL becomes null instead of 0 for the id.
        OwnDownloadInfo entity = new OwnDownloadInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // downloadId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // url
            cursor.getShort(offset + 3) != 0, // video
            cursor.getInt(offset + 4), // status
            cursor.getInt(offset + 5), // progress
            cursor.getLong(offset + 6), // totalSize
            cursor.getLong(offset + 7), // downloadSize
            cursor.getLong(offset + 8), // userId
            cursor.getInt(offset + 9), // courseId
            cursor.getInt(offset + 10), // buyCourseId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // courseName
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // courseImg
            cursor.getInt(offset + 13), // catalogId
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // catalogName
            cursor.getInt(offset + 15), // catalogIndex
            cursor.getInt(offset + 16), // parentCatalogId
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // parentCatalogName
            cursor.getInt(offset + 18), // parentCatalogIndex
            cursor.getInt(offset + 19), // materialId
            cursor.getShort(offset + 20) != 0, // checked
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // shopName
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // shopUrl
            cursor.getLong(offset + 23) // createTime
        );
        return entity;
    }
     
    /**
     * Overwrites an existing object in place, using the same column mapping as the constructor
     * path. Keep both in step when columns change.
     */
    @Override
    public void readEntity(Cursor cursor, OwnDownloadInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDownloadId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVideo(cursor.getShort(offset + 3) != 0);
        entity.setStatus(cursor.getInt(offset + 4));
        entity.setProgress(cursor.getInt(offset + 5));
        entity.setTotalSize(cursor.getLong(offset + 6));
        entity.setDownloadSize(cursor.getLong(offset + 7));
        entity.setUserId(cursor.getLong(offset + 8));
        entity.setCourseId(cursor.getInt(offset + 9));
        entity.setBuyCourseId(cursor.getInt(offset + 10));
        entity.setCourseName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCourseImg(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCatalogId(cursor.getInt(offset + 13));
        entity.setCatalogName(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCatalogIndex(cursor.getInt(offset + 15));
        entity.setParentCatalogId(cursor.getInt(offset + 16));
        entity.setParentCatalogName(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setParentCatalogIndex(cursor.getInt(offset + 18));
        entity.setMaterialId(cursor.getInt(offset + 19));
        entity.setChecked(cursor.getShort(offset + 20) != 0);
        entity.setShopName(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setShopUrl(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setCreateTime(cursor.getLong(offset + 23));
     }
    
    /**
     * Copies the row id SQLite returned into the entity. After insert, hasKey is then true, and
     * later updates or deletes target this row.
     */
    @Override
    protected final Long updateKeyAfterInsert(OwnDownloadInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null both for a null entity and for one that has not been inserted yet.
     */
    @Override
    public Long getKey(OwnDownloadInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this expects a non-null entity. It reports whether the object already carries
     * a database id.
     */
    @Override
    public boolean hasKey(OwnDownloadInfo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
