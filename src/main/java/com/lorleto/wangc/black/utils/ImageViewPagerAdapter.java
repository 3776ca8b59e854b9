/*
 * Pages through a list of image locations, one fragment per entry. getItem stores the location in
 * the fragment's arguments under the key url. ImageFragment reads that value and loads it with
 * Glide into a full-size ImageView when its view is created. Because this is a state adapter,
 * off-screen fragments are destroyed and later rebuilt from those same arguments.
 */
package com.lorleto.wangc.black.utils;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 图片浏览，每页一张图片
 */
public class ImageViewPagerAdapter extends FragmentStatePagerAdapter {

    private List<String> mList;

    public ImageViewPagerAdapter(FragmentManager fm, List<String> list) {
        super(fm);
        mList = list;
    }

    @Override
    public Fragment getItem(int position) {
        ImageFragment fragment = new ImageFragment();
        Bundle bundle = new Bundle();
        // The url travels in the arguments rather than in a field, so a fragment the system
        // recreates still finds it.
        bundle.putString("url", mList.get(position));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    /**
     * The class is public and static so that the fragment manager can re-create it through its
     * empty constructor.
     */
    public static class ImageFragment extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ImageView imageView = new ImageView(getActivity());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            Glide.with(this).load(getArguments().getString("url")).into(imageView);
            return imageView;
        }
    }
}
