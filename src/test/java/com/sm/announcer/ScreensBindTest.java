/*
 * Checks that each listed activity, each fragment the fragment host can show and each list
 * adapter's row can be inflated and bound without throwing. Activities are built through their
 * full lifecycle and must expose a content view. Fragments are chosen by the "open_fragment" extra
 * and must have a view in frag_container. Adapters get empty lists and must create a row view. Ad
 * data is written first, so screens that read stored ad data find a changeStatus block to bind.
 */
package com.sm.announcer;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sm.announcer.activities.AppSelectionActivity;
import com.sm.announcer.activities.ContactsSelectionActivity;
import com.sm.announcer.activities.DemoActivity;
import com.sm.announcer.activities.ExitActivity;
import com.sm.announcer.activities.LicenseDetailActivity;
import com.sm.announcer.activities.MainActivity;
import com.sm.announcer.activities.MainFragmentsControlActivity;
import com.sm.announcer.activities.MasterControlActivity;
import com.sm.announcer.activities.MessageContactsSelectionActivity;
import com.sm.announcer.activities.SettingActivity;
import com.sm.announcer.activities.SilentHoursActivity;
import com.sm.announcer.activities.SplashActivity;
import com.sm.announcer.activities.VoiceHistoryActivity;
import com.sm.announcer.adapters.InstalledApplicationListAdapter;
import com.sm.announcer.adapters.ReminderListAdapter;
import com.sm.announcer.adapters.SelectedApplicationListAdapter;
import com.sm.announcer.adapters.SelectedContactListAdapter;
import com.sm.announcer.adapters.SilentHoursAdapter;
import com.sm.announcer.adapters.VoiceHistoryListAdapter;
import com.sm.announcer.fragments.CreateReminderFragmentScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import adapters.LanguageListAdapter;
import app.ads.AdDataStorage;

/**
 * Every screen's layout holds the views its code binds, of the bound types (ButterKnife throws on a
 * missing or mistyped view).
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensBindTest {

    @Test
    public void everyActivityAndFragmentBindsItsLayout() {
        // Written before any screen is built, so a screen that reads stored ad data during setup
        // gets values rather than an empty store.
        AdDataStorage.writeAdData(RuntimeEnvironment.getApplication(),
                "{\"isError\":false,\"changeStatus\":{\"description\":\"Try it\",\"buttonText\":\"Get##Open\",\"playStoreUrl\":\"\"}}");
        Class<?>[] screens = {SplashActivity.class, MainActivity.class, MasterControlActivity.class, SettingActivity.class,
                ExitActivity.class, DemoActivity.class, LicenseDetailActivity.class, AppSelectionActivity.class,
                ContactsSelectionActivity.class, MessageContactsSelectionActivity.class, SilentHoursActivity.class,
                VoiceHistoryActivity.class};
        // asSubclass checks at run time that each listed class is an Activity. The class name is
        // the failure message, so a failing screen is named in the report.
        for (Class<?> screen : screens) {
            assertNotNull(screen.getName(), Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get().findViewById(android.R.id.content));
        }
        // Each name goes into the open_fragment extra, and the host places the matching fragment
        // in frag_container while it is set up.
        for (String fragment : new String[]{"AppNotificationFragment", "BatteryStatusFragment", "CallFragment",
                "MessageFragment", "TimeFragment", "ReminderFragment"}) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainFragmentsControlActivity.class)
                    .putExtra("open_fragment", fragment);
            MainFragmentsControlActivity host = Robolectric.buildActivity(MainFragmentsControlActivity.class, intent).setup().get();
            Fragment shown = host.getSupportFragmentManager().findFragmentById(R.id.frag_container);
            assertNotNull(fragment, shown.getView());
        }
        // CreateReminderFragmentScreen is put in place by a direct replace on a host that already
        // shows ReminderFragment. commitNow runs the replace synchronously, so the fragment's view
        // exists for the next check.
        MainFragmentsControlActivity host = Robolectric.buildActivity(MainFragmentsControlActivity.class,
                new Intent().putExtra("open_fragment", "ReminderFragment")).setup().get();
        host.getSupportFragmentManager().beginTransaction().replace(R.id.frag_container, new CreateReminderFragmentScreen()).commitNow();
        assertNotNull(host.getSupportFragmentManager().findFragmentById(R.id.frag_container).getView());
    }

    @Test
    public void everyListRowBindsItsLayout() {
        // ExitActivity supplies a themed context. The FrameLayout is a parent that is never
        // attached, so rows inflate with layout params but are not added to any screen.
        Activity activity = Robolectric.buildActivity(ExitActivity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        // Every adapter gets an empty list and null for its remaining arguments; creating a view
        // holder needs only the row layout, not any data.
        RecyclerView.Adapter<?>[] adapters = {
                new InstalledApplicationListAdapter(new ArrayList<>(), activity, null),
                new SelectedApplicationListAdapter(new ArrayList<>(), activity, null),
                new SelectedContactListAdapter(new ArrayList<>(), activity, null),
                new ReminderListAdapter(new ArrayList<>(), activity, null),
                new SilentHoursAdapter(new ArrayList<>(), activity, null),
                new VoiceHistoryListAdapter(new ArrayList<>(), activity, null),
                new LanguageListAdapter(activity, new ArrayList<>(), null, null)};
        for (RecyclerView.Adapter<?> adapter : adapters) {
            // View type 0 is passed to every adapter; the adapter's class name is the failure
            // message.
            assertNotNull(adapter.getClass().getName(), adapter.onCreateViewHolder(parent, 0).itemView);
        }
    }
}
