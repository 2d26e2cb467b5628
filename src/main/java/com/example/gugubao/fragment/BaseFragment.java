package com.example.gugubao.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.example.gugubao.MyApplication;
import com.example.gugubao.widget.ProgressBar;

/**
 * Subclasses supply their layout through getReSources() and get a progress bar, toast helpers and
 * an empty back-key dismissal hook.
 */
public abstract class BaseFragment extends Fragment implements ProgressBar.OnBackKeyDismissListener{

    private ProgressBar progressBar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The bar is created here, so showProgress() throws if called before onCreateView has run.
        initProgressBar();
        View view = LayoutInflater.from(MyApplication.context).inflate(getReSources(), null);
        return view;
    }

    private void initProgressBar(){
        // A bar still showing goes first, so the reference below is always the bar on screen. The
        // bar is made on the activity, whose window a dialog needs (the application has none).
        hideProgressDialog();
        progressBar = new ProgressBar(getActivity());
        progressBar.setOnBackKeyDismissListener(this);
    }

    public abstract int getReSources();

    public void showProgress()
    {
        progressBar.show();
    }

    public void showCancelProgressDialog(){
        // Each call dismisses the bar shown before and builds a new one, which hideProgressDialog()
        // dismisses.
        initProgressBar();
        progressBar.setCancelable(true);
        if (!progressBar.isShowing()) {
            progressBar.show();
        }
    }

    public void showUnCancelProgressDialog(){
        initProgressBar();
        progressBar.setCancelable(false);
        if (progressBar != null) {
            progressBar.show();
        }
    }

    public void showProgress(long total, long current) {
        if(progressBar != null) {
            progressBar.showProgress(total, current);
        }
    }

    /**
     * 隐藏ProgressDialog
     */
    public void hideProgressDialog() {
        if(progressBar != null) {
            progressBar.dismiss();
        }
    }


    /**
     * Empty by default; subclasses override it to react when the user closes the bar with the back
     * key.
     */
    @Override
    public void onDismissByPressBackKey() {

    }

    public void shortToast(String msg){
        Toast.makeText(MyApplication.context, msg, Toast.LENGTH_SHORT).show();
    }

    public void longToast(String msg){
        Toast.makeText(MyApplication.context, msg, Toast.LENGTH_LONG).show();
    }
}
