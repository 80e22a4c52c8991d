/*
 * ButterKnife binding for VoiceHistoryActivity. The constructor looks up each bound view in the
 * given root, casts it into the activity's field and wires the back image to onViewClicked through
 * a debouncing listener. unbind clears those fields and that listener and can run only once for
 * each binding.
 */
package com.sm.announcer.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.module.view.CustomRecyclerView;
import com.sm.announcer.R;

public class VoiceHistoryActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private VoiceHistoryActivity target;
    /**
     * Kept so unbind can detach the click listener from the same view.
     */
    private View ivBackView;

    public VoiceHistoryActivity_ViewBinding(final VoiceHistoryActivity voiceHistoryActivity, View view) {
        this.target = voiceHistoryActivity;
        // findRequiredView throws if the id is absent from the layout; the description names the
        // field and method in that error.
        View backView = Utils.findRequiredView(view, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
        voiceHistoryActivity.ivBack = Utils.castView(backView, R.id.ivBack, "field 'ivBack'", AppCompatImageView.class);
        this.ivBackView = backView;
        // DebouncingOnClickListener ignores further clicks that arrive in quick succession, so one
        // tap calls onViewClicked once.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                voiceHistoryActivity.onViewClicked();
            }
        });
        // Each lookup throws if its view is missing or of another type, so the layout must hold
        // all of these ids with matching classes.
        voiceHistoryActivity.ivEmptyImage = Utils.findRequiredViewAsType(view, R.id.ivEmptyImage, "field 'ivEmptyImage'", AppCompatImageView.class);
        voiceHistoryActivity.pbLoader = Utils.findRequiredViewAsType(view, R.id.pbLoader, "field 'pbLoader'", ProgressBar.class);
        voiceHistoryActivity.tvEmptyTitle = Utils.findRequiredViewAsType(view, R.id.tvEmptyTitle, "field 'tvEmptyTitle'", AppCompatTextView.class);
        voiceHistoryActivity.tvEmptyDescription = Utils.findRequiredViewAsType(view, R.id.tvEmptyDescription, "field 'tvEmptyDescription'", AppCompatTextView.class);
        voiceHistoryActivity.btnEmpty = Utils.findRequiredViewAsType(view, R.id.btnEmpty, "field 'btnEmpty'", AppCompatButton.class);
        voiceHistoryActivity.llEmptyViewMain = Utils.findRequiredViewAsType(view, R.id.llEmptyViewMain, "field 'llEmptyViewMain'", LinearLayout.class);
        voiceHistoryActivity.rvAnnouncementHistory = Utils.findRequiredViewAsType(view, R.id.rvAnnouncementHistory, "field 'rvAnnouncementHistory'", CustomRecyclerView.class);
        voiceHistoryActivity.rlAds = Utils.findRequiredViewAsType(view, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        VoiceHistoryActivity voiceHistoryActivity = this.target;
        // A second unbind throws instead of quietly doing nothing.
        if (voiceHistoryActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        voiceHistoryActivity.ivBack = null;
        voiceHistoryActivity.ivEmptyImage = null;
        voiceHistoryActivity.pbLoader = null;
        voiceHistoryActivity.tvEmptyTitle = null;
        voiceHistoryActivity.tvEmptyDescription = null;
        voiceHistoryActivity.btnEmpty = null;
        voiceHistoryActivity.llEmptyViewMain = null;
        voiceHistoryActivity.rvAnnouncementHistory = null;
        voiceHistoryActivity.rlAds = null;
        // Detaching the listener stops the view from keeping a reference to the activity after
        // unbind.
        this.ivBackView.setOnClickListener(null);
        this.ivBackView = null;
    }
}
