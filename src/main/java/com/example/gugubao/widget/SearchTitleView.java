/*
 * A search title bar. The constructors inflate R.layout.title_search, keep its back icon, search
 * field, search button and rl_setting_problem row, add the inflated view as this layout's child,
 * and then wire the click handlers. The back icon finishes the host Activity. Taps on the other
 * three views go to callbacks registered through the setters, and a tap does nothing while its
 * callback is still null. The button and rl_setting_problem callbacks both receive the search text
 * with surrounding whitespace trimmed. The remaining setters and getters change or read the search
 * field and button directly.
 */
package com.example.gugubao.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.gugubao.R;

public class SearchTitleView extends LinearLayout {
    ImageView ivBack;
    EditText etSearch;
    TextView btSearch;
    private LinearLayout rl_setting_problem;
    private Context context;
    private OnbtTextView onbtTextView;
    private OnRelativeLayoutOnClickLis onRelativeLayoutOnClickLis;
    private OnetSearchOnClick onetSearchOnClick;

    public SearchTitleView(Context context) {
        super(context);
        initView();
    }

    public SearchTitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SearchTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflated with a null parent, so the root's layout_width and layout_height from the XML
        // are not applied, and addView below attaches it with LinearLayout's default params.
        View view = View.inflate(getContext(), R.layout.title_search, null);
        ivBack = (ImageView) view.findViewById(R.id.iv_back);
        etSearch = (EditText) view.findViewById(R.id.et_search);
        btSearch = (TextView) view.findViewById(R.id.bt_search);
        rl_setting_problem = (LinearLayout) view.findViewById(R.id.rl_setting_problem);
        addView(view);
        // Listeners are attached only after the child views are found. The lambdas read the
        // callback fields at tap time, so the setters work whenever they are called after
        // construction.
        initLisener();
    }

    private void initLisener() {
        // Assumes the view's context is an Activity; the cast throws with any other context.
        ivBack.setOnClickListener(v -> {
            ((Activity) getContext()).finish();
        });
        btSearch.setOnClickListener(v -> {
            if (onbtTextView != null) {
                // Trimmed, so typing "  tea " reaches the callback as "tea", and blank input
                // arrives as an empty string.
                onbtTextView.searchViewText(etSearch.getText().toString().trim());
            }
        });
        etSearch.setOnClickListener(v -> {
            if (onetSearchOnClick != null) {
                onetSearchOnClick.onEtSearchOnClick(v);
            }
        });
        rl_setting_problem.setOnClickListener(v -> {
            if (onRelativeLayoutOnClickLis != null) {
                onRelativeLayoutOnClickLis.onRelativeLayoutOnClickLis(etSearch.getText().toString().trim());
            }
        });
    }

    public void setOnbtTextView(OnbtTextView onbtTextView) {
        this.onbtTextView = onbtTextView;
    }

    public void setOnRelativeLayoutOnClickLis(OnRelativeLayoutOnClickLis onRelativeLayoutOnClickLis) {
        this.onRelativeLayoutOnClickLis = onRelativeLayoutOnClickLis;
    }

    public void setOnetSearchOnClick(OnetSearchOnClick onetSearchOnClick) {
        this.onetSearchOnClick = onetSearchOnClick;
    }

    public void setIvBackVisiable(int visiable) {
        ivBack.setVisibility(visiable);
    }

    public void setEtSearchHintText(String textHint) {
        etSearch.setHint(textHint);
    }

    public EditText getEtSearch() {
        return etSearch;
    }

    public void setEtSearchFocusableBoolean(Boolean b) {
        etSearch.setFocusable(b);
    }

    public void setEtSearchClickable(Boolean b) {
        etSearch.setClickable(b);
    }

    public void setFocusableInTouchMode(Boolean b) {
        etSearch.setFocusableInTouchMode(b);
    }

    public void setEtSearchTextView(String str) {
        etSearch.setText(str);
    }

    public void setBtSearch(String btText) {
        btSearch.setText(btText);
    }

    /**
     * Uses the same trimming as the button and row callbacks, so it matches what they receive.
     */
    public String getEditText() {
        return etSearch.getText().toString().trim();
    }


    public interface OnbtTextView {
        void searchViewText(String str);
    }

    public interface OnRelativeLayoutOnClickLis {
        void onRelativeLayoutOnClickLis(String str);
    }

    public interface OnetSearchOnClick {
        void onEtSearchOnClick(View v);
    }
}
