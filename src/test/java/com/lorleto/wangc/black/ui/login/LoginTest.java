/*
 * Covers the login screen: the server line setting with its IP, port and domain checks, a log-in
 * that stores the server's user, the messages for empty, refused and offline attempts, and the
 * skip to the main form when a user is already stored. The line lives in the cgInfo shared
 * preferences and the user in the table UserDao reads, while logIn from AppTestBase performs the
 * full log-in.
 */
package com.lorleto.wangc.black.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.lorleto.wangc.black.AppConfig;
import com.lorleto.wangc.black.AppTestBase;
import com.lorleto.wangc.black.R;
import com.lorleto.wangc.black.db.dao.UserDao;
import com.lorleto.wangc.black.db.data.CG_User;
import com.lorleto.wangc.black.ui.login.view.LoginActivity;
import com.lorleto.wangc.black.utils.BitMapBase64Util;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginTest extends AppTestBase {

    private LoginActivity login;

    /**
     * Replaces the text of one input field on the current login screen.
     */
    private void enter(int field, String text) {
        ((EditText) login.findViewById(field)).setText(text);
    }

    @Test
    public void serverLineIsCheckedBeforeItIsSaved() {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        SharedPreferences prefs = app.getSharedPreferences("cgInfo", Context.MODE_PRIVATE);

        // 256 lies outside an IPv4 octet's range, so the address is refused.
        enter(R.id.login_ip, "256.1.1.1");
        click(login, R.id.login_url_type_done);
        assertEquals("IP格式不正确！！！", toast());
        enter(R.id.login_ip, "192.168.1.20");
        enter(R.id.login_port, "8080");
        click(login, R.id.login_url_type_done);
        // A valid address with a port other than 80 or 81 is refused, and nothing is saved, so
        // urlIp still holds 127.0.0.1.
        assertEquals("端口号只能为81或80！！！", toast());
        assertEquals("127.0.0.1", prefs.getString("urlIp", null));

        // With port 80, both the address and the port are saved.
        enter(R.id.login_port, "80");
        click(login, R.id.login_url_type_done);
        assertEquals("线路切换成功！！！", toast());
        assertEquals("192.168.1.20", prefs.getString("urlIp", null));
        assertEquals("80", prefs.getString("urlPort", null));

        enter(R.id.login_ip, "www.portal.example");
        click(login, R.id.login_url_type_done);
        assertEquals("更改为使用域名！！！", toast());
        assertEquals("portal.example", prefs.getString("urlIp", null));
    }

    @Test
    public void logInStoresTheServersUserAndOpensTheMainForm() {
        logIn();
        // Every user field comes from the server's login reply; the seal is a Base64 image 160
        // dots wide, the width the printout shows.
        CG_User user = new UserDao(app).findOne();
        assertEquals("zhangsan", user.getUserID());
        assertEquals("张三", user.getZfName());
        assertEquals("ZF001", user.getZfCode());
        assertEquals("城管执法一中队", user.getZfOrg());
        assertEquals("TC", user.getZfPre());
        assertEquals(160, BitMapBase64Util.base64ToBitmap(user.getZfSeal()).getWidth());
        assertTrue(user.getZfMsg().startsWith("您的机动车在此违法停车"));
        // The notice message is stored without HTML paragraph tags.
        assertFalse(user.getZfMsg().contains("<p>"));
    }

    @Test
    public void emptyRefusedAndOfflineLoginsGiveTheirMessages() {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.login_but);
        assertEquals("账号或密码不能为空", toast());

        enter(R.id.login_user_name, "zhangsan");
        enter(R.id.login_pwd, "wrong");
        click(login, R.id.login_but);
        // The server answers the wrong password asynchronously, hence waitFor; no activity starts
        // and no user is stored.
        waitFor(() -> "用户名或密码错误".equals(toast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(new UserDao(app).findOne());

        // With no active network, the same button gives the network-failure message at once.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(login, R.id.login_but);
        assertEquals("网络连接失败，请查看网络设置", toast());
    }

    @Test
    public void aNewStartWithAStoredUserUsesTheSavedLine() {
        logIn();
        AppConfig.UP_LOAD_URL = null;
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("com.lorleto.wangc.black.ui.home.view.MainActivity",
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("http://127.0.0.1:81/api/upload", AppConfig.UP_LOAD_URL);
    }
}
