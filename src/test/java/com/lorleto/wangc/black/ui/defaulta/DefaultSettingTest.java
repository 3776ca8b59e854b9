/*
 * Walks the default-settings screen, reached through the main form's menu. It picks a value in
 * each list, saves, and checks what the DAO stored. It then reopens the screen to edit and checks
 * that the values reach a new main form, the photo limit and printing. Printed text is captured
 * from System.out through printed, and a paper fault is injected through PrintQueue.nextError.
 */
package com.lorleto.wangc.black.ui.defaulta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.posapi.PrintQueue;
import android.widget.EditText;
import android.widget.TextView;

import com.lorleto.wangc.black.AppConfig;
import com.lorleto.wangc.black.AppTestBase;
import com.lorleto.wangc.black.R;
import com.lorleto.wangc.black.db.DBHelper;
import com.lorleto.wangc.black.db.dao.DefaultSettingDao;
import com.lorleto.wangc.black.db.data.CG_Default_Setting;
import com.lorleto.wangc.black.ui.defaulta.view.DefaultSettingActivity;
import com.lorleto.wangc.black.ui.home.view.MainActivity;
import com.lorleto.wangc.black.ui.setting.view.MenuActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

public class DefaultSettingTest extends AppTestBase {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void savedSettingsReopenAndApplyToTheFormPhotosAndPrinting() throws Exception {
        MainActivity main = logIn();
        click(main, R.id.title_img_left);
        MenuActivity menu = openNext(main, MenuActivity.class);
        click(menu, R.id.menu_default_setting);
        DefaultSettingActivity setting = openNext(menu, DefaultSettingActivity.class);

        // Lists and picks match by index: vehicle type, plate colour, photo count, print count and
        // print interval.
        int[] lists = {R.id.default_auto_type, R.id.default_auto_card_color, R.id.default_pic_count,
                R.id.default_print_count, R.id.default_print_interval_time};
        String[] picks = {"大型客车", "黄", "2", "2", "1.5"};
        for (int i = 0; i < lists.length; i++) {
            click(setting, lists[i]);
            pick(picks[i]);
        }
        ((EditText) setting.findViewById(R.id.default_money)).setText("200");
        click(setting, R.id.title_tv_right);
        // A dialog is left showing after the save.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Settings are stored under the account name. Fields not touched on the screen are still
        // saved with values, for example 白 and 25.
        CG_Default_Setting saved = new DefaultSettingDao(app).findDefaultSetting("zhangsan");
        assertEquals("白", saved.getDefaultAutoColor());
        assertEquals("25", saved.getDefaultPrintConcentration());
        assertEquals("200", saved.getDefaultSealMarginLeft());

        // A screen built without an intent reloads the saved row.
        setting = Robolectric.buildActivity(DefaultSettingActivity.class).setup().get();
        assertEquals("大型客车", text(setting, R.id.default_auto_type));
        assertEquals("1.5", text(setting, R.id.default_print_interval_time));
        assertEquals("200", text(setting, R.id.default_money));
        ((EditText) setting.findViewById(R.id.default_money)).setText("150");
        click(setting, R.id.title_tv_right);
        // Saving again updates the same row, so the table still holds a single settings row.
        assertEquals(1, DBHelper.getInstance(app).getDao(CG_Default_Setting.class).countOf());

        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("大型客车", text(main, R.id.home_auto_type));
        assertEquals("黄", text(main, R.id.home_auto_card_color));
        assertEquals("150", text(main, R.id.home_money));
        // The photo-count pick of 2 is applied to the static limit.
        assertEquals(2, AppConfig.TAKE_PIC_COUNT);

        fillForm(main);
        MainActivity form = main;
        // With a print count of 2 and an interval of 1.5, the click prints one copy at once and
        // the second after the main looper advances 1500 ms.
        String first = printed(() -> click(form, R.id.home_print));
        // Splitting on the notice title and subtracting one gives how many times it appears, as
        // long as text follows the last title.
        assertEquals(1, first.split("违法停车告知单").length - 1);
        String second = printed(() -> ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS));
        assertEquals(1, second.split("违法停车告知单").length - 1);
        assertEquals("打印完毕", toast());

        // Paper runs out on the second copy; the next print still gives both copies.
        click(form, R.id.home_print);
        // nextError is set after the first copy and before the queued second copy runs, and the
        // form then reports out of paper.
        PrintQueue.nextError = 1;
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertEquals("打印缺纸", toast());
        String again = printed(() -> {
            click(form, R.id.home_print);
            ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        });
        // Both copies appear in the reprint after the fault.
        assertEquals(2, again.split("违法停车告知单").length - 1);
    }
}
