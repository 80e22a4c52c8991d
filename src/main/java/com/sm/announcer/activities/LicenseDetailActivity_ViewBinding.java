/*
 * Finds the license screen's toolbar title, toolbar and WebView in a source view and assigns them
 * to the activity. unbind clears those three fields. A repeated unbind throws
 * IllegalStateException, because the stored target is already null by then. No click listeners are
 * attached, so unbind has nothing else to detach.
 */
package com.sm.announcer.activities;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sm.announcer.R;

public class LicenseDetailActivity_ViewBinding implements Unbinder {
  private LicenseDetailActivity target;

  public LicenseDetailActivity_ViewBinding(LicenseDetailActivity target, View source) {
    this.target = target;

    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
    target.wvAll = Utils.findRequiredViewAsType(source, R.id.wvAll, "field 'wvAll'", WebView.class);
  }

  @Override
  public void unbind() {
    LicenseDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;
    target.tbMain = null;
    target.wvAll = null;
  }
}
