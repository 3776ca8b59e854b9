/*
 * Attaches a vehicle-plate PopupKeyboard to an InputView and keeps a hint label in step with the
 * input. The keyboard is bound to the given activity when the object is built. getPopupKeyboard
 * exposes the keyboard so the caller can configure it further.
 */
package com.lorleto.wangc.black.utils;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.parkingwang.vehiclekeyboard.PopupKeyboard;
import com.parkingwang.vehiclekeyboard.view.InputView;

/**
 * 车牌键盘：点击车牌输入框弹出键盘；车牌为空时显示提示
 */
public class MyKeyboard {

    private PopupKeyboard mPopupKeyboard;

    public MyKeyboard(InputView inputView, Context context, Activity activity, final TextView hintView) {
        mPopupKeyboard = new PopupKeyboard(context);
        mPopupKeyboard.attach(inputView, activity);
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs after every change, so the hint shows when the plate is empty and
                // hides once any character is typed, for example one entry shows it and one
                // character hides it.
                hintView.setVisibility(s.length() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    public PopupKeyboard getPopupKeyboard() {
        return mPopupKeyboard;
    }
}
