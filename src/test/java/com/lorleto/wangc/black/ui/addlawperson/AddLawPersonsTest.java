/*
 * Drives the officer screen opened from the main form. It adds officers through the screen's
 * dialog and checks each validation toast. It then toggles the selection, swipe-deletes a row, and
 * confirms that the choice returns to the main form and survives a new form. Raw touch events are
 * sent straight into the list, so the swipe goes through the row listener rather than a click.
 */
package com.lorleto.wangc.black.ui.addlawperson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorleto.wangc.black.AppTestBase;
import com.lorleto.wangc.black.R;
import com.lorleto.wangc.black.ui.addlawperson.view.AddLawPersons;
import com.lorleto.wangc.black.ui.home.view.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class AddLawPersonsTest extends AppTestBase {

    /**
     * Screen under test, built from the main form's request; the helpers read it.
     */
    private AddLawPersons screen;

    private void add(String name, String number) {
        // The title's right button opens the add dialog, which is then the latest dialog.
        click(screen, R.id.title_tv_right);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_add_law_person)).setText(name);
        ((EditText) dialog.findViewById(R.id.dialog_add_law_nmb)).setText(number);
        dialog.findViewById(R.id.add_yes).performClick();
        idle();
    }

    private View row(int position) {
        // The position counts laid-out children, which matches the adapter position only while the
        // list is unscrolled.
        return ((RecyclerView) screen.findViewById(R.id.law_persons_list)).getChildAt(position);
    }

    private void touch(RecyclerView list, int action, float x, float y) {
        // Down time 0 and no meta state; only the action and the coordinates are read by the swipe
        // listener.
        list.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    @Test
    public void officersAreAddedChosenDeletedAndKeptForTheUser() {
        MainActivity main = logIn();
        click(main, R.id.home_law_person);
        Intent request = shadowOf(main).getNextStartedActivity();
        // The controller is kept so the screen can be taken through the end of its lifecycle
        // later.
        ActivityController<AddLawPersons> controller = Robolectric.buildActivity(AddLawPersons.class, request).setup();
        screen = controller.get();

        add("", "L001");
        assertEquals("名字不可以为空", toast());
        add("王五", "");
        assertEquals("编号不可以为空", toast());
        // The logged-in user, whether by name 张三 or by account zhangsan, is refused as an officer
        // in either field.
        add("张三", "L001");
        assertEquals("名字或编号不能和自身为同一个", toast());
        add("王五", "zhangsan");
        assertEquals("名字或编号不能和自身为同一个", toast());
        add("王五", "L001");
        add("赵六", "L002");
        // Each row shows the name followed by the number in parentheses.
        assertEquals("赵六 (L002)", ((TextView) row(1).findViewById(R.id.add_law_person)).getText().toString());

        // The first tap selects 王五 and returns him. A second tap on the same row leaves an empty
        // name in the result.
        row(0).findViewById(R.id.add_law_person_layout).performClick();
        assertEquals("王五", shadowOf(screen).getResultIntent().getStringExtra("addLawPersonName"));
        row(0).findViewById(R.id.add_law_person_layout).performClick();
        assertEquals("", shadowOf(screen).getResultIntent().getStringExtra("addLawPersonName"));
        row(1).findViewById(R.id.add_law_person_layout).performClick();
        idle();
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.add_law_person_ok).getVisibility());

        RecyclerView list = screen.findViewById(R.id.law_persons_list);
        // Press 10 px inside the first row, then move 100 px left with no vertical change. This is
        // past the touch slop and purely horizontal, so the listener opens the row.
        float y = row(0).getTop() + 10;
        touch(list, MotionEvent.ACTION_DOWN, 200, y);
        touch(list, MotionEvent.ACTION_MOVE, 100, y);
        touch(list, MotionEvent.ACTION_UP, 100, y);
        // A positive scrollX means the row has moved left and the delete button is showing.
        assertTrue(row(0).getScrollX() > 0);
        row(0).findViewById(R.id.delete_law_person).performClick();
        idle();
        // Deleting 王五 leaves only 赵六.
        assertEquals(1, list.getAdapter().getItemCount());

        // The screen's lifecycle is finished first, then its result is handed to the form the way
        // the framework would.
        controller.pause().stop().destroy();
        shadowOf(main).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // The form lists the user and the chosen officer, joined by a comma.
        assertEquals("张三,赵六", ((TextView) main.findViewById(R.id.home_law_person)).getText().toString());

        // A fresh main form shows the same pair, so the choice was stored rather than only held by
        // the old activity.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("张三,赵六", ((TextView) main.findViewById(R.id.home_law_person)).getText().toString());
    }
}
