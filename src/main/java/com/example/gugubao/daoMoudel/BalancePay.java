/*
 * Pays an order from the account balance. commitPay checks the balance text and two flags from a
 * MemberPayPopupWindow, then opens a setup screen, asks about security questions, or goes straight
 * to payDialog. payDialog takes the password on a PswpayDialog keyboard and hands it to pay, which
 * hashes it and posts it with the order id to BALANCE_PAY, notifying the Context on success if it
 * implements OnSuccessListener.
 */
package com.example.gugubao.daoMoudel;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.example.gugubao.MyApplication;
import com.example.gugubao.activity.PassWordProtectedActivity;
import com.example.gugubao.activity.SettingPayPswActivity;
import com.example.gugubao.constant.PublicConstant;
import com.example.gugubao.constant.UrlConstants;
import com.example.gugubao.utils.HmacMD5;
import com.example.gugubao.utils.MD5Utils;
import com.example.gugubao.utils.OKHttpUtils;
import com.example.gugubao.utils.SplitUtils;
import com.example.gugubao.utils.ToastUtils;
import com.example.gugubao.widget.CommonDialog;
import com.example.gugubao.widget.MemberPayPopupWindow;
import com.example.gugubao.widget.PswpayDialog;

import java.util.HashMap;

public class BalancePay {

    /**
     * Implemented by the calling screen itself: pay tests the Context with instanceof, so there is
     * no registration step.
     */
    public interface OnSuccessListener {
        void onSuccessListener();
    }

    public static void commitPay(final int orderId, double totalMoney, MemberPayPopupWindow memberPayPopupWindow, final Context context) {
        // Takes element 0 of the split on 元 and parses it with Double.valueOf, which throws
        // NumberFormatException if that part is not a number; e.g. a part of 100.50 gives 100.5,
        // below a totalMoney of 138.
        String accontBalance = SplitUtils.splitStrting(memberPayPopupWindow.getmoeny(), "元")[0];  //您的账户余额
        // Equal amounts pass; only a strictly smaller balance stops here.
        if (Double.valueOf(accontBalance) < totalMoney) {
            ToastUtils.toast(context, "余额不足");
        } else {
            boolean status = memberPayPopupWindow.isPswStatus();
            boolean problemStatus = memberPayPopupWindow.isPswProblemStatus();

            // Exactly one of the three ifs runs; with status false, problemStatus is ignored and
            // only the setup screen opens.
            if (!status) {
                Intent intent = new Intent(context, SettingPayPswActivity.class);
                context.startActivity(intent);
            }

            if (status && problemStatus) {
                payDialog(context, orderId);
            }

            // Only this case asks first; both buttons dismiss, and the left one still goes on to
            // payDialog, so setting questions is optional.
            if (status && !problemStatus) {
                final CommonDialog commonDialog = new CommonDialog(context, 1);
                commonDialog.setContext("账户存在安全问题,建议设置密保问题");
                commonDialog.setLeftText("暂不设置");
                commonDialog.setRightText("立即设置");
                commonDialog.show();

                commonDialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onLeftClickListener() {
                        commonDialog.dismiss();
                        payDialog(context, orderId);
                    }

                    @Override
                    public void onRightClickListener() {
                        commonDialog.dismiss();
                        Intent intent = new Intent(context, PassWordProtectedActivity.class);
                        context.startActivity(intent);
                    }
                });
            }
        }
    }

    private static void payDialog(final Context context, final int orderId) {
        final PswpayDialog pswpayDialog = new PswpayDialog();
        final Dialog dialog = pswpayDialog.createKeyBoard(context);
        pswpayDialog.setOnKeyBoardListener(new PswpayDialog.OnKeyBoardListener() {
            @Override
            public void OnCompleteListener(String password) {
                // Dismissed before pay is called; a failed payment only toasts, so the user starts
                // again from commitPay.
                dialog.dismiss();
                BalancePay.pay(orderId, password, context);
            }

            @Override
            public void onBackListener() {
                dialog.dismiss();
            }
        });
    }

    private static void pay(int orderId, String psw, final Context context) {

        HashMap<String, String> map = new HashMap<>();
        map.put("soid", String.valueOf(orderId));

        // Hashed twice, MD5 first and then HmacMD5 with PublicConstant.HMACMD5; swapping the steps
        // changes the value sent, and the plain password never enters the map.
        String oldPsw = MD5Utils.GetMD5Code(psw);

        String hmacMd5OldPsw = HmacMD5.getHmacMd5Str(oldPsw, PublicConstant.HMACMD5);

        map.put("withdrawPwd", hmacMd5OldPsw);
        MyApplication.getOkHttpInstance().postMap(UrlConstants.BALANCE_PAY, map, new OKHttpUtils.HttpCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                if (context instanceof OnSuccessListener) {
                    ((OnSuccessListener) context).onSuccessListener();
                }
                ToastUtils.toast(context, "支付成功");
            }

            @Override
            public void onError(String error, int errorCode) {
                ToastUtils.toast(context, error);
            }
        });
    }

}
