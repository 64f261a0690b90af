// Stand-in for the outside UI library's list dialog: a platform AlertDialog listing the items.
// With a single-choice callback a tap checks an item and the positive button hands the checked
// one to the callback (a tap does, when there is no positive button); the dialog closes when the
// callback returns true.
package com.xuexiang.xui.widget.dialog.materialdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

public class MaterialDialog extends AlertDialog {
    private final Builder builder;
    private final ListView listView;

    protected MaterialDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        setTitle(builder.title);
        if (builder.icon != null) {
            setIcon(builder.icon);
        }
        // In this order, as a touch-outside setting of true makes a dialog cancelable again.
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        setCancelable(builder.cancelable);

        listView = new ListView(getContext());
        boolean singleChoice = builder.singleChoiceCallback != null;
        listView.setAdapter(new ArrayAdapter<>(getContext(), singleChoice
                ? android.R.layout.simple_list_item_single_choice : android.R.layout.simple_list_item_1, builder.items));
        if (singleChoice) {
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            listView.setItemChecked(builder.selectedIndex, true);
            if (TextUtils.isEmpty(builder.positiveText)) {
                listView.setOnItemClickListener((parent, view, position, id) -> select());
            }
        }
        setView(listView);
        if (!TextUtils.isEmpty(builder.positiveText)) {
            setButton(BUTTON_POSITIVE, builder.positiveText, (OnClickListener) null);
        }
        if (!TextUtils.isEmpty(builder.negativeText)) {
            setButton(BUTTON_NEGATIVE, builder.negativeText, (OnClickListener) null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button positive = getButton(BUTTON_POSITIVE);
        if (positive != null) {
            // Replaces the button's own closing, so the callback's answer decides.
            positive.setOnClickListener(v -> {
                if (builder.singleChoiceCallback == null) {
                    dismiss();
                } else {
                    select();
                }
            });
        }
    }

    private void select() {
        int which = listView.getCheckedItemPosition();
        if (which == ListView.INVALID_POSITION) {
            return;
        }
        View itemView = listView.getChildAt(which - listView.getFirstVisiblePosition());
        if (builder.singleChoiceCallback.onSelection(this, itemView, which, builder.items[which])) {
            dismiss();
        }
    }

    public interface ListCallbackSingleChoice {
        boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence[] items = new CharSequence[0];
        private Drawable icon;
        private int selectedIndex = -1;
        private ListCallbackSingleChoice singleChoiceCallback;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder items(CharSequence... items) {
            this.items = items;
            return this;
        }

        public Builder icon(Drawable icon) {
            this.icon = icon;
            return this;
        }

        public Builder itemsCallbackSingleChoice(int selectedIndex, ListCallbackSingleChoice callback) {
            this.selectedIndex = selectedIndex;
            this.singleChoiceCallback = callback;
            return this;
        }

        public Builder positiveText(CharSequence positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder negativeText(CharSequence negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder canceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public MaterialDialog show() {
            MaterialDialog dialog = new MaterialDialog(this);
            dialog.show();
            return dialog;
        }
    }
}
