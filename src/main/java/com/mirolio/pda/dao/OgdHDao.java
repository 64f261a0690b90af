/*
 * Maps OgdH objects to rows of the OgdH table and back for greenDAO's AbstractDao. bindValues
 * writes the four string fields into a statement, and the readEntity methods build or refill an
 * object from a cursor row. The Properties ordinals, bind positions and cursor offsets share one
 * column order, so they must be kept in step. The table has no primary key: every key method
 * returns null or false.
 */
package com.mirolio.pda.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mirolio.pda.module.dl.OgdH;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class OgdHDao extends AbstractDao<OgdH, Void> {

    public static final String TABLENAME = "OgdH";

    /**
     * Properties of entity OgdH.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's place. It binds at ordinal plus one and is read at offset
         * plus ordinal, so Consdate binds at 4 and is read from offset + 3.
         */
        public final static Property Billno = new Property(0, String.class, "billno", false, "BILLNO");
        public final static Property Shopcode = new Property(1, String.class, "shopcode", false, "SHOPCODE");
        public final static Property Venno = new Property(2, String.class, "venno", false, "VENNO");
        public final static Property Consdate = new Property(3, String.class, "consdate", false, "CONSDATE");
    }


    public OgdHDao(DaoConfig config) {
        super(config);
    }
    
    public OgdHDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OgdH entity) {
        // The statement is reused, so it is cleared first. A field left unbound because it is null
        // then goes in as SQL NULL, not as the value bound for the entity before it.
        stmt.clearBindings();
 
        String billno = entity.getBillno();
        if (billno != null) {
            stmt.bindString(1, billno);
        }
 
        String shopcode = entity.getShopcode();
        if (shopcode != null) {
            stmt.bindString(2, shopcode);
        }
 
        String venno = entity.getVenno();
        if (venno != null) {
            stmt.bindString(3, venno);
        }
 
        String consdate = entity.getConsdate();
        if (consdate != null) {
            stmt.bindString(4, consdate);
        }
    }

    /**
     * Mirror of the overload above for Android's SQLiteStatement; keep both binding the same
     * positions.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OgdH entity) {
        stmt.clearBindings();
 
        String billno = entity.getBillno();
        if (billno != null) {
            stmt.bindString(1, billno);
        }
 
        String shopcode = entity.getShopcode();
        if (shopcode != null) {
            stmt.bindString(2, shopcode);
        }
 
        String venno = entity.getVenno();
        if (venno != null) {
            stmt.bindString(3, venno);
        }
 
        String consdate = entity.getConsdate();
        if (consdate != null) {
            stmt.bindString(4, consdate);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public OgdH readEntity(Cursor cursor, int offset) {
        // Columns are read from offset onward. With offset 0, billno comes from column 0 and
        // consdate from column 3. A SQL NULL becomes null, not an empty string.
        OgdH entity = new OgdH( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // billno
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // shopcode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // venno
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // consdate
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OgdH entity, int offset) {
        entity.setBillno(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setShopcode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVenno(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setConsdate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /**
     * The SQLite rowId is ignored because there is no key field to hold it.
     */
    @Override
    protected final Void updateKeyAfterInsert(OgdH entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(OgdH entity) {
        return null;
    }

    /**
     * With no key on any OgdH, the base class cannot act on a single row by key.
     */
    @Override
    public boolean hasKey(OgdH entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
