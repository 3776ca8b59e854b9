/*
 * Lets the signed-in user pick at most one accompanying law person from their saved list, add new
 * ones through a dialog, or delete them. The selected person's name and number are handed back to
 * the caller as the activity result each time the selection changes. Deletions go to the database
 * at once. Additions stay in memory until onDestroy, which replaces the user's stored records with
 * the whole list. A delayed runnable opens the soft keyboard when the add dialog appears, and it
 * is cancelled on destroy.
 */
package com.lorleto.wangc.black.ui.addlawperson.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorleto.wangc.black.R;
import com.lorleto.wangc.black.db.dao.LawPersonDao;
import com.lorleto.wangc.black.db.dao.UserDao;
import com.lorleto.wangc.black.db.data.CG_LawPerson;
import com.lorleto.wangc.black.db.data.CG_User;
import com.lorleto.wangc.black.ui.addlawperson.adapter.AddLawPersonAdapter;
import com.lorleto.wangc.black.ui.base.BaseActivity;
import com.lorleto.wangc.black.utils.AppManager;
import com.lorleto.wangc.black.utils.SwipeItemLayout;
import com.lorleto.wangc.black.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AddLawPersons extends BaseActivity implements View.OnClickListener {
    private TextView titleContent,titleTvRight;
    private ImageView titleImgLeft;
    private RecyclerView mRecyclerView;
    private AddLawPersonAdapter mAdapter;
    private LawPersonDao mLawPersonDao;
    private CG_User mUser;
    MyHandler mHandler;
    /**
     * The same list is handed to the adapter. Each change made here is followed by
     * notifyDataSetChanged so the rows match it.
     */
    private List<CG_LawPerson> lawPersonList = new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_law_persons;
    }

    @Override
    protected void initView() {
         titleImgLeft= findViewById(R.id.title_img_left);
         titleContent= findViewById(R.id.title_content);
         titleTvRight = findViewById(R.id.title_tv_right);
         mRecyclerView = findViewById(R.id.law_persons_list);
    }

    @Override
    protected void initData() {
        super.initData();
        mLawPersonDao = new LawPersonDao(mContext);
        // The first stored user supplies the user ID that scopes loading, saving and the
        // self-check in the add dialog.
        mUser = new UserDao(mContext).findOne();
        titleImgLeft.setOnClickListener(this);
        titleTvRight.setOnClickListener(this);
        titleTvRight.setText("添加");
        titleContent.setText("选择陪同执法人员");
        lawPersonList.addAll(mLawPersonDao.findAllByUserID(mUser.getUserID()));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
        mAdapter = new AddLawPersonAdapter(this,lawPersonList);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new AddLawPersonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String addLawPersonName = "";
                String addLawPersonNmb = "";
                if (lawPersonList.get(position).isLawPersonState()){
                    lawPersonList.get(position).setLawPersonState(false);
                }else {
                    for (CG_LawPerson lawPerson : lawPersonList){
                        lawPerson.setLawPersonState(false);
                    }
                    lawPersonList.get(position).setLawPersonState(true);
                    addLawPersonName = lawPersonList.get(position).getLawPersonName();
                    addLawPersonNmb = lawPersonList.get(position).getLawPersonNmb();
                }
                Intent intent = new Intent();
                intent.putExtra("addLawPersonName",addLawPersonName);
                intent.putExtra("addLawPersonNmb",addLawPersonNmb);
                // The result is set on every tap, so whatever was set last is what the caller
                // receives when the activity finishes.
                setResult(4654, intent);
                mAdapter.notifyDataSetChanged();
            }
        });

        mAdapter.setOnItemDeleteClickListener(new AddLawPersonAdapter.OnItemDeleteClickListener() {
            @Override
            public void onItemDeleteClick(View view, int position) {
                if(mLawPersonDao == null){
                    mLawPersonDao = new LawPersonDao(AddLawPersons.this);
                }
                // The record is deleted from the database before the item is removed from the
                // list, because both the delete and the state check below read the item at this
                // position.
                mLawPersonDao.delete(lawPersonList.get(position));
                // If the deleted person was the current selection, the result is reset to empty
                // strings so the caller is not left holding a removed person.
                if( lawPersonList.get(position).isLawPersonState()){
                    Intent intent = new Intent();
                    intent.putExtra("addLawPersonName","");
                    intent.putExtra("addLawPersonNmb","");
                    setResult(4654, intent);
                }
                lawPersonList.remove(position);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_img_left:
                AppManager.getInstance().finishActivity(this);
                break;
            case R.id.title_tv_right:
                showMyDialog();
                break;
        }
    }

    private void showMyDialog(){
        final LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_add_law_persons, null);
        final EditText addLawPerson = layout.findViewById(R.id.dialog_add_law_person);
        final EditText addLawNmb= layout.findViewById(R.id.dialog_add_law_nmb);
        final Dialog dialog = new Dialog(this, R.style.MyDialogStyle);
        // The dialog is shown before its window attributes and content are set, so getWindow() is
        // used on a dialog that is already showing.
        dialog.show();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setContentView(layout);
        // Opening the soft keyboard is put off by 200 ms through the handler. onDestroy removes
        // this pending runnable.
        mHandler = new MyHandler(this);
        mHandler.postDelayed(new MyRunnable() {
            @Override
            public void run() {
                showInputMethod();
            }
        }, 200);

        layout.findViewById(R.id.add_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CG_LawPerson lawPerson = new CG_LawPerson();
                // Checks run in order: empty name, then empty number, then whether the name
                // matches the user's own zfName or the number matches the user's own ID. Input is
                // trimmed first, so whitespace-only input counts as empty.
                if (TextUtils.isEmpty(addLawPerson.getText().toString().trim())){
                    ToastUtils.showToast(mContext, "名字不可以为空");
                }else if (TextUtils.isEmpty(addLawNmb.getText().toString().trim())){
                    ToastUtils.showToast(mContext, "编号不可以为空");
                }else if (addLawPerson.getText().toString().trim().equals(mUser.getZfName()) || addLawNmb.getText().toString().trim().equals(mUser.getUserID())){
                    ToastUtils.showToast(mContext, "名字或编号不能和自身为同一个");
                }else {
                    lawPerson.setLawPersonName(addLawPerson.getText().toString().trim());
                    lawPerson.setLawPersonNmb(addLawNmb.getText().toString().trim());
                    lawPerson.setUserID(mUser.getUserID());
                    // New persons are only added to the list here. They reach the database when
                    // saveLawPersonsToDB runs in onDestroy.
                    lawPersonList.add(lawPerson);
                    mAdapter.notifyDataSetChanged();
                    dialog.dismiss();
                }
            }
        });
        layout.findViewById(R.id.add_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Holds the activity only weakly and has no message handling of its own. It is used solely to
     * post the delayed keyboard runnable.
     */
    private  static final class MyHandler extends Handler {
        WeakReference<AddLawPersons> weakReference;

        public MyHandler(AddLawPersons activity) {
            weakReference = new WeakReference<>(activity);
        }
    }

    private  static abstract class MyRunnable implements Runnable{    }

    private void showInputMethod() {
        InputMethodManager imm = (InputMethodManager) this.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput shows the keyboard if it is hidden and hides it if it is shown.
        // HIDE_NOT_ALWAYS limits when a later toggle may hide it.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    protected void onDestroy() {
        // Saving runs before super.onDestroy. Pending handler callbacks are then cleared so the
        // keyboard toggle cannot run after the activity is gone.
        saveLawPersonsToDB();
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

    }

    private void saveLawPersonsToDB(){
        if(mLawPersonDao == null){
            mLawPersonDao = new LawPersonDao(AddLawPersons.this);
        }
        // The user's stored rows are replaced only when the list is non-empty. An empty list
        // leaves the database as it is, since single deletions have already been written there.
        if (lawPersonList.size()>0){
            mLawPersonDao.removeAll(mUser.getUserID());
            mLawPersonDao.addAllLawPerson(lawPersonList);
        }
    }
}
