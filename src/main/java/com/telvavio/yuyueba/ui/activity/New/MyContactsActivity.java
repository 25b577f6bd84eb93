/*
 * Shows the user's contact entries of four kinds (qq, wx, phone, telephone), fetched from the
 * server, in one of two modes chosen by the "type" extra. Mode 1 is for viewing: tapping a row
 * opens an editor. Any other value is for picking: the icons toggle which values are sent back to
 * the caller. onCreate loads the local user record and any preselected values from the intent,
 * callNetData fetches the list in the background, and setViewData fills the views on the UI
 * thread. The string fields hold the current values and are overwritten by each fetch, and coming
 * back from the add or edit screens triggers a new fetch.
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.DBUtils.DBUtils;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.UrlPath;
import com.telvavio.yuyueba.bean.UserDetailBean;
import com.telvavio.yuyueba.bean.newbean.ContactBean;
import app.util.ToastUtil;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyContactsActivity extends AppCompatActivity{
    @BindView(R.id.ll_none)
     LinearLayout ll_none;
    @BindView(R.id.ll_contacts)
     LinearLayout ll_contacts;
   @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_telephone)
    TextView tv_telephone;
    @BindView(R.id.tv_wx)
    TextView tv_wx;
    @BindView(R.id.tv_qq)
    TextView tv_qq;
    @BindView(R.id.ll_add)
    LinearLayout ll_add;
    @BindView(R.id.ll_qq)
    RelativeLayout ll_qq;
    @BindView(R.id.ll_wx)
    RelativeLayout ll_wx;
    @BindView(R.id.ll_phone)
    RelativeLayout ll_phone;
    @BindView(R.id.ll_telephone)
    RelativeLayout ll_telephone;
    @BindView(R.id.delete_phone)
    ImageView delete_phone;
    @BindView(R.id.delete_telephone)
    ImageView delete_telephone;
    @BindView(R.id.delete_wx)
    ImageView delete_wx;
    @BindView(R.id.delete_qq)
    ImageView delete_qq;
    @BindView(R.id.ll_sure)
    LinearLayout ll_sure;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.phone)
    LinearLayout ll_tv_phone;
    @BindView(R.id.telephone)
    LinearLayout ll_tv_telephone;
    @BindView(R.id.wx)
    LinearLayout ll_tv_wx;
    @BindView(R.id.qq)
    LinearLayout ll_tv_qq;
    /**
     * Replaced as a whole, never merged, by each successful fetch; setViewData treats null and
     * empty alike as "no contacts".
     */
    private List<ContactBean> contactsEntityList = new ArrayList<>();
    /**
     * Start as empty strings, but onCreate overwrites them with intent extras, which are null when
     * absent; setViewData uses TextUtils.isEmpty, so null and "" both count as unset.
     */
    private String phone="",telephone="",wx="",qq="";
    /**
     * Server ids for each kind, sent to the editor as "contactsId"; they stay "" when the fetched
     * list has no entry of that kind.
     */
    private String phoneId="",telephoneId="",wxId="",qqId="";
    //1:查看   2：选择
    private int type=1;
    /**
     * Selection flags, used only in pick mode: setViewData sets one true for each preselected
     * value, a tap on the matching icon flips it, and ll_sure returns only the values whose flag
     * is true.
     */
    private boolean choose_phone=false;
    private boolean choose_telephone=false;
    private boolean choose_wx=false;
    private boolean choose_qq=false;
    /**
     * Replaced in onCreate by the stored user; its user id is the query parameter of every fetch.
     */
    private UserDetailBean userBean = new UserDetailBean();

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so each visible period is
        // counted as one page visit.
        StatService.onPageStart(this, "MyContactsActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "MyContactsActivity");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_contacts_list);
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.titleBg),true);
        // Must come after setContentView and before setViewData or initClick, because both of them
        // dereference the bound views.
        ButterKnife.bind(this);
        // Loaded before callNetData because the request URL is built from this user id.
        userBean = DBUtils.queryUserDetail(this);
        // Read before initClick, which installs a different set of listeners for mode 1 and for
        // every other value.
        type=getIntent().getIntExtra("type",1);
        // The keys are crossed: the phone field reads the "telephone" extra and the telephone
        // field reads "phone". The ll_sure handler writes them back under the same crossed keys,
        // so the caller gets each value under the key it sent.
        phone=getIntent().getStringExtra("telephone");
        telephone=getIntent().getStringExtra("phone");
        wx=getIntent().getStringExtra("wx");
        qq=getIntent().getStringExtra("qq");
        // The fetch is asynchronous, so initClick runs before any data arrives; the listeners read
        // the fields at click time and therefore see the values filled in later.
        callNetData();
        initClick();
    }

    /**
     * Sends a GET with the userId query parameter on a new OkHttpClient. OkHttp calls back on a
     * background thread, so all toasts and view changes are posted with runOnUiThread. A network
     * failure shows a toast; a body without a "status" key is ignored, and parse errors are only
     * printed.
     */
    private void callNetData(){
        OkHttpClient okHttpClient1=new OkHttpClient();
        Request request=new Request.Builder().url(UrlPath.GET_USER_CONTACT+"?userId="+userBean.getUserId()).get().build();
        Call call1=okHttpClient1.newCall(request);
        call1.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MyContactsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShortToast(MyContactsActivity.this,"获取联系方式失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The body is read once here on the background thread; the parsed object is
                    // final so the UI-thread Runnable can capture it.
                    final JSONObject jsonObject=new JSONObject(response.body().string());
                    if (jsonObject.has("status")){
                        MyContactsActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String status=null;
                                try {
                                    status=jsonObject.getString("status");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // Only the exact string "200" counts as success, and any other
                                // status shows the failure toast. A "200" without a "data" key
                                // changes nothing on screen.
                                if (status.equals("200")){
                                    if (jsonObject.has("data")){
                                        try {
                                            JSONArray jsonArray=jsonObject.getJSONArray("data");
                                            // Gson maps the JSON array onto a list of ContactBean;
                                            // for example, an array with one element of contact
                                            // type "3" gives a one-item list that fills the phone
                                            // row.
                                            contactsEntityList=new Gson().fromJson(jsonArray.toString(), new TypeToken<List<ContactBean>>() {}.getType());
                                            setViewData();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }else {
                                    ToastUtil.showShortToast(MyContactsActivity.this,"获取联系方式失败");
                                }
                            }
                        });
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Fills the rows from contactsEntityList according to the mode. Each element is matched by
     * contact type: "1" goes to qq, "2" to wx, "3" to phone and "4" to telephone. Other types are
     * skipped, and when a type repeats, the last element wins. Each match also overwrites the
     * value field and its id.
     */
    private void setViewData(){
        // View mode hides every selection icon, so the rows act only as links to the editor; an
        // empty list shows the add button and the empty view in their place.
        if (type==1){
            if (contactsEntityList!=null&&contactsEntityList.size()>0){
                ll_contacts.setVisibility(View.VISIBLE);
                ll_none.setVisibility(View.GONE);
                ll_add.setVisibility(View.GONE);
                delete_phone.setVisibility(View.GONE);
                delete_telephone.setVisibility(View.GONE);
                delete_wx.setVisibility(View.GONE);
                delete_qq.setVisibility(View.GONE);
                for (int i=0;i<contactsEntityList.size();i++){
                    if (contactsEntityList.get(i).getContactType().equals("1")){
                        tv_qq.setText(contactsEntityList.get(i).getContactNumber());
                        qq=contactsEntityList.get(i).getContactNumber();
                        qqId=contactsEntityList.get(i).getContactId();
                    }else if (contactsEntityList.get(i).getContactType().equals("2")){
                        tv_wx.setText(contactsEntityList.get(i).getContactNumber());
                        wx=contactsEntityList.get(i).getContactNumber();
                        wxId=contactsEntityList.get(i).getContactId();
                    }else if (contactsEntityList.get(i).getContactType().equals("3")){
                        tv_phone.setText(contactsEntityList.get(i).getContactNumber());
                        phone=contactsEntityList.get(i).getContactNumber();
                        phoneId=contactsEntityList.get(i).getContactId();
                    }else if (contactsEntityList.get(i).getContactType().equals("4")){
                        tv_telephone.setText(contactsEntityList.get(i).getContactNumber());
                        telephone=contactsEntityList.get(i).getContactNumber();
                        telephoneId=contactsEntityList.get(i).getContactId();
                    }
                }
            }else {
                ll_add.setVisibility(View.VISIBLE);
                ll_contacts.setVisibility(View.GONE);
                ll_none.setVisibility(View.VISIBLE);
            }

        }else {
            // Pick mode. The preselection checks below run before the loop, so on the first call
            // they test the values that came from the intent.
            tv_title.setText("选择联系方式");
            ll_sure.setVisibility(View.VISIBLE);
            // The flags are only ever set true here, never cleared. On a later refetch the fields
            // already hold server values, so every kind the server returned becomes selected.
            if (!TextUtils.isEmpty(phone)&&!phone.equals("")){
                System.out.println("设置数据");
                choose_phone=true;
                delete_phone.setBackgroundResource(R.drawable.icon_fabu_selected);
            }
            if (!TextUtils.isEmpty(telephone)&&!telephone.equals("")){
                choose_telephone=true;
                delete_telephone.setBackgroundResource(R.drawable.icon_fabu_selected);
            }
            if (!TextUtils.isEmpty(wx)&&!wx.equals("")){
                choose_wx=true;
                delete_wx.setBackgroundResource(R.drawable.icon_fabu_selected);
            }
            if (!TextUtils.isEmpty(qq)&&!qq.equals("")){
                choose_qq=true;
                delete_qq.setBackgroundResource(R.drawable.icon_fabu_selected);
            }
            if (contactsEntityList!=null&&contactsEntityList.size()>0){
                ll_contacts.setVisibility(View.VISIBLE);
                ll_none.setVisibility(View.GONE);
                ll_add.setVisibility(View.GONE);
                for (int i=0;i<contactsEntityList.size();i++){
                    if (contactsEntityList.get(i).getContactType().equals("1")){
                        tv_qq.setText(contactsEntityList.get(i).getContactNumber());
                        qq=contactsEntityList.get(i).getContactNumber();
                        qqId=contactsEntityList.get(i).getContactId();
                        // An entry whose number is the text "暂无添加" gets its icon hidden, so that
                        // kind cannot be toggled from this screen.
                        if (contactsEntityList.get(i).getContactNumber().equals("暂无添加")){
                            delete_qq.setVisibility(View.GONE);
                        }
                    }else if (contactsEntityList.get(i).getContactType().equals("2")){
                        tv_wx.setText(contactsEntityList.get(i).getContactNumber());
                        wx=contactsEntityList.get(i).getContactNumber();
                        wxId=contactsEntityList.get(i).getContactId();
                        if (contactsEntityList.get(i).getContactNumber().equals("暂无添加")){
                            delete_wx.setVisibility(View.GONE);
                        }
                    }else if (contactsEntityList.get(i).getContactType().equals("3")){
                        tv_phone.setText(contactsEntityList.get(i).getContactNumber());
                        phone=contactsEntityList.get(i).getContactNumber();
                        phoneId=contactsEntityList.get(i).getContactId();
                        if (contactsEntityList.get(i).getContactNumber().equals("暂无添加")){
                            delete_phone.setVisibility(View.GONE);
                        }
                    }else if (contactsEntityList.get(i).getContactType().equals("4")){
                        tv_telephone.setText(contactsEntityList.get(i).getContactNumber());
                        telephone=contactsEntityList.get(i).getContactNumber();
                        telephoneId=contactsEntityList.get(i).getContactId();
                        if (contactsEntityList.get(i).getContactNumber().equals("暂无添加")){
                            delete_telephone.setVisibility(View.GONE);
                        }
                    }
                }
            }else {
                // With nothing to pick, the confirm button is hidden and only the add path is
                // offered.
                ll_sure.setVisibility(View.GONE);
                ll_add.setVisibility(View.VISIBLE);
                ll_contacts.setVisibility(View.GONE);
                ll_none.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Installs the listeners once, on the mode read in onCreate; the add button is wired in both
     * modes. The request codes 210 (add) and 230 (edit) both lead to a refetch in
     * onActivityResult.
     */
    private void initClick(){
        ll_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(MyContactsActivity.this,PublishSetContactActivity.class);
                startActivityForResult(intent,210);
            }
        });
        if (type==1){
            ll_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the row's current value, its server id and the type code "3", which is
                    // the same code setViewData maps to the phone field.
                    Intent intent=new Intent(MyContactsActivity.this,UpdateContactsActivity.class);
                    intent.putExtra("contacts",phone);
                    intent.putExtra("contactsId",phoneId);
                    intent.putExtra("contactType","3");
                    startActivityForResult(intent,230);
                }
            });
            ll_telephone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(MyContactsActivity.this,UpdateContactsActivity.class);
                    intent.putExtra("contacts",telephone);
                    intent.putExtra("contactsId",telephoneId);
                    intent.putExtra("contactType","4");
                    startActivityForResult(intent,230);
                }
            });
            ll_wx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(MyContactsActivity.this,UpdateContactsActivity.class);
                    intent.putExtra("contacts",wx);
                    intent.putExtra("contactsId",wxId);
                    intent.putExtra("contactType","2");
                    startActivityForResult(intent,230);
                }
            });
            ll_qq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(MyContactsActivity.this,UpdateContactsActivity.class);
                    intent.putExtra("contacts",qq);
                    intent.putExtra("contactsId",qqId);
                    intent.putExtra("contactType","1");
                    startActivityForResult(intent,230);
                }
            });
        }else {
            delete_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each icon toggles its flag, and its background shows the state: selected or
                    // default.
                    if(choose_phone){
                        choose_phone=false;
                        delete_phone.setBackgroundResource(R.drawable.icon_fabu_default);
                    }else {
                        choose_phone=true;
                        delete_phone.setBackgroundResource(R.drawable.icon_fabu_selected);
                    }
                }
            });
            delete_telephone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(choose_telephone){
                        choose_telephone=false;
                        delete_telephone.setBackgroundResource(R.drawable.icon_fabu_default);
                    }else {
                        choose_telephone=true;
                        delete_telephone.setBackgroundResource(R.drawable.icon_fabu_selected);
                    }
                }
            });
            delete_wx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(choose_wx){
                        choose_wx=false;
                        delete_wx.setBackgroundResource(R.drawable.icon_fabu_default);
                    }else {
                        choose_wx=true;
                        delete_wx.setBackgroundResource(R.drawable.icon_fabu_selected);
                    }
                }
            });
            delete_qq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(choose_qq){
                        choose_qq=false;
                        delete_qq.setBackgroundResource(R.drawable.icon_fabu_default);
                    }else {
                        choose_qq=true;
                        delete_qq.setBackgroundResource(R.drawable.icon_fabu_selected);
                    }
                }
            });
            ll_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every result carries the fixed "contact" extra. An unselected kind is left
                    // out entirely, so the caller's getStringExtra returns null for that key.
                    Intent intent=new Intent();
                    intent.putExtra("contact","联系人");
                    if (choose_phone){
                        intent.putExtra("telephone",phone);
                    }
                    if (choose_telephone){
                        intent.putExtra("phone",telephone);
                    }
                    if (choose_wx){
                        intent.putExtra("wx",wx);
                    }
                    if (choose_qq){
                        intent.putExtra("qq",qq);
                    }
                    // The result is set before finish so that it reaches the activity that started
                    // this screen for a result.
                    MyContactsActivity.this.setResult(RESULT_OK,intent);
                    MyContactsActivity.this.finish();

                }
            });
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refetches for both request codes whatever the resultCode is, so even cancelling the add
        // or edit screen reloads the list.
        switch (requestCode){
            case 210:
                callNetData();
                break;
            case 230:
                callNetData();
                break;
        }
    }

    /**
     * Bound to the ll_back view through a debouncing listener installed by
     * MyContactsActivity_ViewBinding.
     */
    @OnClick(R.id.ll_back)
    void back(){
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
