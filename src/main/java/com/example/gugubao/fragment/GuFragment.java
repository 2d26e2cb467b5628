/*
 * Inflates the gu screen's layout, makes the fragment the single click listener for seven of its
 * views, and sends each click by view id to one of five activities. The two tv_danjiangu views
 * share one destination, as do the two tv_exchange_record views. Each destination is started with
 * an explicit Intent built on the hosting activity, with no extras, so the next screen gets no
 * data from here.
 */
package com.example.gugubao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.gugubao.R;
import com.example.gugubao.activity.BecomeMemberActivity;
import com.example.gugubao.activity.ExchangeRecordActivity;
import com.example.gugubao.activity.MyChestActivity;
import com.example.gugubao.activity.OnePartsGuActivity;
import com.example.gugubao.activity.TwoPartsGuActivity;

public class GuFragment extends Fragment implements View.OnClickListener{

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with the activity as context and no parent, so the root's layout attributes are
        // not applied against the container; the view is returned unchanged.
        View view = View.inflate(getActivity(), R.layout.fragment_gu, null);
        initView(view);
        return view;
    }

    /**
     * Every lookup is used right away. findViewById returns null for an id missing from
     * fragment_gu, and the setOnClickListener call below would then throw.
     */
    private void initView(View view) {
        TextView tvDanjiangu1 = (TextView) view.findViewById(R.id.tv_danjiangu1);
        TextView tvDanjiangu2 = (TextView) view.findViewById(R.id.tv_danjiangu2);
        TextView tvExchangeRecord1 = (TextView) view.findViewById(R.id.tv_exchange_record1);
        TextView tvExchangeRecord2 = (TextView) view.findViewById(R.id.tv_exchange_record2);
        TextView tvDuojiangu = (TextView) view.findViewById(R.id.tv_duojiangu);
        ImageView ivBecomeMember = (ImageView) view.findViewById(R.id.iv_become_member);
        TextView tvMyClothes = (TextView) view.findViewById(R.id.tv_my_clothes);

        // All seven views share this one listener, which is why onClick has to tell them apart by
        // id.
        tvMyClothes.setOnClickListener(this);
        tvDanjiangu1.setOnClickListener(this);
        tvDanjiangu2.setOnClickListener(this);
        tvExchangeRecord1.setOnClickListener(this);
        tvExchangeRecord2.setOnClickListener(this);
        tvDuojiangu.setOnClickListener(this);
        ivBecomeMember.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        // An id not listed here matches no case, so the click does nothing. Paired cases fall
        // through to the same jump.
        switch (v.getId()){
            case R.id.tv_danjiangu1:
            case R.id.tv_danjiangu2:
                jumpOnePartsGu();
                break;
            case R.id.tv_duojiangu:
                jumpTwoPartsGu();
                break;
            case R.id.tv_exchange_record1:
            case R.id.tv_exchange_record2:
                jumpExchangeRecord();
                break;
            case R.id.iv_become_member:
                jumpBecomeMember();
                break;
            case R.id.tv_my_clothes:
                jumpMyChest();
                break;
        }

    }

    private void jumpMyChest() {
        // Each jump method differs only in the target class and creates a fresh Intent on every
        // click.
        Intent intent = new Intent(getActivity(), MyChestActivity.class);
        startActivity(intent);
    }

    private void jumpExchangeRecord() {
        Intent intent = new Intent(getActivity(), ExchangeRecordActivity.class);
        startActivity(intent);
    }

    private void jumpBecomeMember() {
        Intent intent = new Intent(getActivity(), BecomeMemberActivity.class);
        startActivity(intent);
    }

    private void jumpTwoPartsGu() {
        Intent intent = new Intent(getActivity(), TwoPartsGuActivity.class);
        startActivity(intent);
    }

    private void jumpOnePartsGu() {
        Intent intent = new Intent(getActivity(), OnePartsGuActivity.class);
        startActivity(intent);
    }
}
