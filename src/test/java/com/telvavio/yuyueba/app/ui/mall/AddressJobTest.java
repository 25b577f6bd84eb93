/*
 * Runs the address screens for a signed-in shopper. AddAddressActivity creates an address once its
 * empty-name check passes, AddressManagerActivity lists it, and EditAddressActivity edits it and
 * then deletes it. Each change is confirmed by opening a new list screen, which loads the list as
 * it starts. shownAddress reads the listed address by opening the list in picking mode, tapping
 * its single row and taking the GoodAddress the screen returns as its result.
 */
package com.telvavio.yuyueba.app.ui.mall;

import android.content.Intent;
import android.view.View;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.GoodAddress;
import com.telvavio.yuyueba.stubserver.StubServer;
import com.telvavio.yuyueba.testing.Backend;
import com.telvavio.yuyueba.testing.Touch;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Add, list, edit and delete a shipping address; an empty name is refused by the screen. */
@RunWith(RobolectricTestRunner.class)
public class AddressJobTest {
    /**
     * Shared stub backend, assigned once in startBackend.
     */
    private static StubServer server;

    @BeforeClass
    public static void startBackend() {
        server = Backend.server();
    }

    @Test
    public void addEditDelete() {
        Shopper.signIn(server);
        AddAddressActivity add = Robolectric.setupActivity(AddAddressActivity.class);
        add.etPhoneNumber.setText("13812345678");
        add.etAddress.setText("科技园1号");
        Touch.tap(add.tvCity);
        // The wheels turned to 江苏省, 南京市, 玄武区.
        int province = add.cityPicker.provinceNames.indexOf("江苏省");
        int city = add.cityPicker.cityNames.get(province).indexOf("南京市");
        add.cityPicker.picker.setSelectOptions(province, city, add.cityPicker.areaNames.get(province).get(city).indexOf("玄武区"));
        // The submit view is reached by calling getSubmitView on the picker through reflection,
        // then tapped like a user would.
        Touch.tap(ReflectionHelpers.<View>callInstanceMethod(add.cityPicker.picker, "getSubmitView"));
        assertEquals("江苏省南京市玄武区", add.tvCity.getText().toString());
        // The name is still empty here, so the screen refuses with its message and stays open.
        Touch.tap(add.btnAddAddress);
        assertEquals("请检查信息是否填写完整", Shopper.message());
        assertFalse(add.isFinishing());

        add.etName.setText("张三");
        Touch.tap(add.btnAddAddress);
        // Finishing is the sign that the save was accepted.
        Backend.await(add::isFinishing);

        AddressManagerActivity list = Robolectric.setupActivity(AddressManagerActivity.class);
        Backend.await(() -> list.recyclerView.getAdapter() != null);
        GoodAddress address = (GoodAddress) shownAddress(list);
        assertEquals("张三", address.getConsigneeName());
        assertEquals("玄武区", address.getAddressCounty());

        // The listed address is passed in the goodAddress extra, the same extra the picker
        // returns.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditAddressActivity.class).putExtra("goodAddress", address);
        EditAddressActivity edit = Robolectric.buildActivity(EditAddressActivity.class, intent).setup().get();
        edit.etName.setText("李四");
        Touch.tap(edit.btnAddAddress);
        Backend.await(edit::isFinishing);
        // A new list screen loads again from the backend, so the edited name shows.
        AddressManagerActivity again = Robolectric.setupActivity(AddressManagerActivity.class);
        Backend.await(() -> again.recyclerView.getAdapter() != null);
        assertEquals("李四", shownAddress(again).getConsigneeName());

        // The same Intent reopens the editor, and deleteAddress is called on it directly.
        EditAddressActivity delete = Robolectric.buildActivity(EditAddressActivity.class, intent).setup().get();
        delete.deleteAddress();
        Backend.await(delete::isFinishing);
        AddressManagerActivity empty = Robolectric.setupActivity(AddressManagerActivity.class);
        // rlEmptyLayout shown is the sign that no address is left.
        Backend.await(() -> empty.rlEmptyLayout.getVisibility() == View.VISIBLE);
    }

    /** The one address the list screen shows, picked the way the order screens pick one. */
    private static GoodAddress shownAddress(AddressManagerActivity screen) {
        // fromMallOrder makes the list return the tapped address as a result; it is put on the
        // shown screen's Intent, which then opens the picking screen.
        screen.getIntent().putExtra("fromMallOrder", true);
        AddressManagerActivity picker = Robolectric.buildActivity(AddressManagerActivity.class, screen.getIntent()).setup().get();
        Backend.await(() -> picker.recyclerView.getAdapter() != null);
        // Exactly one address must be listed, so the address picked below is the one added.
        assertEquals(1, picker.recyclerView.getAdapter().getItemCount());
        // Row 0 may not be laid out as soon as the adapter is set, so its view holder is awaited
        // too.
        Backend.await(() -> picker.recyclerView.findViewHolderForAdapterPosition(0) != null);
        Touch.tap(picker.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rlItemLayout));
        return (GoodAddress) shadowOf(picker).getResultIntent().getSerializableExtra("goodAddress");
    }
}
