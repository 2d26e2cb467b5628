/*
 * Hosts the app's five bottom tabs, each a fragment from MyFragmentManagers, and switches among
 * them by hiding and showing fragments inside fl_main. A tab click maps the button id to an index
 * through the parallel arrays rbId and typeClass. selectState then checks the button and calls
 * switchContent, which sends a logged-out user to RegisterLoginActivity instead of showing tabs 2
 * to 4. A launch or new intent may name a tab by its typeClass string in the main_position extra,
 * and a sync service runs until the activity is destroyed.
 */
package com.example.gugubao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.example.gugubao.R;
import com.example.gugubao.base.BaseActivity;
import com.example.gugubao.fragment.MyFragmentManagers;
import com.example.gugubao.service.syncTackService;
import com.example.gugubao.utils.OKHttpUtils;

public class MainActivity extends BaseActivity implements View.OnClickListener, OKHttpUtils.OnAutoLoginListener {
    public static final String PAGE = "page";
    public static final String PAGE_MAIN = "page_main";
    public static final String PAGE_TYPE = "page_type";
    public static final String PAGE_GU = "page_gu";
    public static final String PAGE_SHOPPINGCAR = "page_shopping";
    public static final String PAGE_MINE = "page_mine";
    /**
     * Key of the last tab the user clicked; being static, it outlives this instance.
     */
    private static String currentState = "";
    private Intent intent;
    private RadioButton rbMain;
    private RadioButton rbType;
    private RadioButton rbGu;
    private RadioButton rbShoppingcar;
    private RadioButton rbMine;
    private Fragment mContent;
    private FrameLayout fl_main;
    private RadioGroup rgButton;
    private RadioButton[] rbButton;
    /**
     * rbId and typeClass share indexes with the MyFragmentManagers positions: 0 main, 1 type, 2
     * gu, 3 shopping car, 4 mine.
     */
    private int[] rbId;
    private String[] typeClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tabs are MyFragmentManagers' own, so the system restores none of them beside it.
        super.onCreate(null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        rgButton = findViewById(R.id.rg_button);
        rbMain = findViewById(R.id.rb_main);
        rbType = findViewById(R.id.rb_type);
        rbGu = findViewById(R.id.rb_gu);
        rbShoppingcar = findViewById(R.id.rb_shoppingcar);
        rbMine = findViewById(R.id.rb_mine);
        fl_main = findViewById(R.id.fl_main);
        rbButton = new RadioButton[]{rbMain, rbType, rbGu, rbShoppingcar, rbShoppingcar, rbMine};
        rbId = new int[]{R.id.rb_main, R.id.rb_type, R.id.rb_gu, R.id.rb_shoppingcar, R.id.rb_mine};
        typeClass = new String[]{PAGE_MAIN, PAGE_TYPE, PAGE_GU, PAGE_SHOPPINGCAR, PAGE_MINE};
        setLisener();
    }

    private void setLisener() {
        for (int i = 0; i < rbButton.length; i++) {
            rbButton[i].setOnClickListener(this);
        }
    }

    @Override
    protected void initialized() {
        // Starting the service stores its intent in the field that onDestroy uses to stop it.
        startService();
        Intent intent = getIntent();
        String mainPosition = intent.getStringExtra("main_position");
        if (!TextUtils.isEmpty(mainPosition)) {
            initRadioButton(mainPosition);
        } else {
            onClick(rbMain);
        }
    }

    public void switchContent(Fragment from, Fragment to) {
        // Mine, shopping car and gu pages require a logged-in user
        if (to == MyFragmentManagers.getInstance().getFragment(4)) {
            okHttpUtils.CheckautoLogin(this);
            // The status is read right after CheckautoLogin, and a refused tab returns before
            // mContent or the shown fragment changes.
            if (!OKHttpUtils.getLoginStatus()) {
                jumpRegister(PAGE_MINE);
                return;
            }
        }
        if (to == MyFragmentManagers.getInstance().getFragment(3)) {
            okHttpUtils.CheckautoLogin(this);
            if (!OKHttpUtils.getLoginStatus()) {
                jumpRegister(PAGE_SHOPPINGCAR);
                return;
            }
        }
        if (to == MyFragmentManagers.getInstance().getFragment(2)) {
            okHttpUtils.CheckautoLogin(this);
            if (!OKHttpUtils.getLoginStatus()) {
                jumpRegister(PAGE_GU);
                return;
            }
        }
        // Fragments already added are only shown again, so each keeps its views and state while
        // hidden. from is expected to be the fragment now shown, and it is null while no tab has
        // been shown yet.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mContent != to) {
            mContent = to;
            if (!to.isAdded()) {
                if (from != null) {
                    transaction.hide(from).add(R.id.fl_main, to).commit();
                } else {
                    transaction.add(R.id.fl_main, to).commit();
                }
            } else {
                transaction.hide(from).show(to).commit();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When logged out, only a non-empty extra switches tabs. When logged in, the extra is
        // passed as is, and a null one matches no typeClass entry, so nothing changes.
        if (!OKHttpUtils.getLoginStatus()) {
            String mainPosition = intent.getStringExtra("main_position");
            if (!TextUtils.isEmpty(mainPosition)) {
                initRadioButton(mainPosition);
            }
        } else {
            String mainPosition = intent.getStringExtra("main_position");
            initRadioButton(mainPosition);
        }
    }


    /**
     * Linear search of typeClass; for example "page_gu" matches index 2 and shows fragment 2 after
     * the login check, while an unknown value does nothing.
     */
    public void initRadioButton(String model) {
        for (int i = 0; i < typeClass.length; i++) {
            if (typeClass[i].equals(model)) {
                selectState(i);
            }
        }
    }

    private void jumpRegister(String style) {
        Intent jump = new Intent();
        jump.putExtra(PAGE, style);
        jump.setClass(MainActivity.this, RegisterLoginActivity.class);
        startActivity(jump);
    }

    @Override
    public void onClick(View view) {
        // For example, clicking the shopping car button matches index 3, selects tab 3 and records
        // PAGE_SHOPPINGCAR as currentState.
        for (int i = 0; i < rbId.length; i++) {
            if (view.getId() == rbId[i]) {
                selectState(i);
                currentState = typeClass[i];
            }
        }
    }

    /**
     * The radio group's child order must match the fragment positions, since the child at position
     * is checked and fragment position is shown. A position past the last child does nothing.
     */
    public void selectState(int position) {
        for (int i = 0; i < rgButton.getChildCount(); i++) {
            if (position == i) {
                ((RadioButton) rgButton.getChildAt(position)).setChecked(true);
                switchContent(mContent, MyFragmentManagers.getInstance().getFragment(position));
            }
        }

    }

    public void startService() {
        intent = new Intent(this, syncTackService.class);
        //启动服务
        startService(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopService(intent);
        // The tab fragments end with this activity; the next one gets new ones.
        MyFragmentManagers.fragmentMap.clear();
    }

    @Override
    public void onSuccessListener() {
    }

    @Override
    public void onFailedListener() {
    }
}
