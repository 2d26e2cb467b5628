/*
 * Robolectric tests of the address book and the add and edit form, run against the shop server
 * that AppTest resets before each test. Each test logs in a seed customer, drives
 * ReceiveAddresssActivity and NewAddAddress through clicks and typed text, and reads rows and
 * toasts. It then reopens the book to check what the server kept. pickArea and fill are the shared
 * steps.
 */
package com.example.gugubao;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;

import com.example.gugubao.activity.NewAddAddress;
import com.example.gugubao.activity.ReceiveAddresssActivity;
import com.example.gugubao.bean.mineBean.AddressBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job J09: the address book and the add / edit form with its province, city and district picker. */
public class AddressJobsTest extends AppTest {

    /**
     * RICH_CUSTOMER starts with two addresses, the first being the default; making the second the
     * default moves it to the top, so row 1 to be deleted is then the old default.
     */
    @Test
    public void addressBookSetsTheDefaultDeletesAndHandsOneBack() {
        login(RICH_CUSTOMER);
        ListView list = start(ReceiveAddresssActivity.class).findViewById(R.id.list);
        assertEquals("阿青", text(list.getChildAt(0), R.id.tv_name));
        assertEquals("默认地址", text(list.getChildAt(0), R.id.tv_default));
        assertEquals("青妈", text(list.getChildAt(1), R.id.tv_name));

        list.getChildAt(1).findViewById(R.id.tv_default).performClick();
        settle();
        assertEquals("青妈", text(list.getChildAt(0), R.id.tv_name));
        assertEquals("默认地址", text(list.getChildAt(0), R.id.tv_default));
        list.getChildAt(1).findViewById(R.id.tv_delete).performClick();
        settle();
        assertEquals(1, list.getCount());

        // A freshly started screen proves that the server kept the deletion; tapping a row returns
        // its ListBean under "flag" with RESULT_OK and closes the screen.
        ReceiveAddresssActivity again = start(ReceiveAddresssActivity.class);
        ListView kept = again.findViewById(R.id.list);
        assertEquals(1, kept.getCount());
        kept.getChildAt(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
        AddressBean.AddressBookListBean.ListBean chosen = (AddressBean.AddressBookListBean.ListBean)
                shadowOf(again).getResultIntent().getSerializableExtra("flag");
        assertEquals("青妈", chosen.RecvName);
        assertTrue(again.isFinishing());
    }

    @Test
    public void newAddressTakesItsAreaFromThePickerAndIsEdited() {
        login(RICH_CUSTOMER);
        ReceiveAddresssActivity book = start(ReceiveAddresssActivity.class);
        click(book, R.id.ll_add_address);
        NewAddAddress form = opened(NewAddAddress.class);
        pickArea(form, "浙江省", "杭州市", "西湖区");
        assertEquals("浙江省\t杭州市\t西湖区", text(form, R.id.tv_address));
        fill(form, "文一路1号", "小青", "12900001111"); // digits, but no mobile number: the shop refuses it
        click(form, R.id.bt_save);
        assertEquals("请输入正确的手机号码", latestToast());
        assertFalse(form.isFinishing());
        fill(form, null, null, "13900001111");
        click(form, R.id.bt_save);
        assertEquals("添加成功", latestToast());
        assertTrue(form.isFinishing());

        // The new address comes third, after the customer's two. Its edit button starts
        // NewAddAddress with ADDRESS_TYPE "1". Robolectric only records started activities, so the
        // test opens the form itself with that intent.
        ListView list = start(ReceiveAddresssActivity.class).findViewById(R.id.list);
        assertEquals(3, list.getCount());
        assertEquals("文一路1号", text(list.getChildAt(2), R.id.tv_address));
        list.getChildAt(2).findViewById(R.id.tv_edit).performClick();
        Intent edit = nextStarted();
        assertEquals("1", edit.getStringExtra("ADDRESS_TYPE"));
        form = start(NewAddAddress.class, edit);
        assertEquals("浙江省\t杭州市\t西湖区", text(form, R.id.tv_address));
        assertEquals("小青", text(form, R.id.tv_name));
        fill(form, "文一路2号", "小青青", "13900002222");
        click(form, R.id.bt_save);
        assertEquals("编辑成功", latestToast());

        // Editing keeps the entry's place: the count stays 3 and row 2 changes.
        list = start(ReceiveAddresssActivity.class).findViewById(R.id.list);
        assertEquals(3, list.getCount());
        assertEquals("小青青", text(list.getChildAt(2), R.id.tv_name));
        assertEquals("文一路2号", text(list.getChildAt(2), R.id.tv_address));
    }

    @Test
    public void eachMistakeInTheFormIsNamedAndNothingIsSaved() {
        // NEW_CUSTOMER's book must still be empty at the end. Each step adds fields on the same
        // form and expects the toast for the first field that is still wrong; null fields keep the
        // earlier text.
        login(NEW_CUSTOMER);
        NewAddAddress form = start(NewAddAddress.class, intent(NewAddAddress.class).putExtra("ADDRESS_TYPE", "0"));
        String[][] steps = {
                {null, null, null, "请选择省市区"},
                {null, null, null, "请填写详情地址"},
                {"中山路1号", null, null, "请输入姓名"},
                {"中山路1号", "小绿", null, "请输入手机号码"},
                {"中山路1号", "小绿", "1380013800a", "请输入正确的手机号码"},
                {"中山路1号", "小绿", "13800138001", "不支持该地物流"}};
        for (String[] step : steps) {
            // The area is picked only before the second step, so the first save fails for lack of
            // an area; the last step expects the chosen area, with a blank city and district, to
            // be refused.
            if (step[3].equals("请填写详情地址")) {
                pickArea(form, "台湾省", "", "");
            }
            fill(form, step[0], step[1], step[2]);
            click(form, R.id.bt_save);
            assertEquals(step[3], latestToast());
        }
        assertFalse(form.isFinishing());
        assertEquals(0, ((ListView) start(ReceiveAddresssActivity.class).findViewById(R.id.list)).getCount());
    }

    /** Opens the area picker (its lists come from assets/area.db) and chooses the three levels. */
    private void pickArea(NewAddAddress form, String province, String city, String district) {
        click(form, R.id.ll_add_address);
        // The dialog may show only after later main-looper work, so the looper runs until the
        // latest dialog is showing.
        waitUntil("the area picker", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog picker = ShadowDialog.getLatestDialog();
        List<ListView> columns = views(picker.getWindow().getDecorView(), ListView.class);
        String[] names = {province, city, district};
        for (int level = 0; level < 3; level++) {
            ListView column = columns.get(level);
            // Run before each column is read, so that anything the previous level's click posted
            // is in place.
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < column.getCount(); i++) {
                if (names[level].equals(column.getItemAtPosition(i))) {
                    // performItemClick needs the row's view among the visible children, hence the
                    // offset by the first visible position; a name not in the column clicks
                    // nothing.
                    column.performItemClick(column.getChildAt(i - column.getFirstVisiblePosition()), i, i);
                }
            }
        }
        for (Button b : views(picker.getWindow().getDecorView(), Button.class)) {
            if (b.getText().toString().equals("确定")) {
                b.performClick();
            }
        }
        settle();
    }

    /**
     * Values are street, name and phone, in the order of ids; a null leaves that field as it was.
     */
    private static void fill(Activity form, String street, String name, String phone) {
        String[] values = {street, name, phone};
        int[] ids = {R.id.et_details_address, R.id.tv_name, R.id.tv_number};
        for (int i = 0; i < 3; i++) {
            if (values[i] != null) {
                type(form, ids[i], values[i]);
            }
        }
    }
}
