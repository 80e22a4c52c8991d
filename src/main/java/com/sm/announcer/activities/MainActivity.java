/*
 * Home screen that opens each announcer feature. Most tiles start MainFragmentsControlActivity
 * with an open_fragment extra that names the fragment to show, after checking phone permissions or
 * notification listener access where the feature needs them. On creation it seeds default silent
 * hours, sets up the toolbar, starts loading server ads and queues a one-time notification
 * WorkManager job. It also starts the foreground service when master control is enabled, schedules
 * or starts the time and reminder services, and asks for notification permission on Android 13 and
 * later. Returns from settings, app details and permission prompts come back through request codes
 * 100, 101, 111 and 222 to continue the same feature. The back key opens ExitActivity.
 */
package com.sm.announcer.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import butterknife.BindView;
import butterknife.OnClick;

import app.ads.AdHelper;
import app.ads.AppUtils;
import app.ads.DialogUtils;
import app.ads.PermissionHelper;

import com.common.module.storage.AppPref;
import com.module.utils.Utils;
import com.sm.announcer.R;
import com.sm.announcer.datalayers.serverad.OnAdLoaded;
import com.sm.announcer.notification.workmanager.NotificationWorkStart;
import com.sm.announcer.services.ForgroundServiceService;
import com.sm.announcer.services.ReminderService;
import com.sm.announcer.services.TimeService;

import interfaces.BasePresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MainActivity extends BaseActivity implements BasePresenter, OnAdLoaded {

  @BindView(R.id.rlAds)
  RelativeLayout rlAds;
  @BindView(R.id.ivInApp)
  AppCompatImageView ivInApp;
  @BindView(R.id.tvToolbarTitle)
  AppCompatTextView tvToolbarTitle;
  @BindView(R.id.ivEnd)
  AppCompatImageView ivEnd;
  @BindView(R.id.rlMessage)
  RelativeLayout rlMessage;
  @BindView(R.id.rlAppNotification)
  RelativeLayout rlAppNotification;
  @BindView(R.id.rlCall)
  RelativeLayout rlCall;
  @BindView(R.id.rlTime)
  RelativeLayout rlTime;
  @BindView(R.id.rlReminder)
  RelativeLayout rlReminder;
  @BindView(R.id.rlBatteryStatus)
  RelativeLayout rlBatteryStatus;
  @BindView(R.id.ivAppCenter)
  AppCompatImageView ivAppCenter;
  @BindView(R.id.rlMasterControl)
  RelativeLayout rlMasterControl;
  @BindView(R.id.tbMain)
  Toolbar tbMain;
  @BindView(R.id.rlSettings)
  RelativeLayout rlSettings;
  /**
   * True when the launching intent carries the comeFromDemo extra. adLoad redirects to
   * DemoActivity only while this is false.
   */
  boolean cameFromDemo = false;
  /**
   * Both permissions must be granted before the call or message screen opens. The pair is
   * requested under code 111 for calls and 222 for messages.
   */
  String[] phonePermissions =
      new String[] { Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS };
  /**
   * There are 24 entries. They are joined by AppUtils.arrayToString and stored once as the
   * default silentHours value.
   */
  private final String[] silentHourSlots = {
      "000000000", "010000000", "020000000", "030000000", "040000000", "050000000",
      "060000000", "070000000", "080000000", "090000000", "100000000", "110000000",
      "120000000", "130000000", "140000000", "150000000", "160000000", "170000000",
      "180000000", "190000000", "200000000", "210000000", "220000000", "230000000" };

  private void setUpAds() {
    loadAds();
  }

  private void openCallFragment() {
    Intent intent = new Intent(this, MainFragmentsControlActivity.class);
    intent.putExtra(getString(R.string.open_fragment),
        "CallFragment");
    startActivity(intent);
  }

  private void openMasterControl() {
    Intent intent = new Intent(this, MasterControlActivity.class);
    startActivity(intent);
  }

  private void init() {
    AppPref appPref = AppPref.getInstance(this);
    // Seed the default silent-hour slots only once
    if (appPref.getValue("silentHours", "").equals("")) {
      // Because the check looks for the empty default, a value stored later is never overwritten
      // here. trim strips surrounding whitespace from the joined string before it is saved.
      appPref.setValue("silentHours", AppUtils.join(silentHourSlots).trim());
    }
    // hasExtra tests only presence, so the extra counts whatever value it holds.
    cameFromDemo = getIntent().hasExtra("comeFromDemo");
    setUpToolbar();
    setUpAds();
    setUpListeners();
    scheduleNotificationWork();
    // masterControlEnable defaults to true, so the foreground service starts on a fresh install.
    if (AppPref.getInstance(this).getValue(getString(R.string.masterControlEnable), true)) {
      Intent serviceIntent = new Intent(this, ForgroundServiceService.class);
      // From Android O, a service started this way must go through startForegroundService, and the
      // service then has to call startForeground soon after. Earlier versions use startService.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        startForegroundService(serviceIntent);
      } else {
        startService(serviceIntent);
      }
    }
    // From M the time and reminder work goes through AppUtils job scheduling. Older devices
    // run the two services directly.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      AppUtils.scheduleServiceJobs(this);
    } else {
      startService(new Intent(this, TimeService.class));
      startService(new Intent(this, ReminderService.class));
    }
    requestNotificationPermission();
  }

  private void openMessageFragment() {
    Intent intent = new Intent(this, MainFragmentsControlActivity.class);
    intent.putExtra(getString(R.string.open_fragment),
        "MessageFragment");
    startActivity(intent);
  }

  private void setUpListeners() {
  }

  /**
   * Opens the system notification listener settings under code 100 and resets
   * notificationAccessEnable to false. On return, onActivityResult calls
   * openAppNotificationSettings, which sets the flag back to true only if access now shows as
   * granted. The View parameter fits the dialog's click callback.
   */
  private void requestNotificationAccess(View view) {
    // The settings constant became public at Lollipop MR1, so older versions pass its literal
    // action string instead.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
      startActivityForResult(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS),
          100);
    } else {
      startActivityForResult(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"),
          100);
    }
    AppPref.getInstance(this).setValue("notificationAccessEnable", false);
  }

  /**
   * Works like requestNotificationAccess but under code 101, so returning re-runs openSmsShout. It
   * clears the SMS shout flag.
   */
  private void requestSmsShoutAccess(View view) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
      startActivityForResult(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS),
          101);
    } else {
      startActivityForResult(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"),
          101);
    }
    AppPref.getInstance(this).setValue(getString(R.string.key_sms_shout_enable), false);
  }

  @Override
  protected Integer getLayoutId() {
    return R.layout.activity_main;
  }

  @Override
  protected BasePresenter getAdCallback() {
    return this;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    // init runs before checkPendingPurchase, so a pending-purchase dialog appears only after setup
    // has finished.
    init();
    checkPendingPurchase();
  }

  /**
   * Opens the app notification fragment only when this package appears in the enabled listener
   * setting, and records that access in notificationAccessEnable. Otherwise it shows a dialog that
   * leads to requestNotificationAccess. Any exception from the lookup or the launch is only
   * logged.
   */
  public void openAppNotificationSettings() {
    try {
      String enabledListeners = Settings.Secure.getString(getContentResolver(),
          "enabled_notification_listeners");
      // The setting lists the enabled listener components; it is null where none was ever enabled.
      // A substring match on the package name counts any component of this app as granted.
      if (enabledListeners != null && enabledListeners.contains(getApplicationContext().getPackageName())) {
        AppPref.getInstance(this).setValue("notificationAccessEnable", true);
        Intent intent = new Intent(this, MainFragmentsControlActivity.class);
        intent.putExtra(getString(R.string.open_fragment),
            "AppNotificationFragment");
        startActivity(intent);
      } else {
        DialogUtils.showNotificationPermissionDialog(this, this::requestNotificationAccess);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Passes two gates in order: first notification listener access, then both phone permissions. A
   * missing permission is requested under code 222, and onRequestPermissionsResult continues from
   * there.
   */
  public void openSmsShout() {
    try {
      String enabledListeners = Settings.Secure.getString(getContentResolver(),
          "enabled_notification_listeners");
      if (enabledListeners != null && enabledListeners.contains(getApplicationContext().getPackageName())) {
        if (PermissionHelper.hasAllPermissions(this, phonePermissions)) {
          openMessageFragment();
        } else {
          PermissionHelper.requestPermissions(this, phonePermissions,
              222);
        }
      } else {
        DialogUtils.showNotificationPermissionDialog(this, this::requestSmsShoutAccess);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any return from a launched screen clears the inherited shouldShowAdOnResume flag before the
    // request code is handled.
    shouldShowAdOnResume = false;
    // Settings screens return no data, so none is needed. Codes match the requests: 100 and 101
    // for notification settings from the app notification or message tile, and 111 or 222 for the
    // call or message screen after returning from app settings.
    switch (requestCode) {
      case 100:
        openAppNotificationSettings();
        break;
      case 101:
        openSmsShout();
        break;
      // Codes 111 and 222 open their screens directly, while 100 and 101 repeat the access check.
      case 111:
        openCallFragment();
        break;
      case 222:
        openMessageFragment();
        break;
    }
  }

  @OnClick({
      R.id.ivEnd, R.id.rlMessage, R.id.rlAppNotification, R.id.rlCall, R.id.rlTime,
      R.id.rlMasterControl, R.id.rlReminder, R.id.rlBatteryStatus, R.id.rlSettings, R.id.ivAppCenter,
      R.id.ivInApp })
  public void onViewClicked(View view) {
    // Time, reminder and battery tiles open their fragments with no checks. Call, message and app
    // notification tiles are gated by permissions or listener access first.
    switch (view.getId()) {
      case R.id.ivInApp:
        showAdFreeOptions();
        break;
      case R.id.rlSettings:
        openSettings();
        break;
      case R.id.rlAppNotification:
        openAppNotificationSettings();
        break;
      case R.id.ivAppCenter:
        showRateAppDialog();
        break;
      case R.id.ivEnd:
        startActivity(new Intent(this, VoiceHistoryActivity.class));
        break;
      case R.id.rlMessage:
        openSmsShout();
        break;
      case R.id.rlMasterControl:
        openMasterControl();
        break;
      case R.id.rlTime:
        Intent timeIntent = new Intent(this, MainFragmentsControlActivity.class);
        timeIntent.putExtra(getString(R.string.open_fragment),
            "TimeFragment");
        startActivity(timeIntent);
        break;
      case R.id.rlReminder:
        Intent reminderIntent = new Intent(this, MainFragmentsControlActivity.class);
        reminderIntent.putExtra(getString(R.string.open_fragment),
            "ReminderFragment");
        startActivity(reminderIntent);
        break;
      case R.id.rlBatteryStatus:
        Intent batteryIntent = new Intent(this, MainFragmentsControlActivity.class);
        batteryIntent.putExtra(getString(R.string.open_fragment),
            "BatteryStatusFragment");
        startActivity(batteryIntent);
        break;
      case R.id.rlCall:
        if (PermissionHelper.hasAllPermissions(this, phonePermissions)) {
          openCallFragment();
        } else {
          PermissionHelper.requestPermissions(this, phonePermissions, 111);
        }
        break;
    }
  }

  private void openSettings() {
    Intent intent = new Intent(this, SettingActivity.class);
    launchActivity(intent);
  }

  private void showRateAppDialog() {
    Utils.showRateAppDialog(this, this::rateApp);
  }

  private void showAdFreeOptions() {
    // The purchase dialog appears only when AppUtils.isNetworkAvailable finds a connection.
    // Otherwise an explanation dialog is shown.
    if (AppUtils.isNetworkAvailable(this)) {
      Utils.showDialogBuyAdFree(this, this::purchaseAdFree);
    } else {
      DialogUtils.showInternetConnectionDialog(this);
    }
  }

  private void setUpToolbar() {
    // Both toolbar icons are made visible here, and onResume or onComplete may hide ivInApp
    // afterwards.
    ivInApp.setVisibility(View.VISIBLE);
    tvToolbarTitle.setText(getResources().getString(R.string.announcer));
    ivEnd.setVisibility(View.VISIBLE);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowHomeEnabled(
          true);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      super.onBackPressed();
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onBackPressed() {
    // Back never closes this screen directly. ExitActivity decides whether to close only itself or
    // every activity in the affinity.
    launchActivity(new Intent(this, ExitActivity.class));
  }

  private void requestNotificationPermission() {
    // POST_NOTIFICATIONS is a runtime permission only from Android 13. onRequestPermissionsResult
    // has no case for code 1234, so the answer leads to no further step.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      String[] permissions = new String[] { Manifest.permission.POST_NOTIFICATIONS };
      if (!PermissionHelper.hasAllPermissions(this, permissions)) {
        PermissionHelper.requestPermissions(this, permissions,
            1234);
      }
    }
  }

  /**
   * Shows a rectangle ad in rlAds when AdHelper.adsEnabled is set, or hides the container
   * otherwise. It then rechecks for a pending purchase and hides the ad-free button once
   * REMOVE_ADS_KEY is stored.
   */
  @Override
  public void onComplete() {
    if (AdHelper.adsEnabled) {
      AdHelper.loadRectangleAd(rlAds, this);
    } else {
      if (rlAds != null) rlAds.setVisibility(View.GONE);
    }
    // Because onCreate also calls checkPendingPurchase, the pending dialog can appear a second
    // time during one launch.
    checkPendingPurchase();

    if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
      ivInApp.setVisibility(View.GONE);
    }
  }

  private void loadAds() {
    loadServerAds(this);
  }

  private void checkPendingPurchase() {
    if (AppPref.getInstance(this).getValue("IS_PURCHASE_PENDING", false)) {
      DialogUtils.showBuyAdFreePendingDialog(this);
    }
  }

  @Override
  protected void onResume() {
    // The ad state is applied before super.onResume. IS_FROM_PLAY_STORE defaults to false, so
    // ivInApp, which setUpToolbar shows, is hidden again unless that flag is true and
    // REMOVE_ADS_KEY is not.
    if (AdHelper.adsEnabled) {
      AdHelper.loadRectangleAd(rlAds, this);
    } else {
      if (rlAds != null) rlAds.setVisibility(View.GONE);
    }
    if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
      ivInApp.setVisibility(View.GONE);
    }
    if (AppPref.getInstance(this).getValue("IS_FROM_PLAY_STORE", false) == false) {
      ivInApp.setVisibility(View.GONE);
    }
    super.onResume();
  }

  @Override
  public void adLoad(boolean isSuccess) {
    // Runs whatever the value of isSuccess. When isStatusChanged is true and the screen was not
    // opened from the demo, it switches to DemoActivity and finishes, which removes this screen
    // from the back stack.
    if (!cameFromDemo && AppPref.getInstance(this).getValue("isStatusChanged", false)) {
      startActivity(new Intent(this, DemoActivity.class));
      finish();
    }
  }

  /**
   * Dismisses any open permission dialog first so that only one is shown. The positive button
   * retries with the original request code, and the negative button does nothing through
   * ignoreClick.
   */
  private void showPermissionRationale(int requestCode, String title, String message) {
    PermissionHelper.dismissDialog();
    PermissionHelper.showPermissionDialog(this, title, message,
        v -> requestPhonePermission(requestCode, v), MainActivity::ignoreClick);
  }

  private static void ignoreClick(View v1) {}

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    switch (requestCode) {
      case 111:
        List<String> permissionList = new ArrayList<>();
        // Counts the granted entries; the request succeeds only when that count equals the number
        // of results. For example, with two permissions and one denied, 1 differs from 2 and the
        // rationale dialog shows. An empty result, as from an interrupted request, passes the
        // count check but opens nothing because of the length test.
        for (int i = 0; i < grantResults.length; i++) {
          if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
            permissionList.add(permissions[i]);
          }
        }
        if (permissionList.size() == grantResults.length) {
          if (grantResults.length > 0) {
            openCallFragment();
          }
        } else {
          showPermissionRationale(requestCode, getString(R.string.phone_permission_msg),
              getString(R.string.allow_phone_permission_text));
        }
        break;
      case 222:
        List<String> permissionList2 = new ArrayList<>();
        for (int i = 0; i < grantResults.length; i++) {
          if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
            permissionList2.add(permissions[i]);
          }
        }
        if (permissionList2.size() == grantResults.length) {
          if (grantResults.length > 0) {
            openMessageFragment();
          }
        } else {
          showPermissionRationale(requestCode, getString(R.string.phone_permission_msg),
              getString(R.string.allow_phone_permission_text));
        }
        break;
    }
  }

  private void requestPhonePermission(int requestCode, View view) {
    // Permanently denied permissions can only be granted from the app settings
    if (!PermissionHelper.shouldShowRationale(this, phonePermissions)) {
      // openAppSettings receives the same code, so when the user returns, onActivityResult opens
      // the matching screen.
      AppUtils.openAppSettings(this, requestCode);
    } else {
      PermissionHelper.requestPermissions(this, phonePermissions, requestCode);
    }
  }

  private void rateApp(View view) {
    AppUtils.rateApp(this);
  }

  private void purchaseAdFree(View view) {
    queryAdFreeProduct();
  }

  private void scheduleNotificationWork() {
    // The delay is in minutes, as setInitialDelay is told. The request has no unique name, so each
    // run of init enqueues a separate job.
    long repeatWorkTime = AppUtils.getNotificationWorkDelay();
    OneTimeWorkRequest workRequest =
        new OneTimeWorkRequest.Builder(NotificationWorkStart.class).setInitialDelay(repeatWorkTime, TimeUnit.MINUTES).build();
    WorkManager.getInstance(getApplicationContext()).enqueue(workRequest);
  }
}
