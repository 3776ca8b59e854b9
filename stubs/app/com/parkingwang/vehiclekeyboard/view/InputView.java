package com.parkingwang.vehiclekeyboard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the parkingwang vehicle keyboard's plate field (the library is not served): shows
 * the plate that PopupKeyboard types. A plate is complete at 7 characters, or 8 for a new-energy
 * plate.
 */
public class InputView extends TextView {

    private int mLength = 7;

    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getNumber() {
        return getText().toString();
    }

    public boolean isCompleted() {
        return getNumber().length() == mLength;
    }

    public boolean isNewEnergy() {
        return mLength == 8;
    }

    public void set(String number, boolean newEnergy) {
        mLength = newEnergy ? 8 : 7;
        setText(number.length() > mLength ? number.substring(0, mLength) : number);
    }
}
