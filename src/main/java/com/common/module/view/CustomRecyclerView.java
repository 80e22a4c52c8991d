/*
 * Swaps a RecyclerView with a separate empty-state view based on its adapter's item count.
 * setAdapter moves one data observer from the old adapter to the new one. That observer re-runs
 * updateEmptyView on each full change, insert or remove, the events that can change the count. The
 * empty view comes in through setEmptyView, and the setEmptyData overloads fill its child views,
 * skipping any child it lacks.
 */
package com.common.module.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.module.R;

/**
 * A RecyclerView that shows an empty view in its place while its adapter holds no items. The empty
 * view holds the title, description, image, loader and button views filled by setEmptyData.
 */
public class CustomRecyclerView extends RecyclerView {

    private View emptyView;

    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public CustomRecyclerView(Context context) {
        super(context);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter oldAdapter = getAdapter();
        // The observer is detached from the old adapter first, so that adapter's later changes no
        // longer toggle this list.
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        updateEmptyView();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyView();
    }

    public void setEmptyData(String title, String description, int imageResId, boolean showLoader) {
        // The two-argument form runs first: it sets the title and the loader and image visibility
        // and hides the button. The description and image resource are then added.
        setEmptyData(title, showLoader);
        if (emptyView == null) {
            return;
        }
        TextView tvDescription = emptyView.findViewById(R.id.tvEmptyDescription);
        ImageView ivImage = emptyView.findViewById(R.id.ivEmptyImage);
        if (tvDescription != null) {
            tvDescription.setText(description);
        }
        if (ivImage != null) {
            ivImage.setImageResource(imageResId);
        }
    }

    /**
     * Sets the empty view's title, and shows its loader in place of the image while loading.
     */
    public void setEmptyData(String title, boolean showLoader) {
        if (emptyView == null) {
            return;
        }
        TextView tvTitle = emptyView.findViewById(R.id.tvEmptyTitle);
        View pbLoader = emptyView.findViewById(R.id.pbLoader);
        View ivImage = emptyView.findViewById(R.id.ivEmptyImage);
        View btnEmpty = emptyView.findViewById(R.id.btnEmpty);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
        if (pbLoader != null) {
            pbLoader.setVisibility(showLoader ? VISIBLE : GONE);
        }
        if (ivImage != null) {
            ivImage.setVisibility(showLoader ? GONE : VISIBLE);
        }
        if (btnEmpty != null) {
            btnEmpty.setVisibility(GONE);
        }
    }

    private void updateEmptyView() {
        // Until both the empty view and an adapter are set, visibility is left untouched.
        if (emptyView == null || getAdapter() == null) {
            return;
        }
        // An adapter with 0 items shows the empty view and hides the list; after 3 are inserted,
        // the count is 3 and the two swap back.
        boolean empty = getAdapter().getItemCount() == 0;
        emptyView.setVisibility(empty ? VISIBLE : GONE);
        setVisibility(empty ? GONE : VISIBLE);
    }
}
