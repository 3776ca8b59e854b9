package com.lorleto.wangc.black;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.j256.ormlite.dao.DaoManager;
import com.lorleto.wangc.black.db.DBHelper;
import com.lorleto.wangc.black.ui.home.view.MainActivity;
import com.lorleto.wangc.black.ui.login.view.LoginActivity;

import java.lang.reflect.Field;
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

    protected Application app;

    @Before
    public void setUpApp() throws Exception {
        StubBackend.start(81);
        app = RuntimeEnvironment.getApplication();
        Field helper = DBHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        helper.set(null, null);
        DaoManager.clearCache();
        AppConfig.TAKE_PIC_COUNT = 3;
        app.getSharedPreferences("cgInfo", Context.MODE_PRIVATE).edit()
                .putString("urlIp", "127.0.0.1").putString("urlPort", "81").commit();
    }

    /** Logs in as zhangsan through the login screen and opens the main form it starts. */
    protected MainActivity logIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_user_name)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.login_pwd)).setText("123456");
        login.findViewById(R.id.login_but).performClick();
        Intent next = waitForNext(login);
        return open(MainActivity.class, next);
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected <T extends Activity> T openNext(Activity from, Class<T> type) {
        idle();
        return open(type, shadowOf(from).getNextStartedActivity());
    }

    protected Intent waitForNext(Activity from) {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Runs the main looper until the condition holds, giving the HTTP threads time to answer. */
    protected void waitFor(BooleanSupplier condition) {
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
        assertTrue("timed out", condition.getAsBoolean());
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
