// Stand-in for LFilePicker (com.leon.lfilepickerlibrary): collects the picker's settings and starts the picking screen for a
// result; the paths picked come back in the result's "paths" string list.
package com.leon.lfilepickerlibrary;

import android.app.Activity;
import android.content.Intent;

import com.leon.lfilepickerlibrary.ui.LFilePickerActivity;

public class LFilePicker {
    private Activity activity;
    private int requestCode;
    private boolean mutilyMode = true;
    private String startPath;
    private String[] fileFilter;
    private boolean chooseMode = true;

    public LFilePicker withActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public LFilePicker withRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /** true: several files may be picked; false: a tap picks one. */
    public LFilePicker withMutilyMode(boolean mutilyMode) {
        this.mutilyMode = mutilyMode;
        return this;
    }

    public LFilePicker withStartPath(String startPath) {
        this.startPath = startPath;
        return this;
    }

    /** File name endings that are listed, such as ".mp3"; folders are always listed. */
    public LFilePicker withFileFilter(String[] fileFilter) {
        this.fileFilter = fileFilter;
        return this;
    }

    /** true: files are picked; false: folders are. */
    public LFilePicker withChooseMode(boolean chooseMode) {
        this.chooseMode = chooseMode;
        return this;
    }

    public void start() {
        Intent intent = new Intent(activity, LFilePickerActivity.class);
        intent.putExtra(LFilePickerActivity.EXTRA_START_PATH, startPath);
        intent.putExtra(LFilePickerActivity.EXTRA_FILTER, fileFilter);
        intent.putExtra(LFilePickerActivity.EXTRA_MUTILY, mutilyMode);
        intent.putExtra(LFilePickerActivity.EXTRA_CHOOSE_FILE, chooseMode);
        activity.startActivityForResult(intent, requestCode);
    }
}
