/*
 * Lets the user record a voice clip with AudioRecordButton, shows the clip's name and length,
 * replays it through MediaManager, and uploads it with the UploadUtil singleton. The record
 * button's finish callback stores the file path in audioFilePath, and the upload button reads that
 * field, so nothing can be uploaded until a recording has finished. Upload progress comes back
 * through the OnUploadProcessListener callbacks: initUpload stores the total size, and
 * onUploadProcess divides by it.
 */
package com.telvavio.yuyueba.ui.activity;

import app.api.ApiUrls;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.bean.Record;
import com.telvavio.yuyueba.recordManager.AudioRecordButton;
import com.telvavio.yuyueba.recordManager.MediaManager;
import com.telvavio.yuyueba.utils.UploadUtil;

import java.io.File;

/**
 * 语音添加界面
 */
public class AddVoiceActivity extends AppCompatActivity implements AudioRecordButton.AudioFinishRecorderListener, UploadUtil.OnUploadProcessListener{

    @BindView(R.id.add_voice_back)
    ImageView addVoiceBack;
    @BindView(R.id.btn_upload_voice)
    Button btnUploadVoice;
    @BindView(R.id.btn_record)
    AudioRecordButton btnRecord;
    @BindView(R.id.fileName)
    TextView tvFileName;
    @BindView(R.id.play)
    TextView tvPlay;
    @BindView(R.id.play_rl)
    RelativeLayout play_rl;
    /**
     * Path of the latest finished recording; it stays null until onFinished runs, and the upload
     * button checks it.
     */
    private String audioFilePath;
    /**
     * Total byte count reported by initUpload, used as the divisor for the progress percentage.
     */
    private int uploadFileSize;


    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so the statistics service can
        // bracket each visit.
        StatService.onPageStart(this, "AddVoiceActivity");
    }

    @Override
    protected void onPause() {
        MediaManager.release();
        super.onPause();
        StatService.onPageEnd(this, "AddVoiceActivity");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_voice);
        ButterKnife.bind(this);
        // The listener set here is replaced by the one initData sets, which forwards to this same
        // onFinished.
        btnRecord.setAudioFinishRecorderListener(this);
        initData();

    }

    private void initData() {
        btnRecord.setAudioFinishRecorderListener(new AudioRecordButton.AudioFinishRecorderListener() {
            @Override
            public void onFinished(float seconds, String filePaht) {
                Record recoder = new Record();
                //最少一秒
                int s = (int)seconds;
                recoder.setSecond(s<=0?1:s);
                recoder.setPath(filePaht);
                recoder.setPlayed(false);
                AddVoiceActivity.this.onFinished(seconds, filePaht);

            }
        });
        addVoiceBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnUploadVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty path means no recording has finished yet, so a toast asks the
                // user to record first.
                if (audioFilePath ==null|| audioFilePath.length()==0){
                    Toast.makeText(AddVoiceActivity.this, "请先录制声音！", Toast.LENGTH_SHORT).show();
                } else {
                    upAudio(new File(audioFilePath));
                }
            }
        });
    }

    private void upAudio(File file) {
        UploadUtil uploadUtil = UploadUtil.getInstance();
        uploadUtil.setOnUploadProcessListener(this);
        // Builds the endpoint with ApiUrls.server, then hands the file to uploadUtil with "audio"
        // and two null arguments. Results arrive through the listener registered just before.
        String requestURL = ApiUrls.server("http://www.voice-app.example/app/upload/audio.php", "/app/upload/audio.php");
        uploadUtil.uploadFile(file, "audio", requestURL, null, null);
    }


    @Override
    public void onFinished(float seconds, final String audioFilePath) {
        this.audioFilePath = audioFilePath;
        play_rl.setVisibility(View.VISIBLE);
        // Keeps the text from the last slash onward, slash included; for example
        // "/sdcard/rec/a.amr" is shown as "/a.amr".
        String path = audioFilePath.substring(audioFilePath.lastIndexOf("/"));
        // The length shown is the raw float seconds followed by a double-quote mark.
        tvFileName.setText(path+",时长："+seconds+'"');
        // This is re-registered on every recording, and each listener captures that call's path,
        // so playing always uses the latest clip.
        tvPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaManager.playSound(audioFilePath, new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        Toast.makeText(AddVoiceActivity.this, "长按可以重新录制！", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

    }

    @Override
    public void onUploadDone(int responseCode, String message) {
        Log.i("uploadAudio","responseCode:"+responseCode +" ,message"+ message);

    }

    @Override
    public void onUploadProcess(int uploadSize) {
        Log.i("uploadAudio","uploadSize:"+uploadSize);
        // Multiplying as a long before dividing keeps large sizes from overflowing int; for
        // example 512 of 2048 bytes shows "25%".
        Toast.makeText(this, uploadSize * 100L / uploadFileSize+"%", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void initUpload(int fileSize) {
        this.uploadFileSize = fileSize;
        Log.i("uploadAudio","fileSize:"+ fileSize);
    }

}
