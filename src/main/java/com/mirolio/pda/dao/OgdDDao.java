/*
 * Maps OgdD objects to rows of the OgdD table and back for greenDAO's AbstractDao, which calls
 * these methods itself. bindValues copies the five string fields into an insert or update
 * statement, and the two readEntity methods build a new object from a cursor row or refill an
 * existing one. Properties ordinals, bind positions and cursor offsets all follow the same column
 * order, so a column added or moved must change in all of them together. The entity has no primary
 * key: the key type is Void, and every key method returns null or false.
 */
package com.mirolio.pda.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mirolio.pda.module.dl.OgdD;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class OgdDDao extends AbstractDao<OgdD, Void> {

    public static final String TABLENAME = "OgdD";

    /**
     * Properties of entity OgdD.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 4 fix each column's place. The bind position is the ordinal plus one,
         * because SQLite parameters count from 1, and the cursor column is offset plus the
         * ordinal. So Billno binds at 1 and is read from offset + 0, and Orderprice binds at 5 and
         * is read from offset + 4.
         */
        public final static Property Billno = new Property(0, String.class, "billno", false, "BILLNO");
        public final static Property Depotcode = new Property(1, String.class, "depotcode", false, "DEPOTCODE");
        public final static Property Gdsno = new Property(2, String.class, "gdsno", false, "GDSNO");
        public final static Property Orderqty = new Property(3, String.class, "orderqty", false, "ORDERQTY");
        public final static Property Orderprice = new Property(4, String.class, "orderprice", false, "ORDERPRICE");
    }


    public OgdDDao(DaoConfig config) {
        super(config);
    }
    
    public OgdDDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OgdD entity) {
        // Clearing first matters because the compiled statement is reused from one entity to the
        // next. A field that is null now is skipped below, so after the clear it binds as SQL NULL
        // instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        String billno = entity.getBillno();
        if (billno != null) {
            stmt.bindString(1, billno);
        }
 
        String depotcode = entity.getDepotcode();
        if (depotcode != null) {
            stmt.bindString(2, depotcode);
        }
 
        String gdsno = entity.getGdsno();
        if (gdsno != null) {
            stmt.bindString(3, gdsno);
        }
 
        String orderqty = entity.getOrderqty();
        if (orderqty != null) {
            stmt.bindString(4, orderqty);
        }
 
        String orderprice = entity.getOrderprice();
        if (orderprice != null) {
            stmt.bindString(5, orderprice);
        }
    }

    /**
     * Same binding as the overload above, but for Android's own SQLiteStatement. Both overloads
     * must bind the same positions, or rows written through one path will differ from rows written
     * through the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OgdD entity) {
        stmt.clearBindings();
 
        String billno = entity.getBillno();
        if (billno != null) {
            stmt.bindString(1, billno);
        }
 
        String depotcode = entity.getDepotcode();
        if (depotcode != null) {
            stmt.bindString(2, depotcode);
        }
 
        String gdsno = entity.getGdsno();
        if (gdsno != null) {
            stmt.bindString(3, gdsno);
        }
 
        String orderqty = entity.getOrderqty();
        if (orderqty != null) {
            stmt.bindString(4, orderqty);
        }
 
        String orderprice = entity.getOrderprice();
        if (orderprice != null) {
            stmt.bindString(5, orderprice);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public OgdD readEntity(Cursor cursor, int offset) {
        // Offset is where this entity's columns start in the cursor row. With offset 2, billno
        // comes from column 2 and orderprice from column 6. A SQL NULL stays null rather than
        // becoming an empty string.
        OgdD entity = new OgdD( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // billno
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // depotcode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // gdsno
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // orderqty
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // orderprice
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OgdD entity, int offset) {
        // Refills an existing object in place from the same columns as the constructor path above,
        // so both readers must change together.
        entity.setBillno(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDepotcode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGdsno(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOrderqty(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOrderprice(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /**
     * The rowId that SQLite returns is dropped because there is no key property to store it in.
     */
    @Override
    protected final Void updateKeyAfterInsert(OgdD entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(OgdD entity) {
        return null;
    }

    /**
     * Returning false means the base class never finds a key on an OgdD, so it has no key to look
     * up, update or delete a single row by.
     */
    @Override
    public boolean hasKey(OgdD entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
