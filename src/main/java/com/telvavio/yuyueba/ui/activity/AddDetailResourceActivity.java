/*
 * Collects a resource's name and description. On save, it writes them with an empty image URL as a
 * JSON object of three string keys and returns it to the caller as the "resource" extra; a blank
 * name keeps the screen open with a toast.
 */
package com.telvavio.yuyueba.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.telvavio.yuyueba.R;

import java.util.HashMap;
import java.util.Map;

import app.util.ToastUtil;

/**
 * Describes one bookable resource; it goes back as JSON under "resource".
 */
public class AddDetailResourceActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_detail_resource);
        final EditText etName = findViewById(R.id.et_resource_name);
        final EditText etDescribe = findViewById(R.id.et_resource_describe);
        findViewById(R.id.tv_resource_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = etName.getText().toString().trim();
                // The name is trimmed first, so input of only spaces counts as empty.
                if (name.isEmpty()) {
                    ToastUtil.showShortToast(AddDetailResourceActivity.this, "请输入资源名称");
                    return;
                }
                // Gson writes a HashMap in its iteration order, so the key order in the JSON is
                // not fixed.
                Map<String, String> resource = new HashMap<>();
                resource.put("resource_name", name);
                resource.put("resource_describe", etDescribe.getText().toString().trim());
                resource.put("resource_imgURL", "");
                Intent data = new Intent();
                data.putExtra("resource", new Gson().toJson(resource));
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
