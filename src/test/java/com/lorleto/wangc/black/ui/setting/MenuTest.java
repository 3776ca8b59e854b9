/*
 * Checks two menu entries reached from the main form's left title image: personal info, which
 * shows the stored user, and log out, which asks for confirmation before removing that user. After
 * logging out, a second account can log in, and a new login screen then goes straight to the main
 * form again.
 */
package com.lorleto.wangc.black.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.lorleto.wangc.black.AppTestBase;
import com.lorleto.wangc.black.R;
import com.lorleto.wangc.black.db.dao.UserDao;
import com.lorleto.wangc.black.ui.home.view.MainActivity;
import com.lorleto.wangc.black.ui.login.view.LoginActivity;
import com.lorleto.wangc.black.ui.mine.view.MineActivity;
import com.lorleto.wangc.black.ui.setting.view.MenuActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class MenuTest extends AppTestBase {

    /**
     * Logs in and opens the menu through the main form's title image.
     */
    private MenuActivity openMenu() {
        MainActivity main = logIn();
        click(main, R.id.title_img_left);
        return openNext(main, MenuActivity.class);
    }

    @Test
    public void personalInfoShowsTheStoredUser() {
        MenuActivity menu = openMenu();
        click(menu, R.id.menu_mine);
        MineActivity mine = openNext(menu, MineActivity.class);
        assertEquals("张三", ((TextView) mine.findViewById(R.id.mine_userName)).getText().toString());
        assertEquals("ZF001", ((TextView) mine.findViewById(R.id.mine_number)).getText().toString());
        assertEquals("城管执法一中队", ((TextView) mine.findViewById(R.id.mine_section)).getText().toString());
    }

    @Test
    public void logOutAsksFirstThenForgetsTheUserUntilTheNextLogIn() {
        MenuActivity menu = openMenu();
        click(menu, R.id.exit_login);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button cancels, so the stored user is kept.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("zhangsan", new UserDao(app).findOne().getUserID());

        click(menu, R.id.exit_login);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button confirms: once idle has run, the user row is gone, the login screen
        // has been started and the menu is finishing.
        idle();
        assertNull(new UserDao(app).findOne());
        assertEquals("com.lorleto.wangc.black.ui.login.view.LoginActivity",
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        assertTrue(menu.isFinishing());

        // Logging in as another account fills the law person field with that account's name.
        MainActivity main = logIn("lisi", "654321");
        assertEquals("李四", ((TextView) main.findViewById(R.id.home_law_person)).getText().toString());
        // A fresh login screen goes straight to the main form because a user is stored again.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
