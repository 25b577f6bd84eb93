/*
 * Collects a real name and an ID card number and exchanges them with the host activity through
 * EventBus map events, each told apart by its "event" key. A tap on the scan row opens the photo
 * picker, and a posted map can later fill both fields. The Next button checks both fields and then
 * posts them. The fragment stays registered on the bus from onCreateView until onDestroyView, so
 * events posted while its view is gone never reach it.
 */
package com.telvavio.yuyueba.app.ui.usercenter.certification;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.ui.photo.LocalPhotoActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.Map;

import app.util.CommonDialogs;

/**
 * First page of NewRealNameCertificationActivity: name and ID card number, typed or read from a
 * photo of the card (the activity uploads it under request 136 and posts
 * CertificationDataFromImage); next posts CertificationNextPage with both.
 */
public class NewIdentityFragment extends Fragment {

    public EditText etRealName;
    public EditText etCardNumber;
    public LinearLayout llScanCard;
    public Button btnNext;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_identity, container, false);
        etRealName = view.findViewById(R.id.etRealName);
        etCardNumber = view.findViewById(R.id.etCardNumber);
        llScanCard = view.findViewById(R.id.llScanCard);
        btnNext = view.findViewById(R.id.btnNext);
        // This uses the photo picker's extras as LocalPhotoActivity reads them, asking for at most
        // one photo.
        llScanCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LocalPhotoActivity.class);
                intent.putExtra("selectMode", 1);
                intent.putExtra("maxNum", 1);
                intent.putStringArrayListExtra("photos", null);
                // The picker is started from the activity and not the fragment, so request code
                // 136 reaches the activity's onActivityResult unchanged and the activity handles
                // the chosen photo.
                getActivity().startActivityForResult(intent, 136);
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String realName = etRealName.getText().toString().trim();
                String cardNumber = etCardNumber.getText().toString().trim();
                // Both values are trimmed first, so input made only of spaces counts as empty and
                // gets the toast instead of an event.
                if (TextUtils.isEmpty(realName) || TextUtils.isEmpty(cardNumber)) {
                    CommonDialogs.showMessageToast(getActivity(), "请填写姓名和身份证号");
                    return;
                }
                // The name and card number travel as further keys of the same map, next to the
                // "event" key that subscribers match on.
                Map<String, String> event = new HashMap<>();
                event.put("event", "CertificationNextPage");
                event.put("cardNumber", cardNumber);
                event.put("realName", realName);
                EventBus.getDefault().post(event);
            }
        });
        // EventBus throws if the same object registers twice, so each register here has to be
        // matched by the unregister in onDestroyView before the view is created again.
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * This receives every Map posted on the bus, including this fragment's own
     * CertificationNextPage event, so it acts only on the CertificationDataFromImage one. MAIN
     * mode lets it set the text fields whatever thread posted the map.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCertificationDataFromImage(Map<String, String> map) {
        if ("CertificationDataFromImage".equals(map.get("event"))) {
            etRealName.setText(map.get("realName"));
            etCardNumber.setText(map.get("cardNumber"));
        }
    }

    /**
     * This is true before onCreateView has run, while the field is still null, and also for input
     * made only of spaces.
     */
    public boolean isCardNumberEmpty() {
        return etCardNumber == null || TextUtils.isEmpty(etCardNumber.getText().toString().trim());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
