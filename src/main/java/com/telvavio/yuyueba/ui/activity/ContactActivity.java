/*
 * Edits a set of contact methods in four types (1 to 4), each with its own list, adapter and
 * ListView. The set is seeded from a JSON array passed in the "contact" extra and returned as JSON
 * under the same key with RESULT_OK. The dialog adds entries and rebuilds totalContactList by
 * concatenating the four lists. Removals reach totalContactList through EventBus events of type
 * ContactsBean. The activity registers in onCreate and unregisters in onDestroy, and initView must
 * run before initData because initData notifies the adapters.
 */
package com.telvavio.yuyueba.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.adapter.SimpleContactDelAdapter;
import com.telvavio.yuyueba.bean.ContactsBean;
import com.telvavio.yuyueba.utils.CommonUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContactActivity extends AppCompatActivity {
    private ImageView contactBack;
    private Button btnQQ, btnWeiXin, btnPhone, btnLandline, btn_selected;
    private ListView linQQ, linWeiXin, linPhone, linLandline;
    private SimpleContactDelAdapter qqAdapter, wxAdapter, phoneAdapter, lineAdapter;
    /**
     * Each per-type list is the backing data of the matching adapter, so entries are added here
     * and then the adapter is notified.
     */
    private List<ContactsBean> qqBeanList = new ArrayList<>();
    private List<ContactsBean> wxBeanList = new ArrayList<>();
    private List<ContactsBean> phoneBeanList = new ArrayList<>();
    private List<ContactsBean> lineBeanList = new ArrayList<>();
    /**
     * The list that gets returned. It is rebuilt in type order 1, 2, 3, 4 after seeding and after
     * each add, and shrinks through deleteContactsBean.
     */
    private List<ContactsBean> totalContactList = new ArrayList<>();
    /**
     * Raw JSON from the intent extra; it may be null when the caller passed none.
     */
    private String contact;

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(this, "ContactActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "ContactActivity");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        // Registered before the views exist so delete events reach deleteContactsBean while the
        // activity lives.
        EventBus.getDefault().register(this);
        contact = getIntent().getStringExtra("contact");
        initView();
        initClick();
        initData();
    }

    private void initData() {
        // A null or empty extra seeds nothing and leaves every list empty.
        if (contact != null && contact.length() > 0) {
            Gson gson = new Gson();
            ContactsBean[] arrayList = gson.fromJson(contact, ContactsBean[].class);
            if (arrayList != null && arrayList.length > 0) {
                for (ContactsBean contactsBean : arrayList) {
                    // Integer.parseInt throws NumberFormatException here if contact_type is not a
                    // decimal integer. Types outside 1 to 4 hit default and end up in no list.
                    switch (Integer.parseInt(contactsBean.getContact_type())) {
                        case 1:
                            qqBeanList.add(contactsBean);
                            CommonUtil.setListViewHeight(linQQ);
                            qqAdapter.notifyDataSetChanged();
                            break;
                        case 2:
                            wxBeanList.add(contactsBean);
                            CommonUtil.setListViewHeight(linWeiXin);
                            wxAdapter.notifyDataSetChanged();
                            break;
                        case 3:
                            phoneBeanList.add(contactsBean);
                            CommonUtil.setListViewHeight(linPhone);
                            phoneAdapter.notifyDataSetChanged();
                            break;
                        case 4:
                            lineBeanList.add(contactsBean);
                            CommonUtil.setListViewHeight(linLandline);
                            lineAdapter.notifyDataSetChanged();
                            break;
                        default:
                            break;
                    }
                }
                // Rebuilt by type rather than by input order. For example, input [phone, QQ, QQ]
                // yields [QQ, QQ, phone].
                totalContactList.clear();
                totalContactList.addAll(qqBeanList);
                totalContactList.addAll(wxBeanList);
                totalContactList.addAll(phoneBeanList);
                totalContactList.addAll(lineBeanList);
            }
        }
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread. List.remove drops the first element
     * equal to the event by equals and leaves the list unchanged when none matches.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteContactsBean(ContactsBean contactBean) {
        totalContactList.remove(contactBean);
    }

    private void initClick() {
        btn_selected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //完成
                if (totalContactList.size() > 0) {
                    returnResultContacts();
                } else {
                    Toast.makeText(ContactActivity.this, "请添加联系方式后再提交！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        contactBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回
                returnResultContacts();
            }
        });
        btnQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //添加qq
                addContactDialog("添加QQ", 1);
            }
        });
        btnWeiXin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //添加微信
                addContactDialog("添加微信", 2);
            }
        });
        btnPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //添加电话
                addContactDialog("添加电话", 3);
            }
        });
        btnLandline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //添加座机
                addContactDialog("添加座机", 4);
            }
        });
    }

    private void initView() {
        contactBack = findViewById(R.id.contact_back);
        btnQQ = findViewById(R.id.btn_add_qq);
        btnWeiXin = findViewById(R.id.btn_add_weixin);
        btnPhone = findViewById(R.id.btn_add_phone);
        btnLandline = findViewById(R.id.btn_add_landline);
        btn_selected = findViewById(R.id.btn_selected);
        linQQ = findViewById(R.id.line_QQ);
        linWeiXin = findViewById(R.id.line_weixin);
        linPhone = findViewById(R.id.line_phone);
        linLandline = findViewById(R.id.line_landline);
        qqAdapter = new SimpleContactDelAdapter(this, qqBeanList, linQQ);
        wxAdapter = new SimpleContactDelAdapter(this, wxBeanList, linWeiXin);
        phoneAdapter = new SimpleContactDelAdapter(this, phoneBeanList, linPhone);
        lineAdapter = new SimpleContactDelAdapter(this, lineBeanList, linLandline);
        linQQ.setAdapter(qqAdapter);
        linWeiXin.setAdapter(wxAdapter);
        linPhone.setAdapter(phoneAdapter);
        linLandline.setAdapter(lineAdapter);
    }

    /**
     * Serialises totalContactList to a JSON array (an empty list gives "[]"), always sets
     * RESULT_OK, and finishes.
     */
    private void returnResultContacts() {
        Gson gson = new Gson();
        String result = gson.toJson(totalContactList);
        Intent intent = new Intent();
        intent.putExtra("contact", result);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * @param title 添加联系方式的标题
     * @param type  联系方式的类型
     */
    private void addContactDialog(final String title, final int type) {
        // A new dialog is built for each tap, so no field keeps dialog state.
        final Dialog dialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.add_contact_dialog, null);
        Button btnSureDialog = view.findViewById(R.id.btn_sure_dialog);
        Button btnCancelDialog = view.findViewById(R.id.btn_cancel_dialog);
        final EditText editContact = view.findViewById(R.id.edit_contact);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        btnSureDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String contact = editContact.getText().toString().trim();//联系方式
                // The input is trimmed first, so whitespace-only input counts as empty; a toast
                // built from the title is shown and the dialog stays open.
                if (TextUtils.isEmpty(contact)) {
                    Toast.makeText(ContactActivity.this, "请" + title, Toast.LENGTH_SHORT).show();
                } else {
                    ContactsBean contactsBean = new ContactsBean();
                    contactsBean.setContact_num(contact);
                    // The type is stored as a string, the same form initData parses from seeded
                    // entries.
                    contactsBean.setContact_type(String.valueOf(type));
                    switch (type) {
                        case 1:
                            qqBeanList.add(contactsBean);
                            CommonUtil.setListViewHeight(linQQ);
                            qqAdapter.notifyDataSetChanged();
                            break;
                        case 2:
                            wxBeanList.add(contactsBean);
                            CommonUtil.setListViewHeight(linWeiXin);
                            wxAdapter.notifyDataSetChanged();
                            break;
                        case 3:
                            phoneBeanList.add(contactsBean);
                            CommonUtil.setListViewHeight(linPhone);
                            phoneAdapter.notifyDataSetChanged();
                            break;
                        case 4:
                            lineBeanList.add(contactsBean);
                            CommonUtil.setListViewHeight(linLandline);
                            lineAdapter.notifyDataSetChanged();
                            break;
                        default:
                            break;
                    }
                    // The dialog is dismissed only after a non-empty entry was added.
                    dialog.dismiss();
                    // The same rebuild as in initData keeps totalContactList in type order after
                    // every add.
                    totalContactList.clear();
                    totalContactList.addAll(qqBeanList);
                    totalContactList.addAll(wxBeanList);
                    totalContactList.addAll(phoneBeanList);
                    totalContactList.addAll(lineBeanList);
                }
            }
        });
        btnCancelDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // After show, the dialog window's width is set to the display width.
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = display.getWidth();
        dialog.getWindow().setAttributes(p);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns the result and finishes without calling super, and reports the
        // event as not handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnResultContacts();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register in onCreate so the bus keeps no reference to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
