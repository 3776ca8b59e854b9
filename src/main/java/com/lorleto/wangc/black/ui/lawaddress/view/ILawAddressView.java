/*
 * Gives the presenter the search box and the cancel/confirm button.
 */
package com.lorleto.wangc.black.ui.lawaddress.view;

import android.widget.Button;
import android.widget.EditText;

public interface ILawAddressView {

    EditText getSearchEdt();

    Button getCancelBut();
}
