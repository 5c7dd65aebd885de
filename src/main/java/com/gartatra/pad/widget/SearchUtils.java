package com.gartatra.pad.widget;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.gartatra.pad.R;

/**
 * The search bar of a screen: the EditText {@code et_name} and the button {@code lin_search},
 * found in the given root view. The search button, or the keyboard's search/enter key, hands the
 * trimmed text to the OnSearchBack (an empty text too, which shows the full list again). The
 * screen decides where the search goes.
 */
public class SearchUtils {

    public interface OnSearchBack {
        void onSearch(String name);
    }

    private final Activity activity;
    private final EditText etName;
    private final View searchView;
    private OnSearchBack onSearchBack;

    public SearchUtils(Activity activity, View rootView) {
        this.activity = activity;
        etName = (EditText) rootView.findViewById(R.id.et_name);
        searchView = rootView.findViewById(R.id.lin_search);
        init();
    }

    public SearchUtils setOnSearchBack(OnSearchBack onSearchBack) {
        this.onSearchBack = onSearchBack;
        return this;
    }

    private void init() {
        if (searchView != null) {
            searchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    search();
                }
            });
        }
        if (etName != null) {
            etName.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            etName.setSingleLine(true);
            etName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                            && event.getAction() == KeyEvent.ACTION_DOWN;
                    if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE || enter) {
                        search();
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * The text in the box, trimmed ("" when there is no box).
     */
    public String getSearchName() {
        return etName == null ? "" : etName.getText().toString().trim();
    }

    private void search() {
        hideKeyboard();
        if (onSearchBack != null) {
            onSearchBack.onSearch(getSearchName());
        }
    }

    private void hideKeyboard() {
        if (etName == null || activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(etName.getWindowToken(), 0);
        }
        etName.clearFocus();
    }
}
