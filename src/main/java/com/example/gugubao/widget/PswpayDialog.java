/*
 * Builds a bottom dialog for entering a payment password with the custom number keyboard. Keyboard
 * inserts append to the PasswordInputView and deletes remove its last character. A TextWatcher on
 * that field reports the password to OnKeyBoardListener once it is six characters long. The back
 * icon reports onBackListener. createKeyBoard must be called before any other method, because it
 * creates the view fields.
 */
package com.example.gugubao.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import com.example.gugubao.MyApplication;
import com.example.gugubao.R;
import com.example.gugubao.utils.DialogUtil;

public class PswpayDialog implements XNumberKeyboardView.IOnKeyboardListener, View.OnClickListener, TextWatcher {
    private PasswordInputView psw;
    private OnKeyBoardListener onKeyBoardListener;
    private View view;

    public Dialog createKeyBoard(Context context) {
        // Inflation uses the application context; the passed context is used only as the Activity
        // that DialogUtil attaches the dialog to.
        view = View.inflate(MyApplication.context, R.layout.popupwindow_pay_psw, null);
        ImageView iv = (ImageView) view.findViewById(R.id.iv_back);
        psw = (PasswordInputView) view.findViewById(R.id.psw_psw);
        XNumberKeyboardView keyboardView = (XNumberKeyboardView) view.findViewById(R.id.keyboard);
        iv.setOnClickListener(this);
        keyboardView.setIOnKeyboardListener(this);
        psw.addTextChangedListener(this);
        return DialogUtil.createDialogBottom((Activity) context, view);
    }

    @Override
    public void onInsertKeyEvent(String text) {
        // Appending goes through the text field, so it triggers onTextChanged below.
        psw.append(text);
    }

    @Override
    public void onDeleteKeyEvent() {
        int index = psw.length() - 1;
        // Removes the last character; on empty text the index is -1 and nothing is deleted.
        if (index >= 0) psw.getText().delete(index, index + 1);
    }


    @Override
    public void onClick(View v) {
        // Only the back icon has this class as its click listener, so any click here means back.
        if (onKeyBoardListener != null) {
            onKeyBoardListener.onBackListener();
        }
    }

    public void setOnKeyBoardListener(OnKeyBoardListener onKeyBoardListener) {
        this.onKeyBoardListener = onKeyBoardListener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Fires whenever the text length after a change is exactly 6, for example right after the
        // sixth digit is inserted; other lengths produce no callback.
        if (s.toString().length() == 6) {
            if (onKeyBoardListener != null) {
                onKeyBoardListener.OnCompleteListener(s.toString());
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public interface OnKeyBoardListener {
        void onBackListener();

        void OnCompleteListener(String psw);
    }

}
