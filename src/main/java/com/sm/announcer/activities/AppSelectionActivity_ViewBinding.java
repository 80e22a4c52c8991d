/*
 * Connects AppSelectionActivity's fields to the views in its inflated layout, and sends taps on
 * the back icon and the selection label to the activity's onViewClicked. The constructor finds
 * each view by resource id inside the given source view, casts it to the field's type and stores
 * it on the target. The two clickable views are also kept here so that unbind can detach their
 * listeners. unbind clears every field and both listeners, and may be called only once.
 */
package com.sm.announcer.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.module.view.CustomRecyclerView;
import com.sm.announcer.R;
import com.tuyenmonkey.mkloader.MKLoader;

public class AppSelectionActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private AppSelectionActivity target;

  /**
   * Kept only so unbind can remove the back icon's click listener; the target's typed field is
   * cleared separately.
   */
  private View ivBackView;

  /**
   * Same role as ivBackView, for the selection label.
   */
  private View tvSelectionView;

  public AppSelectionActivity_ViewBinding(final AppSelectionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error that quotes this description when the id is absent, so
    // the layout must contain every id bound here.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", AppCompatImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops clicks that arrive shortly after an accepted one, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are found and cast in one call; a view of another type fails
    // the cast with the quoted field name.
    target.ivDeleteAll = Utils.findRequiredViewAsType(source, R.id.ivDeleteAll, "field 'ivDeleteAll'", AppCompatImageView.class);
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
    target.tvAppsSelected = Utils.findRequiredViewAsType(source, R.id.tvAppsSelected, "field 'tvAppsSelected'", AppCompatTextView.class);
    target.crvSelectedAppsList = Utils.findRequiredViewAsType(source, R.id.crvSelectedAppsList, "field 'crvSelectedAppsList'", CustomRecyclerView.class);
    target.mkProgressBar2 = Utils.findRequiredViewAsType(source, R.id.mkProgressBar2, "field 'mkProgressBar2'", MKLoader.class);
    target.rlSelectedApps = Utils.findRequiredViewAsType(source, R.id.rlSelectedApps, "field 'rlSelectedApps'", RelativeLayout.class);
    target.tvAppsNotSelected = Utils.findRequiredViewAsType(source, R.id.tvAppsNotSelected, "field 'tvAppsNotSelected'", AppCompatTextView.class);
    target.rvALLAppsList = Utils.findRequiredViewAsType(source, R.id.rvALLAppsList, "field 'rvALLAppsList'", CustomRecyclerView.class);
    target.mkProgressBar = Utils.findRequiredViewAsType(source, R.id.mkProgressBar, "field 'mkProgressBar'", MKLoader.class);
    target.rlNotSelectedApps = Utils.findRequiredViewAsType(source, R.id.rlNotSelectedApps, "field 'rlNotSelectedApps'", RelativeLayout.class);
    target.rlMainParent = Utils.findRequiredViewAsType(source, R.id.rlMainParent, "field 'rlMainParent'", RelativeLayout.class);
    target.mkProgress = Utils.findRequiredViewAsType(source, R.id.mkProgress, "field 'mkProgress'", MKLoader.class);
    target.ivEmptyImage = Utils.findRequiredViewAsType(source, R.id.ivEmptyImage, "field 'ivEmptyImage'", AppCompatImageView.class);
    target.pbLoader = Utils.findRequiredViewAsType(source, R.id.pbLoader, "field 'pbLoader'", ProgressBar.class);
    target.tvEmptyTitle = Utils.findRequiredViewAsType(source, R.id.tvEmptyTitle, "field 'tvEmptyTitle'", AppCompatTextView.class);
    target.tvEmptyDescription = Utils.findRequiredViewAsType(source, R.id.tvEmptyDescription, "field 'tvEmptyDescription'", AppCompatTextView.class);
    target.btnEmpty = Utils.findRequiredViewAsType(source, R.id.btnEmpty, "field 'btnEmpty'", AppCompatButton.class);
    target.llEmptyViewMain = Utils.findRequiredViewAsType(source, R.id.llEmptyViewMain, "field 'llEmptyViewMain'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copies the target into a local before clearing the field, so the views can still be nulled
    // after the binding has dropped the activity.
    AppSelectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivDeleteAll = null;
    target.tvSelection = null;
    target.rlTitle = null;
    target.ivSearch = null;
    target.edtSearch = null;
    target.rlToolbar = null;
    target.tvAppsSelected = null;
    target.crvSelectedAppsList = null;
    target.mkProgressBar2 = null;
    target.rlSelectedApps = null;
    target.tvAppsNotSelected = null;
    target.rvALLAppsList = null;
    target.mkProgressBar = null;
    target.rlNotSelectedApps = null;
    target.rlMainParent = null;
    target.mkProgress = null;
    target.ivEmptyImage = null;
    target.pbLoader = null;
    target.tvEmptyTitle = null;
    target.tvEmptyDescription = null;
    target.btnEmpty = null;
    target.llEmptyViewMain = null;

    // The saved View references are separate from the target's fields, so their listeners are
    // removed here after the fields are nulled.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSelectionView.setOnClickListener(null);
    tvSelectionView = null;
  }
}
