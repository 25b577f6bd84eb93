// Stand-in for LFilePicker (com.leon.lfilepickerlibrary): lists a folder's subfolders and the files that match the filter;
// a tap on a folder opens it, a tap on a file (or, when folders are picked, a long tap on a folder) marks it, and in single
// mode returns it at once; "OK" returns the marked paths as "paths", with the folder shown as "path".
package com.leon.lfilepickerlibrary.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LFilePickerActivity extends Activity {
    public static final String EXTRA_START_PATH = "startPath";
    public static final String EXTRA_FILTER = "fileFilter";
    public static final String EXTRA_MUTILY = "mutilyMode";
    public static final String EXTRA_CHOOSE_FILE = "chooseMode";

    private File current;
    private String[] filter;
    private boolean mutily;
    private boolean chooseFile;
    private final List<File> entries = new ArrayList<File>();
    private final ArrayList<String> picked = new ArrayList<String>();
    private ArrayAdapter<String> adapter;
    private TextView tvPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String start = getIntent().getStringExtra(EXTRA_START_PATH);
        current = new File(start != null ? start : Environment.getExternalStorageDirectory().getAbsolutePath());
        filter = getIntent().getStringArrayExtra(EXTRA_FILTER);
        mutily = getIntent().getBooleanExtra(EXTRA_MUTILY, true);
        chooseFile = getIntent().getBooleanExtra(EXTRA_CHOOSE_FILE, true);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        tvPath = new TextView(this);
        Button btnUp = new Button(this);
        btnUp.setText("上一级");
        Button btnOk = new Button(this);
        btnOk.setText("确定");
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        root.addView(tvPath);
        root.addView(btnUp);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(btnOk);
        setContentView(root);

        btnUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (current.getParentFile() != null) open(current.getParentFile());
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(picked);
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File f = entries.get(position);
                if (f.isDirectory()) open(f);
                else if (chooseFile) pick(f);
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                File f = entries.get(position);
                if (f.isDirectory() && !chooseFile) {
                    pick(f);
                    return true;
                }
                return false;
            }
        });
        open(current);
    }

    private boolean matches(File f) {
        if (filter == null || filter.length == 0) return true;
        String name = f.getName().toLowerCase();
        for (String ending : filter) {
            if (name.endsWith(ending.toLowerCase())) return true;
        }
        return false;
    }

    private void open(File dir) {
        current = dir;
        tvPath.setText(dir.getAbsolutePath());
        entries.clear();
        File[] files = dir.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File f : files) {
                if (f.isDirectory() || (chooseFile && matches(f))) entries.add(f);
            }
        }
        adapter.clear();
        for (File f : entries) adapter.add(f.isDirectory() ? f.getName() + "/" : f.getName());
        adapter.notifyDataSetChanged();
    }

    private void pick(File f) {
        if (!mutily) {
            ArrayList<String> one = new ArrayList<String>();
            one.add(f.getAbsolutePath());
            finishWith(one);
        } else if (!picked.remove(f.getAbsolutePath())) {
            picked.add(f.getAbsolutePath());
        }
    }

    private void finishWith(ArrayList<String> paths) {
        Intent result = new Intent();
        result.putStringArrayListExtra("paths", paths);
        result.putExtra("path", current.getAbsolutePath());
        setResult(RESULT_OK, result);
        finish();
    }
}
