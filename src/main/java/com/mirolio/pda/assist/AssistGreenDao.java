/*
 * Holds two process-wide greenDAO sessions. One is for an app-private upload database opened
 * through DaoMaster's helper, the other for a download database opened directly from a fixed file
 * path. flush rebuilds both, closing each session's old database before opening a new one. It must
 * run before either static field is read, since both start null.
 */
package com.mirolio.pda.assist;

import android.database.sqlite.SQLiteDatabase;

import com.orhanobut.logger.Logger;
import com.mirolio.pda.constant.ConstantDatabase;
import com.mirolio.pda.dao.DaoMaster;
import com.mirolio.pda.dao.DaoSession;
import com.mirolio.pda.global.Application;

import org.greenrobot.greendao.query.QueryBuilder;

public class AssistGreenDao {

    public static DaoSession up_session;

    public static DaoSession dl_session;


    public static void flush() {
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
        Logger.i("下载数据库DB=" + dl_session);

        up_session = createUploadSession();

        Logger.i("下载数据库DB=" + dl_session);
        dl_session = createDwloadSession();
    }

    private static synchronized DaoSession createUploadSession() {
        if (up_session != null) {
            // Closing the previous database invalidates the old session, so code still holding an
            // earlier up_session must not use it after a flush.
            up_session.getDatabase().close();
        }
        SQLiteDatabase db = new DaoMaster.DevOpenHelper(Application.getContext(), "uploadx.db").getWritableDatabase();
        DaoMaster dm = new DaoMaster(db);
        return dm.newSession();
    }

    private static synchronized DaoSession createDwloadSession() {
        if (dl_session != null) {
            dl_session.getDatabase().close();
        }
        // Opening read-write without a create flag requires the download file to exist already;
        // otherwise openDatabase throws and flush fails.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(ConstantDatabase.DOWLOAD_DB_FILE, null, SQLiteDatabase.OPEN_READWRITE);
        DaoMaster dm = new DaoMaster(db);
        return dm.newSession();
    }

}
