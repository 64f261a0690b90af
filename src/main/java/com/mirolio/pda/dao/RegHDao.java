/*
 * Maps RegH objects, each holding seven nullable text fields, to rows of the RegH table for
 * greenDAO with no primary key, so the key type is Void. The same column order appears in the
 * Properties ordinals, in both bindValues overloads at ordinal plus one, and in both readEntity
 * overloads at offset plus ordinal. Changing one of these without the others shifts values into
 * the wrong fields. getKey, hasKey, readKey and updateKeyAfterInsert all report that no key
 * exists.
 */
package com.mirolio.pda.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mirolio.pda.module.dl.RegH;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "RegH".
*/
public class RegHDao extends AbstractDao<RegH, Void> {

    public static final String TABLENAME = "RegH";

    /**
     * Properties of entity RegH.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * No property passes true as its fourth argument, so none is marked as the primary key.
         * Ordinals run from 0 to 6, and, for example, Remark at ordinal 6 is bound at 7 and read
         * at offset + 6.
         */
        public final static Property Billno = new Property(0, String.class, "billno", false, "BILLNO");
        public final static Property Depotcode = new Property(1, String.class, "depotcode", false, "DEPOTCODE");
        public final static Property Regtype = new Property(2, String.class, "regtype", false, "REGTYPE");
        public final static Property Regcode = new Property(3, String.class, "regcode", false, "REGCODE");
        public final static Property Regname = new Property(4, String.class, "regname", false, "REGNAME");
        public final static Property Chkdate = new Property(5, String.class, "chkdate", false, "CHKDATE");
        public final static Property Remark = new Property(6, String.class, "remark", false, "REMARK");
    }


    public RegHDao(DaoConfig config) {
        super(config);
    }
    
    public RegHDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }


    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, RegH entity) {
        // Clearing before binding means that a null field skipped below reaches the table as NULL.
        // Without it, a reused statement would keep the previous row's value for that index.
        stmt.clearBindings();
 
        String billno = entity.getBillno();
        if (billno != null) {
            stmt.bindString(1, billno);
        }
 
        String depotcode = entity.getDepotcode();
        if (depotcode != null) {
            stmt.bindString(2, depotcode);
        }
 
        String regtype = entity.getRegtype();
        if (regtype != null) {
            stmt.bindString(3, regtype);
        }
 
        String regcode = entity.getRegcode();
        if (regcode != null) {
            stmt.bindString(4, regcode);
        }
 
        String regname = entity.getRegname();
        if (regname != null) {
            stmt.bindString(5, regname);
        }
 
        String chkdate = entity.getChkdate();
        if (chkdate != null) {
            stmt.bindString(6, chkdate);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(7, remark);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RegH entity) {
        // This overload mirrors the DatabaseStatement version for the raw Android statement type,
        // and its seven indexes must stay the same.
        stmt.clearBindings();
 
        String billno = entity.getBillno();
        if (billno != null) {
            stmt.bindString(1, billno);
        }
 
        String depotcode = entity.getDepotcode();
        if (depotcode != null) {
            stmt.bindString(2, depotcode);
        }
 
        String regtype = entity.getRegtype();
        if (regtype != null) {
            stmt.bindString(3, regtype);
        }
 
        String regcode = entity.getRegcode();
        if (regcode != null) {
            stmt.bindString(4, regcode);
        }
 
        String regname = entity.getRegname();
        if (regname != null) {
            stmt.bindString(5, regname);
        }
 
        String chkdate = entity.getChkdate();
        if (chkdate != null) {
            stmt.bindString(6, chkdate);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(7, remark);
        }
    }

    /**
     * RegH has no key column, so the rowid produced by the insert is ignored and null is returned.
     */
    @Override
    protected final Void updateKeyAfterInsert(RegH entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(RegH entity) {
        return null;
    }

    /**
     * Consistent with getKey, every RegH is reported as having no key, whatever its field values
     * are.
     */
    @Override
    public boolean hasKey(RegH entity) {
        return false;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Declares RegH instances changeable in place, which matches the setter-based readEntity
        // below.
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public RegH readEntity(Cursor cursor, int offset) {
        // The offset shifts all seven reads together. With offset 2, billno comes from column 2
        // and remark from column 8. Each NULL column becomes a null field.
        RegH entity = new RegH( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // billno
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // depotcode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // regtype
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // regcode
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // regname
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // chkdate
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // remark
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RegH entity, int offset) {
        // Refills an existing instance from the same positions as the constructor form. A NULL
        // column sets its field to null.
        entity.setBillno(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDepotcode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRegtype(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRegcode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRegname(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setChkdate(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRemark(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // Always null, since a RegH row has no key column to read.
        return null;
    }    
    
}
