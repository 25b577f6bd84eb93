/*
 * Fills an editor with the "describeContent" extra when it is present; on save, returns the text
 * untrimmed as "describe" with RESULT_OK.
 */
package com.telvavio.yuyueba.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.telvavio.yuyueba.R;

/**
 * Edits a publish's description; the text goes back as "describe".
 */
public class DetailDescribeActivity1 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_describe1);
        final EditText etDescribe = findViewById(R.id.et_describe);
        String content = getIntent().getStringExtra("describeContent");
        // The extra is optional; without it, the editor keeps whatever text the layout gives it.
        if (content != null) {
            etDescribe.setText(content);
        }
        findViewById(R.id.tv_describe_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // The text is not trimmed, and an empty text is still returned as a result.
                data.putExtra("describe", etDescribe.getText().toString());
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
