/*
 * Drives the logged-in main form of a parking-violation notice through Robolectric. It covers the
 * defaults, the pickers, the plate keyboard, the checks run before printing, the print dialog's
 * reprint, edit and void actions, the reset action and the double back press. Each test gets a new
 * MainActivity from logIn in openForm, so no form state carries from one test to the next. The
 * AppTestBase helpers click, pick, typePlate, fillForm, printed, toast and idle do the driving,
 * and text reads what a form view currently shows.
 */
package com.lorleto.wangc.black.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorleto.wangc.black.AppConfig;
import com.lorleto.wangc.black.AppTestBase;
import com.lorleto.wangc.black.R;
import com.lorleto.wangc.black.ui.home.view.MainActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MainFormTest extends AppTestBase {

    private MainActivity main;

    @Before
    public void openForm() {
        main = logIn();
    }

    /**
     * Reads a view's current text; the id must belong to a TextView or a subclass, or the cast
     * throws.
     */
    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void formShowsTheDefaultsAndTakesPickedValuesAndTheTypedPlate() {
        assertEquals("蓝", text(R.id.home_auto_card_color));
        assertEquals("小型客车", text(R.id.home_auto_type));
        assertEquals("白", text(R.id.home_auto_body_color));
        assertEquals("100", text(R.id.home_money));
        // The violation time is filled in when the form opens, so only its shape is checked: a
        // four-digit year, then a two-digit month, day, hour and minute, each followed by its unit
        // character.
        assertTrue(text(R.id.home_solid_time).matches("\\d{4}年\\d{2}月\\d{2}日\\d{2}时\\d{2}分"));
        // The law person defaults to the name of the account logIn uses.
        assertEquals("张三", text(R.id.home_law_person));

        // Each picker is opened by a click on its field and closed by pick with the wanted entry,
        // which then replaces the default text.
        click(main, R.id.home_auto_type);
        pick("大型货车");
        click(main, R.id.home_auto_card_color);
        pick("黄");
        click(main, R.id.home_auto_body_color);
        pick("红");
        assertEquals("大型货车", text(R.id.home_auto_type));
        assertEquals("黄", text(R.id.home_auto_card_color));
        assertEquals("红", text(R.id.home_auto_body_color));

        // The plate hint shows while no plate is typed and is gone once one is.
        assertEquals(View.VISIBLE, main.findViewById(R.id.hint_nmb).getVisibility());
        // Eight keys are pressed but the plate keeps seven characters, 粤B12345, so the key after
        // the seventh is dropped.
        typePlate(main, "粤", "B", "1", "2", "3", "4", "5", "6");
        assertEquals("粤B12345", text(R.id.home_auto_nmb));
        assertEquals(View.GONE, main.findViewById(R.id.hint_nmb).getVisibility());
    }

    @Test
    public void printRefusesEachGapAndLeavesTheButtonUsable() throws Exception {
        // Six characters, 京A1234, is one short of a full plate. The checks run in the order plate,
        // address, escort, photos, and each step below closes only the gap the previous toast
        // named, which pins that order.
        typePlate(main, "京", "A", "1", "2", "3", "4");
        click(main, R.id.home_print);
        assertEquals("请输入完整的车牌号", toast());
        // A refused print must leave the button enabled so the user can try again.
        assertTrue(main.findViewById(R.id.home_print).isEnabled());

        // The seventh key completes 京A12345.
        typePlate(main, "5");
        click(main, R.id.home_print);
        assertEquals("请先填写违法停车地点!!!", toast());

        ((EditText) main.findViewById(R.id.home_auto_address)).setText("人民广场东门");
        click(main, R.id.home_print);
        assertEquals("请选择或新增陪同人员", toast());

        // Choosing an escort adds the escort's name after the user's own in the law person field.
        chooseEscort(main);
        assertEquals("张三,王五", text(R.id.home_law_person));
        click(main, R.id.home_print);
        // With every field filled, only the photo rule is left, and the button is still enabled
        // after it.
        assertEquals("上传图片至少1张", toast());
        assertTrue(main.findViewById(R.id.home_print).isEnabled());
    }

    @Test
    public void printWritesTheNoticeThenItsDialogPrintsAgainVoidsOrGoesBack() throws Exception {
        fillForm(main);
        // The button is disabled as soon as it is clicked and stays so until idle runs onFinish,
        // which the print queue posts to the main looper.
        String notice = printed(() -> {
            main.findViewById(R.id.home_print).performClick();
            assertFalse(main.findViewById(R.id.home_print).isEnabled());
            idle();
        });
        // The notice number is the user's prefix TC plus ten digits, and the officers line carries
        // codes, ZF001 for the user and L001 for the escort, not names. The seal is 160 by 160
        // dots at one bit each, 160 / 8 × 160 = 3200 bytes, placed 200 dots from the left.
        assertTrue(notice, notice.matches("(?s)违法停车告知单\n+    编号: TC\\d{10}\n车辆号牌: 京A12345\n车辆颜色: 白\n"
                + "车辆类型: 小型客车\n号牌颜色: 蓝\n违法停车时间: .*\n违法停车地点: 人民路与解放路交叉口\n您的机动车在此违法停车.*12319\n"
                + "执法人员:ZF001,L001\n\\[image 160x160, 3200 bytes, left 200\\]\n\\d{4}年\\d{2}月\\d{2}日\n+"));
        // After printing, the button is usable again and the toast reports that printing is
        // complete.
        assertTrue(main.findViewById(R.id.home_print).isEnabled());
        assertEquals("打印完毕", toast());

        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView dialogPhotos = dialog.findViewById(R.id.recyclerView_dlPicture);
        // The print dialog's photo list holds two items here.
        assertEquals(2, dialogPhotos.getAdapter().getItemCount());

        final Dialog printDialog = dialog;
        // The dialog's print button prints the same notice again.
        assertTrue(printed(() -> {
            printDialog.findViewById(R.id.dialog_print).performClick();
            idle();
        }).contains("车辆号牌: 京A12345"));

        dialog = ShadowDialog.getLatestDialog();
        // The edit action only closes the dialog; the form keeps its plate so it can be changed.
        dialog.findViewById(R.id.dialog_reset_edit).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("京A12345", text(R.id.home_auto_nmb));

        click(main, R.id.home_print);
        dialog = ShadowDialog.getLatestDialog();
        // The void action clears the plate, leaves the photo list with one item and deletes the
        // directory at AppConfig.IMAGE_PATH.
        dialog.findViewById(R.id.dialog_remove).performClick();
        idle();
        assertEquals("", text(R.id.home_auto_nmb));
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.home_recycler)).getAdapter().getItemCount());
        assertFalse(new File(AppConfig.IMAGE_PATH).exists());
    }

    @Test
    public void resetVoidsTheFormAndItsPhotos() throws Exception {
        fillForm(main);
        // The title bar's right action voids the form just as the dialog's void action does, and a
        // dialog is left showing afterwards.
        click(main, R.id.title_tv_right);
        assertEquals("", text(R.id.home_auto_nmb));
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.home_recycler)).getAdapter().getItemCount());
        assertFalse(new File(AppConfig.IMAGE_PATH).exists());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesToTheHomeScreen() {
        // The first back press only shows the press-again toast; the second starts a home-screen
        // intent while the activity itself is not finishing.
        main.onBackPressed();
        assertEquals("再点击一次退出应用程序", toast());
        main.onBackPressed();
        Intent home = shadowOf(main).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(main.isFinishing());
    }
}
