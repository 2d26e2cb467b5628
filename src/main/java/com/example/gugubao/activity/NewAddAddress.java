/*
 * Lets the user create a new delivery address or edit an existing one, choosing the mode from the
 * ADDRESS_TYPE intent extra. In edit mode the form is prefilled from a serialized list bean, and
 * its region text is looked up in the local area database. Tapping the region row loads three
 * levels of area data on a worker thread. MyHandler then builds a linked picker on the main
 * thread, and the picker's choice fills AreaId and cellName. On save, efficacy() validates the
 * form and copies its text into fields, which addAddress() or editAddress() then post to the same
 * address-book endpoint.
 */
package com.example.gugubao.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.example.gugubao.MyApplication;
import com.example.gugubao.R;
import com.example.gugubao.base.BaseActivity;
import com.example.gugubao.bean.mineBean.AddressBean;
import com.example.gugubao.bean.mineBean.PickViewCityBean;
import com.example.gugubao.bean.mineBean.PickerViewData;
import com.example.gugubao.bean.mineBean.ProvinceBean;
import com.example.gugubao.utils.AddressDBHelper;
import com.example.gugubao.utils.OKHttpUtils;
import com.example.gugubao.utils.ToastUtils;
import com.example.gugubao.utils.Tools;
import com.example.gugubao.utils.ValidateUtil;
import com.example.gugubao.widget.TitleBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewAddAddress extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.ll_add_address)
    LinearLayout llAddAddress;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.et_details_address)
    EditText etDetailsAddress;
    @BindView(R.id.tv_name)
    EditText tvName;
    @BindView(R.id.tv_number)
    EditText tvNumber;
    @BindView(R.id.bt_save)
    Button btSave;
    /**
     * Id of the chosen deepest-level area, kept as text and sent as RecvAreaID; it stays empty
     * until the picker is used or edit mode prefills it.
     */
    private String AreaId = "";
    /**
     * Name of the first-level entry picked in the picker; in edit mode it stays empty until the
     * user reopens the picker, so the region check then relies on the address text alone.
     */
    private String cellName = "";
    /**
     * These four form values are refreshed by efficacy() on every save attempt and read afterwards
     * by addAddress() and editAddress().
     */
    private String numberPhone;
    private String address;
    private String detailsAddress;
    private String name;

    private OptionsPickerView pvOptions;
    private ArrayList<ProvinceBean> options1Items;
    private AddressDBHelper addressDBHelper;
    private static final int Updata_UI = 4;
    /**
     * Holds the query result for the picker: index 0 is the top-level list, index 1 is the
     * per-entry second-level lists and index 2 is the nested third-level lists. It is written on
     * the worker thread and read in the handler.
     */
    private List[] lists;
    private ArrayList<ArrayList<PickViewCityBean>> options2Items;
    private ArrayList<ArrayList<ArrayList<PickerViewData>>> options3Items;
    private MyHandler myHandler;
    /**
     * Mode flag: "0" means add and "1" means edit; with any other value or none, the title keeps
     * its default and save() sends nothing.
     */
    private String stringExtra;
    private AddressBean.AddressBookListBean.ListBean listBean;

    /**
     * Region names that efficacy() refuses to save, compared against both the region text and
     * cellName.
     */
    private static String[] addressName = {"台湾省", "香港特别行政区", "澳门特别行政区"};

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_add_address;
    }

    @Override
    protected void initViews() {
        titleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent = getIntent();
        // The handler must exist before showPickView() starts its worker, because that worker
        // posts to it.
        if (myHandler == null) {
            myHandler = new MyHandler(this);
        }
        stringExtra = intent.getStringExtra("ADDRESS_TYPE");
        if (!TextUtils.isEmpty(stringExtra)) {
            if (stringExtra.equals("0")) {
                titleBar.setTitleText("新增地址");
            } else if (stringExtra.equals("1")) {
                titleBar.setTitleText("编辑地址");
                // Edit mode expects this extra to be present; both the prefill below and
                // editAddress() read from listBean.
                listBean = (AddressBean.AddressBookListBean.ListBean) intent.getSerializableExtra("addressBean");
                if (addressDBHelper == null) {
                    addressDBHelper = new AddressDBHelper(this);
                }
                String s = addressDBHelper.queryAddress(listBean.RecvAreaID + "", addressDBHelper.getSQLiteDatabase());
                tvAddress.setText("" + s);
                etDetailsAddress.setText("" + listBean.RecvAddress);
                tvName.setText(listBean.RecvName);
                tvNumber.setText(listBean.RecvCell);
                // Prefilling AreaId lets an edited address be saved with its old area without
                // reopening the picker.
                AreaId = listBean.RecvAreaID+"";
            }
        }

    }

    @Override
    protected void initialized() {

    }

    @OnClick({R.id.ll_add_address, R.id.bt_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_add_address:
                // Debounces the row so quick repeated taps do not start several loads and pickers.
                if (!Tools.isFastClick()) {
                    // Hides the soft keyboard first so it does not cover the picker.
                    Tools.hideInput(NewAddAddress.this, getWindow().peekDecorView());
                    showPickView();
                }
                break;
            case R.id.bt_save:
                // efficacy() both validates the form and captures the field text that save()
                // sends, so it must run first.
                if (efficacy()) {
                    save();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myHandler != null) {
            // Drops any pending Updata_UI message so no picker is built after the screen is
            // destroyed.
            myHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Receives the worker thread's message and passes the weakly held activity to setPickView() as
     * the picker's host.
     */
    public class MyHandler extends Handler {

        private final WeakReference<Activity> activityWeakReference;

        public MyHandler(Activity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final Activity activity = activityWeakReference.get();
            super.handleMessage(msg);
            int what = msg.what;
            switch (what) {
                // Updata_UI is the only message this handler acts on; it is posted once each time
                // a showPickView() load finishes.
                case Updata_UI:
                    setPickView(activity);
                    break;
            }
        }
    }

    /**
     * 创建PickView
     *
     * @param activity
     */
    private void setPickView(Activity activity) {
        // The raw lists are cast in the same index order that queryAreaAddressDb returns, so
        // options1Items through options3Items line up level by level.
        options1Items = (ArrayList) lists[0];
        options2Items = (ArrayList) lists[1];
        options3Items = (ArrayList) lists[2];
        pvOptions = new OptionsPickerView(activity);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                setView(options1, option2, options3);
            }
        });
        //三级联动效果
        pvOptions.setPicker(options1Items, options2Items, options3Items, true);
        pvOptions.setTitle("选择城市");
        // All three wheels stop at their ends instead of wrapping around.
        pvOptions.setCyclic(false, false, false);
        if (!pvOptions.isShowing()) {
            pvOptions.show();
        }
    }

    private void setView(int options1, int option2, int options3) {
        // Joins the three picked names with tab characters. For example, indices (2, 0, 5) give
        // the third top-level name, then its first child's name, then that child's sixth area
        // name, trimmed.
        String tx = options1Items.get(options1).getPickerViewText()
                + "\t" +
                options2Items.get(options1).get(option2).getPickerViewText()
                + "\t" +
                options3Items.get(options1).get(option2).get(options3).getPickerViewText().trim();
        cellName = options1Items.get(options1).getPickerViewText();
        // Only the deepest level's id is kept; the upper levels are implied by it.
        AreaId = options3Items.get(options1).get(option2).get(options3).getId() + "";
        tvAddress.setText(tx);
    }

    private void showPickView() {
        // Creates a new helper on every tap. The database query runs off the main thread, and the
        // result comes back through the handler so the picker is built on the UI thread.
        addressDBHelper = new AddressDBHelper(this);
        new Thread() {
            @Override
            public void run() {
                lists = addressDBHelper.queryAreaAddressDb(addressDBHelper.getSQLiteDatabase());
                myHandler.sendEmptyMessage(Updata_UI);
            }
        }.start();

    }

    private void save() {
        if (!TextUtils.isEmpty(stringExtra)) {
            if (stringExtra.equals("0")) {
                addAddress();
            } else if (stringExtra.equals("1")) {
                editAddress();
            }
        }
    }

    private void editAddress() {
        Map<String, String> map = new HashMap<>();
        // Sending the existing record's ID tells the shared endpoint to update that record rather
        // than add a new one.
        map.put("ID", listBean.ID + "");
        map.put("RecvName", name);
        map.put("RecvZIP", "321");
        map.put("RecvCell", numberPhone);
        map.put("RecvAreaID", AreaId);
        map.put("RecvAddress", detailsAddress);

        OKHttpUtils.getInstance().postMap("https://wap.shop.example/v1/AddressBook.UseAddUpdate", map, new OKHttpUtils.HttpCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                ToastUtils.showCenter(NewAddAddress.this, "编辑成功");
                finish();
            }

            @Override
            public void onError(String error, int errorCode) {
                // When errorCode is 1, the code runs the auto-login check and closes the activity;
                // the error toast is shown in every error case.
                if (errorCode == 1) {
                    okHttpUtils.CheckautoLogin();
                    closeActivity();
                }
                ToastUtils.toast(MyApplication.context, error);
            }
        });
    }

    private void addAddress() {
        Map<String, String> map = new HashMap<>();
        // An ID of "0" makes the shared add/update endpoint treat this request as a new record.
        map.put("ID", "0");
        map.put("RecvName", name);
        map.put("RecvZIP", "");
        map.put("RecvCell", numberPhone);
        map.put("RecvAreaID", AreaId);
        map.put("RecvAddress", detailsAddress);

        OKHttpUtils.getInstance().postMap("https://wap.shop.example/v1/AddressBook.UseAddUpdate", map, new OKHttpUtils.HttpCallBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String data) {
                ToastUtils.showCenter(NewAddAddress.this, "添加成功");
                finish();
            }

            @Override
            public void onError(String error, int errorCode) {
                // Same error handling as editAddress(): code 1 triggers the auto-login check and
                // closes the screen, then the error is toasted.
                if (errorCode == 1) {
                    okHttpUtils.CheckautoLogin();
                    closeActivity();
                }
                ToastUtils.toast(MyApplication.context, error);
            }
        });
    }


    /**
     * 验证信息的完整性
     */
    private Boolean efficacy() {
        // The checks run in order, and only the first failing one shows a toast. The region check
        // runs only after every field is non-empty and the phone passes ValidateUtil.isNum.
        Boolean tag = true;
        address = tvAddress.getText().toString();
        detailsAddress = etDetailsAddress.getText().toString();
        name = tvName.getText().toString();
        numberPhone = tvNumber.getText().toString();
        if (TextUtils.isEmpty(address)) {
            ToastUtils.toast(this, "请选择省市区");
            tag = false;
        } else if (TextUtils.isEmpty(detailsAddress)) {
            ToastUtils.toast(this, "请填写详情地址");
            tag = false;
        } else if (TextUtils.isEmpty(name)) {
            ToastUtils.toast(this, "请输入姓名");
            tag = false;
        } else if (TextUtils.isEmpty(numberPhone)) {
            ToastUtils.toast(this, "请输入手机号码");
            tag = false;
        } else if (!ValidateUtil.isNum(numberPhone)) {
            ToastUtils.toast(this, "请输入正确的手机号码");
            tag = false;
        } else {
            // A region is rejected when its text, or the province chosen in the picker (cellName),
            // is one of these names.
            for (int i = 0; i < addressName.length; i++) {
                if (address.equals(addressName[i]) || cellName.equals(addressName[i])) {
                    tag = false;
                    ToastUtils.toast(this, "不支持该地物流");
                    return tag;
                }
            }
        }
        // Returns true only when no check has failed, which lets onViewClicked go on to save().
        return tag;
    }

}
