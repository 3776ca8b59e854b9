/*
 * Shared Robolectric setup and UI helpers for the app tests. Before any screen is built, each test
 * starts the stub back end, empties its stored data, resets the database singleton and cached
 * DAOs, and saves the stub's address in preferences. The helpers then drive screens the way a user
 * would: each click or popup pick is followed by running the main looper. Steps that wait on HTTP
 * poll until a condition holds or a next activity appears. Results from the camera and officer
 * screens are injected by hand with fixed request codes. Helpers that take a MainActivity need one
 * returned by logIn.
 */
package com.lorleto.wangc.black;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.AbsListView;
import android.widget.EditText;

import com.j256.ormlite.dao.DaoManager;
import com.lorleto.wangc.black.db.DBHelper;
import com.lorleto.wangc.black.ui.home.view.MainActivity;
import com.lorleto.wangc.black.ui.login.view.LoginActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.StubBackend;

/**
 * Each test runs against the stub back end on 127.0.0.1:81, with a new database and the login
 * screen's line set to that server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Robolectric application for the current test, set afresh before each test.
     */
    protected Application app;

    @Before
    public void setUpApp() throws Exception {
        // Runs before every test; the two clears empty the stub's NOTICES and PHOTOS, so data from
        // one test does not show up in the next.
        StubBackend.start(81);
        StubBackend.NOTICES.clear();
        StubBackend.PHOTOS.clear();
        app = RuntimeEnvironment.getApplication();
        // Nulling DBHelper's static instance by reflection, together with clearing ORMLite's DAO
        // cache, makes the next database access build a new helper instead of reusing the previous
        // test's one.
        Field helper = DBHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        helper.set(null, null);
        DaoManager.clearCache();
        // TAKE_PIC_COUNT is static and some tests change it, so each test starts again from 3.
        AppConfig.TAKE_PIC_COUNT = 3;
        // commit writes synchronously, unlike apply, so the values are in place before the first
        // activity reads them.
        app.getSharedPreferences("cgInfo", Context.MODE_PRIVATE).edit()
                .putString("urlIp", "127.0.0.1").putString("urlPort", "81").commit();
    }

    /**
     * Default account. Later assertions rely on it, for example settings looked up under zhangsan.
     */
    protected MainActivity logIn() {
        return logIn("zhangsan", "123456");
    }

    /** Saves the stub's line with the line button, logs in and opens the main form. */
    protected MainActivity logIn(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_ip)).setText("127.0.0.1");
        ((EditText) login.findViewById(R.id.login_port)).setText("81");
        // The line is saved before the credentials are typed, so the login request is sent to the
        // stub.
        click(login, R.id.login_url_type_done);
        ((EditText) login.findViewById(R.id.login_user_name)).setText(user);
        ((EditText) login.findViewById(R.id.login_pwd)).setText(password);
        login.findViewById(R.id.login_but).performClick();
        // The login answer comes back on an HTTP thread, so the next activity is polled for rather
        // than read at once.
        Intent next = waitForNext(login);
        return open(MainActivity.class, next);
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        // Fails with a clear assertion when the intent targets another screen, instead of failing
        // later on a wrong type.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected <T extends Activity> T openNext(Activity from, Class<T> type) {
        // Runs pending main-thread work first, so an activity started from a posted task has been
        // recorded.
        idle();
        return open(type, shadowOf(from).getNextStartedActivity());
    }

    protected Intent waitForNext(Activity from) {
        // The one-element array lets the lambda hand out the intent it found, because a captured
        // local must be effectively final.
        final Intent[] next = new Intent[1];
        // The intent is stored as soon as it is seen, because getNextStartedActivity removes it
        // from Robolectric's queue and asking again would not return it.
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Runs the main looper until the condition holds, giving the HTTP threads time to answer. */
    protected void waitFor(BooleanSupplier condition) {
        // At most 500 rounds with a 20 ms sleep each, so a condition gets about ten seconds of
        // wall time plus looper work.
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Checks the condition once more after the last sleep and fails with "timed out" if it
        // still does not hold.
        assertTrue("timed out", condition.getAsBoolean());
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Taps the item with this text in the latest popup (pick list or plate keyboard). */
    protected void pick(String text) {
        // The latest popup's content must be an AbsListView. text.equals is true only for String
        // items, so only items stored as strings can match.
        AbsListView list = (AbsListView) shadowOf(app).getLatestPopupWindow().getContentView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(list.getAdapter().getItem(i))) {
                // A null view is enough here, because performItemClick only forwards the position
                // and id to the list's item click listener.
                list.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        fail("no item " + text);
    }

    protected void typePlate(MainActivity main, String... keys) {
        // Tapping the plate field opens the key popup. Keys are then picked in the given order,
        // ending with 完成.
        click(main, R.id.home_auto_nmb);
        for (String key : keys) {
            pick(key);
        }
        pick("完成");
    }

    /** The accompanying officer, as the officer screen hands it back. */
    protected void chooseEscort(MainActivity main) {
        click(main, R.id.home_law_person);
        Intent data = new Intent().putExtra("addLawPersonName", "王五").putExtra("addLawPersonNmb", "L001");
        // Hands the intent the tap just started back to the form as a result under request code
        // 4654, with the officer name and number extras.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), 4654, data);
    }

    /** A tap on the add tile, and a photo as the camera screen hands it back. */
    protected void addPhoto(MainActivity main) throws IOException {
        // The permissions are granted up front, so the tap on the add tile opens the camera
        // instead of asking for them.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        RecyclerView photos = main.findViewById(R.id.home_recycler);
        // The add tile is the grid's last child, after any photos already added.
        photos.getChildAt(photos.getChildCount() - 1).performClick();
        Intent camera = shadowOf(main).getNextStartedActivity();
        // Answers the camera request under code 10001 with img_path pointing at a newly written
        // file.
        shadowOf(main).receiveResult(camera, 10001, new Intent().putExtra("img_path", photo()));
        idle();
    }

    protected void fillForm(MainActivity main) throws IOException {
        typePlate(main, "京", "A", "1", "2", "3", "4", "5");
        ((EditText) main.findViewById(R.id.home_auto_address)).setText("人民路与解放路交叉口");
        chooseEscort(main);
        addPhoto(main);
    }

    /** A small JPEG under AppConfig.IMAGE_PATH, as the camera screen leaves it. */
    protected String photo() throws IOException {
        // mkdirs' result is ignored, so an existing folder does not stop the write.
        File dir = new File(AppConfig.IMAGE_PATH);
        dir.mkdirs();
        // A random name keeps repeated calls from overwriting one another's files.
        File file = new File(dir, UUID.randomUUID() + ".jpg");
        // A 40×30 solid blue bitmap compressed at quality 90 gives a small file that decodes as a
        // real JPEG.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    /** What the printer stand-in writes while the action runs. */
    protected String printed(Runnable action) throws UnsupportedEncodingException {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The replacement stream flushes on every write and encodes as UTF-8, so Chinese text
        // decodes back intact below.
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            action.run();
        } finally {
            // Restored in finally, so an action that throws does not leave System.out redirected
            // for later tests.
            System.setOut(out);
        }
        return printed.toString("UTF-8");
    }

    protected String toast() {
        // Text of the most recently shown toast; tests read it right after the action meant to
        // raise it.
        return ShadowToast.getTextOfLatestToast();
    }
}
