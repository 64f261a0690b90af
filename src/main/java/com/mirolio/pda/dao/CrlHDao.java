/*
 * Persists CrlH objects in the SQLite table CRL_H and reads them back, via a greenDAO AbstractDao
 * whose key is the String id set by the caller. All twelve columns are TEXT, so bindValues uses
 * only bindString and readEntity only getString, with a null field and a NULL column standing for
 * each other. The ordinal in Properties is the shared index: depotname, for instance, has ordinal
 * 4, sits fifth in createTable, binds at position 5 and reads from cursor column offset + 4.
 * Schema setup goes through createTable and dropTable, writes through bindValues, and reads
 * through readKey and readEntity.
 */
package com.mirolio.pda.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mirolio.pda.module.entity.CrlH;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CRL_H".
*/
public class CrlHDao extends AbstractDao<CrlH, String> {

    /**
     * Must match the identifier written into createTable and dropTable.
     */
    public static final String TABLENAME = "CRL_H";

    /**
     * Properties of entity CrlH.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 11 follow the CREATE TABLE order; Id is the single primary-key property,
         * the others are plain nullable columns.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Noticeno = new Property(1, String.class, "noticeno", false, "NOTICENO");
        public final static Property Shopcode = new Property(2, String.class, "shopcode", false, "SHOPCODE");
        public final static Property Depotcode = new Property(3, String.class, "depotcode", false, "DEPOTCODE");
        public final static Property Depotname = new Property(4, String.class, "depotname", false, "DEPOTNAME");
        public final static Property Terminal = new Property(5, String.class, "terminal", false, "TERMINAL");
        public final static Property Orderno = new Property(6, String.class, "orderno", false, "ORDERNO");
        public final static Property Tradeno = new Property(7, String.class, "tradeno", false, "TRADENO");
        public final static Property Createtime = new Property(8, String.class, "createtime", false, "CREATETIME");
        public final static Property Createuser = new Property(9, String.class, "createuser", false, "CREATEUSER");
        public final static Property Uploadtime = new Property(10, String.class, "uploadtime", false, "UPLOADTIME");
        public final static Property Remark = new Property(11, String.class, "remark", false, "REMARK");
    }


    public CrlHDao(DaoConfig config) {
        super(config);
    }
    
    public CrlHDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // true makes the call safe to repeat on a database that already has CRL_H; false fails in
        // that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only ID carries constraints (TEXT PRIMARY KEY NOT NULL); every other column accepts NULL
        // and duplicates.
        db.execSQL("CREATE TABLE " + constraint + "\"CRL_H\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"NOTICENO\" TEXT," + // 1: noticeno
                "\"SHOPCODE\" TEXT," + // 2: shopcode
                "\"DEPOTCODE\" TEXT," + // 3: depotcode
                "\"DEPOTNAME\" TEXT," + // 4: depotname
                "\"TERMINAL\" TEXT," + // 5: terminal
                "\"ORDERNO\" TEXT," + // 6: orderno
                "\"TRADENO\" TEXT," + // 7: tradeno
                "\"CREATETIME\" TEXT," + // 8: createtime
                "\"CREATEUSER\" TEXT," + // 9: createuser
                "\"UPLOADTIME\" TEXT," + // 10: uploadtime
                "\"REMARK\" TEXT);"); // 11: remark
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Deletes the table with its data; without ifExists a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CRL_H\"";
        db.execSQL(sql);
    }

    /**
     * Writes the twelve fields into greenDAO's Database statement at positions 1 to 12, each one
     * past its ordinal, e.g. noticeno (ordinal 1) at position 2.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CrlH entity) {
        // Skipped nulls rely on this: after clearing, every position not bound below is NULL, not
        // a value left over from the last entity that used this statement.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            // With a null id position 1 stays NULL and the NOT NULL primary key refuses the
            // insert.
            stmt.bindString(1, id);
        }
 
        String noticeno = entity.getNoticeno();
        if (noticeno != null) {
            stmt.bindString(2, noticeno);
        }
 
        String shopcode = entity.getShopcode();
        if (shopcode != null) {
            stmt.bindString(3, shopcode);
        }
 
        String depotcode = entity.getDepotcode();
        if (depotcode != null) {
            stmt.bindString(4, depotcode);
        }
 
        String depotname = entity.getDepotname();
        if (depotname != null) {
            stmt.bindString(5, depotname);
        }
 
        String terminal = entity.getTerminal();
        if (terminal != null) {
            stmt.bindString(6, terminal);
        }
 
        String orderno = entity.getOrderno();
        if (orderno != null) {
            stmt.bindString(7, orderno);
        }
 
        String tradeno = entity.getTradeno();
        if (tradeno != null) {
            stmt.bindString(8, tradeno);
        }
 
        String createtime = entity.getCreatetime();
        if (createtime != null) {
            stmt.bindString(9, createtime);
        }
 
        String createuser = entity.getCreateuser();
        if (createuser != null) {
            stmt.bindString(10, createuser);
        }
 
        String uploadtime = entity.getUploadtime();
        if (uploadtime != null) {
            stmt.bindString(11, uploadtime);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(12, remark);
        }
    }

    /**
     * Same binding for an Android SQLiteStatement; greenDAO picks the overload, so any column
     * change has to be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CrlH entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String noticeno = entity.getNoticeno();
        if (noticeno != null) {
            stmt.bindString(2, noticeno);
        }
 
        String shopcode = entity.getShopcode();
        if (shopcode != null) {
            stmt.bindString(3, shopcode);
        }
 
        String depotcode = entity.getDepotcode();
        if (depotcode != null) {
            stmt.bindString(4, depotcode);
        }
 
        String depotname = entity.getDepotname();
        if (depotname != null) {
            stmt.bindString(5, depotname);
        }
 
        String terminal = entity.getTerminal();
        if (terminal != null) {
            stmt.bindString(6, terminal);
        }
 
        String orderno = entity.getOrderno();
        if (orderno != null) {
            stmt.bindString(7, orderno);
        }
 
        String tradeno = entity.getTradeno();
        if (tradeno != null) {
            stmt.bindString(8, tradeno);
        }
 
        String createtime = entity.getCreatetime();
        if (createtime != null) {
            stmt.bindString(9, createtime);
        }
 
        String createuser = entity.getCreateuser();
        if (createuser != null) {
            stmt.bindString(10, createuser);
        }
 
        String uploadtime = entity.getUploadtime();
        if (uploadtime != null) {
            stmt.bindString(11, uploadtime);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(12, remark);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the key from cursor column offset + 0, returning null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public CrlH readEntity(Cursor cursor, int offset) {
        // Builds a new CrlH from twelve consecutive columns starting at offset; the constructor
        // order must match, so with offset 0 terminal comes from column 5 and uploadtime from
        // column 10.
        CrlH entity = new CrlH( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // noticeno
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // shopcode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // depotcode
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // depotname
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // terminal
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // orderno
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // tradeno
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // createtime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // createuser
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // uploadtime
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // remark
        );
        return entity;
    }
     
    /**
     * Replaces every field of an existing CrlH, including the id, from the row at offset; greenDAO
     * uses this form to refresh loaded objects.
     */
    @Override
    public void readEntity(Cursor cursor, CrlH entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setNoticeno(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setShopcode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDepotcode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDepotname(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTerminal(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOrderno(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTradeno(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCreatetime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCreateuser(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUploadtime(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setRemark(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    @Override
    protected final String updateKeyAfterInsert(CrlH entity, long rowId) {
        // The numeric rowId is not used; the entity's text id is already its key.
        return entity.getId();
    }
    
    @Override
    public String getKey(CrlH entity) {
        // A null entity produces a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CrlH entity) {
        // Must not receive null; true once the entity has an id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Declares CrlH mutable, consistent with the setters used when refreshing it from a
        // cursor.
        return true;
    }
    
}
