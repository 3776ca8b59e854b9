/*
 * Exercises the two camera paths from the main form: the plain camera for evidence photos, and the
 * recognition camera, which gets its answer from a stub server on port 8090. Each test logs in and
 * points AppConfig.YOUTU_URL at that stub. Camera screens are built from the intent the form
 * started, given a created preview surface, and their results are handed back to the form by hand.
 * Assertions follow the photo grid's item count, which includes the add tile until the limit is
 * reached.
 */
package com.lorleto.wangc.black.ui.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.lorleto.wangc.black.AppConfig;
import com.lorleto.wangc.black.AppTestBase;
import com.lorleto.wangc.black.R;
import com.lorleto.wangc.black.ui.camera.view.MyCameraActivity;
import com.lorleto.wangc.black.ui.home.view.MainActivity;
import com.lorleto.wangc.black.ui.youtu.view.YouTuCameraActivity;
import com.parkingwang.vehiclekeyboard.view.InputView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;

import stub.StubYouTu;

public class CameraTest extends AppTestBase {

    /**
     * The permissions the add tile asks for.
     */
    private static final String[] CAMERA = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    private MainActivity main;

    @Before
    public void openForm() {
        main = logIn();
        // YOUTU_URL is static, so each test sets it to the local stub before any recognition runs.
        AppConfig.YOUTU_URL = "http://127.0.0.1:8090/youtu/";
    }

    /** Opens the camera screen the main form started, its preview surface ready. */
    private <T extends Activity> T openCamera(Class<T> type, Intent request) {
        T camera = open(type, request);
        SurfaceView surface = camera.findViewById(R.id.camera_surfaceView);
        SurfaceHolder holder = surface.getHolder();
        // Robolectric creates no surface on its own, so every callback the screen registered is
        // told the surface exists, as a real one would be on first display.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        return camera;
    }

    private RecyclerView.Adapter photos() {
        return ((RecyclerView) main.findViewById(R.id.home_recycler)).getAdapter();
    }

    @Test
    public void theAddTileAsksForPermissionThenTakesRetakesAndAddsTheSavedPhoto() {
        RecyclerView grid = main.findViewById(R.id.home_recycler);
        // With no photos, the grid's only child is the add tile. The first tap asks for
        // permissions under request code 10001.
        grid.getChildAt(0).performClick();
        assertEquals(10001, shadowOf(main).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(CAMERA);
        // Granting the permissions is not enough on its own; the permission result must be
        // delivered to the form before it starts the camera.
        main.onRequestPermissionsResult(10001, CAMERA, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent request = shadowOf(main).getNextStartedActivity();
        MyCameraActivity camera = openCamera(MyCameraActivity.class, request);

        // Shooting shows the done bar, and reset brings back the take bar.
        click(camera, R.id.take_photos);
        assertEquals(View.VISIBLE, camera.findViewById(R.id.layout_done).getVisibility());
        click(camera, R.id.take_reset);
        assertEquals(View.VISIBLE, camera.findViewById(R.id.layout_take).getVisibility());
        click(camera, R.id.take_photos);
        click(camera, R.id.take_done);
        String path = shadowOf(camera).getResultIntent().getStringExtra("img_path");
        assertTrue(new File(path).exists());
        // The saved photo lands directly in AppConfig.IMAGE_PATH.
        assertEquals(new File(AppConfig.IMAGE_PATH), new File(path).getParentFile());
        shadowOf(main).receiveResult(request, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        idle();
        // One photo plus the add tile makes two items.
        assertEquals(2, photos().getItemCount());

        // Child 1 is now the add tile, behind the new photo.
        grid.getChildAt(1).performClick();
        camera = openCamera(MyCameraActivity.class, shadowOf(main).getNextStartedActivity());
        click(camera, R.id.take_cancel);
        assertTrue(camera.isFinishing());
        // A cancelled result adds nothing to the grid.
        shadowOf(main).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertEquals(2, photos().getItemCount());
    }

    @Test
    public void atTheConfiguredCountTheAddTileGoesAndTheBodyButtonRefuses() throws Exception {
        // With a limit of 2, the two photos fill the grid and the add tile goes. The body-shot
        // button is then refused with a toast naming the limit.
        AppConfig.TAKE_PIC_COUNT = 2;
        addPhoto(main);
        addPhoto(main);
        assertEquals(2, photos().getItemCount());
        click(main, R.id.home_take_body);
        assertEquals("图片最多2张", toast());
    }

    @Test
    public void theRecognisedPlateFillsTheFormAndItsShotBecomesTheFirstPhoto() throws Exception {
        // The stub answers every recognition with this plate, type and colour.
        StubYouTu.start(8090, "京AD12345", "轿车", "黑");
        shadowOf(app).grantPermissions(CAMERA);
        addPhoto(main);
        click(main, R.id.home_take_nmb);
        Intent request = shadowOf(main).getNextStartedActivity();
        YouTuCameraActivity camera = openCamera(YouTuCameraActivity.class, request);
        assertTrue(((TextView) camera.findViewById(R.id.camera_hint)).getText().toString().startsWith("车牌号码识别"));
        click(camera, R.id.take_photos);
        click(camera, R.id.take_done);
        // Recognition goes over HTTP, so the test polls until the screen finishes itself.
        waitFor(camera::isFinishing);
        // The plate camera returns result code 10002.
        assertEquals(10002, shadowOf(camera).getResultCode());
        shadowOf(main).receiveResult(request, 10002, shadowOf(camera).getResultIntent());
        InputView plate = main.findViewById(R.id.home_auto_nmb);
        assertEquals("京AD12345", plate.getNumber());
        assertTrue(plate.isCompleted());
        // Still two items after the plate shot, the same count as before it.
        assertEquals(2, photos().getItemCount());

        click(main, R.id.home_take_body);
        request = shadowOf(main).getNextStartedActivity();
        camera = openCamera(YouTuCameraActivity.class, request);
        click(camera, R.id.take_photos);
        click(camera, R.id.take_done);
        waitFor(camera::isFinishing);
        shadowOf(main).receiveResult(request, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        assertEquals("轿车", ((TextView) main.findViewById(R.id.home_auto_type)).getText().toString());
        assertEquals("黑", ((TextView) main.findViewById(R.id.home_auto_body_color)).getText().toString());
        // The body shot adds one more item.
        assertEquals(3, photos().getItemCount());
    }

    @Test
    public void nothingRecognisedResetsTheCameraAndBothButtonsNeedNetwork() throws Exception {
        // Empty fields make the stub report that nothing was recognised.
        StubYouTu.start(8090, "", "", "");
        shadowOf(app).grantPermissions(CAMERA);
        click(main, R.id.home_take_body);
        YouTuCameraActivity camera = openCamera(YouTuCameraActivity.class, shadowOf(main).getNextStartedActivity());
        click(camera, R.id.take_photos);
        click(camera, R.id.take_done);
        // The failure toast arrives after the HTTP answer. The camera then stays open and goes
        // back to the take bar.
        waitFor(() -> "识别失败".equals(toast()));
        assertFalse(camera.isFinishing());
        assertEquals(View.VISIBLE, camera.findViewById(R.id.layout_take).getVisibility());

        // With no active network, both recognition buttons are refused with the same toast.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(main, R.id.home_take_nmb);
        assertEquals("网络连接失败，该功能无法使用", toast());
        click(main, R.id.home_take_body);
        assertEquals("网络连接失败，该功能无法使用", toast());
    }
}
