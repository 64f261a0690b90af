// Stand-in for the outside camera scan kit: the camera scanner is a device here, so startScan
// asks, for a result, whatever activity answers ACTION_SCAN; that answer carries an HmsScan
// under RESULT.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

public final class ScanUtil {
    public static final String ACTION_SCAN = ScanUtil.class.getName() + ".SCAN";
    public static final String RESULT = "SCAN_RESULT";

    private ScanUtil() {
    }

    /**
     * Throws ActivityNotFoundException when nothing answers ACTION_SCAN.
     */
    public static void startScan(Activity activity, int requestCode, HmsScanAnalyzerOptions options) {
        activity.startActivityForResult(new Intent(ACTION_SCAN), requestCode);
    }
}
