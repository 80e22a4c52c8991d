/*
 * Connects the fragment's annotated fields and click handler to views in an inflated layout. The
 * constructor finds each required view by id in source, casts it and assigns it to the target's
 * field. The create-reminder card and the back icon get debouncing listeners that both forward to
 * onViewClicked. unbind reverses all of this and fails on a second call.
 */
package com.sm.announcer.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.module.view.CustomRecyclerView;
import com.sm.announcer.R;

public class CreateReminderFragmentScreen_ViewBinding implements Unbinder
{
    /**
     * Holds the fragment until unbind; null afterwards marks the bindings as cleared.
     */
    private CreateReminderFragmentScreen target;

    /**
     * The two clickable views are kept so that unbind can detach their listeners.
     */
    private View cvCreateReminderView;
    private View ivBackView;

    public CreateReminderFragmentScreen_ViewBinding(final CreateReminderFragmentScreen target, View source)
    {
        this.target = target;

        View view;
        // Fails with a message naming the field and method when the id is absent from the layout.
        view = Utils.findRequiredView(source, R.id.cvCreateReminder, "field 'cvCreateReminder' and method 'onViewClicked'");
        target.cvCreateReminder = Utils.castView(view, R.id.cvCreateReminder, "field 'cvCreateReminder'", CardView.class);
        cvCreateReminderView = view;
        // DebouncingOnClickListener forwards the click to onViewClicked and ignores clicks that
        // come in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        target.rvReminders = Utils.findRequiredViewAsType(source, R.id.rvReminders, "field 'rvReminders'", CustomRecyclerView.class);
        target.ivEmptyImage = Utils.findRequiredViewAsType(source, R.id.ivEmptyImage, "field 'ivEmptyImage'", AppCompatImageView.class);
        target.pbLoader = Utils.findRequiredViewAsType(source, R.id.pbLoader, "field 'pbLoader'", ProgressBar.class);
        target.tvEmptyTitle = Utils.findRequiredViewAsType(source, R.id.tvEmptyTitle, "field 'tvEmptyTitle'", AppCompatTextView.class);
        target.tvEmptyDescription = Utils.findRequiredViewAsType(source, R.id.tvEmptyDescription, "field 'tvEmptyDescription'",
                                                                 AppCompatTextView.class);
        target.btnEmpty = Utils.findRequiredViewAsType(source, R.id.btnEmpty, "field 'btnEmpty'", AppCompatButton.class);
        target.llEmptyViewMain = Utils.findRequiredViewAsType(source, R.id.llEmptyViewMain, "field 'llEmptyViewMain'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", AppCompatImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind()
    {
        CreateReminderFragmentScreen target = this.target;
        if (target == null)
        {
            // A second unbind is an error because the target reference has already been dropped.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is cleared before the fields, so any later call fails the check above.
        this.target = null;

        target.cvCreateReminder = null;
        target.rvReminders = null;
        target.ivEmptyImage = null;
        target.pbLoader = null;
        target.tvEmptyTitle = null;
        target.tvEmptyDescription = null;
        target.btnEmpty = null;
        target.llEmptyViewMain = null;
        target.ivBack = null;

        // Detaching the listeners stops the views from keeping the fragment reachable through the
        // anonymous classes.
        cvCreateReminderView.setOnClickListener(null);
        cvCreateReminderView = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
