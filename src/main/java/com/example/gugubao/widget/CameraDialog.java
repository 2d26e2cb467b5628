/*
 * Builds a bottom-aligned dialog whose layout depends on theme: 1 inflates a view with tv_carema
 * and tv_photo, and 2 inflates a list of the fixed reason strings. The constructor inflates and
 * sets the content at once, so the listener setters can run right after construction. Taps on list
 * items report the chosen reason string through OnClcikListener.
 */
package com.example.gugubao.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.gugubao.R;
import com.example.gugubao.adapter.CameraDialogAdapter;

/**
 * 自定义拍照对话框
 */
public class CameraDialog extends Dialog implements AdapterView.OnItemClickListener {
    /**
     * Row order here is the list order, so onItemClick maps the tapped position straight to its
     * string.
     */
    private static final String[] reason = new String[]{"我不想买了", "信息填写错误，重新购买", "不想买了", "其它原因"};
    private Context context;
    private TextView tvCarema,tvPhoto,tvCancel;
    /**
     * Selects the layout only; the dialog style is always R.style.CameraDialog.
     */
    private int theme;
    private OnClcikListener onClcikListener;
    private ListView lv;

    public CameraDialog(Context context,int theme) {
        super(context, R.style.CameraDialog);
        this.context = context;
        this.theme = theme;
        showDialog();
    }

    public void showDialog() {
        View view = null;
        if(theme == 1){
            view = View.inflate(context, R.layout.dialog_camera, null);
            tvCarema = view.findViewById(R.id.tv_carema);
            tvPhoto = view.findViewById(R.id.tv_photo);
        }
        if (theme == 2) {
            view = View.inflate(context, R.layout.dialog_cancel_order, null);
            lv = view.findViewById(R.id.lv);
            lv.setAdapter(new CameraDialogAdapter(context,reason));
            lv.setOnItemClickListener(this);
        }
            // tv_cancel is looked up in either layout, so setCancelListener works for both themes.
            tvCancel = view.findViewById(R.id.tv_cancel);
            getWindow().setGravity(Gravity.BOTTOM);
            setContentView(view);

    }


    /**
     * Only for theme 1, since tvCarema and tvPhoto are looked up only in that layout.
     */
    public void setCaremaListener(View.OnClickListener caremaListener) {
        tvCarema.setOnClickListener(caremaListener);
    }

    public void setPhotoListener(View.OnClickListener photoListener) {
        tvPhoto.setOnClickListener(photoListener);

    }
    public void setCancelListener(View.OnClickListener cancelListener) {
        tvCancel.setOnClickListener(cancelListener);


    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (onClcikListener != null) {
            onClcikListener.onClcikListener(reason[i]);
        }
    }


    interface OnClcikListener {
        void onClcikListener(String reason);
    }

    public void setOnClcikListener(OnClcikListener onClcikListener) {
        this.onClcikListener = onClcikListener;
    }
}
