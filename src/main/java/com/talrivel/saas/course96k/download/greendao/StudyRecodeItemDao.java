/*
 * Maps StudyRecodeItem objects to rows of the STUDY_RECODE_ITEM SQLite table for greenDAO.
 * createTable and dropTable manage the schema. bindValues copies an entity's eleven fields into
 * statement parameters 1 to 11, and readKey and the readEntity methods rebuild entities from
 * cursor columns offset+0 to offset+10. The column order in Properties, the CREATE TABLE text, the
 * binding and the reading must all match, because every step addresses columns by position. After
 * an insert, updateKeyAfterInsert writes the new row id back into the entity so later updates and
 * deletes can find it by key.
 */
package com.talrivel.saas.course96k.download.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.talrivel.saas.course96k.download.entity.StudyRecodeItem;

// Written by hand in the style of the code greenDAO 3.2.2 generates for an @Entity.
/** 
 * DAO for table "STUDY_RECODE_ITEM".
 * 学习流水表
*/
public class StudyRecodeItemDao extends AbstractDao<StudyRecodeItem, Long> {

    /**
     * Must match the quoted table name written out in createTable and dropTable; a rename has to
     * change all three.
     */
    public static final String TABLENAME = "STUDY_RECODE_ITEM";

    /**
     * Properties of entity StudyRecodeItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and a nullable Long with the primary-key flag set, stored in column "_id"; an
         * entity whose id is null gets one from AUTOINCREMENT on insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, long.class, "userId", false, "USER_ID");
        public final static Property BuyCourseId = new Property(2, long.class, "buyCourseId", false, "BUY_COURSE_ID");
        public final static Property CourseId = new Property(3, long.class, "courseId", false, "COURSE_ID");
        public final static Property CatalogId = new Property(4, long.class, "catalogId", false, "CATALOG_ID");
        public final static Property Source = new Property(5, int.class, "source", false, "SOURCE");
        /**
         * The only field besides Id with a reference type, so its TEXT column is the only other
         * one without NOT NULL.
         */
        public final static Property MaterialTypeKey = new Property(6, String.class, "materialTypeKey", false, "MATERIAL_TYPE_KEY");
        public final static Property Duration = new Property(7, long.class, "duration", false, "DURATION");
        public final static Property MaterialId = new Property(8, long.class, "materialId", false, "MATERIAL_ID");
        public final static Property Finish = new Property(9, int.class, "finish", false, "FINISH");
        public final static Property CreateTime = new Property(10, long.class, "createTime", false, "CREATE_TIME");
    }


    /**
     * Builds the DAO from a table config alone; the second constructor also links it to a
     * DaoSession.
     */
    public StudyRecodeItemDao(DaoConfig config) {
        super(config);
    }
    
    public StudyRecodeItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS
        // "STUDY_RECODE_ITEM" (...), so it can run against a database that already has the table
        // without failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"STUDY_RECODE_ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER NOT NULL ," + // 1: userId
                "\"BUY_COURSE_ID\" INTEGER NOT NULL ," + // 2: buyCourseId
                "\"COURSE_ID\" INTEGER NOT NULL ," + // 3: courseId
                "\"CATALOG_ID\" INTEGER NOT NULL ," + // 4: catalogId
                "\"SOURCE\" INTEGER NOT NULL ," + // 5: source
                "\"MATERIAL_TYPE_KEY\" TEXT ," + // 6: materialTypeKey
                "\"DURATION\" INTEGER NOT NULL ," + // 7: duration
                "\"MATERIAL_ID\" INTEGER NOT NULL ," + // 8: materialId
                "\"FINISH\" INTEGER NOT NULL ," + // 9: finish
                "\"CREATE_TIME\" INTEGER NOT NULL);"); // 10: createTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // For example, dropTable(db, true) runs DROP TABLE IF EXISTS "STUDY_RECODE_ITEM", which
        // does not fail when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STUDY_RECODE_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StudyRecodeItem entity) {
        // The statement is reused across entities, so clearing comes first: the parameters skipped
        // below when a value is null would otherwise keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();


        // Leaving parameter 1 unbound for a null id makes it NULL, so SQLite assigns the next
        // AUTOINCREMENT id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getBuyCourseId());
        stmt.bindLong(4, entity.getCourseId());
        stmt.bindLong(5, entity.getCatalogId());
        // Parameters are 1-based, so the column with ordinal n binds at n+1; for example, source
        // (ordinal 5) binds at 6.
        stmt.bindLong(6, entity.getSource());

        // A null key stays unbound and is stored as NULL, which the TEXT column allows.
        String materialTypeKey = entity.getMaterialTypeKey();
        if (materialTypeKey != null) {
            stmt.bindString(7, materialTypeKey);
        }
        stmt.bindLong(8, entity.getDuration());
        stmt.bindLong(9, entity.getMaterialId());
        stmt.bindLong(10, entity.getFinish());
        stmt.bindLong(11, entity.getCreateTime());
    }

    /**
     * Same binding for the raw Android SQLiteStatement; both versions must stay identical, column
     * for column.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, StudyRecodeItem entity) {
        stmt.clearBindings();


        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getBuyCourseId());
        stmt.bindLong(4, entity.getCourseId());
        stmt.bindLong(5, entity.getCatalogId());
        stmt.bindLong(6, entity.getSource());

        String materialTypeKey = entity.getMaterialTypeKey();
        if (materialTypeKey != null) {
            stmt.bindString(7, materialTypeKey);
        }
        stmt.bindLong(8, entity.getDuration());
        stmt.bindLong(9, entity.getMaterialId());
        stmt.bindLong(10, entity.getFinish());
        stmt.bindLong(11, entity.getCreateTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's slice of the row; offset lets a row that
        // holds other columns first be read, and a NULL _id yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public StudyRecodeItem readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the all-arguments constructor in column order; only id and
        // materialTypeKey are checked for NULL, since every other column is declared NOT NULL.
        StudyRecodeItem entity = new StudyRecodeItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // userId
            cursor.getLong(offset + 2), // buyCourseId
            cursor.getLong(offset + 3), // courseId
            cursor.getLong(offset + 4), // catalogId
            cursor.getInt(offset + 5), // source
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // materialTypeKey
            cursor.getLong(offset + 7), // duration
            cursor.getLong(offset + 8), // materialId
            cursor.getInt(offset + 9), // finish
            cursor.getLong(offset + 10) // createTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, StudyRecodeItem entity, int offset) {
        // Overwrites every field of an existing entity in place, reading columns in the same order
        // as the constructor version above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.getLong(offset + 1));
        entity.setBuyCourseId(cursor.getLong(offset + 2));
        entity.setCourseId(cursor.getLong(offset + 3));
        entity.setCatalogId(cursor.getLong(offset + 4));
        entity.setSource(cursor.getInt(offset + 5));
        entity.setMaterialTypeKey(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDuration(cursor.getLong(offset + 7));
        entity.setMaterialId(cursor.getLong(offset + 8));
        entity.setFinish(cursor.getInt(offset + 9));
        entity.setCreateTime(cursor.getLong(offset + 10));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(StudyRecodeItem entity, long rowId) {
        // Because _id is an INTEGER PRIMARY KEY, the insert's rowId is the primary key, so after
        // this hasKey returns true for the entity.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(StudyRecodeItem entity) {
        // A null entity yields a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StudyRecodeItem entity) {
        // Unlike getKey, this dereferences entity, so the argument must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO to run updates on rows of this table.
        return true;
    }
    
}
