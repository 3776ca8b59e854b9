/*
 * Checks the upload started from the print dialog: the minimum photo count, the form fields and
 * photos that reach StubBackend, the refusal of a notice number the server already holds, and the
 * offline path that keeps the notice in the local ticket table. Before each test, printNotice logs
 * in, fills the form, prints it and takes the notice number from the printed text. Every test
 * therefore starts with the print dialog as the latest dialog and with number as the key
 * StubBackend files the notice under.
 */
package com.lorleto.wangc.black.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lorleto.wangc.black.AppConfig;
import com.lorleto.wangc.black.AppTestBase;
import com.lorleto.wangc.black.R;
import com.lorleto.wangc.black.db.dao.TicketDao;
import com.lorleto.wangc.black.db.data.CG_Ticket;
import com.lorleto.wangc.black.ui.home.view.MainActivity;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stub.StubBackend;

public class UploadTest extends AppTestBase {

    private MainActivity main;
    private String number;

    /** A filled form with three photos, printed; returns the print dialog. */
    @Before
    public void printNotice() throws Exception {
        main = logIn();
        fillForm(main);
        // The printed notice carries 编号: followed by TC and digits; the group captures TC plus the
        // digits, which is the key both backend maps use.
        Matcher matcher = Pattern.compile("编号: (TC\\d+)").matcher(printed(() -> click(main, R.id.home_print)));
        assertTrue(matcher.find());
        number = matcher.group(1);
    }

    private void upload() {
        // Acts on the latest dialog, which is the print dialog as long as no other dialog has been
        // shown since printing.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_up_data).performClick();
    }

    @Test
    public void uploadNeedsThePhotoCountThenSendsFormAndPhotosAndClearsTheForm() throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        upload();
        // With fewer than three photos on the form, upload is refused by toast and the dialog
        // stays open.
        assertEquals("上传图片不能低于3张", toast());
        assertTrue(dialog.isShowing());

        addPhoto(main);
        addPhoto(main);
        upload();
        assertFalse(dialog.isShowing());
        // The upload completes asynchronously, so the test waits until the photos are filed under
        // the number and the local image directory has been removed.
        waitFor(() -> StubBackend.PHOTOS.containsKey(number) && !new File(AppConfig.IMAGE_PATH).exists());
        // che_pai and zhifa_renyuan are the names the form fields are sent under; the officer
        // field carries codes, as on the printout.
        assertEquals("京A12345", StubBackend.NOTICES.get(number).get("che_pai"));
        assertEquals("ZF001,L001", StubBackend.NOTICES.get(number).get("zhifa_renyuan"));
        assertEquals(3, StubBackend.PHOTOS.get(number).size());
        assertEquals("上传成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals("", ((TextView) main.findViewById(R.id.home_auto_nmb)).getText().toString());
    }

    @Test
    public void aFormTheServerRefusesShowsItsMessageAndKeepsTheForm() throws Exception {
        // Lowering the required count to one lets the upload go ahead with the photos fillForm
        // added.
        AppConfig.TAKE_PIC_COUNT = 1;
        // A notice already filed under this number makes the server refuse it with a 单据…已上传
        // message, and the form keeps its plate.
        StubBackend.NOTICES.put(number, new HashMap<>());
        upload();
        waitFor(() -> ("单据" + number + "已上传").equals(toast()));
        assertEquals("京A12345", ((TextView) main.findViewById(R.id.home_auto_nmb)).getText().toString());
    }

    @Test
    public void withoutNetworkTheNoticeAndItsPhotosAreKeptOffline() throws Exception {
        AppConfig.TAKE_PIC_COUNT = 1;
        // A null active network makes the app take the offline path.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        upload();
        idle();
        // The notice is stored for the logged-in user with its number, address, escort code and
        // first photo, and the form is cleared as it is after a successful upload.
        List<CG_Ticket> tickets = new TicketDao(app).findAllByUserID("zhangsan");
        assertEquals(1, tickets.size());
        assertEquals(number, tickets.get(0).getCarFdbh());
        assertEquals("人民路与解放路交叉口", tickets.get(0).getCarAddress());
        assertEquals("L001", tickets.get(0).getEscortLawPerson());
        assertNotNull(tickets.get(0).getPicA());
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.home_recycler)).getAdapter().getItemCount());
        assertEquals("", ((TextView) main.findViewById(R.id.home_auto_nmb)).getText().toString());
    }
}
