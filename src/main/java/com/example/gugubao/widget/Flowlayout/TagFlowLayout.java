package com.example.gugubao.widget.Flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.example.gugubao.utils.DpAndPxUtils;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A FlowLayout of tags from a TagAdapter. A tap on a tag toggles its selection: with a maximum
 * of 1 the new tag replaces the old one, with a larger maximum a full selection takes no new tag
 * (0 or less: no limit). The selected tags are marked with View.setSelected; every tap on a tag
 * is then reported to the OnTagClickListener.
 * <p>
 * The click handling sits on the adapter's own view, and a tag whose view is not clickable
 * (setClickable(false)) takes no tap and reports nothing.
 */
public class TagFlowLayout extends FlowLayout {

    private int maxSelectCount = -1;
    private final Set<Integer> selectedPositions = new LinkedHashSet<>();
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMaxSelectCount(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    /**
     * Shows one tag per adapter item, in order, and clears the selection.
     */
    public void setAdapter(TagAdapter<?> adapter) {
        removeAllViews();
        selectedPositions.clear();
        if (adapter != null) {
            addTags(adapter);
        }
    }

    private <T> void addTags(TagAdapter<T> adapter) {
        int margin = DpAndPxUtils.dip2px(getContext(), 5);
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            if (tagView.getParent() instanceof ViewGroup) {
                ((ViewGroup) tagView.getParent()).removeView(tagView);
            }
            // setOnClickListener makes a view clickable; the tag's own flag is put back.
            boolean clickable = tagView.isClickable();
            tagView.setOnClickListener(new TagClickListener(i));
            tagView.setClickable(clickable);
            tagView.setSelected(false);
            if (tagView.getLayoutParams() == null) {
                // Tags built without layout params get a little space around them.
                MarginLayoutParams params = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.setMargins(margin, margin, margin, margin);
                tagView.setLayoutParams(params);
            }
            addView(tagView);
        }
    }

    private void onTagClicked(View tagView, int position) {
        if (!tagView.isClickable()) {
            return;
        }
        if (selectedPositions.contains(position)) {
            selectedPositions.remove(position);
            tagView.setSelected(false);
        } else if (maxSelectCount == 1) {
            for (int selected : selectedPositions) {
                getChildAt(selected).setSelected(false);
            }
            selectedPositions.clear();
            selectedPositions.add(position);
            tagView.setSelected(true);
        } else if (maxSelectCount <= 0 || selectedPositions.size() < maxSelectCount) {
            selectedPositions.add(position);
            tagView.setSelected(true);
        }
        if (onTagClickListener != null) {
            onTagClickListener.onTagClick(tagView, position, this);
        }
    }

    private class TagClickListener implements View.OnClickListener {
        private final int position;

        TagClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            onTagClicked(v, position);
        }
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}
