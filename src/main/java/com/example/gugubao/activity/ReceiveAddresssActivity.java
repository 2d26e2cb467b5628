/*
 * Lists the user's receive addresses and reloads them from the server on every resume, so changes
 * made on the edit screen show on return. Adapter actions arrive through MyState: delete removes
 * the entry locally after the server accepts it, and set-default reloads the whole list. Edit
 * opens NewAddAddress with type "1" and the address, and the add button opens it with type "0".
 * Tapping an address returns it to the caller under "flag" with RESULT_OK and closes the screen.
 */
package com.example.gugubao.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.gugubao.MyApplication;
import com.example.gugubao.R;
import com.example.gugubao.adapter.AddressManagerAdapter;
import com.example.gugubao.base.BaseActivity;
import com.example.gugubao.bean.mineBean.AddressBean;
import com.example.gugubao.utils.OKHttpUtils;
import com.example.gugubao.utils.ToastUtils;
import com.example.gugubao.widget.TitleBar;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReceiveAddresssActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.iv_add_icon)
    ImageView ivAddIcon;
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.ll_add_address)
    LinearLayout llAddAddress;
    /**
     * Created once in initialized while dataList is still null; each load then pushes the list in
     * through setData.
     */
    private AddressManagerAdapter addressManagerAdapter;
    /**
     * Replaced as a whole by each successful load; deleterOk removes single entries.
     */
    private List<AddressBean.AddressBookListBean.ListBean> dataList;
    /**
     * The last address tapped, stored just before it is returned.
     */
    private AddressBean.AddressBookListBean.ListBean listBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_recevice_address;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here refreshes the list when returning from the add or edit screen.
        getData();
    }

    @Override
    protected void initViews() {
        titleBar.setOnLeftClickListener(v -> finish());
    }

    @Override
    protected void initialized() {
        if (null == addressManagerAdapter) {
            addressManagerAdapter = new AddressManagerAdapter(dataList, this);
        }
        list.setAdapter(addressManagerAdapter);
        // All row actions come back through this listener.
        addressManagerAdapter.setStateCheckLisenr(new MyState());
    }

    private class MyState implements AddressManagerAdapter.StateCheckLisenr {

        @Override
        public void deleter(AddressBean.AddressBookListBean.ListBean listBean) {
            requestDelete(listBean);
        }

        @Override
        public void editAddress(AddressBean.AddressBookListBean.ListBean listBean) {
            Intent intent = new Intent(ReceiveAddresssActivity.this, NewAddAddress.class);
            // "1" marks editing; the add button sends "0".
            intent.putExtra("ADDRESS_TYPE", "1");//编辑地址
            intent.putExtra("addressBean", listBean);
            startActivity(intent);
        }

        @Override
        public void setDefult(AddressBean.AddressBookListBean.ListBean listBean) {
            setDefultAddress(listBean);
        }

        @Override
        public void itemOnClick(AddressBean.AddressBookListBean.ListBean listBean) {
            ReceiveAddresssActivity.this.listBean = listBean;
            returnOrderToatal(listBean);
        }
    }

    private void returnOrderToatal(AddressBean.AddressBookListBean.ListBean listBean) {
        // The chosen address is put on the launching intent under "flag".
        Intent intent = getIntent();
        intent.putExtra("flag", listBean);
        // The launching intent itself carries the result back.
        setResult(RESULT_OK, intent);
        finish();
    }

    private void setDefultAddress(AddressBean.AddressBookListBean.ListBean listBean) {
        Map<String, String> map = new HashMap<>();
        map.put("id", "" + listBean.ID);
        OKHttpUtils.getInstance().postMap("https://shop.example/v1/AddressBook.SetDefault", map, new OKHttpUtils.HttpCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                // The whole list is reloaded because setting a default changes the flags on other
                // entries too.
                getData();
            }

            @Override
            public void onError(String error, int errorCode) {
                if (errorCode == 1) {
                    // Error code 1 runs the auto-login check and closes this screen before the
                    // toast.
                    okHttpUtils.CheckautoLogin();
                    closeActivity();
                }
                ToastUtils.toast(MyApplication.context, error);
            }
        });
    }

    private void requestDelete(final AddressBean.AddressBookListBean.ListBean listBean) {
        Map<String, String> map = new HashMap<>();
        map.put("addressBookId", "" + listBean.ID);
        OKHttpUtils.getInstance().postMap("https://shop.example/v1/AddressBook.DeleteBook", map, new OKHttpUtils.HttpCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                // The list changes only after the server accepts; a failed delete leaves it as it
                // is and shows nothing.
                deleterOk(listBean);
            }

            @Override
            public void onError(String error, int errorCode) {

            }
        });
    }

    private void deleterOk(AddressBean.AddressBookListBean.ListBean listBean) {
        dataList.remove(listBean);
        // Updates the adapter from the local list without another request.
        addressManagerAdapter.setData(dataList);
    }

    private void getData() {
        // Sent with no parameters; errors are ignored, so the list keeps its previous contents.
        OKHttpUtils.getInstance().getJson("https://shop.example/v1/AddressBook", new HashMap<>(), new OKHttpUtils.HttpCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                Logger.i(data);
                preJson(data);
            }

            @Override
            public void onError(String error, int errorCode) {

            }
        });
    }

    private void preJson(String data) {
        Gson gson = new Gson();
        // Gson returns null for an empty body, which skips the update; AddressBookList itself is
        // used without a null check.
        AddressBean addres = gson.fromJson(data, AddressBean.class);
        if (addres != null) {
            AddressBean.AddressBookListBean addressBookList = addres.AddressBookList;
            dataList = addressBookList.list;
            addressManagerAdapter.setData(dataList);
        }
    }

    @OnClick(R.id.ll_add_address)
    public void onViewClicked() {
        Map<String, String> map = new HashMap<>();
        map.put("ADDRESS_TYPE", "0");
        // Type "0" opens the edit screen in add mode through the base class's startActivity
        // helper.
        startActivity(NewAddAddress.class, map);
    }
}
