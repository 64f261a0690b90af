/*
 * Settings screen that reads and writes values held by Application. These are the server host, the
 * label printer name and address, the registration code and station number, and the physical
 * keyboard flag. The host is saved from the input in three ways: the IME done action, a hardware
 * enter key, or the ok button. A Bluetooth screen is launched for printer pairing, and the printer
 * display is refreshed when it returns. Registration queries PdaService and stores whatever it
 * returns.
 */
package com.mirolio.pda.activity.conf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.mirolio.pda.base.RootActivity;
import com.mirolio.pda.global.Application;
import com.mirolio.pda.module.Binding;
import com.mirolio.pda.module.Optional;
import com.mirolio.pda.module.dto.UserLogin;
import com.mirolio.pda.service.PdaService;
import com.mirolio.pda.util.ToastUtils;
import com.xuexiang.xui.widget.button.switchbutton.SwitchButton;

@Binding("activity_config")
public class View extends RootActivity<Contract.Presenter> implements Contract.View{
    protected TextView backt;
    protected ImageView back;
    protected EditText input;
    protected Button ok;

    protected Button printerMatcher;
    protected TextView printerLabel;
    protected EditText printerAddress;

    protected Button registCodeButton;
    protected TextView registCodeLabel;
    protected EditText registCode;

    protected SwitchButton physicalkeyboard;

    /**
     * registerForActivityResult has to be called before the activity reaches STARTED, which is why
     * this is a field initializer. Whatever the result, initPrinter rereads the stored printer
     * values so that a pairing made in the launched screen shows up here.
     */
    private ActivityResultLauncher<Intent> launcherBLT = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result->{
                initPrinter();
            }
    );

    @Override
    public Contract.Presenter createPresenter() {
        return new Presenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initEvent();
    }

    private void initView(){
        String host = Application.getHost();
        // The host is shown only if it is not blank, and the cursor is moved to its end so that
        // typing adds to it.
        if(host!=null && !"".equals(host.trim())) {
            input.setText(host);
            input.setSelection(host.length());
        }
        String cposno = Application.getCposno();
        if(cposno != null){
            registCodeLabel.setText("站点编号："+cposno);
        }
        String registcode = Application.getRegistcode();
        if(registcode != null)
            registCode.setText(registcode);
        // The code field is display only; it changes only through regist().
        registCode.setEnabled(false);

        initPrinter();
        String physicalKeyBoardEable = Application.getPhysicalKeyBoardEable();
        // Only the stored string "1" turns the switch on; null or any other value leaves it off.
        this.physicalkeyboard.setChecked("1".equals(physicalKeyBoardEable));
    }

    private void initPrinter(){
        String macName = Application.getMacName();
        // A blank or missing name leaves the label without a name in parentheses.
        if (macName!=null && !"".equals(macName.trim()))
            printerLabel.setText("标签打印机("+macName+")");
        else
            printerLabel.setText("标签打印机");

        String macAddress = Application.getMacAddress();
        if(macName!=null && !"".equals(macName.trim()))
            printerAddress.setText(macAddress);
        else
            printerAddress.setText("");
    }

    private void initEvent(){
        // Returning true consumes the done action, so the keyboard's default handling does not
        // also run.
        input.setOnEditorActionListener((v,actionId,event)->{
            if(actionId==EditorInfo.IME_ACTION_DONE){
                save();
                return true;
            }else
                return false;
        });

        input.setOnKeyListener((v,keyCode,event)->{
            if(keyCode==KeyEvent.KEYCODE_ENTER){
                // Both the down and up events of enter are consumed, but only ACTION_UP saves, so
                // one key press saves once.
                if(event.getAction()!=KeyEvent.ACTION_UP) return true;
                save();
                return true;
            }else
                return false;
        });

        printerMatcher.setOnClickListener(v->{
            // The result comes back through launcherBLT, which refreshes the printer fields.
            launcherBLT.launch(new Intent(this, com.mirolio.pda.activity.blue.View.class));
        });

        physicalkeyboard.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Stored as "1" or "0", the same encoding that initView reads back.
            Application.setPhysicalKeyBoardEable(isChecked?"1":"0");
        });

        ok.setOnClickListener(v->{
            save();
        });
        back.setOnClickListener(v->{
            clickEscape();
        });
        backt.setOnClickListener(v->{
            clickEscape();
        });
        registCodeButton.setOnClickListener(v->{
            regist();
        });
    }

    @Override
    protected void clickEscape() {
        // The check uses the stored host, not the text box, so a host typed but not saved still
        // brings up the confirmation dialog; confirming finishes the screen.
        String host = Application.getHost();
        if(host == null || "".equals(host.trim())){
            dialogMessage("尚未配置PDA服务主机号，你确定需要退出",()->finish(),null);
        }else
            finish();
    }

    private void save() {
        String host = this.input.getText().toString();
        String msg = "";
        // Any non-empty text is stored, including text made only of spaces, while empty text
        // stores nothing. Either way the keyboard is hidden and a toast shows the outcome.
        if(!"".equals(host)){
            Application.setHost(host);
            msg = "主机信息保存成功";
        }else{
            msg = "请输入正确的主机号";
        }

        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        //强制隐藏键盘
        imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        ToastUtils.showToaset(msg, Toast.LENGTH_SHORT);
    }

    private void regist(){
        // DefaultObserver gets this screen and a progress message. onNext receives an Optional
        // whose value may be null.
        PdaService.regist()
                .subscribe(new PdaService.DefaultObserver<Optional<UserLogin.Security>>(this,"正在检查注册信息请稍后...") {
                    @Override
                    public void onNext(Optional<UserLogin.Security> opt) {
                        UserLogin.Security user = opt.getIncludeNull();
                        // A null Security clears the label suffix, the field and both stored
                        // values to empty strings. Otherwise cposno and vserialno are shown and
                        // stored.
                        if(user==null){
                            registCodeLabel.setText("站点编号:");
                            registCode.setText("");
                            Application.setRegistcode("");
                            Application.setCposno("");
                        }else{
                            registCodeLabel.setText("站点编号:"+user.cposno);
                            registCode.setText(""+user.vserialno);
                            Application.setRegistcode(user.vserialno);
                            Application.setCposno(user.cposno);
                        }
                    }
                });
    }
}
