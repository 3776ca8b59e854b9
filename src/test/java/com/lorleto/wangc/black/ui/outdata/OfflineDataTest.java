/*
 * Exercises the offline data list. It covers uploading selected notices one after another, the
 * detail screen with its own upload and photo viewer, and two broken server replies, one to the
 * photos and one to the form. keepThreeOffline saves notices TC1 to TC3 with two photos each,
 * files TC2 at StubBackend first, and opens the list through the menu. page starts a local HTTP
 * server that answers every request with one body, a test points an AppConfig URL at it, and
 * stopPage shuts it down after each test.
 */
package com.lorleto.wangc.black.ui.outdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.lorleto.wangc.black.AppConfig;
import com.lorleto.wangc.black.AppTestBase;
import com.lorleto.wangc.black.R;
import com.lorleto.wangc.black.db.dao.TicketDao;
import com.lorleto.wangc.black.ui.detail.view.TicketDetailActivity;
import com.lorleto.wangc.black.ui.home.model.Dao;
import com.lorleto.wangc.black.ui.home.view.MainActivity;
import com.lorleto.wangc.black.ui.outdata.view.OutUpDataActivity;
import com.lorleto.wangc.black.ui.picdetail.view.PicDetailActivity;
import com.lorleto.wangc.black.ui.setting.view.MenuActivity;
import com.lorleto.wangc.black.utils.HackyViewPager;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stub.StubBackend;

public class OfflineDataTest extends AppTestBase {

    private OutUpDataActivity list;
    /**
     * Set only by page, and null in tests that never call it, which is why stopPage checks it.
     */
    private HttpServer page;

    /** Three notices kept offline, the second one already on the server; then menu, offline data. */
    @Before
    public void keepThreeOffline() throws Exception {
        MainActivity main = logIn();
        Dao dao = new Dao(app);
        // Filing TC2 first makes the server refuse that notice as already uploaded, so it stays in
        // the list.
        StubBackend.NOTICES.put("TC2", new HashMap<>());
        for (String number : new String[]{"TC1", "TC2", "TC3"}) {
            // The plate ends with the number's digit: TC1 gives 京A12341 and TC3 gives 京A12343.
            dao.saveOutDataDB(number, "京A1234" + number.charAt(2), "小型客车", "蓝", "建设大道88号", "100", "白",
                    "张三,王五", "2026年12月01日10时00分", "L001", Arrays.asList(photo(), photo()));
        }
        // The title's left image opens the menu, and the menu's offline data entry opens the list.
        click(main, R.id.title_img_left);
        MenuActivity menu = openNext(main, MenuActivity.class);
        click(menu, R.id.menu_out_data);
        list = openNext(menu, OutUpDataActivity.class);
    }

    @After
    public void stopPage() {
        if (page != null) {
            // A delay of zero stops the server without waiting for open exchanges, freeing its
            // port and thread.
            page.stop(0);
        }
    }

    /** A server that gives this body to every request, as a broken back end would; its address. */
    private String page(String body) throws IOException {
        // Port 0 lets the system choose a free port, which getAddress then reports.
        page = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        page.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The declared length is the UTF-8 byte count, not the character count, because the
            // bodies hold Chinese text.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        page.start();
        return "http://127.0.0.1:" + page.getAddress().getPort() + "/";
    }

    /** Batch select, select all, upload. */
    private void uploadAll() {
        // The right title action enters batch mode and shows the selection bar, and select all
        // then checks every row.
        click(list, R.id.title_tv_right);
        click(list, R.id.out_check_all);
        click(list, R.id.out_data_up_load);
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private String text(int id) {
        return ((TextView) list.findViewById(id)).getText().toString();
    }

    @Test
    public void selectedNoticesUploadOneAfterAnotherAndLeaveTheList() {
        // The title counts the kept notices, three here.
        assertEquals("离线数据(3)", text(R.id.title_content));
        click(list, R.id.title_tv_right);
        assertEquals(View.VISIBLE, list.findViewById(R.id.out_up_data_layout).getVisibility());
        click(list, R.id.out_data_up_load);
        // Uploading with nothing selected is refused.
        assertEquals("没有可供上传的数据,请选择数据!!!", toast());

        click(list, R.id.out_check_all);
        ListView rows = list.findViewById(R.id.out_list_view);
        // Row 2 is the third notice, so its checked box shows that select all reached the last
        // row.
        assertTrue(((CheckBox) rows.getAdapter().getView(2, null, rows).findViewById(R.id.out_up_data_checked)).isChecked());

        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored after the offline check.
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        click(list, R.id.out_data_up_load);
        assertEquals("网络连接失败，请查看网络设置", toast());
        shadowOf(network).setActiveNetworkInfo(online);

        click(list, R.id.out_data_up_load);
        // TC3 is uploaded last, so the arrival of its photos means the run is through; the final
        // summary dialog is then awaited.
        waitFor(() -> StubBackend.PHOTOS.containsKey("TC3"));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, StubBackend.PHOTOS.get("TC1").size());
        // TC1 and TC3 have left both the list and the table, and TC2, refused by the server, is
        // the only notice left.
        assertEquals("离线数据(1)", text(R.id.title_content));
        assertEquals("TC2", new TicketDao(app).findAll().get(0).getCarFdbh());
        assertEquals(1, rows.getAdapter().getCount());
    }

    @Test
    public void aTappedNoticeShowsItsDetailUploadsAndPagesThroughItsPhotos() {
        ListView rows = list.findViewById(R.id.out_list_view);
        // Row 2 opens TC3, whose plate is 京A12343.
        shadowOf(rows).performItemClick(2);
        TicketDetailActivity detail = openNext(list, TicketDetailActivity.class);
        assertEquals("京A12343", ((TextView) detail.findViewById(R.id.detail_car_nmb)).getText().toString());
        assertEquals("建设大道88号", ((TextView) detail.findViewById(R.id.detail_car_address)).getText().toString());
        RecyclerView photos = detail.findViewById(R.id.detail_rv_picture);
        assertEquals(2, photos.getAdapter().getItemCount());

        // Tapping the second photo opens the viewer on it, showing 2/2, and paging to the first
        // item updates the count to 1/2.
        photos.getChildAt(1).findViewById(R.id.img_photo).performClick();
        PicDetailActivity viewer = openNext(detail, PicDetailActivity.class);
        TextView count = viewer.findViewById(R.id.pic_detail_tv_title);
        assertEquals("2/2", count.getText().toString());
        ((HackyViewPager) viewer.findViewById(R.id.pic_detail_pager)).setCurrentItem(0);
        assertEquals("1/2", count.getText().toString());

        // The detail's right title action uploads this one notice; the done mark shows once it is
        // through, and the table keeps the other two.
        click(detail, R.id.title_tv_right);
        waitFor(() -> detail.findViewById(R.id.detail_ticket_done).getVisibility() == View.VISIBLE);
        assertEquals(2, StubBackend.PHOTOS.get("TC3").size());
        assertEquals(2, new TicketDao(app).findAll().size());
    }

    @Test
    public void aRefusedPhotoUploadKeepsThatNoticeAndGoesOnWithTheNext() throws IOException {
        // The photos are refused with status 1002 while each form still reaches StubBackend; once
        // the last form is sent and the dialog closes, all three notices are still kept.
        AppConfig.UP_LOAD_PIC_URL = page("{\"status\":\"1002\",\"message\":\"图片保存失败\"}");
        uploadAll();
        waitFor(() -> StubBackend.NOTICES.containsKey("TC3"));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(3, new TicketDao(app).findAll().size());
    }

    @Test
    public void anErrorPageForTheFormIsReportedAndTheNoticesStay() throws IOException {
        // The form address returns an HTML error page, so the app reports that it cannot confirm
        // whether the data was uploaded and keeps every notice.
        AppConfig.UP_LOAD_URL = page("<html><body>502 Bad Gateway</body></html>");
        uploadAll();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        Dialog answer = ShadowDialog.getLatestDialog();
        assertEquals("服务器返回数据异常\n无法确认数据是否正常上传！！！", message(answer));

        shadowOf((ListView) list.findViewById(R.id.out_list_view)).performItemClick(2);
        TicketDetailActivity detail = openNext(list, TicketDetailActivity.class);
        click(detail, R.id.title_tv_right);
        // Requiring a dialog other than the earlier answer makes the wait end only on the detail
        // upload's own reply.
        waitFor(() -> ShadowDialog.getLatestDialog() != answer && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("服务器返回数据异常\n无法确认数据是否正常上传！！！", message(ShadowDialog.getLatestDialog()));
        // The done mark stays hidden and all three notices remain.
        assertEquals(View.GONE, detail.findViewById(R.id.detail_ticket_done).getVisibility());
        assertEquals(3, new TicketDao(app).findAll().size());
    }
}
