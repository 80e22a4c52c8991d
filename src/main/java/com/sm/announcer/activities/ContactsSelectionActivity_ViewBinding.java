/*
 * Connects ContactsSelectionActivity's annotated fields to views in its layout, and forwards taps
 * on the back icon and the selection label to the activity's onViewClicked through debouncing
 * listeners. The constructor requires each id to exist and to match its field's type. unbind nulls
 * every field, detaches both listeners, and throws if it is called a second time.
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

public class ContactsSelectionActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the bindings as already cleared.
   */
  private ContactsSelectionActivity target;

  /**
   * Held only so unbind can detach the back icon's listener.
   */
  private View ivBackView;

  private View tvSelectionView;

  public ContactsSelectionActivity_ViewBinding(final ContactsSelectionActivity target,
      View source) {
    this.target = target;

    View view;
    // Fails with an error naming the field and method if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", AppCompatImageView.class);
    ivBackView = view;
    // The debouncing listener ignores taps that follow closely after an accepted one, so back is
    // handled once per quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The selection label is bound the same way because it also routes to onViewClicked.
    view = Utils.findRequiredView(source, R.id.tvSelection, "field 'tvSelection' and method 'onViewClicked'");
    target.tvSelection = Utils.castView(view, R.id.tvSelection, "field 'tvSelection'", AppCompatTextView.class);
    tvSelectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining views have no click handler and are found and cast in one step each.
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rlTitle, "field 'rlTitle'", RelativeLayout.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.ivSearch, "field 'ivSearch'", AppCompatImageView.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", AppCompatEditText.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rlToolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.tvContactsSelected = Utils.findRequiredViewAsType(source, R.id.tvContactsSelected, "field 'tvContactsSelected'", AppCompatTextView.class);
    target.rvSelectedContactList = Utils.findRequiredViewAsType(source, R.id.rvSelectedContactList, "field 'rvSelectedContactList'", CustomRecyclerView.class);
    target.rlSelectedContacts = Utils.findRequiredViewAsType(source, R.id.rlSelectedContacts, "field 'rlSelectedContacts'", RelativeLayout.class);
    target.llEmptyViewMain = Utils.findRequiredViewAsType(source, R.id.llEmptyViewMain, "field 'llEmptyViewMain'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copied into a local so the fields can be cleared after this binding forgets the activity.
    ContactsSelectionActivity target = this.target;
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

    // Removing the listeners stops late taps from calling onViewClicked on an unbound activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSelectionView.setOnClickListener(null);
    tvSelectionView = null;
  }
}
