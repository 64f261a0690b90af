/*
 * Maps SystemPara objects to and from rows of the two-column SystemPara table for greenDAO.
 * greenDAO calls bindValues when it writes an entity and readEntity when it turns a query row into
 * an object. Both columns are nullable text and neither is a primary key, so every key hook
 * answers null or false. Column order is shared by the Properties ordinals, the 1-based bind
 * indexes and the cursor offsets, so changing one means changing all three.
 */
package com.mirolio.pda.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mirolio.pda.module.dl.SystemPara;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SystemPara".
*/
public class SystemParaDao extends AbstractDao<SystemPara, Void> {

    public static final String TABLENAME = "SystemPara";

    /**
     * Properties of entity SystemPara.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 corresponds to bind index 1 and cursor column offset + 0; the false flag marks
         * it as not a primary key.
         */
        public final static Property Paracode = new Property(0, String.class, "paracode", false, "PARACODE");
        public final static Property Paravalue = new Property(1, String.class, "paravalue", false, "PARAVALUE");
    }


    public SystemParaDao(DaoConfig config) {
        super(config);
    }
    
    public SystemParaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SystemPara entity) {
        // Statements are reused across writes, so clearing first makes a null field end up as SQL
        // NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        String paracode = entity.getParacode();
        if (paracode != null) {
            stmt.bindString(1, paracode);
        }
 
        String paravalue = entity.getParavalue();
        if (paravalue != null) {
            stmt.bindString(2, paravalue);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SystemPara entity) {
        stmt.clearBindings();
 
        String paracode = entity.getParacode();
        if (paracode != null) {
            stmt.bindString(1, paracode);
        }
 
        String paravalue = entity.getParavalue();
        if (paravalue != null) {
            stmt.bindString(2, paravalue);
        }
    }

    /**
     * Always null because the table has no key column to read.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public SystemPara readEntity(Cursor cursor, int offset) {
        // Columns are read relative to offset, so with offset 2 paracode comes from column 2 and
        // paravalue from column 3; a NULL column yields a null field.
        SystemPara entity = new SystemPara( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // paracode
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // paravalue
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SystemPara entity, int offset) {
        // Fills an existing instance in place using the same column positions as the constructing
        // overload.
        entity.setParacode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setParavalue(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(SystemPara entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(SystemPara entity) {
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(SystemPara entity) {
        // False for every entity, since the table has no primary key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
