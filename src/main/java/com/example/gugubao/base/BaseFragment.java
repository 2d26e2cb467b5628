/*
 * Inflates a subclass layout, binds its views with ButterKnife and forwards the Viewable calls
 * (navigation, progress bar, toasts) to the hosting BaseActivity. The order is: onAttach stores
 * the host, onCreateView inflates and binds, onActivityCreated runs initView then initData, and
 * onDestroyView releases the binding. refresh reruns the same init pair.
 */
package com.example.gugubao.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.gugubao.interfac.Viewable;
import com.example.gugubao.presenter.Presenter;

import java.util.Map;

public abstract class BaseFragment extends Fragment implements Viewable {
    private BaseActivity mActivity;
    private View view;
    public Presenter presenter;
    private Unbinder bind;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be a BaseActivity; any other activity throws
        // ClassCastException at attach time.
        mActivity = (BaseActivity) activity;
    }

    public Activity getAttachActivity() {
        return mActivity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout params of the root in getLayoutId are not
        // applied against the container.
        view = View.inflate(getActivity(), getLayoutId(), null);
        bind = ButterKnife.bind(this, view);
        return view;
    }

    public abstract int getLayoutId();

    public void initView() {

    }

    public void initData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView; after this the @BindView fields of subclasses
        // no longer point at views.
        bind.unbind();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initAll();
    }

    @Override
    public void startActivity(Class clazz) {
        Activity activity = this.getActivity();
        // Each forwarding method checks the host type and does nothing when the fragment is
        // detached or hosted by another kind of activity.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).startActivity(clazz);
        }
    }

    @Override
    public void startActivity(Class clazz, Map<String, String> args) {
        Activity activity = this.getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).startActivity(clazz, args);
        }
    }

    @Override
    public void closeActivity() {
        // This method has no such check, so it needs the fragment to be attached.
        getActivity().finish();
    }


    @Override
    public void showProgressBar() {
        Activity activity = this.getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showProgressBar();
        }
    }

    @Override
    public void hideProgressBar() {
        Activity activity = this.getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideProgressBar();
        }
    }

    @Override
    public Activity getTargetActivity() {
        return getActivity();
    }

    @Override
    public void showToast(String msg) {
        Activity activity = this.getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showToast(msg);
        }
    }

    @Override
    public void refresh() {
        initAll();
    }


    protected void initAll() {
        initView();
        initData();
    }
}
