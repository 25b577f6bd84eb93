/*
 * Edits a list of linked accounts shown in a three-column grid. The relatingAccounts extra, a JSON
 * array, seeds two parallel lists: codeBeanList of ContactCodeBean for the adapter, and
 * relateMapList of one-key maps holding each user_id. The add dialog sends the typed id to the
 * server through checkUserById. Its OkHttp callback passes each outcome to handler as a message
 * code, and on a match handler puts the account at the front of both lists. The back arrow, the
 * done text and the back key all serialize relateMapList and return it as the account result.
 */
package com.telvavio.yuyueba.ui.activity;

import app.api.ApiUrls;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.adapter.AccountContactAdapter;
import com.telvavio.yuyueba.bean.ContactCodeBean;
import com.telvavio.yuyueba.listener.OnRvItemClickListener;
import com.telvavio.yuyueba.utils.StringUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountContactActivity extends AppCompatActivity {
    private ImageView accountBack;
    private TextView tv_completed;//完成
    private RecyclerView accountRecycle;
    private AccountContactAdapter contactAdapter;

    /**
     * Kept index-aligned with relateMapList: every add and remove touches both at the same
     * position, so removing by adapter position also drops the matching user_id map.
     */
    private List<ContactCodeBean> codeBeanList = new ArrayList<>();
    private List<Map<Object, Object>> relateMapList = new ArrayList<>();
    /**
     * Reassigned to a fresh map before each insert, so list entries never share one map object.
     */
    private Map<Object, Object> relateMap = new HashMap<>();

    /**
     * Raw JSON text from the relatingAccounts extra; null when the caller does not pass it.
     */
    private String user_ids = "";
    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(this, "AccountContactActivity");
    }
    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "AccountContactActivity");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_contact);

        user_ids = getIntent().getStringExtra("relatingAccounts");
        accountBack = findViewById(R.id.account_back);
        tv_completed = findViewById(R.id.tv_completed);
        accountRecycle = findViewById(R.id.account_recycle);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        accountRecycle.setLayoutManager(manager);

        // A null or empty extra skips parsing, leaving both lists empty.
        if (user_ids != null && user_ids.length() > 0) {
            initListData();//初始化数据
        }
        contactAdapter = new AccountContactAdapter(this, codeBeanList);
        accountRecycle.setAdapter(contactAdapter);

        contactAdapter.setOnRvItemClickListener(new OnRvItemClickListener() {
            @Override
            public void OnItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // A position equal to codeBeanList.size() + 1 is taken as the add button; any
                // other position is removed from both lists and the list is handed back to the
                // adapter. With two accounts, position 3 opens the dialog and position 0 drops the
                // first account and its map.
                if (position == codeBeanList.size() + 1) {//增加按钮
                    addContactDialog("添加关联账号");//添加一个联系人
                } else {//删除按钮
                    codeBeanList.remove(position);
                    relateMapList.remove(position);
                    contactAdapter.setContactCodeBean(codeBeanList);
                }
            }
        });

        // The back arrow and the 完成 text both finish with the current list as the result.
        accountBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toJson();
            }
        });
        tv_completed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toJson();
            }
        });
    }

    /**
     * Gson converts each array element into a ContactCodeBean, which is appended to the end of
     * codeBeanList while a fresh map holding its user_id goes to the end of relateMapList, keeping
     * their order. An element that is not an object makes optJSONObject return null; the exception
     * that follows ends the loop in the catch and keeps the entries already added.
     */
    private void initListData() {
        Log.e("aaa", "user_ids---->" + user_ids);
        try {
            JSONArray jsonArray = new JSONArray(user_ids);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.optJSONObject(i);
                ContactCodeBean contactCodeBean = new Gson().fromJson(obj.toString(), ContactCodeBean.class);
                relateMap = new HashMap<>();
                relateMap.put("user_id", contactCodeBean.getUser_id());
                codeBeanList.add(contactCodeBean);
                relateMapList.add(relateMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows an untitled, full-width dialog asking for an account id. title labels the dialog and
     * also forms the empty-input toast, so 添加关联账号 gives 请添加关联账号.
     */
    private void addContactDialog(String title) {//title 提示是哪个联系人
        Dialog dialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.add_contact_dialog, null);
        Button btn_sure_dialog = view.findViewById(R.id.btn_sure_dialog);//确定
        Button btn_cancel_dialog = view.findViewById(R.id.btn_cancel_dialog);//取消
        final EditText editContact = view.findViewById(R.id.edit_contact);//联系id
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText(title);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(true);

        btn_sure_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before validation, so an empty entry only shows the toast and
                // the user must open the dialog again.
                dialog.dismiss();
                String contact = editContact.getText().toString().trim();
                if (TextUtils.isEmpty(contact)) {
                    Toast.makeText(AccountContactActivity.this, "请" + title, Toast.LENGTH_SHORT).show();
                } else {
                    checkUserById(contact);
                }
            }
        });
        btn_cancel_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // The width is set from the display after show(), which stretches the dialog to the full
        // screen width.
        Display d = getWindowManager().getDefaultDisplay();//得到当前屏幕的宽度
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = d.getWidth();
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * 通过用户id查询用户
     */
    private void checkUserById(String userId) {

        // Posts user_id as a form field with 10-second connect and read timeouts. enqueue runs the
        // call off the main thread, so each outcome becomes a handler message instead of touching
        // views here: code 0 for failure, 1 for matched data, 2 for not found.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
        RequestBody body = new FormBody.Builder()
                .add("user_id", userId)
                .build();
        Request request = new Request.Builder()
                .url(ApiUrls.server("http://www.appservice.example/service/user/query.php", "/service/user/query.php"))
                .post(body)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // A network failure or timeout maps to code 0, which shows the generic failure
                // toast.
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String responses = response.body().string();
                    Log.e("response.body-------->", responses);
                    List messages = StringUtils.extractMessage(responses);
                    if (messages != null && messages.size() > 0) {
                        // The first extracted message is wrapped in braces to form a JSON object.
                        // A missing status, a status other than "200", or a JSON error sends what
                        // 0, so the user sees the failure toast.
                        String json = "{" + (String) messages.get(0) + "}";
                        JSONObject jsonObject = new JSONObject(json);
                        if (jsonObject.has("status")) {
                            String status = jsonObject.optString("status");
                            Message message=Message.obtain();
                            if (status.equals("200")) {
                                String data = jsonObject.optString("data");
                                // data is the raw text of the data field. Anything two characters
                                // or shorter, such as an empty array [], counts as no match and
                                // sends code 2 with 查无此人.
                                if (data.length() > 2) {
                                    message.what=1;
                                    message.obj=data;
                                    handler.sendMessage(message);
                                } else {
                                    message.what=2;
                                    message.obj="查无此人";
                                    handler.sendMessage(message);
                                }
                            } else {
                                handler.sendEmptyMessage(0);
                            }
                        } else {
                            handler.sendEmptyMessage(0);
                        }

                    } else {
                        handler.sendEmptyMessage(0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(0);
                }
            }
        });
    }

    /**
     * Created as an activity field, so handleMessage runs on the main thread, where the lists and
     * the adapter are changed.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    Toast.makeText(AccountContactActivity.this, "查询用户失败，请稍后再试！", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    // Code 1 carries the data string, which is parsed as a JSON array. Each object
                    // becomes a ContactCodeBean inserted at index 0 of both lists, so results [A,
                    // B] leave the lists starting B, A. Nothing stops an id already in the list
                    // from being added again, and a parse failure toasts the raw data string.
                    try {
                        String obj= (String) msg.obj;
                        JSONArray jsonArray = new JSONArray(obj);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.optJSONObject(i);
                            ContactCodeBean contactCodeBean = new Gson().fromJson(jsonObject.toString(), ContactCodeBean.class);
                            if (contactCodeBean != null) {
                                //向ContactAdapter添加数据
                                relateMap = new HashMap<>();
                                relateMap.put("user_id", contactCodeBean.getUser_id());
                                codeBeanList.add(0, contactCodeBean);
                                relateMapList.add(0, relateMap);
                                contactAdapter.setContactCodeBean(codeBeanList);
                            } else {
                                Toast.makeText(AccountContactActivity.this, (String)msg.obj, Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {
                        Toast.makeText(AccountContactActivity.this, (String)msg.obj, Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    Toast.makeText(AccountContactActivity.this, (String)msg.obj, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
    /**
     * Gson turns relateMapList into a JSON array of objects that each hold only user_id. It is
     * returned in the account extra with RESULT_OK before the activity finishes; all three exit
     * controls go through here.
     */
    private void toJson() {
        String json = new Gson().toJson(relateMapList);
        Intent intent = new Intent();
        intent.putExtra("account", json);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns the list and finishes; returning false skips the default back
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            toJson();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
