package com.mirolio.pda.util;

import com.mirolio.pda.assist.AssistGreenDao;
import com.mirolio.pda.constant.ConstantDatabase;
import com.mirolio.pda.module.ResponseEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    /**
     * Writes the downloaded database to DOWLOAD_DB_FILE and opens the sessions on it. The body is
     * written to a side file first and then renamed, so an open database is never half written.
     */
    public static Boolean saveDbFile(ResponseEntity entity) throws IOException {
        byte[] body = entity.getContentBody();
        File db = new File(ConstantDatabase.DOWLOAD_DB_FILE);
        File part = new File(db.getPath() + ".part");
        try (FileOutputStream out = new FileOutputStream(part, false)) {
            out.write(body);
        }
        if (!part.renameTo(db))
            throw new IOException("无法保存离线数据：" + db);
        AssistGreenDao.flush();
        return true;
    }

    /**
     * Deletes the downloaded database when the user leaves.
     */
    public static void delDownloadDbTemplete() {
        new File(ConstantDatabase.DOWLOAD_DB_FILE).delete();
    }
}
