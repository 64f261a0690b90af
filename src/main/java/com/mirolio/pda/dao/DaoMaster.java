/*
 * Sets up greenDAO for the app's SQLite database. The constructor registers twenty-nine DAO
 * classes so that every session it hands out can reach all of their tables. createAllTables and
 * dropAllTables touch only the fifteen tables from CimD through User. The nested helpers tie those
 * two methods into Android's open lifecycle: onCreate builds the fifteen tables in a new file, and
 * DevOpenHelper's upgrade drops and rebuilds them. Each DaoMaster wraps one open Database, and
 * every session from newSession shares that database and the same config map.
 */
package com.mirolio.pda.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the schema: registers every DAO that DaoSession reads and creates the sessions. Only
 * the upload tables are created here; the download tables come with the downloaded database file.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * The open helper stores this as SQLite's user version. Raising it makes DevOpenHelper drop
     * and rebuild the fifteen created tables on the next open.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates the upload tables in the given database. */
    public static void createAllTables(Database db, boolean ifNotExists) {

        // Each call issues one CREATE TABLE. With ifNotExists false, the first table that already
        // exists throws and the calls after it are not reached.
        CimDDao.createTable(db, ifNotExists);
        CimHDao.createTable(db, ifNotExists);
        CqkDDao.createTable(db, ifNotExists);
        CqkHDao.createTable(db, ifNotExists);
        CrlDDao.createTable(db, ifNotExists);
        CrlHDao.createTable(db, ifNotExists);
        DnsDDao.createTable(db, ifNotExists);
        DnsHDao.createTable(db, ifNotExists);
        OgDDao.createTable(db, ifNotExists);
        OgHDao.createTable(db, ifNotExists);
        RecDDao.createTable(db, ifNotExists);
        RecHDao.createTable(db, ifNotExists);
        RetDDao.createTable(db, ifNotExists);
        RetHDao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
    }

    /** Drops the upload tables in the given database. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true, tables that are absent are skipped. With false, a missing table
        // throws and stops the remaining drops.
        CimDDao.dropTable(db, ifExists);
        CimHDao.dropTable(db, ifExists);
        CqkDDao.dropTable(db, ifExists);
        CqkHDao.dropTable(db, ifExists);
        CrlDDao.dropTable(db, ifExists);
        CrlHDao.dropTable(db, ifExists);
        DnsDDao.dropTable(db, ifExists);
        DnsHDao.dropTable(db, ifExists);
        OgDDao.dropTable(db, ifExists);
        OgHDao.dropTable(db, ifExists);
        RecDDao.dropTable(db, ifExists);
        RecHDao.dropTable(db, ifExists);
        RetDDao.dropTable(db, ifExists);
        RetHDao.dropTable(db, ifExists);
        UserDao.dropTable(db, ifExists);
    }

    /**
     * Wraps a raw Android database in greenDAO's StandardDatabase so that both constructors end in
     * the same registration.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // registerDaoClass reads each class's TABLENAME and Properties by reflection into
        // daoConfigMap. createAllTables does not create the tables for these first fourteen, so
        // those tables must already be in the database before their DAOs are used.
        registerDaoClass(DepotDao.class);
        registerDaoClass(DepotAllocateDao.class);
        registerDaoClass(GoodsDao.class);
        registerDaoClass(GoodsDepotDao.class);
        registerDaoClass(GoodsItemDao.class);
        registerDaoClass(GoodsShopDao.class);
        registerDaoClass(GoodsVenDao.class);
        registerDaoClass(OgdDDao.class);
        registerDaoClass(OgdHDao.class);
        registerDaoClass(RegDDao.class);
        registerDaoClass(RegHDao.class);
        registerDaoClass(ShopDao.class);
        registerDaoClass(SystemParaDao.class);
        registerDaoClass(VenDao.class);
        registerDaoClass(CimDDao.class);
        registerDaoClass(CimHDao.class);
        registerDaoClass(CqkDDao.class);
        registerDaoClass(CqkHDao.class);
        registerDaoClass(CrlDDao.class);
        registerDaoClass(CrlHDao.class);
        registerDaoClass(DnsDDao.class);
        registerDaoClass(DnsHDao.class);
        registerDaoClass(OgDDao.class);
        registerDaoClass(OgHDao.class);
        registerDaoClass(RecDDao.class);
        registerDaoClass(RecHDao.class);
        registerDaoClass(RetDDao.class);
        registerDaoClass(RetHDao.class);
        registerDaoClass(UserDao.class);
    }

    public DaoSession newSession() {
        // The Session identity scope caches loaded entities by key, so the same row loaded twice
        // in one session yields the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * Lets the caller pick another scope, such as None, when a cache shared across queries is not
     * wanted.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Creates the upload tables when the database is first opened. */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Runs only when the helper finds a new database, so false is passed; a table already
            // present would throw rather than be skipped.
            createAllTables(db, false);
        }
    }

    /** Drops and re-creates the upload tables on a schema upgrade, so stored bills are lost. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Drops before re-creating. The drop uses ifExists true so an upgrade still succeeds
            // when some of these tables are absent, and the fourteen registered-only tables are
            // left untouched.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
