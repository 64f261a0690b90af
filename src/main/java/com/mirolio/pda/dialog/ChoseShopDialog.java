/*
 * Shows a single-choice list of shops as soon as it is constructed and passes the picked Shop to
 * the subclass's chose method. The list labels come from each shop's code and name, and the first
 * entry is preselected. When allowCancel is false, the cancel label is empty and the dialog cannot
 * be dismissed by the back key or by touching outside it.
 */
package com.mirolio.pda.dialog;

import android.content.Context;
import android.widget.Toast;

import com.mirolio.pda.module.dl.Shop;
import com.mirolio.pda.util.StringUtils;
import com.mirolio.pda.util.ToastUtils;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import java.util.List;

public abstract class ChoseShopDialog {
    public abstract void chose(Shop shop);
    public ChoseShopDialog(Context context, List<Shop> data, boolean allowCancel) {
        int len = data.size();
        String[] titles = new String[len];
        for (int i = 0; i < len; i++) {
            titles[i] =
                    StringUtils.displayDefaultConcat(data.get(i).getShopcode(), data.get(i).getShopname());
        }
        new MaterialDialog.Builder(context).title("请选择登陆门店...").
                items(titles).itemsCallbackSingleChoice(0, (dialog, itemView, which, text) -> {
            // The index is checked against the list bounds; with an empty list len - 1 is -1, so
            // no index passes and a toast reports the error instead.
            if (which >= 0 && which <= len - 1) {
                chose(data.get(which));
            } else {
                ToastUtils.showToaset("选择的门店有误！", Toast.LENGTH_LONG);
            }
            return true;
        }).positiveText("确定").negativeText(allowCancel ? "取消" : "").cancelable(allowCancel)
                .canceledOnTouchOutside(allowCancel).show();
    }
}
