/*
 * Shows a running count in an AutoAddView, seeded from the "gugubi" intent extra, beside three
 * panels: CO2, clean air and land. Tapping a panel swaps in its picture and plays a short slide
 * and fade. The three status booleans form a one-of-three selection, so the panel already showing
 * ignores repeat taps. The other buttons open the explanation screen, the chest screen, or
 * MainActivity on its main page, or close this screen.
 */
package com.example.gugubao.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.gugubao.R;
import com.example.gugubao.base.BaseActivity;
import com.example.gugubao.widget.AutoAddView;
import com.example.gugubao.widget.TitleBar;

import java.util.HashMap;

public class CalculateValueActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Panel codes passed to executeAnim.
     */
    private static final int AIR = 0;
    private static final int LAND = 1;
    private static final int CO2 = 2;
    @BindView(R.id.tv_gugubi_what)
    TextView tvGugubiWhat;
    @BindView(R.id.auto_tv)
    AutoAddView autoTv;
    @BindView(R.id.tv_again_calculate)
    TextView tvAgainCalculate;
    @BindView(R.id.tv_co2)
    TextView tvCo2;
    @BindView(R.id.tv_air_clean)
    TextView tvAirClean;
    @BindView(R.id.tv_land_pollution)
    TextView tvLandPollution;
    @BindView(R.id.tv_pick_send)
    TextView tvPickSend;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.tv_add_shopping_mall)
    TextView tvAddShoppingMall;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    private View view;
    /**
     * True means that panel is not currently shown. After the first executeAnim call, exactly one
     * of the three is false.
     */
    private boolean airStatus = true, co2Status = true, landStatus = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_calculate_value;
    }

    @Override
    protected void initViews() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setOnLeftClickListener(this);
        view = findViewById(R.id.view);
    }

    @Override
    protected void initialized() {
        // -1 marks a missing extra, and in that case AutoAddView keeps its own starting count.
        int gugubi = getIntent().getIntExtra("gugubi", -1);
        if (gugubi != -1) {
            autoTv.setOriginalCount(gugubi);
        }
        autoTv.startCaculateTime();
        // The land panel is shown first.
        executeAnim(LAND);
    }

    @OnClick({R.id.tv_gugubi_what, R.id.tv_again_calculate, R.id.rl_co2, R.id.rl_air_clean, R.id.rl_land_protect,
            R.id.tv_pick_send, R.id.tv_add_shopping_mall})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_gugubi_what:
                jumpWhatGuGuBi();
                break;
            case R.id.tv_again_calculate:
                // Recalculating simply returns to the previous screen.
                closeActivity();
                break;
            case R.id.rl_co2:
                executeAnim(CO2);
                break;
            case R.id.rl_air_clean:
                executeAnim(AIR);
                break;
            case R.id.rl_land_protect:
                executeAnim(LAND);
                break;
            case R.id.tv_pick_send:
                jumpPickSend();
                break;
            case R.id.tv_add_shopping_mall:
                jumpShoppingMall();
                break;
            default:
                break;
        }
    }

    private void jumpWhatGuGuBi() {
        startActivity(WhatGuGuBiActivity.class);
    }

    private void jumpPickSend() {
        Intent intent = new Intent(this, MyChestActivity.class);
        startActivity(intent);
    }

    /**
     * For example, executeAnim(LAND) with landStatus true sets landStatus false and the other two
     * true, then shows the land picture. A second LAND call returns at once, but CO2 or AIR then
     * runs. A code matching none of the three skips every branch and still animates.
     */
    private void executeAnim(int flag) {
        if (flag == CO2) {
            if (!co2Status) {
                return;
            }
            airStatus = true;
            landStatus = true;
            co2Status = false;
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.co2);
            imageView.setImageBitmap(bmp);
        }
        if (flag == AIR) {
            if (!airStatus) {
                return;
            }
            airStatus = false;
            co2Status = true;
            landStatus = true;
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.air);
            imageView.setImageBitmap(bmp);
        }
        if (flag == LAND) {
            if (!landStatus) {
                return;
            }
            airStatus = true;
            co2Status = true;
            landStatus = false;
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.land);
            imageView.setImageBitmap(bmp);
        }
        // The image slides left by 2% of its width over 2.5 seconds; a 500 px wide image moves 10
        // px.
        float translationX = imageView.getWidth();
        ObjectAnimator anim = ObjectAnimator.ofFloat(imageView,
                "translationX", 0f, -translationX * 0.02f);
        anim.setDuration(2500);
        // The overlay view fades from 0.9 to fully transparent over the same 2500 ms.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 0.9f, 0f);
        alpha.setDuration(2500);
        alpha.start();
        anim.start();
    }

    private void jumpShoppingMall() {
        // main_position=page_main is passed to MainActivity through BaseActivity's
        // startActivity(Class, map).
        HashMap<String, String> map = new HashMap<>();
        map.put("main_position", "page_main");
        startActivity(MainActivity.class, map);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                closeActivity();
                break;
            default:
                break;
        }
    }
}
