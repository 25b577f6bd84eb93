/*
 * Lets the user pick one of five sort orders and reports the choice to the rest of the app. On
 * creation it reads the current order from the "sort" intent extra and checks the matching radio
 * button. Any later change of selection posts a SortEvent with the code "0" to "4" on the default
 * EventBus and closes the screen. Page-view statistics are recorded between onResume and onPause.
 */
package com.telvavio.yuyueba.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.bean.newbean.SortEvent;
import com.githang.statusbar.StatusBarCompat;

import org.greenrobot.eventbus.EventBus;

public class FilterActivity extends AppCompatActivity {

	@BindView(R.id.radio_group)
	public RadioGroup radioGroup;
	@BindView(R.id.ll_back)
	LinearLayout ll_back;
	@BindView(R.id.activity_filter)
	public LinearLayout activityFilter;
	@BindView(R.id.default_radio_button)
	RadioButton defaultRadioButton;
	@BindView(R.id.new_radio_button)
	RadioButton newRadioButton;
	@BindView(R.id.nearest_radio_button)
	RadioButton nearestRadioButton;
	@BindView(R.id.most_attention_radio_button)
	RadioButton mostAttentionRadioButton;
	@BindView(R.id.lowest_price_radio_button)
	RadioButton lowestPriceRadioButton;

	/**
	 * Sort code as a string, "0" to "4"; it starts as the value passed in and is overwritten by
	 * the selected button.
	 */
	private String sort;
	private int resultCode = 0;

	@Override
	protected void onResume() {
		super.onResume();
		// Must use the same page name as the onPageEnd call in onPause for the two to pair up.
		StatService.onPageStart(this, "FilterActivity");
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPageEnd(this, "FilterActivity");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_filter);
		// Binding has to happen before initData(), which touches the bound views.
		ButterKnife.bind(this);
		StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.statusBarColor), true);
		// Read before initData(), which compares it against the five codes.
		sort = getIntent().getStringExtra("sort");
		initData();
	}


	private void initData() {

		// Maps the incoming code to its button, e.g. "2" checks nearestRadioButton; any other
		// value leaves no button checked.
		if (sort.equals("0")) {
			defaultRadioButton.setChecked(true);
		} else if (sort.equals("1")) {
			newRadioButton.setChecked(true);

		} else if (sort.equals("2")) {
			nearestRadioButton.setChecked(true);
		} else if (sort.equals("3")) {
			mostAttentionRadioButton.setChecked(true);

		} else if (sort.equals("4")) {
			lowestPriceRadioButton.setChecked(true);

		}

		ll_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// The listener is attached only after the initial check above, so pre-selecting the
		// current order does not post an event or close the screen.
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// An id outside these five cases leaves sort as it was, so the previous code is
				// posted.
				switch (checkedId) {
					case R.id.default_radio_button:
						sort = "0";
						break;
					case R.id.new_radio_button://最新排序
						sort = "1";
						break;
					case R.id.nearest_radio_button:
						sort = "2";
						break;
					case R.id.most_attention_radio_button:
						sort = "3";
						break;
					case R.id.lowest_price_radio_button:
						sort = "4";
						break;
				}

				// The chosen code goes out to every subscriber of SortEvent, and the screen then
				// finishes without setting a result.
				EventBus.getDefault().post(new SortEvent(sort));
				finish();
			}

		});
	}

}
