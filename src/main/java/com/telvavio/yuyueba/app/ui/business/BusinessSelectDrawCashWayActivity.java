/*
 * Shows a shop owner's withdrawable balance and lets them request a payout through one of two
 * channels, each with its own tab, amount field and button (payType 1 for the WeChat views,
 * payType 2 for the Alipay views). onCreate reads the user and the balance, sets up the tabs,
 * fetches the shop's receipt accounts, and attaches the listeners. Each edit to an amount field is
 * checked against a two-decimal pattern and the balance, and then the draw buttons are re-enabled
 * or disabled. A button click posts a signed request, and a successful reply moves on to the
 * waiting screen with the amount.
 */
package com.telvavio.yuyueba.app.ui.business;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import app.api.ApiUrls;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.ShopAccount;
import com.telvavio.yuyueba.app.model.UserBean;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import app.util.AppDatabase;
import app.util.CommonDialogs;
import app.util.RandomUtils;
import app.util.SignUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.regex.Pattern;

public class BusinessSelectDrawCashWayActivity extends BaseActivity {
	@BindView(R.id.ivBack)
	public ImageView ivBack;
	@BindView(R.id.llWeChatTitleLayout)
	public LinearLayout llWeChatTitleLayout;
	@BindView(R.id.tvWeChatTitleText)
	public TextView tvWeChatTitleText;
	@BindView(R.id.llAliPayTitleLayout)
	public LinearLayout llAliPayTitleLayout;
	@BindView(R.id.tvAliPayTitleText)
	public TextView tvAliPayTitleText;
	@BindView(R.id.llWeChatLayout)
	public LinearLayout llWeChatLayout;
	@BindView(R.id.etWeChatMoney)
	public EditText etWeChatMoney;
	@BindView(R.id.ivClear1)
	public ImageView ivClear1;
	@BindView(R.id.btnWeChatDrawCash)
	public Button btnWeChatDrawCash;
	@BindView(R.id.tvWechatTip1)
	public TextView tvWechatTip1;
	@BindView(R.id.tvWechatTip2)
	public TextView tvWechatTip2;
	@BindView(R.id.tvPoint1)
	public TextView tvPoint1;
	@BindView(R.id.tvWeChatName)
	public TextView tvWeChatName;
	@BindView(R.id.llAliPayLayout)
	public LinearLayout llAliPayLayout;
	@BindView(R.id.etAlipayMoney)
	public EditText etAlipayMoney;
	@BindView(R.id.ivClear2)
	public ImageView ivClear2;
	@BindView(R.id.btnAliPayDrawCash)
	public Button btnAliPayDrawCash;
	@BindView(R.id.tvAlipayTip1)
	public TextView tvAlipayTip1;
	@BindView(R.id.tvAlipayTip2)
	public TextView tvAlipayTip2;
	@BindView(R.id.tvPoint2)
	public TextView tvPoint2;
	@BindView(R.id.llAliAccountLayout)
	public LinearLayout llAliAccountLayout;
	@BindView(R.id.tvRealName)
	public TextView tvRealName;
	@BindView(R.id.tvUserPhone)
	public TextView tvUserPhone;
	@BindView(R.id.tvNoAliAccount)
	public TextView tvNoAliAccount;

	/**
	 * Loaded from AppDatabase in onCreate; its userId goes into both the account lookup and the
	 * draw request, so it must be set before loadShopAccount runs.
	 */
	public UserBean user4;
	public ShopAccount shopAccount;
	/**
	 * Withdrawable amount taken from the "noWitgdraw" intent extra, defaulting to 0; it is the
	 * upper bound for any amount that enables a draw button.
	 */
	public double balance;
	/**
	 * Selection bounds captured at the start of afterTextChanged so an invalid keystroke can be
	 * cut out at the cursor.
	 */
	public int weChatCursorStart;
	public int weChatCursorEnd;
	public int alipayCursorStart;
	public int alipayCursorEnd;

	// 数字校验
	public static boolean isOnlyPointNumber(String number) {
		// One or more digits, an optional point, then at most two decimals: "12", "12." and
		// "12.34" match, while "12.345", ".5" and "" do not.
		String regex = "^\\d+\\.?\\d{0,2}$";
		return Pattern.compile(regex).matcher(number).matches();
	}

	/**
	 * A button is enabled only when shopAccount is loaded, its matching receipt account is
	 * non-empty, and its amount is non-empty, greater than 0 and at most balance. With balance 50:
	 * "0" disables, "50" enables, "50.01" disables; until loadShopAccount succeeds both stay
	 * disabled.
	 */
	public final void updateDrawButtonState() {
		if (shopAccount != null) {
			if (shopAccount.getWechatReceiptAccount() != null && !TextUtils.isEmpty(shopAccount.getWechatReceiptAccount())) {
				if (!TextUtils.isEmpty(etWeChatMoney.getText().toString())) {
					if (Double.valueOf(etWeChatMoney.getText().toString()) > 0 && Double.valueOf(etWeChatMoney.getText().toString()) <= balance) {
						btnWeChatDrawCash.setEnabled(true);
					} else {
						btnWeChatDrawCash.setEnabled(false);
					}
				} else {
					btnWeChatDrawCash.setEnabled(false);
				}
			} else {
				btnWeChatDrawCash.setEnabled(false);
			}
			if (shopAccount.getAlipayReceiptAccount() != null && !TextUtils.isEmpty(shopAccount.getAlipayReceiptAccount())) {
				if (!TextUtils.isEmpty(etAlipayMoney.getText().toString())) {
					if (Double.valueOf(etAlipayMoney.getText().toString()) > 0 && Double.valueOf(etAlipayMoney.getText().toString()) <= balance) {
						btnAliPayDrawCash.setEnabled(true);
					} else {
						btnAliPayDrawCash.setEnabled(false);
					}
				} else {
					btnAliPayDrawCash.setEnabled(false);
				}
			} else {
				btnAliPayDrawCash.setEnabled(false);
			}
		} else {
			btnWeChatDrawCash.setEnabled(false);
			btnAliPayDrawCash.setEnabled(false);
		}
	}

	/**
	 * Builds a POST for the given channel, reading the amount from that channel's field, and
	 * reacts to the reply by status code.
	 */
	public final void requestDrawCash(final int payType) {
		ApiClient apiClient = new ApiClient(this);
		// Seconds since the epoch, sent alongside the random 16-character nonce.
		String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
		String nonceStr = RandomUtils.randomString(16);

		// The signed map holds only userId, nonceStr and timestamp, in sorted key order because of
		// the TreeMap. recordCount and payType go in params but not into the signature input.
		SortedMap<String, String> map = new TreeMap<String, String>();
		map.put("userId", user4.getUserId());
		map.put("nonceStr", nonceStr);
		map.put("timestamp", timestamp);
		Map<String, String> params = new HashMap<>();
		params.put("userId", user4.getUserId());
		if (payType == 1) {
			params.put("recordCount", etWeChatMoney.getText().toString());
		} else {
			params.put("recordCount", etAlipayMoney.getText().toString());
		}
		params.put("payType", String.valueOf(payType));
		params.put("nonceStr", nonceStr);
		params.put("timestamp", timestamp);
		params.put("sign", SignUtils.sign("UTF-8", map));
		apiClient.post2(params, ApiUrls.SHOP_DRAW_CASH, new MainThreadCallback() {
			@Override
			public void onError(String errorMsg) {
				CommonDialogs.showMessageToast(BusinessSelectDrawCashWayActivity.this, errorMsg);
			}

			@Override
			public void onSuccess(String result) {
				Result result1 = new Gson().fromJson(result, Result.class);
				if (result1 != null) {
					// 200 opens the waiting screen and closes this one; 209 offers a dialog to
					// call support; any other status shows the server's error message; a null
					// parse result is ignored.
					if (result1.getStatus() == 200) {
						Intent i = new Intent(BusinessSelectDrawCashWayActivity.this, BusinessDrawCashWaitActivity.class);
						if (payType == 1) {
							// The amount is re-read from the field when the reply arrives, so it
							// reflects the field's text at that moment, not necessarily what was
							// sent.
							i.putExtra("cashMoney", Double.valueOf(etWeChatMoney.getText().toString()));
						} else {
							i.putExtra("cashMoney", Double.valueOf(etAlipayMoney.getText().toString()));
						}
						startActivity(i);
						finish();
					} else if (result1.getStatus() == 209) {
						CommonDialogs.showConfirmDialog(BusinessSelectDrawCashWayActivity.this,
								"账号存在异常，请联系客服！",
								"取消",
								"联系客服",
								new CommonDialogs.ConfirmCancelListener() {
									@Override
									public void onConfirm() {
										// ACTION_DIAL only opens the dialer with the number filled
										// in; the user still has to place the call.
										Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
										startActivity(intent);
									}

									@Override
									public void onCancel() {
									}
								});
					} else {
						CommonDialogs.showMessageToast(BusinessSelectDrawCashWayActivity.this, result1.getErrorMessage());
					}
				}
			}
		});
	}

	/**
	 * Fetches the shop's receipt accounts; errors are silently ignored, leaving shopAccount as it
	 * was. It runs from onCreate and again from onRestart, so accounts set on another screen show
	 * up when the user returns.
	 */
	public final void loadShopAccount() {
		ApiClient apiClient = new ApiClient(this);
		Map<String, String> params = new HashMap<>();
		params.put("userId", user4.getUserId());
		apiClient.get2(params, ApiUrls.SHOP_ACCOUNT, new MainThreadCallback() {
			@Override
			public void onError(String errorMsg) {

			}

			@Override
			public void onSuccess(String result) {
				Result result1 = new Gson().fromJson(result, Result.class);
				if (result1.getStatus() == 200) {
					// Data is turned back into JSON and parsed again to get a typed ShopAccount
					// from the loosely typed Result payload.
					String json = new Gson().toJson(result1.getData());
					shopAccount = new Gson().fromJson(json, new TypeToken<ShopAccount>() {
					}.getType());
					if (shopAccount != null) {
						if (shopAccount.getWechatReceiptAccount() != null && !TextUtils.isEmpty(shopAccount.getWechatReceiptAccount())) {
							tvWeChatName.setText("提现到微信：" + shopAccount.getWechatReceiptName());
						} else {
							tvWeChatName.setText("暂未设置微信提现账号");
						}
						if (shopAccount.getAlipayReceiptAccount() != null && !TextUtils.isEmpty(shopAccount.getAlipayReceiptAccount())) {
							tvRealName.setText(shopAccount.getAlipayReceiptName());
							tvUserPhone.setText(shopAccount.getAlipayReceiptAccount());
							llAliAccountLayout.setVisibility(View.VISIBLE);
							tvNoAliAccount.setVisibility(View.GONE);
						} else {
							llAliAccountLayout.setVisibility(View.GONE);
							tvNoAliAccount.setText("暂未设置支付宝提现账号");
							tvNoAliAccount.setVisibility(View.VISIBLE);
						}
						// The buttons are re-evaluated here because enabling depends on the
						// accounts just loaded, not only on the typed amounts.
						updateDrawButtonState();
					}
				}
			}
		});
	}

	public final void bindListeners() {
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Selecting a tab restyles both headers and shows only that channel's form; the other
		// field keeps its text.
		llWeChatTitleLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				llWeChatTitleLayout.setBackground(getResources().getDrawable(R.drawable.shape_layout_bottom_ff4f54));
				tvWeChatTitleText.setTextColor(Color.parseColor("#333333"));
				llAliPayTitleLayout.setBackground(getResources().getDrawable(R.drawable.shape_layout_border_bottom_e5e5e5));
				tvAliPayTitleText.setTextColor(Color.parseColor("#bbbbbb"));
				llWeChatLayout.setVisibility(View.VISIBLE);
				llAliPayLayout.setVisibility(View.GONE);
			}
		});
		llAliPayTitleLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				llWeChatTitleLayout.setBackground(getResources().getDrawable(R.drawable.shape_layout_border_bottom_e5e5e5));
				tvWeChatTitleText.setTextColor(Color.parseColor("#bbbbbb"));
				llAliPayTitleLayout.setBackground(getResources().getDrawable(R.drawable.shape_layout_bottom_ff4f54));
				tvAliPayTitleText.setTextColor(Color.parseColor("#333333"));
				llWeChatLayout.setVisibility(View.GONE);
				llAliPayLayout.setVisibility(View.VISIBLE);
			}
		});
		etWeChatMoney.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs after every edit. If the text no longer matches the pattern, the single
				// character before the cursor is removed. For example, typing the 5th character in
				// "1.234" gives delete(4,5) → "1.23". setText fires this watcher again, and that
				// nested pass sees valid text.
				weChatCursorStart = etWeChatMoney.getSelectionStart();
				weChatCursorEnd = etWeChatMoney.getSelectionEnd();
				// 输入数字不正确
				if (!isOnlyPointNumber(etWeChatMoney.getText().toString()) && s.length() > 0) {
					s.delete(weChatCursorStart - 1, weChatCursorEnd);
					etWeChatMoney.setText(s);
					etWeChatMoney.setSelection(s.length());
				}
				// 如果不为空，就显示删除图标，否则隐藏
				if (!TextUtils.isEmpty(etWeChatMoney.getText().toString())) {
					ivClear1.setVisibility(View.VISIBLE);
					// Above balance, the usual hint is replaced by a warning; otherwise the
					// balance and the fill-all link are shown.
					if (Double.valueOf(etWeChatMoney.getText().toString()) > balance) {
						tvWechatTip1.setText("");
						tvWechatTip2.setText("输入金额超过可用金额");
					} else {
						tvWechatTip1.setText("可提现余额￥" + balance + "元，");
						tvWechatTip2.setText("全部提现");
					}
				} else {
					ivClear1.setVisibility(View.INVISIBLE);
					tvWechatTip1.setText("可提现余额￥" + balance + "元，");
					tvWechatTip2.setText("全部提现");
				}
				// Called on every edit so the button always matches the current text and balance.
				updateDrawButtonState();
			}
		});
		etAlipayMoney.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Same validation, hint and button logic as the other field, applied to the Alipay
				// views.
				alipayCursorStart = etAlipayMoney.getSelectionStart();
				alipayCursorEnd = etAlipayMoney.getSelectionEnd();
				// 输入数字不正确
				if (!isOnlyPointNumber(etAlipayMoney.getText().toString()) && s.length() > 0) {
					s.delete(alipayCursorStart - 1, alipayCursorEnd);
					etAlipayMoney.setText(s);
					etAlipayMoney.setSelection(s.length());
				}
				// 如果不为空，就显示删除图标，否则隐藏
				if (!TextUtils.isEmpty(etAlipayMoney.getText().toString())) {
					ivClear2.setVisibility(View.VISIBLE);
					if (Double.valueOf(etAlipayMoney.getText().toString()) > balance) {
						tvAlipayTip1.setText("");
						tvAlipayTip2.setText("输入金额超过可用金额");
					} else {
						tvAlipayTip1.setText("可提现余额￥" + balance + "元，");
						tvAlipayTip2.setText("全部提现");
					}
				} else {
					ivClear2.setVisibility(View.INVISIBLE);
					tvAlipayTip1.setText("可提现余额￥" + balance + "元，");
					tvAlipayTip2.setText("全部提现");
				}
				updateDrawButtonState();
			}
		});
		ivClear1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Setting empty text triggers the watcher, which hides this icon and restores the
				// default hints.
				etWeChatMoney.setText("");
			}
		});
		ivClear2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				etAlipayMoney.setText("");
			}
		});
		tvWechatTip2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The fill-all link writes the balance into the field, for example 12.5 becomes
				// "12.5". It does nothing while the field holds an amount above balance.
				if (TextUtils.isEmpty(etWeChatMoney.getText().toString()) || Double.valueOf(etWeChatMoney.getText().toString()) <= balance) {
					etWeChatMoney.setText(balance + "");
				}
			}
		});
		tvAlipayTip2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(etAlipayMoney.getText().toString()) || Double.valueOf(etAlipayMoney.getText().toString()) <= balance) {
					etAlipayMoney.setText(balance + "");
				}
			}
		});
		btnWeChatDrawCash.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// payType 1 sends etWeChatMoney's amount.
				requestDrawCash(1);
			}
		});
		btnAliPayDrawCash.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// payType 2 sends etAlipayMoney's amount.
				requestDrawCash(2);
			}
		});
	}

	/**
	 * Sets the first tab as the initial selection, matching the styling its click handler applies.
	 * It also limits both fields to a numeric keyboard with a decimal point; the regex in the
	 * watchers still enforces the format.
	 */
	public final void initPayTabs() {
		llWeChatTitleLayout.setBackground(getResources().getDrawable(R.drawable.shape_layout_bottom_ff4f54));
		tvWeChatTitleText.setTextColor(Color.parseColor("#333333"));
		llAliPayTitleLayout.setBackground(getResources().getDrawable(R.drawable.shape_layout_border_bottom_e5e5e5));
		tvAliPayTitleText.setTextColor(Color.parseColor("#bbbbbb"));
		llWeChatLayout.setVisibility(View.VISIBLE);
		llAliPayLayout.setVisibility(View.GONE);
		// 只能输入数字+小数点
		etWeChatMoney.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		etAlipayMoney.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_business_select_draw_cash_way);
		// Views must be bound before any setText below, or the fields would still be null.
		ButterKnife.bind(this);

		// The user is read before loadShopAccount, which needs its userId. Listeners are attached
		// last, so the initial hint texts do not go through a watcher.
		user4 = AppDatabase.getUser(this);
		balance = getIntent().getDoubleExtra("noWitgdraw", 0);
		tvWechatTip1.setText("可提现余额￥" + balance + "元，");
		tvWechatTip2.setText("全部提现");
		tvAlipayTip1.setText("可提现余额￥" + balance + "元，");
		tvAlipayTip2.setText("全部提现");
		initPayTabs();
		loadShopAccount();
		bindListeners();
	}

	@Override
	public void onRestart() {
		super.onRestart();
		// Reloads accounts after returning from another screen; onCreate already did the first
		// load.
		loadShopAccount();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Closes the page-timing span opened in onResume under the same page name.
		StatService.onPageEnd(this, "BusinessSelectDrawCashWayActivity");
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onPageStart(this, "BusinessSelectDrawCashWayActivity");
	}
}
