/*
 * Persists CimH records in table CIM_H via greenDAO, with a caller-supplied String id as primary
 * key and seven nullable TEXT columns. The Properties ordinals, createTable's column order, the
 * 1-based positions in both bindValues overloads and the cursor offsets in both readEntity methods
 * describe the same eight-column layout, and they must change together. Every column is TEXT, so
 * all fields travel as strings, with null kept as SQL NULL.
 */
package com.mirolio.pda.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mirolio.pda.module.entity.CimH;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CIM_H".
*/
public class CimHDao extends AbstractDao<CimH, String> {

    /**
     * Table name matching the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "CIM_H";

    /**
     * Properties of entity CimH.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The fourth argument, true, is what marks this property as the primary key.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Shopcode = new Property(1, String.class, "shopcode", false, "SHOPCODE");
        public final static Property Terminal = new Property(2, String.class, "terminal", false, "TERMINAL");
        /**
         * ORDERNO also exists in CIM_D, but no foreign key ties the two tables together in the
         * SQL.
         */
        public final static Property Orderno = new Property(3, String.class, "orderno", false, "ORDERNO");
        public final static Property Tradeno = new Property(4, String.class, "tradeno", false, "TRADENO");
        public final static Property Createtime = new Property(5, String.class, "createtime", false, "CREATETIME");
        public final static Property Createuser = new Property(6, String.class, "createuser", false, "CREATEUSER");
        public final static Property Remark = new Property(7, String.class, "remark", false, "REMARK");
    }


    public CimHDao(DaoConfig config) {
        super(config);
    }
    
    public CimHDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Example: with ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "CIM_H"
        // (...), which succeeds when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Eight columns in Properties order; only ID is NOT NULL, so a CimH without an id cannot
        // be inserted.
        db.execSQL("CREATE TABLE " + constraint + "\"CIM_H\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"SHOPCODE\" TEXT," + // 1: shopcode
                "\"TERMINAL\" TEXT," + // 2: terminal
                "\"ORDERNO\" TEXT," + // 3: orderno
                "\"TRADENO\" TEXT," + // 4: tradeno
                "\"CREATETIME\" TEXT," + // 5: createtime
                "\"CREATEUSER\" TEXT," + // 6: createuser
                "\"REMARK\" TEXT);"); // 7: remark
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Example: with ifExists false this gives DROP TABLE "CIM_H", which fails if the table is
        // absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CIM_H\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CimH entity) {
        // Cleared first because a null field leaves its position unbound, and only the clear makes
        // it NULL rather than a value left over from the previous row.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            // Bind position is the Properties ordinal plus one, so id goes to position 1 and
            // remark to position 8.
            stmt.bindString(1, id);
        }
 
        String shopcode = entity.getShopcode();
        if (shopcode != null) {
            stmt.bindString(2, shopcode);
        }
 
        String terminal = entity.getTerminal();
        if (terminal != null) {
            stmt.bindString(3, terminal);
        }
 
        String orderno = entity.getOrderno();
        if (orderno != null) {
            stmt.bindString(4, orderno);
        }
 
        String tradeno = entity.getTradeno();
        if (tradeno != null) {
            stmt.bindString(5, tradeno);
        }
 
        String createtime = entity.getCreatetime();
        if (createtime != null) {
            stmt.bindString(6, createtime);
        }
 
        String createuser = entity.getCreateuser();
        if (createuser != null) {
            stmt.bindString(7, createuser);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(8, remark);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CimH entity) {
        // Twin of the DatabaseStatement version for Android's SQLiteStatement; both must bind the
        // same positions.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String shopcode = entity.getShopcode();
        if (shopcode != null) {
            stmt.bindString(2, shopcode);
        }
 
        String terminal = entity.getTerminal();
        if (terminal != null) {
            stmt.bindString(3, terminal);
        }
 
        String orderno = entity.getOrderno();
        if (orderno != null) {
            stmt.bindString(4, orderno);
        }
 
        String tradeno = entity.getTradeno();
        if (tradeno != null) {
            stmt.bindString(5, tradeno);
        }
 
        String createtime = entity.getCreatetime();
        if (createtime != null) {
            stmt.bindString(6, createtime);
        }
 
        String createuser = entity.getCreateuser();
        if (createuser != null) {
            stmt.bindString(7, createuser);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(8, remark);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the id at offset; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public CimH readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order from offset+0 to offset+7, and each NULL
        // column becomes a null field.
        CimH entity = new CimH( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // shopcode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // terminal
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // orderno
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // tradeno
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // createtime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // createuser
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // remark
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CimH entity, int offset) {
        // Overwrites every field of the given entity, id included, from the row starting at
        // offset.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setShopcode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTerminal(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOrderno(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTradeno(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreatetime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCreateuser(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRemark(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    @Override
    protected final String updateKeyAfterInsert(CimH entity, long rowId) {
        // rowId is ignored: the key is the id the caller set before the insert, not SQLite's
        // rowid.
        return entity.getId();
    }
    
    @Override
    public String getKey(CimH entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CimH entity) {
        // A null id means the entity has no key yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
