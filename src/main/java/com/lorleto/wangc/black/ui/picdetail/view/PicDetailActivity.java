/*
 * Full-screen pager of photos, opened with a list of URLs and a starting index. initData wires the
 * back button and then calls initPicData. initPicData reads the extras, fills the pager through
 * ImageViewPagerAdapter, jumps to the start page and keeps the title counter in step with each
 * page change.
 */
package com.lorleto.wangc.black.ui.picdetail.view;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorleto.wangc.black.R;
import com.lorleto.wangc.black.ui.base.BaseActivity;
import com.lorleto.wangc.black.utils.AppManager;
import com.lorleto.wangc.black.utils.HackyViewPager;
import com.lorleto.wangc.black.utils.ImageViewPagerAdapter;

import java.util.List;

public class PicDetailActivity extends BaseActivity implements View.OnClickListener {

    private HackyViewPager picPage;
    private ImageView picIvBack;
    private TextView picTvTitle;

    private List<String> photoList;

    private int current;

    @Override
    protected void initView() {

        picPage = findViewById(R.id.pic_detail_pager);
        picIvBack = findViewById(R.id.pic_detail_iv_back);
        picTvTitle = findViewById(R.id.pic_detail_tv_title);
    }

    @Override
    protected void initData() {
        super.initData();
        picIvBack.setOnClickListener(this);
        initPicData();
    }

    private void initPicData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras, photoList stays null and current stays 0. photoList is used
        // unconditionally below, so callers must pass the urls key.
        if(bundle != null){
            photoList = bundle.getStringArrayList("urls");
            current = bundle.getInt("position");
        }

        ImageViewPagerAdapter adapter = new ImageViewPagerAdapter(getSupportFragmentManager(), photoList);
        picPage.setAdapter(adapter);
        picPage.setCurrentItem(current);
        // The counter is 1-based: current 2 with 5 photos shows 3/5.
        picTvTitle.setText((current + 1) + "/" + photoList.size());
        picPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Updates the same counter on every page change; position is 0-based like current.
                picTvTitle.setText((position + 1) + "/" + photoList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pic_detail;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pic_detail_iv_back:
                // Back closes only this screen, through AppManager.
                AppManager.getInstance().finishActivity(this);
                break;
        }
    }
}
