// Stand-in for the Qiniu Android SDK: per-upload options (none are used).
package com.qiniu.android.storage;

public class UploadOptions {
}
