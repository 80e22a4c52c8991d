/*
 * Binds the views of a MessageContactsSelectionActivity. The constructor finds each view by id in
 * the source view, casts it to the field's type and stores it on the target. For the back and
 * selection views it also adds click listeners that forward to the target's onViewClicked. It
 * keeps those two views so that unbind can later clear every field it set and remove both
 * listeners. unbind works once per binding, since the first call nulls target and any later call
 * throws IllegalStateException.
 */
package com.sm.announcer.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.module.view.CustomRecyclerView;
import com.sm.announcer.R;

public class MessageContactsSelectionActivity_ViewBinding implements Unbinder {
    private MessageContactsSelectionActivity target;

    /**
     * The two clicked views are held here, apart from the target's fields, so unbind can still
     * reach them after it nulls those fields.
     */
    private View ivBackView;
    private View tvSelectionView;

    public MessageContactsSelectionActivity_ViewBinding(
            MessageContactsSelectionActivity target, View source) {
        this.target = target;

        // This one variable is reused for the two views that need both a field and a click
        // listener; the other views are found and cast in one findRequiredViewAsType call.
        View view;
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", AppCompatImageView.class);
        ivBackView = view;
        // The debouncing listener drops a repeat click that comes in right behind another before
        // forwarding to onViewClicked, so a fast double tap on back does not call finish twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The selection view gets the same lookup, cast and debounced forwarding as ivBack, and
        // the same onViewClicked takes both, switching on the view id.
        view = Utils.findRequiredView(source, R.id.tvSelection, "field 'tvSelection' and method 'onViewClicked'");
        target.tvSelection = Utils.castView(view, R.id.tvSelection, "field 'tvSelection'", AppCompatTextView.class);
        tvSelectionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rlTitle, "field 'rlTitle'", RelativeLayout.class);
        target.ivSearch = Utils.findRequiredViewAsType(source, R.id.ivSearch, "field 'ivSearch'", AppCompatImageView.class);
        target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", AppCompatEditText.class);
        target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rlToolbar, "field 'rlToolbar'", RelativeLayout.class);
        target.tvContactsSelected = Utils.findRequiredViewAsType(source, R.id.tvContactsSelected, "field 'tvContactsSelected'", AppCompatTextView.class);
        target.rvSelectedContactList = Utils.findRequiredViewAsType(source, R.id.rvSelectedContactList, "field 'rvSelectedContactList'", CustomRecyclerView.class);
        target.rlSelectedContacts = Utils.findRequiredViewAsType(source, R.id.rlSelectedContacts, "field 'rlSelectedContacts'", RelativeLayout.class);
        target.llEmptyViewMain = Utils.findRequiredViewAsType(source, R.id.llEmptyViewMain, "field 'llEmptyViewMain'", LinearLayout.class);
        target.rlMainParent = Utils.findRequiredViewAsType(source, R.id.rlMainParent, "field 'rlMainParent'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        MessageContactsSelectionActivity target = this.target;
        // A null target means unbind already ran, and nulling it before the fields are cleared
        // makes any second call fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvSelection = null;
        target.rlTitle = null;
        target.ivSearch = null;
        target.edtSearch = null;
        target.rlToolbar = null;
        target.tvContactsSelected = null;
        target.rvSelectedContactList = null;
        target.rlSelectedContacts = null;
        target.llEmptyViewMain = null;
        target.rlMainParent = null;

        // Taking the listeners off means the views no longer hold the anonymous listeners, each of
        // which refers to the activity.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvSelectionView.setOnClickListener(null);
        tvSelectionView = null;
    }
}
