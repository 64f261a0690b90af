/*
 * Stores OgH objects in the OG_H table through greenDAO, using a caller-supplied text ID as
 * primary key and thirteen more nullable text columns. createTable and dropTable manage the
 * schema. The two bindValues overloads copy an entity into statement parameters 1 to 14, and the
 * two readEntity methods copy 14 cursor columns, read from a given offset, back into an entity;
 * both follow the Property ordinals 0 to 13. Every key method answers with the text ID, so inserts
 * and lookups by key depend on that value and never on the SQLite row id.
 */
package com.mirolio.pda.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mirolio.pda.module.entity.OgH;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "OG_H".
*/
public class OgHDao extends AbstractDao<OgH, String> {

    /**
     * This is the table name without quotes; the SQL in createTable and dropTable repeats it
     * inside double quotes, so a rename must change all three.
     */
    public static final String TABLENAME = "OG_H";

    /**
     * Properties of entity OgH.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the single key Property, its fourth argument being true. Ordinal 0 places it at
         * cursor column offset+0 and statement parameter 1.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Shopcode = new Property(1, String.class, "shopcode", false, "SHOPCODE");
        public final static Property Depotcode = new Property(2, String.class, "depotcode", false, "DEPOTCODE");
        public final static Property Depotname = new Property(3, String.class, "depotname", false, "DEPOTNAME");
        public final static Property Vencode = new Property(4, String.class, "vencode", false, "VENCODE");
        public final static Property Venname = new Property(5, String.class, "venname", false, "VENNAME");
        /**
         * Consdate, like the time columns below, is typed String, so its values are stored as TEXT
         * and compared as text in queries.
         */
        public final static Property Consdate = new Property(6, String.class, "consdate", false, "CONSDATE");
        /**
         * ORDERNO is also a column of OG_D and RET_D in this package, but nothing here enforces
         * any link between those rows and OG_H.
         */
        public final static Property Orderno = new Property(7, String.class, "orderno", false, "ORDERNO");
        public final static Property Tradeno = new Property(8, String.class, "tradeno", false, "TRADENO");
        public final static Property Terminal = new Property(9, String.class, "terminal", false, "TERMINAL");
        public final static Property Createtime = new Property(10, String.class, "createtime", false, "CREATETIME");
        public final static Property Createuser = new Property(11, String.class, "createuser", false, "CREATEUSER");
        public final static Property Uploadtime = new Property(12, String.class, "uploadtime", false, "UPLOADTIME");
        public final static Property Remark = new Property(13, String.class, "remark", false, "REMARK");
    }


    public OgHDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Takes the owning session along with the configuration, so the DAO is bound to the session
     * that creates it.
     */
    public OgHDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, IF NOT EXISTS is added and repeating the call changes nothing.
        // When it is false, SQLite fails if OG_H already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column is quoted TEXT. Their order, ID through REMARK, equals the Property
        // ordinals 0 to 13 and the bind indexes 1 to 14. A TEXT primary key stays separate from
        // SQLite's integer row id, and NOT NULL rejects any row whose id was left unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"OG_H\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"SHOPCODE\" TEXT," + // 1: shopcode
                "\"DEPOTCODE\" TEXT," + // 2: depotcode
                "\"DEPOTNAME\" TEXT," + // 3: depotname
                "\"VENCODE\" TEXT," + // 4: vencode
                "\"VENNAME\" TEXT," + // 5: venname
                "\"CONSDATE\" TEXT," + // 6: consdate
                "\"ORDERNO\" TEXT," + // 7: orderno
                "\"TRADENO\" TEXT," + // 8: tradeno
                "\"TERMINAL\" TEXT," + // 9: terminal
                "\"CREATETIME\" TEXT," + // 10: createtime
                "\"CREATEUSER\" TEXT," + // 11: createuser
                "\"UPLOADTIME\" TEXT," + // 12: uploadtime
                "\"REMARK\" TEXT);"); // 13: remark
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Builds DROP TABLE with or without IF EXISTS. Without it, dropping a table that is absent
        // raises an SQLite error, and in either case all OG_H rows are lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OG_H\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OgH entity) {
        // A cleared statement starts with every parameter NULL. Without this, a field skipped
        // below because it is null would keep the value bound for the previous entity.
        stmt.clearBindings();
 
        // A null id is skipped like any other field, which leaves parameter 1 NULL, and the insert
        // then fails on the NOT NULL key. The id must be set before inserting.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        // The remaining fields follow the same rule: bind at ordinal plus one when the field is
        // not null, and otherwise leave the parameter NULL.
        String shopcode = entity.getShopcode();
        if (shopcode != null) {
            stmt.bindString(2, shopcode);
        }
 
        String depotcode = entity.getDepotcode();
        if (depotcode != null) {
            stmt.bindString(3, depotcode);
        }
 
        String depotname = entity.getDepotname();
        if (depotname != null) {
            stmt.bindString(4, depotname);
        }
 
        String vencode = entity.getVencode();
        if (vencode != null) {
            stmt.bindString(5, vencode);
        }
 
        String venname = entity.getVenname();
        if (venname != null) {
            stmt.bindString(6, venname);
        }
 
        String consdate = entity.getConsdate();
        if (consdate != null) {
            stmt.bindString(7, consdate);
        }
 
        String orderno = entity.getOrderno();
        if (orderno != null) {
            stmt.bindString(8, orderno);
        }
 
        String tradeno = entity.getTradeno();
        if (tradeno != null) {
            stmt.bindString(9, tradeno);
        }
 
        String terminal = entity.getTerminal();
        if (terminal != null) {
            stmt.bindString(10, terminal);
        }
 
        String createtime = entity.getCreatetime();
        if (createtime != null) {
            stmt.bindString(11, createtime);
        }
 
        String createuser = entity.getCreateuser();
        if (createuser != null) {
            stmt.bindString(12, createuser);
        }
 
        String uploadtime = entity.getUploadtime();
        if (uploadtime != null) {
            stmt.bindString(13, uploadtime);
        }
 
        // Remark is the last parameter, 14, which is one above its ordinal 13.
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(14, remark);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OgH entity) {
        // Binds exactly what the DatabaseStatement overload binds, but on Android's statement
        // type; the two must be edited together.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String shopcode = entity.getShopcode();
        if (shopcode != null) {
            stmt.bindString(2, shopcode);
        }
 
        String depotcode = entity.getDepotcode();
        if (depotcode != null) {
            stmt.bindString(3, depotcode);
        }
 
        String depotname = entity.getDepotname();
        if (depotname != null) {
            stmt.bindString(4, depotname);
        }
 
        String vencode = entity.getVencode();
        if (vencode != null) {
            stmt.bindString(5, vencode);
        }
 
        String venname = entity.getVenname();
        if (venname != null) {
            stmt.bindString(6, venname);
        }
 
        String consdate = entity.getConsdate();
        if (consdate != null) {
            stmt.bindString(7, consdate);
        }
 
        String orderno = entity.getOrderno();
        if (orderno != null) {
            stmt.bindString(8, orderno);
        }
 
        String tradeno = entity.getTradeno();
        if (tradeno != null) {
            stmt.bindString(9, tradeno);
        }
 
        String terminal = entity.getTerminal();
        if (terminal != null) {
            stmt.bindString(10, terminal);
        }
 
        String createtime = entity.getCreatetime();
        if (createtime != null) {
            stmt.bindString(11, createtime);
        }
 
        String createuser = entity.getCreateuser();
        if (createuser != null) {
            stmt.bindString(12, createuser);
        }
 
        String uploadtime = entity.getUploadtime();
        if (uploadtime != null) {
            stmt.bindString(13, uploadtime);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(14, remark);
        }
    }

    /**
     * Returns the text in the key column at offset+0, or null when that column is NULL.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public OgH readEntity(Cursor cursor, int offset) {
        // Reads columns offset through offset+13 into a new entity, in constructor order. For
        // example, with offset 0, id is column 0 and remark is column 13. A NULL column gives a
        // null field, never an empty string.
        OgH entity = new OgH( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // shopcode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // depotcode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // depotname
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // vencode
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // venname
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // consdate
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // orderno
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // tradeno
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // terminal
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // createtime
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // createuser
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // uploadtime
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // remark
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OgH entity, int offset) {
        // Overwrites all 14 fields of the given entity, the key included, so afterwards it matches
        // the cursor row exactly.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setShopcode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDepotcode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDepotname(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVencode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVenname(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setConsdate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setOrderno(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTradeno(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTerminal(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCreatetime(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCreateuser(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setUploadtime(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setRemark(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }
    
    @Override
    protected final String updateKeyAfterInsert(OgH entity, long rowId) {
        // SQLite's rowId is not kept anywhere. The text ID set before the insert stays the key and
        // is returned as it is.
        return entity.getId();
    }
    
    @Override
    public String getKey(OgH entity) {
        // Handles null: a null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OgH entity) {
        // Needs an entity that is not null; an entity whose id is still null counts as having no
        // key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true, so update calls are accepted for OgH entities.
        return true;
    }
    
}
