/*
 * Runs the address search opened from the main form's address field. Typed text is searched on the
 * server, blank text clears the results, a tapped result fills the search box, and the button
 * returns the address to the form. The search activity is built from the very intent the form
 * started, and receiveResult passes its result code and intent back to the form.
 */
package com.lorleto.wangc.black.ui.lawaddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lorleto.wangc.black.AppTestBase;
import com.lorleto.wangc.black.R;
import com.lorleto.wangc.black.ui.home.view.MainActivity;
import com.lorleto.wangc.black.ui.lawaddress.view.LawAddressActivity;

import org.junit.Test;

public class LawAddressTest extends AppTestBase {

    @Test
    public void typingSearchesTheServerAndTheChosenAddressGoesToTheForm() {
        MainActivity main = logIn();
        click(main, R.id.home_auto_address);
        Intent request = shadowOf(main).getNextStartedActivity();
        LawAddressActivity search = open(LawAddressActivity.class, request);
        EditText box = search.findViewById(R.id.address_search_edt);
        RecyclerView results = search.findViewById(R.id.address_lv_message);
        Button button = search.findViewById(R.id.address_cancel);

        // Non-blank text turns the button into 确定 (confirm) at once, but the results arrive later,
        // hence waitFor.
        box.setText("人民");
        assertEquals("确定", button.getText().toString());
        waitFor(() -> results.getAdapter().getItemCount() == 2);
        assertEquals("人民广场东门", ((TextView) results.getChildAt(1)).getText().toString());

        // Blank text empties the results and turns the button back to 取消 (cancel) without any
        // wait.
        box.setText(" ");
        assertEquals(0, results.getAdapter().getItemCount());
        assertEquals("取消", button.getText().toString());

        box.setText("广场");
        waitFor(() -> results.getAdapter().getItemCount() == 1);
        // Tapping a result copies its text into the search box.
        results.getChildAt(0).performClick();
        assertEquals("人民广场东门", box.getText().toString());

        click(search, R.id.address_cancel);
        assertTrue(search.isFinishing());
        shadowOf(main).receiveResult(request, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals("人民广场东门", ((TextView) main.findViewById(R.id.home_auto_address)).getText().toString());
    }
}
