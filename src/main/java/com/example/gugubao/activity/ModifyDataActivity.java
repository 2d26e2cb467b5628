/*
 * Shows the signed-in customer's profile screen and routes from it to the address, phone number
 * and pay-password screens; it also uploads a new avatar and logs out. The header is filled first
 * from the locally stored user. Then getCustomInfo fetches the customer from the server, caches
 * the cell phone under "phoneNumber" and keeps the customer bean that both pay-password routes
 * read; it runs again on every onRestart. An avatar change goes from CameraDialog through onClick
 * to either takePhoto, with a storage permission round trip, or the gallery picker. Both return
 * through onActivityResult to loadPhoto, which uploads the image and shows it on success.
 */
package com.example.gugubao.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.gugubao.MyApplication;
import com.example.gugubao.R;
import com.example.gugubao.base.BaseActivity;
import com.example.gugubao.bean.CustomerInfo;
import com.example.gugubao.utils.CaremaUtils;
import com.example.gugubao.utils.OKHttpUtils;
import com.example.gugubao.utils.SpUtils;
import com.example.gugubao.utils.ToastUtils;
import com.example.gugubao.utils.WriteOrReadObjectUtils;
import com.example.gugubao.widget.CameraDialog;
import com.example.gugubao.widget.TitleBar;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ModifyDataActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rl_motification_address)
    RelativeLayout rlMotificationAddress;
    @BindView(R.id.rl_motification_phone_number)
    RelativeLayout rlMotificationPhoneNumber;
    @BindView(R.id.rl_modification_pay_psw)
    RelativeLayout rlModificationPayPsw;
    @BindView(R.id.rl_forget_pay_psw)
    RelativeLayout rlForgetPayPsw;
    @BindView(R.id.bt_next)
    Button btComfirm;
    @BindView(R.id.iv_icon)
    CircleImageView ivIcon;
    private boolean pswStatus;
    private boolean pswProblemStatus;
    /**
     * Created anew by each jumpCamera call; onClick dismisses it, so the camera, gallery and
     * cancel choices are only expected after it has been shown.
     */
    private CameraDialog cameraDialog;
    /**
     * Serves both as the page value for the camera choice and as the request code for the camera
     * and gallery results, so onActivityResult tells the two sources apart through page, not
     * through the request code.
     */
    private static final int CAREMA = 0;
    /**
     * Set to 0 (CAREMA) by the camera choice and 1 by the gallery choice; only 1 makes
     * onActivityResult take the path from the result intent.
     */
    private int page;
    /**
     * For the camera, the file path from CaremaUtils.makeImageFile, set before launch; for the
     * gallery, replaced by the picked item's URI string when the result arrives.
     */
    private String photoPath;
    /**
     * Request code for the storage permission asked for in takePhoto and matched in
     * onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_REQUEST_PHOTO = 2;
    /**
     * Null until the first getCustomInfo succeeds; both pay-password routes do nothing while it is
     * null.
     */
    private CustomerInfo.CrmCustomerGetCustomerInfoBean.CustomerBean customer;



    @Override
    public int getLayoutId() {
        return R.layout.activity_moftifydata;
    }


    @Override
    protected void initViews() {
        // A left title click comes back to onClick as R.id.title_left, which closes the screen.
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setOnLeftClickListener(this);
    }

    @Override
    protected void initialized() {
        // The locally stored user fills the header first, so the screen is not blank while the
        // server request runs. There is none before the customer has first been loaded.
        CustomerInfo.UserInfo userInfo = WriteOrReadObjectUtils.readData(this);
        if (userInfo != null) {
            userInfo.loadImage(userInfo, ivIcon);
            tvName.setText(userInfo.getUserName());
        }
        getCustomInfo();
    }

    /**
     * Posts with no parameters. On success it stores the parsed info through setUserInfo, saves
     * the cell phone that MotificationPhoneNumberActivity compares against, and replaces customer.
     * A null parse keeps the previous customer, and errors only show a toast.
     */
    private void getCustomInfo() {
        MyApplication.getOkHttpInstance().postMap("https://wap.mall.example/v1/CrmCustomer.GetCustomerInfo", null, new OKHttpUtils.HttpCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                CustomerInfo customerInfo = new Gson().fromJson(data, CustomerInfo.class);
                if (customerInfo != null) {
                    customerInfo.setUserInfo(ModifyDataActivity.this, customerInfo);
                    SpUtils.putSharedPrefrenceForString(MyApplication.context, "phoneNumber", customerInfo.getCrmCustomerGetCustomerInfo().getCustomer().getCellPhone());
                    customer = customerInfo.getCrmCustomerGetCustomerInfo().getCustomer();


                }

            }

            @Override
            public void onError(String error, int errorCode) {
                ToastUtils.toast(ModifyDataActivity.this, error);
            }
        });
    }

    /**
     * A tap on iv_icon opens the avatar dialog, and bt_next logs out through exit.
     */
    @OnClick({R.id.iv_icon, R.id.rl_motification_address, R.id.rl_motification_phone_number, R.id.rl_modification_pay_psw,
            R.id.rl_forget_pay_psw, R.id.bt_next, R.id.rl_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_icon:
                jumpCamera();
                break;
            case R.id.rl_motification_address:
                jumpAddress();
                break;
            case R.id.rl_motification_phone_number:
                jumpMotificationPhoneNumber();
                break;
            case R.id.rl_modification_pay_psw:
                jumpModificationPayPsw();
                break;

            case R.id.rl_forget_pay_psw:
                jumpForgetPayPsw();
                break;

            case R.id.bt_next:
                exit();
                break;
        }
    }


    /**
     * Picks the target from the customer's state. With no withdraw password it opens
     * SettingPayPswActivity; with a password but no security answer it opens
     * PassWordProtectedActivity; only with both does ForgetPayPswActivity open. Example: password
     * set, answer missing, leads to PassWordProtectedActivity.
     */
    private void jumpForgetPayPsw() {
        Intent intent = new Intent();
        if (customer != null) {
            if (!customer.isExistsWithdrawPwd()) {
                intent.setClass(ModifyDataActivity.this, SettingPayPswActivity.class);
            } else if (!customer.isExistsWithdrawPwdAnswer()) {
                intent.setClass(ModifyDataActivity.this, PassWordProtectedActivity.class);
            } else {
                intent.setClass(ModifyDataActivity.this, ForgetPayPswActivity.class);
            }
            startActivity(intent);
        }
    }

    /**
     * Refetches the customer on return, so a password or answer set on a child screen changes the
     * routing in jumpForgetPayPsw and jumpModificationPayPsw.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        getCustomInfo();
    }

    /**
     * Same three-way routing as jumpForgetPayPsw, ending at ModifcationPayPswActivity when both
     * the password and the answer exist.
     */
    private void jumpModificationPayPsw() {
        Intent intent = new Intent();
        if (customer != null) {
            if (!customer.isExistsWithdrawPwd()) {
                intent.setClass(ModifyDataActivity.this, SettingPayPswActivity.class);
            } else if (!customer.isExistsWithdrawPwdAnswer()) {
                intent.setClass(ModifyDataActivity.this, PassWordProtectedActivity.class);
            } else {
                intent.setClass(ModifyDataActivity.this, ModifcationPayPswActivity.class);
            }
            startActivity(intent);
        }
    }

    private void jumpMotificationPhoneNumber() {
        Intent intent = new Intent(ModifyDataActivity.this, MotificationPhoneNumberActivity.class);
        startActivity(intent);
    }

    private void jumpAddress() {
        startActivity(ReceiveAddresssActivity.class);
    }

    /**
     * 跳转相机
     */
    private void jumpCamera() {
        // This activity listens to all three dialog choices, which arrive in its onClick.
        cameraDialog = new CameraDialog(this, 1);
        cameraDialog.show();//显示dialog
        cameraDialog.setCancelListener(this);
        cameraDialog.setCaremaListener(this);
        cameraDialog.setPhotoListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                closeActivity();
                break;

            case R.id.tv_carema:
                // Page 0 keeps photoPath as the camera's output file when the result comes back.
                page = CAREMA;
                cameraDialog.dismiss();
                takePhoto();
                break;

            case R.id.tv_photo:
                cameraDialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setDataAndType(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                // Page 1 tells onActivityResult to read the chosen image's URI from the result
                // intent instead of using photoPath.
                page = 1;
                // Reuses request code CAREMA so the gallery result reaches the same loadPhoto
                // branch as the camera.
                startActivityForResult(intent, CAREMA);
                break;

            case R.id.tv_cancel:
                cameraDialog.dismiss();
                break;

        }


    }

    private void exit() {
        // On success it clears the "islogin" preference and opens MainActivity with main_position
        // set to page_main. On error it only toasts, and the preference stays as it was.
        okHttpUtils.postMap("https://wap.mall.example/v1/CrmCustomer.Logout", null, new OKHttpUtils.HttpCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                SpUtils.putSharedPrefrenceForBoolean(MyApplication.context, "islogin", false);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("main_position", "page_main");
                startActivity(MainActivity.class, map);
                ToastUtils.toast(ModifyDataActivity.this, "退出成功");

            }

            @Override
            public void onError(String error, int errorCode) {
                ToastUtils.toast(ModifyDataActivity.this, error);

            }
        });

    }

    private void takePhoto() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without the storage permission it only makes the request; onRequestPermissionsResult
        // calls takePhoto again once the permission is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted, request it
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_PHOTO);
        } else {
            // Ensure that there's a camera activity to handle the intent
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                // Create the File where the photo should go
                photoPath = CaremaUtils.makeImageFile();
                Uri photoURI;
                if (Build.VERSION.SDK_INT >= 24) {
                    photoURI = FileProvider.getUriForFile(this, "com.hm.camerademo.fileprovider", new File(photoPath));
                    takePictureIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    takePictureIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } else {
                    photoURI = Uri.fromFile(new File(photoPath));
                }
                // EXTRA_OUTPUT makes the camera write the image to photoPath, so for the camera
                // onActivityResult uses the stored path.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, CAREMA);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_PHOTO:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted
                    takePhoto();
                } else {
                    // permission denied
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled capture or pick is ignored, and the avatar stays unchanged.
        if (resultCode == RESULT_OK) {
            if (page == 1)
                photoPath = data.getDataString();
            switch (requestCode) {
                case CAREMA:
                    loadPhoto(photoPath);
                    break;
            }
        }
    }

    /**
     * 加载图片
     */
    private void loadPhoto(final String path) {
        // Uploads the single path with UploadType "hp". The avatar shows the local image only
        // after the server accepts it. Error code 1 calls CheckautoLogin and closes this screen
        // before the toast.
        List<String> list = new ArrayList<>();
        list.add(path);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("UploadType", "hp");
        okHttpUtils.postUploadImg("https://wap.mall.example/KEditorUploadHandler.ashx", list, map, new OKHttpUtils.HttpCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                CaremaUtils.show(ivIcon, path);
            }

            @Override
            public void onError(String error, int errorCode) {
                if (errorCode == 1) {
                    okHttpUtils.CheckautoLogin();
                    closeActivity();
                }
                ToastUtils.toast(MyApplication.context, error);
            }
        });


    }


}
