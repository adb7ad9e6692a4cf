/*
 * Tests the member's address screens by building them through Robolectric, filling and clicking
 * their views, and reading the rows of the reloaded list. A form is opened either from the list's
 * intent or directly. After a save, the test waits until the form is finishing. Opening a new list
 * then shows what the backend stored. fill is the single way forms are filled, and it chooses the
 * region through the wheels as a member does. Tests about refusals compare counts of the save
 * route in the backend log.
 */
package cn.privavik.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.privavik.TestBackend;
import cn.privavik.ui.widgets.addresswheel.WheelView;
import cn.privavik.wuxiu.R;
import info.evdedor.newsdk.models.Address;

import static cn.privavik.TestBackend.click;
import static cn.privavik.TestBackend.login;
import static cn.privavik.ui.activity.MallJobsTest.row;
import static cn.privavik.ui.activity.MallJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The member's addresses: the list, adding one with the region wheels, and choosing one for an order.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressJobsTest {

    @Before
    public void setUp() throws Exception {
        // The backend is started once and shared across tests; later calls return at once.
        TestBackend.start();
    }

    private static AddressListActivity openList(boolean isChoose) {
        // isChoose switches the list between opening a row for editing and handing the row back to
        // the caller.
        Intent intent = new Intent().putExtra("isChoose", isChoose);
        return Robolectric.buildActivity(AddressListActivity.class, intent).setup().get();
    }

    /** Fills the form as a member does: name, mobile, 上海市 徐汇区 on the wheels, the street. */
    static void fill(Activity form, String name, String mobile, String street) {
        ((EditText) form.findViewById(R.id.etName)).setText(name);
        ((EditText) form.findViewById(R.id.etMobile)).setText(mobile);
        // The region wheels appear only after this tap, so the wheel views set below are the ones
        // the form reads. Item 1 is chosen on the province and district wheels; the city wheel
        // stays where it starts.
        click(form.findViewById(R.id.llCity));
        ((WheelView) form.findViewById(R.id.id_province)).setCurrentItem(1);
        ((WheelView) form.findViewById(R.id.id_district)).setCurrentItem(1);
        ((EditText) form.findViewById(R.id.etAddress)).setText(street);
    }

    @Test
    public void listShowsTheAddressesAndARowOpensItForEditing() {
        // This member already has a stored default address, which the first row shows.
        login("13800000000", "123456");
        AddressListActivity list = openList(false);
        View first = row((RecyclerView) list.findViewById(R.id.recyclerView), 0);
        assertEquals("小舞", text(first, R.id.tvContact));
        assertEquals("13800000000", text(first, R.id.tvPhone));
        // The list joins province, city, district and street without spaces. The form's city field
        // (checked in the next test) separates them with spaces.
        assertEquals("上海市上海市徐汇区虹桥路500弄2号301", text(first, R.id.tvAddress));
        assertEquals(View.VISIBLE, first.findViewById(R.id.tvDefault).getVisibility());

        click(first);
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals(AddAddressActivity.class.getName(), edit.getComponent().getClassName());
        AddAddressActivity form = Robolectric.buildActivity(AddAddressActivity.class, edit).setup().get();
        assertEquals("小舞", ((EditText) form.findViewById(R.id.etName)).getText().toString());
        // The delete button appears only when an existing address is being edited; a new form
        // hides it, as the next test shows.
        assertEquals(View.VISIBLE, form.findViewById(R.id.btnDelete).getVisibility());
    }

    @Test
    public void addingAnAddressSavesIt() {
        login("13800000002", "654321");
        AddressListActivity list = openList(false);
        click(list.findViewById(R.id.btnAddAddress));
        Intent add = shadowOf(list).getNextStartedActivity();
        assertEquals(AddAddressActivity.class.getName(), add.getComponent().getClassName());

        final AddAddressActivity form = Robolectric.buildActivity(AddAddressActivity.class, add).setup().get();
        assertEquals(View.GONE, form.findViewById(R.id.btnDelete).getVisibility());
        // The nanoTime suffix makes the street different on each run, so the search below can only
        // match the address this run saved.
        fill(form, "收货人甲", "13912345678", "漕溪北路" + System.nanoTime() % 100000 + "号");
        String street = ((EditText) form.findViewById(R.id.etAddress)).getText().toString();
        // The wheel choices shown on the form, separated by spaces.
        assertEquals("上海市 上海市 徐汇区", text(form.findViewById(android.R.id.content), R.id.tvCity));
        click(form.findViewById(R.id.btnTopSave));
        // The form finishes only after the backend's save reply has arrived.
        TestBackend.idleUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return form.isFinishing();
            }
        });
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // A newly built list loads its rows from the backend again, so it shows what was stored
        // rather than what the form held.
        RecyclerView rows = (RecyclerView) openList(false).findViewById(R.id.recyclerView);
        row(rows, 0);
        boolean found = false;
        // Every row is checked, because the test does not fix where the new address ends up in the
        // list.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            found |= text(row(rows, i), R.id.tvAddress).equals("上海市上海市徐汇区" + street);
        }
        assertTrue(found);
    }

    @Test
    public void aStreetWithAnAmpersandAndAHashIsSavedWhole() {
        login("13800000002", "654321");
        final AddAddressActivity form = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        // & and # carry meaning in URLs and form-encoded bodies, and the space adds one more
        // character that is encoded. The street must come back intact, and the contact must still
        // match on the same row.
        String street = "A&B座#" + System.nanoTime() % 100000 + " 室";
        fill(form, "收货人丁", "13912345670", street);
        click(form.findViewById(R.id.btnTopSave));
        TestBackend.idleUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return form.isFinishing();
            }
        });
        RecyclerView rows = (RecyclerView) openList(false).findViewById(R.id.recyclerView);
        row(rows, 0);
        boolean found = false;
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            found |= text(row(rows, i), R.id.tvAddress).equals("上海市上海市徐汇区" + street)
                    && text(row(rows, i), R.id.tvContact).equals("收货人丁");
        }
        assertTrue(found);
    }

    @Test
    public void incompleteFormsShowTheirToastAndSaveNothing() {
        login("13800000002", "654321");
        AddAddressActivity form = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        // This count goes unchanged only if none of the three presses sends a save request.
        int saves = TestBackend.log().split("SaveAddress").length;
        click(form.findViewById(R.id.btnTopSave));
        // Each press stops at the first missing field: first the name, then a four-digit mobile,
        // then the city, since the wheels were never touched.
        assertEquals("请输入收货人姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.etName)).setText("收货人乙");
        ((EditText) form.findViewById(R.id.etMobile)).setText("1234");
        click(form.findViewById(R.id.btnTopSave));
        assertEquals("请正确输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.etMobile)).setText("13912345678");
        click(form.findViewById(R.id.btnTopSave));
        assertEquals("请选择收货城市", ShadowToast.getTextOfLatestToast());
        assertEquals(saves, TestBackend.log().split("SaveAddress").length);
        assertFalse(form.isFinishing());
    }

    @Test
    public void choosingAnAddressHandsItBack() {
        login("13800000000", "123456");
        AddressListActivity list = openList(true);
        // In choose mode, tapping a row ends the list with RESULT_OK and the Address in
        // "addressModel", instead of opening the edit form.
        click(row((RecyclerView) list.findViewById(R.id.recyclerView), 0));
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        Address chosen = (Address) shadowOf(list).getResultIntent().getSerializableExtra("addressModel");
        assertEquals("徐汇区", chosen.getDistrict());
        // No other screen is started in choose mode.
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void addingAnAddressBeforeTheOrderGoesOnToTheOrder() {
        login("13800000002", "654321");
        // chooseNumber is not read by the form itself; the assertions below check that it is
        // passed on to the order screen unchanged.
        Intent intent = new Intent().putExtra("chooseNumber", 2);
        final AddAddressBeforeOrderActivity form =
                Robolectric.buildActivity(AddAddressBeforeOrderActivity.class, intent).setup().get();
        fill(form, "收货人丙", "13912345679", "天钥桥路1号");
        click(form.findViewById(R.id.btnTopSave));
        TestBackend.idleUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return form.isFinishing();
            }
        });
        Intent order = shadowOf(form).getNextStartedActivity();
        assertEquals(OrderEditActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(2, order.getIntExtra("chooseNumber", 0));
        assertEquals("收货人丙", order.getStringExtra("contact"));
        // The order gets the joined address, the same string the list shows, along with the city
        // on its own.
        assertEquals("上海市上海市徐汇区天钥桥路1号", order.getStringExtra("contactAddress"));
        assertEquals("上海市", order.getStringExtra("contactCity"));
    }
}
