package com.mirolio.pda.constant;

import com.mirolio.pda.global.Application;

import java.io.File;

/**
 * Files the app downloads, in its own files directory (shared with the installer through the
 * FileProvider paths of res/xml/filepaths.xml).
 */
public class ConstantDatabase {

    /** The master data database downloaded at login and sync. */
    public static final String DOWLOAD_DB_FILE = new File(Application.getContext().getFilesDir(), "dwload.db").getAbsolutePath();

    /** The update package downloaded before it is installed. */
    public static final String DOWLOAD_APK_FILE = new File(Application.getContext().getFilesDir(), "pda.apk").getAbsolutePath();
}
