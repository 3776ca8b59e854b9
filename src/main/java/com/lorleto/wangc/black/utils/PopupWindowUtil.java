/*
 * Shows a dropdown list of fixed choices under a TextView and writes the tapped choice back into
 * it. The type number picks one of six string arrays, and the popup matches the TextView's width.
 * The popup is focusable, so a tap outside or the back key closes it.
 */
package com.lorleto.wangc.black.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorleto.wangc.black.R;

/**
 * 选项弹窗，选中项写入 textView
 */
public class PopupWindowUtil {

    /**
     * type 1 车辆类型，2 号牌颜色，3 车身颜色，4 拍照数量，5 打印次数，6 打印间隔
     */
    private static final int[] ARRAYS = {R.array.auto_type, R.array.auto_card_color, R.array.auto_body_color,
            R.array.pic_count, R.array.print_count, R.array.print_interval_time};

    public void setPopupWindow(Activity activity, final TextView textView, int type) {
        // type is 1-based, so 4 reads ARRAYS[3], while 0 or any value above 6 throws
        // ArrayIndexOutOfBoundsException.
        final String[] items = activity.getResources().getStringArray(ARRAYS[type - 1]);
        ListView listView = new ListView(activity);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items));
        // The width is read from the TextView at this moment, so a view that has not been laid out
        // yet gives a popup of width 0.
        final PopupWindow popupWindow = new PopupWindow(listView, textView.getWidth(),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background is set so the popup can be dismissed by outside touches on older Android
        // versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                textView.setText(items[position]);
                popupWindow.dismiss();
            }
        });
        popupWindow.showAsDropDown(textView);
    }
}
