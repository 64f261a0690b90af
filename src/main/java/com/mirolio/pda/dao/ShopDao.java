/*
 * Maps Shop objects to rows of the SHOP table through greenDAO's AbstractDao. There are two text
 * columns and no primary key, hence the Void key type. bindValues writes shopcode to slot 1 and
 * shopname to slot 2, and readEntity reads them back from offset and offset + 1. The Properties
 * ordinals, the bind slots and the cursor columns must therefore change together. Because every
 * key method yields null or false, rows are found through queries on Properties rather than by
 * key.
 */
package com.mirolio.pda.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mirolio.pda.module.dl.Shop;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SHOP".
*/
public class ShopDao extends AbstractDao<Shop, Void> {

    public static final String TABLENAME = "SHOP";

    /**
     * Properties of entity Shop.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Shopcode = new Property(0, String.class, "shopcode", false, "SHOPCODE");
        public final static Property Shopname = new Property(1, String.class, "shopname", false, "SHOPNAME");
    }


    public ShopDao(DaoConfig config) {
        super(config);
    }
    
    public ShopDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Shop entity) {
        // Clearing first makes a null field NULL instead of leaving the value bound for the
        // previous Shop on the reused statement.
        stmt.clearBindings();
 
        String shopcode = entity.getShopcode();
        if (shopcode != null) {
            stmt.bindString(1, shopcode);
        }
 
        String shopname = entity.getShopname();
        if (shopname != null) {
            stmt.bindString(2, shopname);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Shop entity) {
        // Same bindings for Android's SQLiteStatement. Edit both bindValues methods together.
        stmt.clearBindings();
 
        String shopcode = entity.getShopcode();
        if (shopcode != null) {
            stmt.bindString(1, shopcode);
        }
 
        String shopname = entity.getShopname();
        if (shopname != null) {
            stmt.bindString(2, shopname);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so nothing is read and the key is always null.
        return null;
    }    

    @Override
    public Shop readEntity(Cursor cursor, int offset) {
        Shop entity = new Shop( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // shopcode
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // shopname
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Shop entity, int offset) {
        entity.setShopcode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setShopname(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final Void updateKeyAfterInsert(Shop entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(Shop entity) {
        return null;
    }

    @Override
    public boolean hasKey(Shop entity) {
        // Always false, whatever the entity holds.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
