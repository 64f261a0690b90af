/*
 * Shows the session shop's code and name, then, when next is clicked, packs the mode switch state
 * and the remark text into a Bundle and opens the module's ".body" activity with it. initView and
 * initEvent run only after super.onCreate, and both read widget fields that this class never
 * assigns itself.
 */
package com.mirolio.pda.activity.cim.head;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;

import com.mirolio.pda.activity.base.TbarActivity;
import com.mirolio.pda.constant.ConstantSession;
import com.mirolio.pda.module.Binding;
import com.mirolio.pda.module.dl.Shop;
import com.mirolio.pda.util.StringUtils;

@Binding("activity_cim_head")
public class View extends TbarActivity<Contract.Presenter> implements Contract.View {
    protected EditText shop;
    protected Switch mode;
    protected EditText remark;
    protected Button next;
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
        Shop shop = ConstantSession.shop;
        // ConstantSession.shop has to be set before this screen opens, since its getters are
        // called without a null check.
        this.shop.setText(StringUtils.displayDefaultConcat(shop.getShopcode(),shop.getShopname()));
    }
    private void initEvent(){
        next.setOnClickListener(v -> {
            Bundle data = new Bundle();
            // The switch state goes under the key "auto" and the remark text under "remark"; the
            // screen that is opened reads them by those keys.
            data.putBoolean("auto",mode.isChecked());
            data.putString("remark",remark.getText().toString());
            // The result callback ignores both the result code and the returned data, so this
            // screen closes whenever the body screen reports back.
            startActivityForResult(getModuleName()+".body",data,(resultCode, data1) -> finish());
        });
    }

    @Override
    protected void clickEscape() {
        finish();
    }
}
