/*
 * Camera barcode screen: on creation it checks the camera permission, asks through PermissionX if
 * needed, then launches the HMS scan kit screen. The scan arrives in onActivityResult, which beeps
 * and returns the original barcode text to the caller under the "barcode" extra. The screen then
 * finishes, so it serves only as a pass-through between the caller and the scanner.
 */
package com.mirolio.pda.activity.scan;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.mirolio.pda.base.RootActivity;
import com.mirolio.pda.module.Binding;
import com.mirolio.pda.util.BeepUtils;
import com.mirolio.pda.util.ToastUtils;

import java.util.List;

@Binding("activity_scan")
public class View extends RootActivity<Contract.Presenter> implements Contract.View {

    /**
     * Request code that ties the scan kit's result back to this activity in onActivityResult.
     */
    private final static int HUAWEI_SCAN_REQUEST_CODE_SCAN_VIEW = 1;

    @Override
    public Contract.Presenter createPresenter() {
        return new Presenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prepareScan();
    }

    private void prepareScan() {
        //判断权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            executeScan();
        } else {
            // PermissionX shows a reason dialog when the request is denied and a settings dialog
            // when it can no longer be asked; only a full grant starts the scan.
            PermissionX.init(this).permissions(Manifest.permission.CAMERA)
                    .onExplainRequestReason((ExplainScope scope, List<String> deniedList, boolean beforeRequest) ->
                            scope.showRequestReasonDialog(deniedList, "需要点击确定允许使用摄像头权限", "确定", "取消")
                    ).onForwardToSettings((ForwardScope scope, List<String> deniedList) ->
                    scope.showForwardToSettingsDialog(deniedList, "您需要去应用程序设置当中手动开启权限", "确定", "取消")
            ).request((boolean allGranted, List<String> grantedList, List<String> deniedList) -> {
                if (allGranted) {
                    executeScan();
                } else {
                    // On denial no scan starts and the screen stays open; back or escape closes it
                    // through clickEscape.
                    Toast.makeText(this, "您拒绝了如下权限", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    private void executeScan() {
        try {
            ScanUtil.startScan(this, HUAWEI_SCAN_REQUEST_CODE_SCAN_VIEW,
                    new HmsScanAnalyzerOptions.Creator().create());
        } catch (Exception e) {
            // A failure to launch the scanner is reported only by a short toast, and the screen
            // stays open.
            ToastUtils.showToaset("hello dell more ... ", Toast.LENGTH_SHORT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == HUAWEI_SCAN_REQUEST_CODE_SCAN_VIEW) {
            try {
                // When the scan is cancelled the data intent or its HmsScan can be null; the
                // exception is swallowed, no result is set, and the caller receives the default
                // cancelled result.
                HmsScan obj = data.getParcelableExtra(ScanUtil.RESULT);
                BeepUtils.beep();
                setResult(Activity.RESULT_OK, new Intent().putExtra("barcode", obj.getOriginalValue()));
            } catch (Exception e) {

            }
        }
        // Finishing runs for every request code, so any activity result ends this screen.
        finish();
    }

    @Override
    protected void clickEscape() {
        finish();
    }

}
