/*
 * Drives the app's launch in Robolectric against the replacement server. setUp starts the server
 * and marks the first-run dialog as done, and tearDown drains the looper and stops the server.
 * Each test launches StartActivity through start(). That helper catches the intent StartActivity
 * queues and builds BTCMainActivity from it. It then waits until the no-content layout is gone and
 * a tab fragment is visible. One test clicks every tab and prints the resulting screen as text and
 * as a picture. The other seeds a saved session and checks that the user was loaded.
 */
package com.lanlevel.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanlevel.app.R;
import com.lanlevel.app.TestApp;
import com.lanlevel.app.controller.UserController;
import com.lanlevel.app.fragment.bookshelf.BookShelfListFragment;
import com.lanlevel.app.fragment.category.CategoryFragment;
import com.lanlevel.app.fragment.choose.ChooseFragment;
import com.lanlevel.app.fragment.user.UserFragment;
import com.lanlevel.tframework.utils.SharedPrefsUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.BookServer;

/**
 * The start: StartActivity to the main screen against the replacement server, and its four tabs.
 * It prints the texts the main screen shows and writes target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1200dp-mdpi")
public class AppStartTest {
    /**
     * Started fresh in setUp. startServer also signs out, so each test begins with no user.
     */
    private BookServer server;

    @Before
    public void setUp() {
        server = TestApp.startServer();
        SharedPrefsUtil.getInstance(TestApp.context()).setFirstRun("1"); // the first-run language dialog is its own job
    }

    @After
    public void tearDown() {
        TestApp.stopServer(server);
    }

    @Test
    public void startsWithoutASessionAndEachTabOpensItsFragment() throws Exception {
        // start() returns only once the main screen is up. With no saved session, no user gets
        // loaded on the way.
        BTCMainActivity main = start();
        assertTrue(!UserController.getInstance().isUserReady());
        // Parallel arrays: clicking tabs[i] must leave pages[i] as the visible fragment in
        // fl_content.
        int[] tabs = {R.id.tab_home, R.id.tab_category, R.id.tab_news, R.id.tab_my};
        Class<?>[] pages = {BookShelfListFragment.class, ChooseFragment.class, CategoryFragment.class, UserFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // Idling runs the fragment transaction the click posted. Without it, shownPage could
            // still return the previous tab's page.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(pages[i], shownPage(main).getClass());
        }
        // Goes back to the ChooseFragment tab, so the printed texts and the picture show that
        // page.
        main.findViewById(R.id.tab_category).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        show(main);
    }

    @Test
    public void startsWithASavedSessionAfterLoadingTheUser() {
        SharedPrefsUtil.getInstance(TestApp.context()).setSession(TestApp.USER1);
        start();
        // The token saved before launch is the one StartActivity uses to load the user. The
        // replacement server returns this phone number for USER1.
        assertEquals("13800000001", UserController.getInstance().getUser().tele);
    }

    /** Launches StartActivity, follows it to the main screen and waits for the server's settings. */
    private BTCMainActivity start() {
        StartActivity startActivity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // StartActivity hands over after a reply, so the looper runs until an activity is queued.
        // peek leaves the intent in place for the get on the next line.
        TestApp.waitFor(() -> shadowOf(startActivity).peekNextStartedActivity() != null);
        Intent next = shadowOf(startActivity).getNextStartedActivity();
        assertEquals(BTCMainActivity.class.getName(), next.getComponent().getClassName());
        // Robolectric does not start the queued activity itself, so the intent is replayed into a
        // BTCMainActivity built by hand.
        BTCMainActivity main = Robolectric.buildActivity(BTCMainActivity.class, next).setup().get();
        // ll_content_no turning GONE shows the server's settings were handled. A visible page is
        // also required, so the tab test has a fragment to start from.
        TestApp.waitFor(() -> main.findViewById(R.id.ll_content_no).getVisibility() == View.GONE
                && shownPage(main) != null);
        return main;
    }

    /**
     * Returns the first visible fragment hosted in fl_content, or null while none is. Tab
     * fragments that are hidden stay in the manager, so isVisible is what tells the shown one
     * apart.
     */
    private static Fragment shownPage(BTCMainActivity main) {
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page.isVisible() && page.getId() == R.id.fl_content) {
                return page;
            }
        }
        return null;
    }

    /** Prints the texts on the screen and writes a picture of it. */
    private static void show(BTCMainActivity main) throws Exception {
        View root = main.getWindow().getDecorView();
        List<String> texts = new ArrayList<String>();
        collectTexts(root, texts);
        System.out.println("Main screen: " + texts);
        // The bitmap takes the decor view's laid-out size: 360 by 1200 pixels under the
        // w360dp-h1200dp-mdpi qualifier, where mdpi means one pixel per dp. The native graphics
        // mode makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory. The target directory must already exist,
        // or FileOutputStream throws FileNotFoundException; an existing picture is overwritten.
        try (FileOutputStream out = new FileOutputStream(new File("target", "main-screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Depth-first walk in child order that skips any view that is not VISIBLE, together with its
     * whole subtree. It records each non-empty TextView text, so the texts of buttons and edit
     * fields, being TextViews, are listed too.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
