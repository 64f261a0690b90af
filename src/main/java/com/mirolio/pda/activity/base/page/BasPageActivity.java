/*
 * Base activity for a searchable, paged list screen: the text in the input box is the search key,
 * and each page of results is appended to the adapter as the user scrolls. A search starts in
 * loadFirst. It is triggered by the search IME action, an Enter key release, a scanner broadcast
 * or a result from the scan screen. loadFirst stores the key in oldInput, resets pageIndex to 1,
 * clears the adapter and asks the refresh layout to auto-load. The layout's load-more listener
 * then calls the subclass's page(), and the subclass reports back through pageSuccess or
 * pageFailure. The ok button returns the selected item to the caller.
 */
package com.mirolio.pda.activity.base.page;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.mirolio.pda.activity.base.TbarActivity;
import com.mirolio.pda.base.IPresenter;
import com.mirolio.pda.module.Binding;
import com.mirolio.pda.util.ClickUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 列表
 */
@Binding("activity_bas_page")
public abstract class BasPageActivity<T, P extends IPresenter> extends TbarActivity<P> {

    protected RecyclerView recyclerView;
    protected SmartRefreshLayout smartRefreshLayout;
    protected EditText input;
    protected Button ok;

    /**
     * Key of the search in progress; every load-more request reuses it, so later pages match the
     * first even if the box was edited in between.
     */
    private String oldInput;
    /**
     * 1-based index of the next page to request; it advances only when a full page arrives.
     */
    private int pageIndex;
    private InputMethodManager inputMethodManager;
    /**
     * Rows per request; a reply shorter than this is taken as the last page. It is static and not
     * final, so a change affects every list screen at once.
     */
    public static int PAGE_SIZE = 5;
    protected BasPageItemAdapter<T, ?> itemAdapter;

    @Override
    protected boolean enableScanBroadcast() {
        return true;
    }

    @Override
    public void onBarcodeByRf(boolean success, final String value) {
        if (success) {
            input.setText(value);
            // Cursor goes to the end of the scanned text before the fresh search starts.
            input.setSelection(input.getText().length());
            loadFirst();
        }
    }

    /**
     * 页面请求成功
     */
    public void pageSuccess(List<T> pages) {
        pageComplete();
        itemAdapter.add(pages);
        // A full page means more may follow, so the next request asks for the following page. With
        // PAGE_SIZE 5, five rows advance pageIndex from 1 to 2, while three rows or a null list
        // mark the list as ended and stop further load-more.
        if (pages != null && pages.size() >= PAGE_SIZE) {
            ++pageIndex;
        } else {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * 页面请求失败
     */
    public void pageFailure() {
        pageComplete();
    }

    /**
     * Shared by both outcomes: it undoes the disable done in loadFirst and ends the load-more
     * spinner, so it must also run on failure or the input stays locked.
     */
    private void pageComplete() {
        input.setEnabled(true);
        input.requestFocus();
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run before loadFirst because loadFirst uses inputMethodManager, and
        // initView creates itemAdapter, which loadFirst clears.
        this.initData();
        this.initView();
        this.initEvent();
        this.loadFirst();
    }

    private void initData() {
        pageIndex = 1;
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private void initView() {
        input.setHint(provideHint());
        // Pull-to-refresh is off, so all loading, including the first page, goes through
        // load-more.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setDisableContentWhenLoading(true);
        itemAdapter = provideItemAdatper();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(itemAdapter);
        input.requestFocus();
    }

    private void initEvent() {
        input.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                loadFirst();
                return true;
            }
            return false;
        });

        input.setOnKeyListener((view, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                // Enter's key-down is consumed without acting, so only the key release starts a
                // search, once per press.
                if (event.getAction() != KeyEvent.ACTION_UP) return true;
                loadFirst();
                return true;
            }
            return false;
        });

        input.setOnTouchListener((view, event) -> {
            // Index 2 is the right-hand compound drawable; a touch released inside its width
            // clears the box and opens the scanner screen instead of placing the cursor.
            Drawable drawable = input.getCompoundDrawables()[2];
            if (event.getAction() == MotionEvent.ACTION_UP && drawable != null && event.getX() > input.getWidth() - input.getPaddingRight() - drawable.getIntrinsicWidth()) {
                input.setText("");
                startActivityForResult("scan", (code, data) -> {
                    if (code != RESULT_OK) return;
                    String barcode = data.getStringExtra("barcode");
                    if (barcode != null) {
                        input.setText(barcode);
                        input.setSelection(input.getText().length());
                        loadFirst();
                    }
                });
                return true;
            }
            return false;
        });


        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Puts the stored key back in the box before fetching, so every page is requested with
            // the key that started the search.
            input.setText(oldInput);
            input.setSelection(oldInput.length());
            page(oldInput, pageIndex, PAGE_SIZE);
        });

        ok.setOnClickListener(view -> {
            // onItemClick receives null when no row has been selected, and it ignores that case.
            if (ClickUtils.clickable()) onItemClick(itemAdapter.selected());
        });
    }

    private void loadFirst() {
        // Order matters: the key is captured and the input disabled before the adapter is cleared
        // and autoLoadMore fires the load-more listener, which then calls page with pageIndex 1.
        inputMethodManager.hideSoftInputFromWindow(input.getWindowToken(), 0);
        oldInput = input.getText().toString();
        // 防止重复查询
        input.setEnabled(false);
        pageIndex = 1;
        itemAdapter.cls();
        // Reopens loading after a short page ended the previous search; without it, autoLoadMore
        // would not fetch again.
        smartRefreshLayout.resetNoMoreData();
        smartRefreshLayout.autoLoadMore();
    }

    /**
     * 页面搜索
     */
    protected abstract void page(String key, int pageIndex, int pageSize);

    /**
     * 提供  item  adapter
     */
    protected abstract BasPageItemAdapter<T, ?> provideItemAdatper();

    /**
     * 提供 输入框的提示语
     */
    protected abstract String provideHint();

    /**
     * 确认
     */
    protected void onItemClick(T item) {
        if (item != null) {
            // item must implement Serializable, or this cast throws ClassCastException.
            setResult(RESULT_OK, new Intent().putExtra("item", (Serializable) item));
            finish();
        }
    }

    @Override
    protected void clickEscape() {
        finish();
    }
}
