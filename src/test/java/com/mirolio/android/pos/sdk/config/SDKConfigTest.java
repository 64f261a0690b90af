/*
 * Checks that SDKConfig.init points both SQLite databases at the given root. The download path is
 * read back directly. Opening the upload connection must create its file under that root.
 */
package com.mirolio.android.pos.sdk.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.sql.Connection;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SDKConfigTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void initPointsTheDatabasesAtTheRoot() throws Exception {
        String root = tmp.getRoot().getAbsolutePath();
        // The first argument is null; only the root is checked here.
        SDKConfig.init(null, root);
        assertEquals(root + File.separator + "cart_center_download.db", SqliteConnection.getFileUrlDownload());
        try (Connection ignored = SqliteConnection.getConnectionUpload()) {
            assertTrue(new File(root, "cart_center_upload.db").exists());
        }
    }
}
