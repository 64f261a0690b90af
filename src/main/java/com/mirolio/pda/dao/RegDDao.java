/*
 * Maps RegD objects, each holding three nullable text fields, to rows of the RegD table for
 * greenDAO with no primary key, so the key type is Void. The Properties ordinals, the bind indexes
 * (ordinal plus one) and the cursor positions (offset plus ordinal) share one column order that
 * must be kept in step. Every key method reports that there is no key.
 */
package com.mirolio.pda.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mirolio.pda.module.dl.RegD;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "RegD".
*/
public class RegDDao extends AbstractDao<RegD, Void> {

    public static final String TABLENAME = "RegD";

    /**
     * Properties of entity RegD.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * No property passes true as its fourth argument, so none is a primary key. Billno, gdsno
         * and barcode are bound at 1, 2 and 3 and read at offset + 0, 1 and 2.
         */
        public final static Property Billno = new Property(0, String.class, "billno", false, "BILLNO");
        public final static Property Gdsno = new Property(1, String.class, "gdsno", false, "GDSNO");
        public final static Property Barcode = new Property(2, String.class, "barcode", false, "BARCODE");
    }


    public RegDDao(DaoConfig config) {
        super(config);
    }
    
    public RegDDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }


    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, RegD entity) {
        // Clearing before binding makes each null field skipped below reach the table as NULL
        // rather than keep a value bound for the previous row. The DatabaseStatement and
        // SQLiteStatement overloads must keep the same indexes.
        stmt.clearBindings();
 
        String billno = entity.getBillno();
        if (billno != null) {
            stmt.bindString(1, billno);
        }
 
        String gdsno = entity.getGdsno();
        if (gdsno != null) {
            stmt.bindString(2, gdsno);
        }
 
        String barcode = entity.getBarcode();
        if (barcode != null) {
            stmt.bindString(3, barcode);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RegD entity) {
        stmt.clearBindings();
 
        String billno = entity.getBillno();
        if (billno != null) {
            stmt.bindString(1, billno);
        }
 
        String gdsno = entity.getGdsno();
        if (gdsno != null) {
            stmt.bindString(2, gdsno);
        }
 
        String barcode = entity.getBarcode();
        if (barcode != null) {
            stmt.bindString(3, barcode);
        }
    }

    /**
     * There is no key column to update from the rowid, so the rowid is ignored and null is
     * returned as the key.
     */
    @Override
    protected final Void updateKeyAfterInsert(RegD entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(RegD entity) {
        return null;
    }

    /**
     * Returns false for every RegD, matching getKey and readKey, which always give null.
     */
    @Override
    public boolean hasKey(RegD entity) {
        return false;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public RegD readEntity(Cursor cursor, int offset) {
        // With offset 0, billno, gdsno and barcode come from columns 0, 1 and 2. Each NULL column
        // becomes a null field.
        RegD entity = new RegD( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // billno
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // gdsno
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // barcode
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RegD entity, int offset) {
        entity.setBillno(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setGdsno(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBarcode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // Always null, because RegD rows carry no key that could be read from the cursor.
        return null;
    }    
    
}
