/*
 * Checks the launch path by resolving the manifest's launcher intent, building that activity with
 * it, and checking what it starts next before and after a user is logged in.
 */
package com.lorleto.wangc.black;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lorleto.wangc.black.ui.home.view.MainActivity;
import com.lorleto.wangc.black.ui.login.view.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The app as its manifest starts it: the launcher opens the login screen, which goes on to the
 * main form once a user is stored.
 */
public class AppStartTest extends AppTestBase {

    @Test
    public void launcherOpensLoginThenMainFormWithStoredUser() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        // Loading the class named by the intent builds whatever activity the manifest declares,
        // rather than a hard-coded one.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);

        Activity login = Robolectric.buildActivity(launcher, launch).setup().get();
        assertNotNull(login.findViewById(R.id.login_but));
        // With no stored user, the login screen starts nothing.
        assertNull(shadowOf(login).getNextStartedActivity());
        System.out.println("started " + launcher.getSimpleName());

        // logIn stores a user through the real login flow. A second launch of the same screen must
        // then forward straight to the main form.
        logIn();
        Activity again = Robolectric.buildActivity(launcher, launch).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
