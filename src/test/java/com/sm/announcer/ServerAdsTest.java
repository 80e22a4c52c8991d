/*
 * Checks the ad-promotion round trip. An AdServer started by the test serves a JSON file on port
 * 8089. Home's request stores the reply, sets isStatusChanged and hands off to DemoActivity, whose
 * buttons open the store link or return home. Once ads are enabled, home's banner shows the same
 * promotion. serve writes the reply to a temp file the server reads, so a test can rewrite that
 * file between requests. home() waits, with a bound, for the network reply before idling the main
 * looper. reset stops the server and turns the static ads flag off, since it would otherwise carry
 * into later tests.
 */
package com.sm.announcer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.common.module.storage.AppPref;
import com.sm.announcer.activities.DemoActivity;
import com.sm.announcer.activities.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import adserver.AdServer;
import app.ads.AdDataStorage;
import app.ads.AdHelper;

/** Home asks the ad server (the local stand-in at ad_server_base_url) and the demo screen shows its promotion. */
@RunWith(RobolectricTestRunner.class)
public class ServerAdsTest {
    /**
     * A successful reply holding one empty ad in its only category and a changeStatus block.
     * buttonText carries two labels joined by "##", which the assertions below expect to appear
     * separately as "Caller" and "Open".
     */
    private static final String PROMOTION = "{\"isError\":false,\"data\":[{\"adsOfThisCategory\":[{}]}],\"changeStatus\":"
            + "{\"appLogo\":\"\",\"description\":\"Hear who calls\",\"buttonText\":\"Caller##Open\",\"playStoreUrl\":\"https://play.example/caller\"}}";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A fresh server for each test instance; serve starts it and reset stops it.
     */
    private final AdServer server = new AdServer();

    @After
    public void reset() {
        server.stop();
        AdHelper.adsEnabled = false;
    }

    /**
     * Kept in a field so errorReplyOrEmptyListStoresNothing can overwrite the reply after the
     * server has started serving the file.
     */
    private Path servedFile;

    private void serve(String json) throws Exception {
        // deleteOnExit removes the file when the JVM ends, not when the test ends.
        servedFile = Files.createTempFile("ads", ".json");
        servedFile.toFile().deleteOnExit();
        Files.write(servedFile, json.getBytes(StandardCharsets.UTF_8));
        server.start(servedFile, 8089);
    }

    /** Opens home from intent and waits (bounded) until its ad request has been answered. */
    private ActivityController<MainActivity> home(Intent intent) throws InterruptedException {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Remembers the threads that already exist, so only a dispatcher thread started by this
        // build's request can end the wait.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // Retrofit on the JVM answers on OkHttp's dispatcher thread, which goes idle once the callback returns.
        for (int i = 0; i < 200 && Thread.getAllStackTraces().keySet().stream().noneMatch(t -> !before.contains(t)
                && t.getName().equals("OkHttp Dispatcher") && t.getState() != Thread.State.RUNNABLE); i++) {
            // Polls at most 200 times at 50 ms each, about 10 seconds, until a new dispatcher
            // thread has left RUNNABLE. On timeout the loop just ends, and the assertions that
            // follow fail instead.
            Thread.sleep(50);
        }
        // Main-looper work posted from the reply's callback runs only when Robolectric idles the
        // looper.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private void click(DemoActivity demo, int id) {
        demo.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void serverPromotionIsStoredAndShownOnTheDemoScreenAndBanner() throws Exception {
        serve(PROMOTION);
        MainActivity home = home(null).get();

        // The stored data holds the reply text, so the description is found in it.
        assertTrue(AdDataStorage.readAdData(app).contains("Hear who calls"));
        assertTrue(AppPref.getInstance(app).getValue("isStatusChanged", false));
        // With the status flag set, home finishes itself, and the next started activity is the
        // demo screen.
        assertTrue(home.isFinishing());
        DemoActivity demo = Robolectric.buildActivity(DemoActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Expected visible order: the first buttonText label, the description, the second label,
        // then Skip.
        assertEquals(Arrays.asList("Caller", "Hear who calls", "Open", "Skip"), AppStart.visibleTexts(demo.findViewById(android.R.id.content)));

        // Navigate starts an intent whose data is the reply's playStoreUrl.
        click(demo, R.id.tvNavigate);
        assertEquals("https://play.example/caller", shadowOf(app).getNextStartedActivity().getDataString());
        click(demo, R.id.tvSkip);
        assertTrue(demo.isFinishing());
        // Skip finishes the demo and starts home; that intent is reused to open home a second
        // time.
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());

        // Turned on before the second home is built, so that home shows a banner.
        AdHelper.adsEnabled = true;
        ActivityController<MainActivity> again = home(back);
        // The extra pause and resume give this home a resume after the reply has already arrived.
        again.pause().resume();
        assertFalse(again.get().isFinishing());
        ViewGroup banner = again.get().findViewById(R.id.rlAds);
        // The banner lists the second label first, then the first label and the description.
        assertEquals(Arrays.asList("Open", "Caller", "Hear who calls"), AppStart.visibleTexts(banner));
    }

    @Test
    public void errorReplyOrEmptyListStoresNothing() throws Exception {
        // The server starts once. The loop then rewrites the same file, so each home request
        // receives the next reply.
        serve("{\"isError\":true}");
        // The second reply is the promotion with an empty ad list, and the assertions expect it to
        // be refused just like the error reply.
        for (String reply : new String[]{"{\"isError\":true}", PROMOTION.replace("[{}]", "[]")}) {
            Files.write(servedFile, reply.getBytes(StandardCharsets.UTF_8));
            MainActivity home = home(null).get();

            // Nothing is stored and no flag is written, so home stays open and starts nothing.
            assertEquals("", AdDataStorage.readAdData(app));
            assertFalse(app.getSharedPreferences("AppPref", 0).contains("isStatusChanged"));
            assertFalse(home.isFinishing());
            assertNull(shadowOf(app).getNextStartedActivity());
        }
    }

    @Test
    public void statusChangedWithTheStoredDataGoneGoesOnToHomeAndItsBanner() {
        // The flag is set while no promotion is stored, so the demo screen finishes at once and
        // starts home.
        AppPref.getInstance(app).setValue("isStatusChanged", true);
        DemoActivity demo = Robolectric.buildActivity(DemoActivity.class).setup().get();

        assertTrue(demo.isFinishing());
        AdHelper.adsEnabled = true;
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        home.pause().resume();
        assertFalse(home.get().isFinishing());
        // With no stored promotion, the banner shows only the "Open" label.
        assertEquals(Arrays.asList("Open"), AppStart.visibleTexts(home.get().findViewById(R.id.rlAds)));
    }
}
