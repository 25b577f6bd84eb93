/*
 * Returns one appointment of type 2, a title and a head count, to whichever screen started this
 * one. Tapping save checks that a count was typed, builds a small string map, turns it into JSON
 * and finishes with RESULT_OK so the caller can read it from the "appointments" extra.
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
 * Sets a booking limited by a number of people (type 2); the appointment goes back as JSON
 * under "appointments".
 */
public class LimitFolksNumberActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_limit_folks_number);
        final EditText etTitle = findViewById(R.id.et_limit_title);
        final EditText etNumber = findViewById(R.id.et_limit_number);
        findViewById(R.id.tv_limit_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String number = etNumber.getText().toString().trim();
                // Only the count is required; an empty title is still sent, as an empty string.
                if (number.isEmpty()) {
                    ToastUtil.showShortToast(LimitFolksNumberActivity.this, "请输入人数");
                    return;
                }
                Map<String, String> appointment = new HashMap<>();
                appointment.put("appointment_type", "2");
                appointment.put("appointment_title", etTitle.getText().toString().trim());
                appointment.put("appointment_peopleNum", number);
                Intent data = new Intent();
                // With title "晚班" and count "5" the extra holds a JSON object whose keys are
                // appointment_type "2", appointment_title "晚班" and appointment_peopleNum "5".
                // Every value is a string, and the count goes exactly as typed.
                data.putExtra("appointments", new Gson().toJson(appointment));
                // The result must be set before finish() so it reaches the caller's
                // onActivityResult.
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
