package com.sm.announcer.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.sm.announcer.R;

import interfaces.BasePresenter;

import java.io.IOException;

public class LicenseDetailActivity extends BaseActivity {
  String assetDir = "license";
  String pathSeparator = "/";
  @BindView(R.id.tvToolbarTitle)
  AppCompatTextView tvToolbarTitle;
  @BindView(R.id.tbMain)
  Toolbar tbMain;
  @BindView(R.id.wvAll)
  WebView wvAll;

  private void init() {
    setUpToolbar();
    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) wvAll.getLayoutParams();
    // setMargins takes pixels, so these 20-pixel side margins change in physical size with screen
    // density.
    lp.setMargins(20, 0, 20, 0);
    wvAll.setLayoutParams(lp);
    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
    loadUrl();
  }

  private void loadUrl() {
    wvAll.clearCache(true);
    wvAll.getSettings().setBuiltInZoomControls(true);
    // setInitialScale takes a percentage. Together with overview mode and a wide viewport, this
    // makes the page open zoomed out, and the built-in zoom controls let the user enlarge it.
    wvAll.setInitialScale(2);
    wvAll.getSettings().setLoadWithOverviewMode(true);
    wvAll.getSettings().setUseWideViewPort(true);
    try {
      // Shows the first file found in the bundled license asset folder
      String[] fileList = getAssets().list(assetDir);
      int index = 0;
      String file = "";
      if (!TextUtils.isEmpty(fileList[index])) {
        file = fileList[index];
        String url = "file:///android_asset" + pathSeparator + assetDir + pathSeparator + file;
        wvAll.loadUrl(url);
      }
    } catch (IOException e) {
      // If the asset folder can't be listed, the error is only logged and the WebView stays empty.
      e.printStackTrace();
    }
  }

  private void setUpToolbar() {
    tbMain.setNavigationIcon(R.drawable.ic_back);
    setSupportActionBar(tbMain);
    tvToolbarTitle.setText(getString(R.string.license_credits));
    tvToolbarTitle.setTextColor(getResources().getColor(R.color.black));
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowHomeEnabled(
          true);
    }
  }

  @Override
  protected Integer getLayoutId() {
    return R.layout.activity_webview_all;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    init();
  }

  @Override
  protected BasePresenter getAdCallback() {
    return null;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The toolbar arrow reports android.R.id.home. The handler goes back, then still passes the
    // item to the superclass.
    if (item.getItemId() == android.R.id.home) {
      super.onBackPressed();
    }
    return super.onOptionsItemSelected(item);
  }
}
