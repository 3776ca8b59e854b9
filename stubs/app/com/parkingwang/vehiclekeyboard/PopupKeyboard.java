package com.parkingwang.vehiclekeyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.parkingwang.vehiclekeyboard.view.InputView;

/**
 * Stand-in for the parkingwang vehicle keyboard (the library is not served): a tap on the attached
 * InputView shows a key grid at the bottom of the screen. The first character is a province, the
 * rest letters and digits; "新能源" switches between 7 and 8 characters, "删除" removes the last
 * one, "完成" closes the keyboard.
 */
public class PopupKeyboard {

    private static final String PROVINCES = "京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼";
    private static final String CHARACTERS = "1234567890QWERTYUPASDFGHJKLZXCVBNM港澳学警领";
    private static final String NEW_ENERGY = "新能源";
    private static final String DELETE = "删除";
    private static final String DONE = "完成";

    private final Context mContext;
    private final GridView mKeys;
    private final PopupWindow mPopupWindow;
    private KeyboardInputController mController;
    private InputView mInputView;

    public PopupKeyboard(Context context) {
        mContext = context;
        mKeys = new GridView(context);
        mKeys.setNumColumns(8);
        mKeys.setBackgroundColor(Color.LTGRAY);
        mPopupWindow = new PopupWindow(mKeys, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.LTGRAY));
    }

    public void attach(InputView inputView, final Activity activity) {
        mInputView = inputView;
        mController = new KeyboardInputController(inputView);
        inputView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeys();
                mPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            }
        });
        mKeys.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                press((String) parent.getItemAtPosition(position));
            }
        });
    }

    public KeyboardInputController getController() {
        return mController;
    }

    public boolean isShown() {
        return mPopupWindow.isShowing();
    }

    public void dismiss(Activity activity) {
        mPopupWindow.dismiss();
    }

    private void press(String key) {
        String number = mInputView.getNumber();
        boolean newEnergy = mInputView.isNewEnergy();
        if (DONE.equals(key)) {
            mPopupWindow.dismiss();
            return;
        } else if (DELETE.equals(key)) {
            number = number.isEmpty() ? number : number.substring(0, number.length() - 1);
        } else if (NEW_ENERGY.equals(key)) {
            newEnergy = !newEnergy;
        } else {
            number += key;
        }
        mController.updateNumberLockType(number, newEnergy);
        showKeys();
    }

    private void showKeys() {
        String keys = mInputView.getNumber().isEmpty() ? PROVINCES : CHARACTERS;
        String[] items = new String[keys.length() + 3];
        for (int i = 0; i < keys.length(); i++) {
            items[i] = String.valueOf(keys.charAt(i));
        }
        items[keys.length()] = NEW_ENERGY;
        items[keys.length() + 1] = DELETE;
        items[keys.length() + 2] = DONE;
        mKeys.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, items));
    }
}
