/*
 * Shows an exception message passed in by the launching intent and lets the user upload it as a
 * log. initView reads the exname and exmessage extras, and submit sends both through
 * PdaService.log while a non-cancelable progress dialog is up. On success the button is repurposed
 * to close the screen. On error the progress is only hidden, so the same button can retry the
 * upload.
 */
package com.mirolio.pda.activity.crash;

import android.app.Dialog;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.mirolio.pda.R;
import com.mirolio.pda.module.Optional;
import com.mirolio.pda.service.PdaService;
import com.mirolio.pda.util.SweetUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class View extends AppCompatActivity {

    /**
     * Both values come from intent extras in initView and are sent unchanged by submit.
     */
    private String exmessage;
    private String exname;

    /**
     * One progress dialog, created lazily and reused by every showProgress call.
     */
    private SweetAlertDialog progress;


    private Button submit;
    private TextView message;

    /**
     * Builds a tip dialog that closes on confirm or on a touch outside it; the style is applied
     * after show.
     */
    public Dialog dialogMessage(String message, int type) {
        SweetAlertDialog pDialog = new SweetAlertDialog(this, type)
                .setTitleText("提示")
                .setContentText(message)
                .setConfirmText("确定")
                .setConfirmClickListener(sweetAlertDialog -> sweetAlertDialog.cancel());
        pDialog.setCanceledOnTouchOutside(true);
        pDialog.show();
        SweetUtils.changeSweetDialogStyle(pDialog);
        return pDialog;
    }

    /**
     * Reuses the one dialog and only updates its title if it is already visible, so repeated calls
     * never stack dialogs. A null message falls back to the default text.
     */
    public synchronized void showProgress(String message) {
        if (progress == null) {
            progress = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
            progress.getProgressHelper().setCircleRadius(48);
            progress.getProgressHelper().setBarWidth(6);
            progress.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.darkGreen));
            // Not cancelable, so the user cannot dismiss it while the upload is still running.
            progress.setCancelable(false);
        }
        progress.setTitleText(message == null ? "正在操作，请稍后" : message);
        if (!progress.isShowing()) {
            progress.show();
            SweetUtils.changeSweetDialogStyle(progress);
        }
    }

    /**
     * Does nothing if showProgress was never called.
     */
    public synchronized void hideProgress() {
        if (progress != null) {
            progress.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initEvent();
    }


    private void initView() {
        setContentView(R.layout.activity_crash);

        submit = findViewById(R.id.submit);
        message = findViewById(R.id.message);

        exname = getIntent().getStringExtra("exname");
        exmessage = getIntent().getStringExtra("exmessage");
        message.setText(exmessage);

        // Lets a long exception text scroll inside the TextView.
        message.setMovementMethod(ScrollingMovementMethod.getInstance());
    }


    private void initEvent() {
        submit.setOnClickListener(v -> submit());
    }


    private void submit() {
        // No scheduler is set here, so the thread the callbacks run on depends on the observable
        // that PdaService.log returns.
        PdaService.log(exname, exmessage).subscribe(new Observer<Optional<Void>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The progress appears at subscription time, before any response arrives.
                showProgress("正在上传错误日志,请稍后...");
            }

            @Override
            public void onNext(Optional<Void> response) {
                View.this.submit.setText("提交成功 退出程序");
                // After a successful upload the same button finishes the activity instead of
                // uploading again.
                View.this.submit.setOnClickListener(v -> finish());
            }

            @Override
            public void onError(Throwable e) {
                // Errors are routed through onComplete so that the progress is hidden either way.
                // The button keeps its submit action, which allows a retry.
                onComplete();
            }

            @Override
            public void onComplete() {
                hideProgress();
            }
        });
    }

}
