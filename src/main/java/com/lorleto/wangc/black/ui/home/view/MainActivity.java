/*
 * Runs a parking-ticket entry screen: the plate number comes from a custom keyboard, vehicle type
 * and colours from popups, the address from a picker or a location fix, plus officers, fine and
 * photos. Camera, picker and person screens are started with request codes, and onActivityResult
 * writes their results back into the views and into pathList, which the photo grid adapter also
 * holds. Printing validates the form with editNotNull, copies the values into the str_* fields and
 * hands them with the PrintQueue to Presenter.print. The queue callbacks onFinish and onFailed
 * drive repeat copies and re-enable the button, and after the last copy a PrintDialog offers
 * reprint, void or upload. Camera and location actions first pass a runtime permission check, and
 * onRequestPermissionsResult resumes the same action by request code.
 */
package com.lorleto.wangc.black.ui.home.view;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.posapi.PosApi;
import android.posapi.PrintQueue;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.lzy.okgo.OkGo;
import com.parkingwang.vehiclekeyboard.view.InputView;
import com.lorleto.wangc.black.AppConfig;
import com.lorleto.wangc.black.R;
import com.lorleto.wangc.black.db.dao.DefaultSettingDao;
import com.lorleto.wangc.black.db.dao.LawPersonDao;
import com.lorleto.wangc.black.db.dao.UserDao;
import com.lorleto.wangc.black.db.data.CG_Default_Setting;
import com.lorleto.wangc.black.db.data.CG_User;
import com.lorleto.wangc.black.ui.addlawperson.view.AddLawPersons;
import com.lorleto.wangc.black.ui.base.BaseActivity;
import com.lorleto.wangc.black.ui.camera.view.MyCameraActivity;
import com.lorleto.wangc.black.ui.home.adapter.PhotoPickerRecyclerAdapter;
import com.lorleto.wangc.black.ui.home.model.PrintDialog;
import com.lorleto.wangc.black.ui.home.presenter.Presenter;
import com.lorleto.wangc.black.ui.lawaddress.view.LawAddressActivity;
import com.lorleto.wangc.black.ui.picdetail.view.PicDetailActivity;
import com.lorleto.wangc.black.ui.setting.view.MenuActivity;
import com.lorleto.wangc.black.ui.youtu.view.YouTuCameraActivity;
import com.lorleto.wangc.black.utils.DateTool;
import com.lorleto.wangc.black.utils.DeleteFileUtil;
import com.lorleto.wangc.black.utils.MyKeyboard;
import com.lorleto.wangc.black.utils.MyLocation;
import com.lorleto.wangc.black.utils.NetWorkUtil;
import com.lorleto.wangc.black.utils.PopupWindowUtil;
import com.lorleto.wangc.black.utils.SpacesItemDecoration;
import com.lorleto.wangc.black.utils.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Acts as the view for Presenter and receives callbacks from the photo grid, the print queue, the
 * print dialog and the location helper. All of them report back into this one instance, so they
 * share its fields.
 */
public class MainActivity extends BaseActivity implements IView, View.OnClickListener,
        PhotoPickerRecyclerAdapter.OnItemClickListener, PrintQueue.OnPrintListener,PrintDialog.DialogButtonListener,MyLocation.OnLocationListener {

    private InputView homeAutoNmb;
    private TextView autoType;
    private TextView autoCardColor;
    private TextView autoBodyColor;
    private EditText homeAutoAddress;
    private TextView homeLawPerson;
    private EditText homeMoney;
    private TextView homeSolidTime;
    private Button homePrint;
    private RecyclerView homeRecycler;
    private ImageView homeTakeNmb, homeTakeBody,homeLocation;
    private ImageView titleImgLeft;
    private TextView titleTvRight;


    private Presenter mPresenter;
    private PhotoPickerRecyclerAdapter photoPickerRecyclerAdapter;
    private PopupWindowUtil popupWindowUtil;
    private DefaultSettingDao defaultSettingDao;
    private PrintDialog mPrintDialog;
    private TextView homeHintNmb;
    private MyKeyboard mMyKeyboard;
    private CG_User uInfo;
    /**
     * The same list instance is passed to the photo adapter in initData, so clearing it and
     * calling notifyDataSetChanged keeps the grid and the list in step. Validation and upload
     * count photos by its size.
     */
    private ArrayList<String> pathList = new ArrayList<>();
    private String escortLawPerson;
    /**
     * Snapshot of the form taken when Print is pressed. Repeat copies in onFinish, reprints from
     * the dialog and the upload all reuse these values, so later edits to the form do not change a
     * ticket already printed.
     */
    private String str_no, str_auto_nmb, str_auto_type, str_auto_card_color, str_auto_address,
            str_zf, str_price, str_auto_color, str_message, str_seal_pic;

    private MyLocation myLocation;
    private PosApi mPosSDK;
    private PrintQueue mPrintQueue;
    /**
     * Only command type 0 is handled: a state of 1 shows the success toast and any other state
     * shows the failure toast. Every other command type is ignored.
     */
    PosApi.OnCommEventListener mCommEventListener = new PosApi.OnCommEventListener() {
        @Override
        public void onCommState(int cmdType, int state, byte[] resp, int respLen) {
            switch (cmdType) {
                case 0:
                    if (state == 1) {
                        ToastUtils.showToast(mContext, "设备初始化成功");
                    } else {
                        ToastUtils.showToast(mContext, "设备初始化失败");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Created while the activity is constructed, so it posts to the main looper. onDestroy clears
     * it so that no delayed repeat print runs after the screen is gone.
     */
    private Handler myHandler = new Handler();
    /**
     * Copy counter for the current ticket, starting at 1. The print chain in onFinish raises it,
     * and it goes back to 1 after the last copy or on failure.
     */
    private int initPrintCount = 1;
    /**
     * Total copies and the pause between them in seconds. Both are read from the default setting
     * on each Print press. When no setting exists they keep their previous values, which start at
     * 1 copy and 1.0 seconds.
     */
    private int sumPrintCount = 1;
    private float printIntervalTime = 1.0f;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        titleImgLeft = findViewById(R.id.title_img_left);
        titleTvRight = findViewById(R.id.title_tv_right);
        homeAutoNmb = findViewById(R.id.home_auto_nmb);
        homeHintNmb = findViewById(R.id.hint_nmb);
        autoType = findViewById(R.id.home_auto_type);
        autoCardColor = findViewById(R.id.home_auto_card_color);
        homeAutoAddress = findViewById(R.id.home_auto_address);
        homeLawPerson = findViewById(R.id.home_law_person);
        homeMoney = findViewById(R.id.home_money);
        autoBodyColor = findViewById(R.id.home_auto_body_color);
        homeSolidTime = findViewById(R.id.home_solid_time);
        homePrint = findViewById(R.id.home_print);
        homeRecycler = findViewById(R.id.home_recycler);
        homeTakeNmb = findViewById(R.id.home_take_nmb);
        homeTakeBody = findViewById(R.id.home_take_body);
        homeLocation = findViewById(R.id.home_location);
    }

    @Override
    protected void initData() {
        super.initData();
        titleImgLeft.setImageResource(R.drawable.setting);
        titleImgLeft.setOnClickListener(this);
        titleTvRight.setText("重置");
        titleTvRight.setOnClickListener(this);

        // The displayed time is refreshed here, in onRestart and in clearFormData, and is sent
        // with the upload as the ticket time.
        homeSolidTime.setText(DateTool.getNow());

        // Four-column photo grid with 15 units of spacing between items.
        homeRecycler.setLayoutManager(new GridLayoutManager(mContext, 4));
        homeRecycler.addItemDecoration(new SpacesItemDecoration(15));
        photoPickerRecyclerAdapter = new PhotoPickerRecyclerAdapter(mContext, pathList);
        photoPickerRecyclerAdapter.setOnItemClickListener(this);
        homeRecycler.setAdapter(photoPickerRecyclerAdapter);

        UserDao userDao = new UserDao(mContext);
        defaultSettingDao = new DefaultSettingDao(mContext);
        // uInfo is dereferenced without null checks in initDefaultSetting, initAddLawPerson and
        // the print path, so a stored user must exist before this screen opens.
        uInfo = userDao.findOne();
        mPresenter = new Presenter(this, mContext, defaultSettingDao,uInfo);

        mPrintDialog = new PrintDialog(this);
        mPrintDialog.setOnPrintDialogListener(this);

        homeAutoAddress.setOnClickListener(this);
        homePrint.setOnClickListener(this);
        homeTakeNmb.setOnClickListener(this);
        homeLawPerson.setOnClickListener(this);
        homeTakeBody.setOnClickListener(this);
        autoCardColor.setOnClickListener(this);
        autoType.setOnClickListener(this);
        autoBodyColor.setOnClickListener(this);
        homeLocation.setOnClickListener(this);

        // The keyboard wraps the plate InputView and its hint view. Other code reaches the plate
        // number through its popup keyboard controller, as in clearFormData and the
        // plate-recognition result.
        mMyKeyboard = new MyKeyboard(homeAutoNmb, mContext,this,homeHintNmb);

        initPrint();
        initAddLawPerson();

        popupWindowUtil = new PopupWindowUtil();
        // Must run after defaultSettingDao and uInfo are set above, because it queries by user ID.
        initDefaultSetting();
        myLocation = new MyLocation(mContext);
        myLocation.setLocationInfo(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        homeSolidTime.setText(DateTool.getNow());
    }

    /**
     * Fills vehicle type, colours and fine from the user's saved defaults, and falls back to fixed
     * values when none are saved. A non-empty picture count also overwrites the global
     * AppConfig.TAKE_PIC_COUNT; a non-numeric count throws NumberFormatException. The fallback
     * branch leaves TAKE_PIC_COUNT as it was. The method also re-enables Print, which is why
     * clearFormData reuses it as a reset.
     */
    private void initDefaultSetting() {

        String card_color;
        String type;
        String color;
        String money;
        CG_Default_Setting defaultSetting = defaultSettingDao.findDefaultSetting(uInfo.getUserID());
        if (defaultSetting != null) {
            card_color = defaultSetting.getDefaultAutoCardColor();
            type = defaultSetting.getDefaultAutoType();
            color = defaultSetting.getDefaultAutoColor();
            money = defaultSetting.getDefaultMoney();
            String count = defaultSetting.getDefaultPicCount();
            if (!TextUtils.isEmpty(count)){
                AppConfig.TAKE_PIC_COUNT = Integer.valueOf(count);
            }
        } else {
            card_color = "蓝";
            type = "小型客车";
            color = "白";
            money = "100";
        }

        autoCardColor.setText(card_color);
        autoType.setText(type);
        autoBodyColor.setText(color);
        homeMoney.setText(money);
        homePrint.setEnabled(true);
    }

    /**
     * The escort is shown only when both the checked name and number are found. For example, a
     * name with an empty number shows just the user's own name and leaves escortLawPerson empty,
     * which editNotNull later rejects.
     */
    private void initAddLawPerson() {
        LawPersonDao lawPersonDao = new LawPersonDao(mContext);
        String personName = lawPersonDao.findCheckedNameByUserID(uInfo.getUserID());
        String personNmb = lawPersonDao.findCheckedNmbByUserID(uInfo.getUserID());
        if (TextUtils.isEmpty(personName) || TextUtils.isEmpty(personNmb)) {
            homeLawPerson.setText(uInfo.getZfName());
            escortLawPerson = "";
        } else {
            homeLawPerson.setText(uInfo.getZfName() + "," + personName);
            escortLawPerson = personNmb;
        }
    }

    /**
     * Opens the POS device, registers the command listener, then builds the print queue on that
     * SDK instance and registers this activity for its print results. onDestroy closes both.
     */
    public void initPrint() {
        mPosSDK = PosApi.getInstance(this);
        mPosSDK.initPosDev("ima35s12");
        mPosSDK.setOnComEventListener(mCommEventListener);
        mPrintQueue = new PrintQueue(this, mPosSDK);
        mPrintQueue.init();
        mPrintQueue.setOnPrintListener(this);
    }




    @Override
    public void showProgress(String msg, boolean flag) {
        createLoadingDialog(msg, flag);
    }

    @Override
    public void hindProgress() {
        closeDialog();
    }

    @Override
    public void showSuccessMsg(String msg) {
        ToastUtils.showToast(mContext, msg);
    }

    @Override
    public void showFailMsg(String msg) {
        ToastUtils.showToast(mContext, msg);
    }

    @Override
    public void toSelectAddressActivity() {
        Intent intent = new Intent(mContext, LawAddressActivity.class);
        startActivityForResult(intent, 10004);
    }

    @Override
    public void toMenuActivity() {
        Intent intent = new Intent(mContext, MenuActivity.class);
        startActivity(intent);
    }

    @Override
    public List<String> getImagePathList() {
        return pathList;
    }

    @Override
    public void toMyCameraActivity() {
        Intent intent = new Intent(this, MyCameraActivity.class);
        startActivityForResult(intent, 10001);
    }

    /**
     * Type 1 opens plate recognition and type 2 body recognition. The extra take_type equals the
     * request code, so the camera screen and onActivityResult agree. Any other type starts
     * nothing.
     */
    @Override
    public void toYouTuCameraActivity(int type) {
        switch (type) {
            case 1:
                Intent plateIntent = new Intent(mContext, YouTuCameraActivity.class);
                plateIntent.putExtra("take_type", 10002);
                startActivityForResult(plateIntent, 10002);
                break;
            case 2:
                Intent bodyIntent = new Intent(mContext, YouTuCameraActivity.class);
                bodyIntent.putExtra("take_type", 10003);
                startActivityForResult(bodyIntent, 10003);
                break;
        }
    }

    @Override
    public void showResultDialog(String msg) {
        showResultMsgDialog(msg);
    }

    /**
     * Voids the current ticket: it empties the plate, restores defaults and the time, empties the
     * photo list, refreshes the grid and then deletes the image directory on disk. The list is
     * cleared first, so the grid never points at deleted files.
     */
    @Override
    public void clearFormData() {
        mMyKeyboard.getPopupKeyboard().getController().updateNumber("");
        initDefaultSetting();
        homeSolidTime.setText(DateTool.getNow());
        pathList.clear();
        photoPickerRecyclerAdapter.notifyDataSetChanged();

        DeleteFileUtil.deleteDirectory(AppConfig.IMAGE_PATH);

    }

    @Override
    public void onClick(View v) {
        // Dismissing the popup plate keyboard first keeps it from staying over the popups or the
        // next screen.
        closeKeyBoard();
        switch (v.getId()) {
            case R.id.home_auto_type:
                popupWindowUtil.setPopupWindow(this, autoType, 1);
                break;
            case R.id.home_auto_card_color:
                popupWindowUtil.setPopupWindow(this, autoCardColor, 2);
                break;
            case R.id.home_auto_address:
                mPresenter.startLawAddressActivity();
                break;
            case R.id.home_auto_body_color:
                popupWindowUtil.setPopupWindow(this, autoBodyColor, 3);
                break;
            case R.id.home_law_person:
                startActivityForResult(new Intent(this, AddLawPersons.class), 4654);
                break;
            case R.id.home_take_nmb:
                // Plate and body capture are refused without a network connection; the add-photo
                // tile in onItemClick has no such check.
                if (!NetWorkUtil.isAvailable(mContext)){
                    ToastUtils.showToast(mContext,"网络连接失败，该功能无法使用");
                    return;
                }
                requestAllPower(10002);
                break;
            case R.id.home_take_body:
                if (!NetWorkUtil.isAvailable(mContext)){
                    ToastUtils.showToast(mContext,"网络连接失败，该功能无法使用");
                    return;
                }else if (pathList.size() == AppConfig.TAKE_PIC_COUNT) {
                    ToastUtils.showToast(mContext, "图片最多" + AppConfig.TAKE_PIC_COUNT + "张");
                    return;
                }
                requestAllPower(10003);
                break;
            case R.id.home_print:
                // Disabling Print blocks a second press while a job runs. It is enabled again when
                // validation fails, in onFailed, or after the last copy in onFinish.
                homePrint.setEnabled(false);
                if(editNotNull()){
                    // The ticket number is the user's prefix followed by getTime(), and it is
                    // fixed here for every copy and for the upload.
                    str_no = uInfo.getZfPre() + getTime();
                    str_auto_nmb = homeAutoNmb.getNumber();
                    str_auto_type = autoType.getText().toString();
                    str_auto_card_color = autoCardColor.getText().toString();
                    str_auto_address = homeAutoAddress.getText().toString().trim();
                    // Officer code and escort number joined by a comma; the escort number cannot
                    // be empty here, because editNotNull rejects that case.
                    str_zf = uInfo.getZfCode() + "," + escortLawPerson;
                    str_price = homeMoney.getText().toString().trim();
                    str_auto_color = autoBodyColor.getText().toString();
                    str_message = uInfo.getZfMsg();
                    str_seal_pic = uInfo.getZfSeal();

                    CG_Default_Setting defaultSetting = defaultSettingDao.findDefaultSetting(uInfo.getUserID());
                    if (defaultSetting != null) {
                        // An empty setting counts as "1" for both values. For example, a count of
                        // "3" and an empty interval give three copies one second apart.
                        sumPrintCount = Integer.valueOf(TextUtils.isEmpty(defaultSetting.getDefaultPrintCount()) ? "1" : defaultSetting.getDefaultPrintCount());
                        printIntervalTime = Float.valueOf(TextUtils.isEmpty(defaultSetting.getDefaultPrintIntervalTime()) ? "1" : defaultSetting.getDefaultPrintIntervalTime());
                    }
                    createLoadingDialog("打印中...", false);
                    // Only the first copy is started here. Further copies and the button state are
                    // handled by onFinish and onFailed.
                    mPresenter.print(mPrintQueue, str_no, str_auto_nmb, str_auto_type,
                            str_auto_card_color, str_auto_address, str_zf, str_price, str_auto_color, str_message, str_seal_pic);
                }else {
                    homePrint.setEnabled(true);
                }

                break;
            case R.id.home_location:
                requestLocation();
                break;
            case R.id.title_img_left:
                mPresenter.startMenuActivity();
                break;
            case R.id.title_tv_right:
                clearFormData();
                showResultDialog("该数据已作废!!!");
                break;
        }
    }

    /**
     * A position equal to pathList.size() is one past the last photo and is treated as the add
     * tile. With three photos, positions 0 to 2 open the detail viewer at that index and position
     * 3 starts the camera permission flow.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (position != pathList.size()) {
            Intent intent = new Intent(mContext, PicDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("urls", pathList);
            bundle.putInt("position", position);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            requestAllPower(10001);
        }
    }

    /**
     * Any failure ends the copy chain: the dialog closes, Print is enabled and the counter resets.
     * Codes 1 to 4 map to paper-out, print-failed, low-voltage and high-voltage tips, and other
     * codes show nothing.
     */
    @Override
    public void onFailed(int error) {
        closeDialog();
        homePrint.setEnabled(true);
        initPrintCount = 1;
        switch (error) {

            case 1:
                showTip("打印缺纸");
                break;

            case 2:
                showTip("打印失败");
                break;

            case 3:
                showTip("电压过低");
                break;

            case 4:
                showTip("电压过高");
                break;

            default:
                break;
        }
    }

    @Override
    public void onFinish() {
        // The repeat-print chain: each finished job schedules the next after printIntervalTime
        // seconds until initPrintCount reaches sumPrintCount. Example: count 3 and interval 1.5
        // gives jobs at 0, about 1.5 and about 3 seconds after each finish. initPrintCount is
        // reset to 1 in the final branch, and in onFailed when an error stops the chain.
        if (initPrintCount<sumPrintCount){
            // The next copy is posted on myHandler, so onDestroy can cancel it. The counter is
            // raised just before the call, so it counts copies already started.
            myHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initPrintCount++;
                    mPresenter.print(mPrintQueue, str_no, str_auto_nmb, str_auto_type,
                            str_auto_card_color, str_auto_address, str_zf, str_price, str_auto_color, str_message, str_seal_pic);
                }
            },(long)(printIntervalTime * 1000));
        }else {
            // runOnUiThread makes the view updates run on the main thread whichever thread
            // delivers onFinish.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    closeDialog();
                    homePrint.setEnabled(true);
                    ToastUtils.showToast(mContext,"打印完毕");
                    initPrintCount = 1;
                    // The dialog that follows lets the user reprint (onClickPrint), void
                    // (onClickCancel) or upload (onClickUpData).
                    mPrintDialog.showMyDialog(photoPickerRecyclerAdapter);
                }
            });
        }
    }

    @Override
    public void onGetState(int status) {

    }

    /**
     * Reports the paper sensor state: 0 means paper present, 1 means paper out and 2 means a black
     * mark was detected. Other states only close the loading dialog.
     */
    @Override
    public void onPrinterSetting(int state) {
        closeDialog();
        switch (state) {

            case 0:
                ToastUtils.showToast(mContext, "持续有纸");
                break;

            case 1:
                ToastUtils.showToast(mContext, "缺纸");
                break;

            case 2:
                ToastUtils.showToast(mContext, "检测到黑标");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an intent changes nothing. resultCode is not checked, so any returned
        // intent is applied.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 10004:
                homeAutoAddress.setText(data.getStringExtra("select_address"));
                break;
            case 10001:
                // A manual photo is appended through the adapter's reload call with a single-item
                // list.
                String photoPath = data.getStringExtra("img_path");
                List<String> photos = new ArrayList<>();
                photos.add(photoPath);
                photoPickerRecyclerAdapter.reloadRecyclerView(photos, false);
                break;
            case 10002:
                String platePhotoPath = data.getStringExtra("img_path");
                String autoNmb = data.getStringExtra("auto_nmb");
                // isAdd is true only for an 8-character plate. For example, 8 characters give true
                // and 7 give false, and it is passed along with the number to the keyboard
                // controller. A missing auto_nmb extra throws NullPointerException here.
                boolean isAdd = (autoNmb.length() == 8);
                mMyKeyboard.getPopupKeyboard().getController().updateNumberLockType(autoNmb,isAdd);
                // The plate photo replaces grid item 0 instead of being appended.
                photoPickerRecyclerAdapter.updateItem(0, platePhotoPath);
                // The keyboard is closed one second later through a fresh Handler. That callback
                // is not tied to myHandler, so onDestroy does not cancel it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        closeKeyBoard();
                    }
                }, 1_000);
                break;
            case 10003:
                String bodyPhotoPath = data.getStringExtra("img_path");
                // Body recognition also fills vehicle type and body colour, overwriting the user's
                // choices.
                autoType.setText(data.getStringExtra("auto_type"));
                autoBodyColor.setText(data.getStringExtra("auto_color"));
                List<String> bodyPhotos = new ArrayList<>();
                bodyPhotos.add(bodyPhotoPath);
                photoPickerRecyclerAdapter.reloadRecyclerView(bodyPhotos,false);
                break;
            case 4654:
                String addLawPersonName = data.getStringExtra("addLawPersonName");
                // The escort number is replaced even when the returned value is empty, in which
                // case validation will require choosing an escort again.
                escortLawPerson = data.getStringExtra("addLawPersonNmb");
                if (!TextUtils.isEmpty(addLawPersonName)) {
                    homeLawPerson.setText(uInfo.getZfName() + "," + addLawPersonName);
                } else {
                    homeLawPerson.setText(uInfo.getZfName());
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the device and queue, then drops pending repeat-print callbacks so no copy is
        // started after the activity is destroyed.
        mPosSDK.closeDev();
        if (mPrintQueue!=null){
            mPrintQueue.close();
        }
        if (myHandler!=null){
            myHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Time of the last back press in milliseconds, used for the double-press exit.
     */
    long time = 0;

    /**
     * Two presses within 2000 ms send the user to the home screen instead of finishing the
     * activity. For example, presses 1500 ms apart leave, while presses 2500 ms apart show the
     * hint again and restart the window.
     */
    @Override
    public void onBackPressed() {
        if (System.currentTimeMillis() - time > 2000) {
            time = System.currentTimeMillis();
            ToastUtils.showToast(mContext, "再点击一次退出应用程序");
        } else {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        }
    }

    /**
     * Checks run in screen order and stop at the first failure: complete plate, the six text
     * fields, an escort and at least one photo. The LinkedHashMap keeps insertion order, so the
     * first empty field gets focus and its message. Every key is a TextView or an EditText, which
     * extends TextView, so the cast holds.
     */
    private boolean editNotNull(){
        if (!homeAutoNmb.isCompleted()){
            ToastUtils.showToast(mContext,"请输入完整的车牌号");
            return false;
        }
        Map<View,String> map = new LinkedHashMap<>();
        map.put(autoCardColor,"请选择号牌颜色!!!");
        map.put(autoType,"请选择车辆类型!!!");
        map.put(autoBodyColor,"请选择车身颜色!!!");
        map.put(homeAutoAddress,"请先填写违法停车地点!!!");
        map.put(homeLawPerson,"执法人员名字不能为空!!!");
        map.put(homeMoney,"请输入罚款金额!!!");
        for (View view:map.keySet()){
            CharSequence text = ((TextView)view).getText();
            if (text.toString().trim().length() == 0){
                view.requestFocus();
                ToastUtils.showToast(mContext,map.get(view));
                return false;
            }
        }
        if (TextUtils.isEmpty(escortLawPerson)){
            ToastUtils.showToast(mContext,"请选择或新增陪同人员");
            return false;
        }
        if (pathList.size()<1){
            ToastUtils.showToast(mContext,"上传图片至少1张");
            return false;
        }
        return true;
    }

    /**
     * Request code 10005 routes a granted permission back to startLocation in
     * onRequestPermissionsResult.
     */
    public void requestLocation(){
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},10005);
        } else {
            myLocation.startLocation();
        }
    }

    /**
     * Collects whichever of storage read and camera are not yet granted. When none are missing,
     * the action runs at once; otherwise the missing ones are requested with a code that resumes
     * the same action. Code 10003 means body capture, 10002 means plate capture, and any other
     * code, 10001 included, means a manual photo.
     */
    public void requestAllPower(int cameraCode) {

        List<String> mPermissionList = new ArrayList<>();

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            mPermissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            mPermissionList.add(Manifest.permission.CAMERA);
        }
        switch (cameraCode) {
            default:
                if (!mPermissionList.isEmpty()) {
                    ActivityCompat.requestPermissions(this, mPermissionList.toArray(new String[mPermissionList.size()]), 10001);
                } else {
                    mPresenter.takePhotos();
                }
                break;
            case 10003:
                if (!mPermissionList.isEmpty()) {
                    ActivityCompat.requestPermissions(this, mPermissionList.toArray(new String[mPermissionList.size()]), 10003);
                } else {
                    mPresenter.takeYouTuBody();
                }
                break;
            case 10002:
                if (!mPermissionList.isEmpty()) {
                    ActivityCompat.requestPermissions(this, mPermissionList.toArray(new String[mPermissionList.size()]), 10002);
                } else {
                    mPresenter.takeYouTuNmb();
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A single denial shows a toast and stops. An empty result array skips the loop and still
        // reaches the switch below.
        if (grantResults.length > 0) {
            for (int grant : grantResults) {
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(mContext, "拒绝权限您将无法正常使用该功能！！！", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
        switch (requestCode) {
            case 10001:
                mPresenter.takePhotos();
                break;
            case 10002:
                mPresenter.takeYouTuNmb();
                break;
            case 10003:
                mPresenter.takeYouTuBody();
                break;
            case 10005:
                myLocation.startLocation();
                break;
        }
    }

    /**
     * Guards against calls before initData creates the keyboard, and dismisses only when the popup
     * is showing.
     */
    private void closeKeyBoard(){
        if (mMyKeyboard == null){
            return;
        }
        if (mMyKeyboard.getPopupKeyboard().isShown()){
            mMyKeyboard.getPopupKeyboard().dismiss(this);
        }
    }

    /**
     * Current epoch seconds as a decimal string with the first digit dropped, plus one random
     * digit from 0 to 9. For example, 1234567890 seconds becomes "234567890", and with 7 drawn the
     * result is "2345678907".
     */
    private String getTime(){
        String time = String.valueOf(System.currentTimeMillis()/1000).substring(1);
        int i = new Random().nextInt(10);
        return time+i;
    }

    /**
     * Reprints the snapshot from the last Print press. The counter was reset to 1 after the last
     * copy, so a new full set of sumPrintCount copies follows through onFinish.
     */
    @Override
    public void onClickPrint() {
        createLoadingDialog("打印中...", false);
        mPresenter.print(mPrintQueue, str_no, str_auto_nmb, str_auto_type,
                str_auto_card_color, str_auto_address, str_zf, str_price, str_auto_color, str_message, str_seal_pic);
    }

    @Override
    public void onClickCancel() {
        clearFormData();
        showResultDialog("该数据已作废!!!");
    }

    /**
     * Upload needs at least TAKE_PIC_COUNT photos, which is stricter than the one photo that
     * printing needs. For example, with a limit of 4 and three photos it shows a toast and returns
     * false. Otherwise it cancels every pending OkGo request, then sends the snapshot along with
     * the displayed officer names, the time and the escort number.
     */
    @Override
    public boolean onClickUpData() {
        if (pathList.size()<AppConfig.TAKE_PIC_COUNT){
            ToastUtils.showToast(mContext,"上传图片不能低于"+AppConfig.TAKE_PIC_COUNT+"张");
            return false;
        }else {
            OkGo.getInstance().cancelAll();
            mPresenter.printSuccess(str_no, str_auto_nmb, str_auto_type,
                    str_auto_card_color, str_auto_address, str_zf, str_price, str_auto_color,
                    homeLawPerson.getText().toString(), homeSolidTime.getText().toString(),escortLawPerson);
            return true;
        }
    }

    /**
     * Each fix fills the address field once, and the location client is released after either
     * success or failure, so every tap on the location icon starts a new request.
     */
    @Override
    public void onLocationSuccess(AMapLocation result) {
        ToastUtils.showToast(mContext,"定位成功");
        homeAutoAddress.setText(result.getAddress());
        myLocation.release();
    }

    @Override
    public void onLocationFailed(int errCode, String errInfo) {
        ToastUtils.showToast(mContext,"定位失败");
        myLocation.release();
    }

}
