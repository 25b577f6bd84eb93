/*
 * Builds and shows full-screen modal dialogs on an Activity: a loading spinner, tips,
 * confirmations, call and copy prompts, text-edit prompts and short self-closing toast dialogs.
 * Each show method creates a new Dialog with the commonDialog style, inflates a layout, finds
 * views by id, fills in the caller's text and wires clicks to one of the listener interfaces
 * declared here. Every listener callback runs before its dialog is dismissed. Most methods call
 * show(), resize the window to the display size and pass 0.7f to DialogUtil.setDimAmount, with a
 * dismiss listener passing 1f. createLoadingDialog returns an unshown dialog that the caller shows
 * and later hands to showStatusResult.
 */
package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvavio.yuyueba.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.telvavio.yuyueba.app.util.ActivityUtils;

/**
 * Has only static methods and nested interfaces and no fields, so nothing is kept between calls; a
 * caller that needs to control a dialog later must hold it itself, as createLoadingDialog's caller
 * does.
 */
public class CommonDialogs {

    /**
     * Gets the raw EditText text from showLinkInputDialog's sure button, untrimmed and possibly
     * empty; onCancel comes only from that dialog's cancel button, and exactly one of the two runs
     * per dialog.
     */
    public interface LinkInputListener {
        void onInput(String input);

        void onCancel();
    }

    /**
     * Used by showConfirmDialog: the dialog cannot be closed with the back key and both buttons
     * dismiss it, so exactly one of these two methods runs per dialog.
     */
    public interface ConfirmCancelListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * Shared by showTipWithCallback and showPublishSuccessDialog; in the latter onConfirm fires
     * from the close icon, the only way out of that dialog.
     */
    public interface ConfirmListener {
        void onConfirm();
    }

    /**
     * showPhoneCallDialog passes the phone argument it was given, not the text on screen, so a
     * null or empty argument reaches onCall unchanged.
     */
    public interface CallListener {
        void onCall(String phone);
    }

    /**
     * Shared by showCopyQqDialog and showCopyWechatDialog, which pass their number argument
     * unchanged; closing by icon, back key or outside touch never calls onCopy.
     */
    public interface CopyListener {
        void onCopy(String wechatNumber);
    }

    /**
     * Same shape as CallListener but a separate type, used only by showBusinessCallDialog, so an
     * implementation of one cannot be passed where the other is expected.
     */
    public interface BusinessCallListener {
        void onCall(String phone);
    }

    /**
     * Same shape as CopyListener but a separate type, used only by showBusinessCopyWechatDialog.
     */
    public interface BusinessCopyListener {
        void onCopy(String wechatNumber);
    }

    /**
     * Used by showUrlEditDialog: onInput gets trimmed text that is either empty or matched the URL
     * pattern there; the close icon dismisses with neither method called.
     */
    public interface LinkEditListener {
        void onInput(String link);

        void onCancel();
    }

    /**
     * Used by showWeChatEditDialog: onInput gets the trimmed text with no other checks, possibly
     * empty; the close icon dismisses without calling either method.
     */
    public interface WeChatEditListener {
        void onInput(String wechat);

        void onCancel();
    }

    /**
     * Used by showTelephoneEditDialog: onInput gets the trimmed text with no format check,
     * possibly empty; the close icon dismisses without calling either method.
     */
    public interface TelephoneEditListener {
        void onInput(String telephone);

        void onCancel();
    }

    /**
     * Called by showCooperationDialog only after both fields are non-empty once trimmed; both
     * values arrive trimmed.
     */
    public interface CooperationListener {
        void onSubmit(String name, String phone);
    }

    /**
     * Called by showNoTitleTipDialog's single button, before the dialog is dismissed.
     */
    public interface FinishListener {
        void onFinish();
    }

    /**
     * 显示正在处理中的状态
     *
     * @param mContext
     * @param message
     */
    public static Dialog createLoadingDialog(Activity mContext, String message) {
        // Returns the dialog without showing it: the caller calls show() and later passes the same
        // instance to showStatusResult, which relies on the ivStatusImage and tvMsg views inflated
        // here. It is not cancelable, so the back key cannot close it; it stays until the caller
        // or showStatusResult dismisses it. The spin starts now, before the dialog is shown.
        final Dialog statusDialog = new Dialog(mContext, R.style.commonDialog);
        statusDialog.setContentView(LayoutInflater.from(mContext).inflate(R.layout.dialog_common_loading, null));
        statusDialog.setCancelable(false);
        ImageView statusImage = statusDialog.findViewById(R.id.ivStatusImage);
        TextView tvMsg = statusDialog.findViewById(R.id.tvMsg);
        tvMsg.setText(message);
        // Animation.RESTART has the same int value as Animation.RELATIVE_TO_SELF, so the two 0.5f
        // pivots put the rotation centre in the middle of the image. One 0 to 360 degree turn
        // takes 400 ms; the linear interpolator keeps the speed even through the turn, and
        // INFINITE repeats keep it spinning until showStatusResult calls clearAnimation.
        RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f, Animation.RESTART, 0.5f,
                Animation.RESTART, 0.5f);
        rotateAnimation.setDuration(400);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        statusImage.startAnimation(rotateAnimation);

        // Sizes the window to the display in pixels, e.g. a 1080 x 1920 display gives a 1080 x
        // 1920 window. Here this is done before show(), unlike the other methods, because this
        // method never shows the dialog itself.
        Display display = mContext.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = statusDialog.getWindow().getAttributes();
        layoutParams.width = display.getWidth();
        layoutParams.height = display.getHeight();
        statusDialog.getWindow().setAttributes(layoutParams);
        return statusDialog;
    }

    /**
     * 显示操作结果(成功/失败)
     *
     * @param mContext
     * @param message
     * @param result
     * @param statusDialog
     */
    public static void showStatusResult(Activity mContext, String message, boolean result, final Dialog statusDialog) {
        // Requires statusDialog to come from createLoadingDialog, or from a layout with the same
        // ids; otherwise findViewById returns null and setText throws. The message is replaced,
        // the spin stopped and the icon chosen by result: true gives icon_finish, false gives
        // icon_fail.
        ImageView statusImage = statusDialog.findViewById(R.id.ivStatusImage);
        TextView txtView = statusDialog.findViewById(R.id.tvMsg);
        txtView.setText(message);
        // Stops the infinite rotation so the result icon does not keep spinning after the drawable
        // is swapped in.
        statusImage.clearAnimation();
        statusImage.setImageDrawable(mContext.getResources().getDrawable(result ? R.drawable.icon_finish : R.drawable.icon_fail));
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one, normally the UI thread. After 400 ms the dialog is dismissed; the
        // isShowing check means an earlier dismiss by the caller leaves nothing to do.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (statusDialog != null && statusDialog.isShowing()) {
                    statusDialog.dismiss();
                }
            }
        }, 400);
    }

    /**
     * Shows an edit field with cancel and sure buttons. The dialog is not cancelable, so those
     * buttons are the only way out and exactly one listener method runs. Unlike the other edit
     * dialogs, the text is passed untrimmed and unvalidated, and an empty field gives "".
     */
    public static void showLinkInputDialog(Activity activity, LinkInputListener linkInputListener) {
        //填写地址
        final Dialog linkDialog = new Dialog(activity, R.style.commonDialog);
        linkDialog.setContentView(LayoutInflater.from(activity).inflate(R.layout.dialog_common_button_edit, null));
        linkDialog.setCancelable(false);
        final EditText etAddress = linkDialog.findViewById(R.id.etLink);
        Button btnCancel = linkDialog.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linkInputListener.onCancel();
                if (linkDialog != null) {
                    linkDialog.dismiss();
                }
            }
        });
        Button btnSure = linkDialog.findViewById(R.id.btnSure);
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linkInputListener.onInput(etAddress.getText().toString());
                if (linkDialog != null) {
                    linkDialog.dismiss();
                }
            }
        });
        // Passes 1f to DialogUtil.setDimAmount, the counterpart of the 0.7f call after show(); a
        // dismiss listener runs on every dismiss path, so this pairing holds whichever button
        // closes the dialog.
        linkDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                DialogUtil.setDimAmount(linkDialog, 1f);
            }
        });
        linkDialog.show();
        // After show(), the window's width and height are overwritten with the display's pixel
        // size, then 0.7f is passed to setDimAmount. This show, resize, dim order repeats in most
        // methods below.
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = linkDialog.getWindow().getAttributes();
        layoutParams.width = display.getWidth();
        layoutParams.height = display.getHeight();
        linkDialog.getWindow().setAttributes(layoutParams);
        DialogUtil.setDimAmount(linkDialog, 0.7f);
    }

    /**
     * Shows a message with two caller-labelled buttons; the dialog is not cancelable, so the user
     * must pick one, and onCancel or onConfirm runs while the dialog is still showing, then it is
     * dismissed.
     */
    public static void showConfirmDialog(Activity activity, String message, String cancel, String sure, ConfirmCancelListener confirmCancelListener) {
        final Dialog confirmDialog = new Dialog(activity, R.style.commonDialog);
        confirmDialog.setContentView(LayoutInflater.from(activity).inflate(R.layout.dialog_common_button_no_title, null));
        confirmDialog.setCancelable(false);
        TextView msg = confirmDialog.findViewById(R.id.tvMsg);
        TextView tvCancel = confirmDialog.findViewById(R.id.tvCancel);
        TextView tvSure = confirmDialog.findViewById(R.id.tvSure);
        msg.setText(message);
        tvCancel.setText(cancel);
        tvSure.setText(sure);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmCancelListener.onCancel();
                if (confirmDialog != null) {
                    confirmDialog.dismiss();
                }
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmCancelListener.onConfirm();
                if (confirmDialog != null) {
                    confirmDialog.dismiss();
                }
            }
        });
        confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                DialogUtil.setDimAmount(confirmDialog, 1f);
            }
        });
        confirmDialog.show();
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = confirmDialog.getWindow().getAttributes();
        layoutParams.width = display.getWidth();
        layoutParams.height = display.getHeight();
        confirmDialog.getWindow().setAttributes(layoutParams);
        DialogUtil.setDimAmount(confirmDialog, 0.7f);
    }

    /**
     * A single-button tip with title, message and button label from the caller and no callback;
     * the button is the only way to close it.
     */
    public static void showTipDialog(Activity activity, String title, String message, String sure) {
        final Dialog tipDialog = new Dialog(activity, R.style.commonDialog);
        tipDialog.setContentView(LayoutInflater.from(activity).inflate(R.layout.dialog_common_tip, null));
        tipDialog.setCancelable(false);
        TextView tvTitle = tipDialog.findViewById(R.id.tvTitle);
        TextView msg = tipDialog.findViewById(R.id.tvMsg);
        TextView tvSure = tipDialog.findViewById(R.id.tvSure);
        tvTitle.setText(title);
        msg.setText(message);
        tvSure.setText(sure);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tipDialog != null) {
                    tipDialog.dismiss();
                }
            }
        });
        tipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                DialogUtil.setDimAmount(tipDialog, 1f);
            }
        });
        // If ActivityUtils.isActivityFinishing returns true, the dialog is built but never shown
        // or sized and the call ends with no visible effect. This is the only method here with
        // that check.
        if (!ActivityUtils.isActivityFinishing(activity)) {
            tipDialog.show();
            Display display = activity.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams layoutMoneySuccess = tipDialog.getWindow().getAttributes();
            layoutMoneySuccess.width = display.getWidth();
            layoutMoneySuccess.height = display.getHeight();
            tipDialog.getWindow().setAttributes(layoutMoneySuccess);
            DialogUtil.setDimAmount(tipDialog, 0.7f);
        }
    }

    /**
     * Same layout and texts as showTipDialog, but the button calls onConfirm before dismissing,
     * and it shows without the finishing check.
     */
    public static void showTipWithCallback(Activity activity, String title, String message, String sure, ConfirmListener confirmListener) {
        final Dialog tipDialog = new Dialog(activity, R.style.commonDialog);
        tipDialog.setContentView(LayoutInflater.from(activity).inflate(R.layout.dialog_common_tip, null));
        tipDialog.setCancelable(false);
        TextView tvTitle = tipDialog.findViewById(R.id.tvTitle);
        TextView msg = tipDialog.findViewById(R.id.tvMsg);
        TextView tvSure = tipDialog.findViewById(R.id.tvSure);
        tvTitle.setText(title);
        msg.setText(message);
        tvSure.setText(sure);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmListener.onConfirm();
                if (tipDialog != null) {
                    tipDialog.dismiss();
                }
            }
        });
        tipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                DialogUtil.setDimAmount(tipDialog, 1f);
            }
        });
        tipDialog.show();
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutMoneySuccess = tipDialog.getWindow().getAttributes();
        layoutMoneySuccess.width = display.getWidth();
        layoutMoneySuccess.height = display.getHeight();
        tipDialog.getWindow().setAttributes(layoutMoneySuccess);
        DialogUtil.setDimAmount(tipDialog, 0.7f);
    }

    /**
     * Tip without a title: the message and button label come from the caller, and the button calls
     * onFinish and then dismisses; not cancelable, so the button is the only exit.
     */
    public static void showNoTitleTipDialog(Activity activity, String message, String sure, FinishListener finishListener) {
        final Dialog tipDialog = new Dialog(activity, R.style.commonDialog);
        tipDialog.setContentView(LayoutInflater.from(activity).inflate(R.layout.dialog_common_tip_no_title, null));
        tipDialog.setCancelable(false);
        TextView msg = tipDialog.findViewById(R.id.tvMsg);
        TextView tvSure = tipDialog.findViewById(R.id.tvSure);
        msg.setText(message);
        tvSure.setText(sure);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishListener.onFinish();
                if (tipDialog != null) {
                    tipDialog.dismiss();
                }
            }
        });
        tipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                DialogUtil.setDimAmount(tipDialog, 1f);
            }
        });
        tipDialog.show();
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutMoneySuccess = tipDialog.getWindow().getAttributes();
        layoutMoneySuccess.width = display.getWidth();
        layoutMoneySuccess.height = display.getHeight();
        tipDialog.getWindow().setAttributes(layoutMoneySuccess);
        DialogUtil.setDimAmount(tipDialog, 0.7f);
    }

    /**
     * Same layout as showNoTitleTipDialog but with no callback; the button only dismisses.
     */
    public static void showSimpleTipDialog(Activity activity, String message, String sure) {
        final Dialog tipDialog = new Dialog(activity, R.style.commonDialog);
        tipDialog.setContentView(LayoutInflater.from(activity).inflate(R.layout.dialog_common_tip_no_title, null));
        tipDialog.setCancelable(false);
        TextView msg = tipDialog.findViewById(R.id.tvMsg);
        TextView tvSure = tipDialog.findViewById(R.id.tvSure);
        msg.setText(message);
        tvSure.setText(sure);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tipDialog != null) {
                    tipDialog.dismiss();
                }
            }
        });
        tipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                DialogUtil.setDimAmount(tipDialog, 1f);
            }
        });
        tipDialog.show();
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutMoneySuccess = tipDialog.getWindow().getAttributes();
        layoutMoneySuccess.width = display.getWidth();
        layoutMoneySuccess.height = display.getHeight();
        tipDialog.getWindow().setAttributes(layoutMoneySuccess);
        DialogUtil.setDimAmount(tipDialog, 0.7f);
    }

    /**
     * Uses a dialog as a toast: it is not cancelable and has no buttons, so only the 1000 ms timer
     * closes it. It makes no setDimAmount calls.
     */
    public static void showSuccessToast(Activity activity, String message) {
        final Dialog toastDialog = new Dialog(activity, R.style.commonDialog);
        toastDialog.setContentView(LayoutInflater.from(activity).inflate(R.layout.dialog_lingqu_success_toast_style, null));
        toastDialog.setCancelable(false);
        TextView msgView = toastDialog.findViewById(R.id.tvMsg);
        msgView.setText(message);
        // Posted before show(), on the calling thread's Looper; 1000 ms later it dismisses the
        // dialog only if it is still showing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (toastDialog != null && toastDialog.isShowing()) {
                    toastDialog.dismiss();
                }
            }
        }, 1000);
        toastDialog.show();
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = toastDialog.getWindow().getAttributes();
        layoutParams.width = display.getWidth();
        layoutParams.height = display.getHeight();
        toastDialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * Not cancelable; btnKnow and ivClose both just dismiss, with no callback and no setDimAmount
     * calls. Their isShowing checks make a second tap during dismissal do nothing.
     */
    public static void showComeBackTomorrowDialog(Activity activity) {
        final Dialog toastDialog = new Dialog(activity, R.style.commonDialog);
        toastDialog.setContentView(LayoutInflater.from(activity).inflate(R.layout.dialog_mingri_zailai, null));
        toastDialog.setCancelable(false);
        Button btnKnow = toastDialog.findViewById(R.id.btnKnow);
        ImageView ivClose = toastDialog.findViewById(R.id.ivClose);
        btnKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (toastDialog != null && toastDialog.isShowing()) {
                    toastDialog.dismiss();
                }
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (toastDialog != null && toastDialog.isShowing()) {
                    toastDialog.dismiss();
                }
            }
        });

        toastDialog.show();
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = toastDialog.getWindow().getAttributes();
        layoutParams.width = display.getWidth();
        layoutParams.height = display.getHeight();
        toastDialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * Cancelable and closes on outside touch, so the back key or a tap outside dismisses it
     * without calling the listener; only btnCall calls onCall.
     */
    public static void showPhoneCallDialog(final Activity activity, final String phone, String callNow, final CallListener callListener) {
        final Dialog callDialog = new Dialog(activity, R.style.commonDialog);
        callDialog.setContentView(LayoutInflater.from(activity).inflate(R.layout.dialog_publish_call, null));

        ImageView ivClose = callDialog.findViewById(R.id.ivClose);

        TextView tvCall = callDialog.findViewById(R.id.tvPhoneNumber);

        Button btnCallNow = callDialog.findViewById(R.id.btnCall);

        callDialog.setCanceledOnTouchOutside(true);
        callDialog.setCancelable(true);

        // A null or empty phone leaves the layout's own text in tvPhoneNumber, and the same rule
        // applies to callNow on the button label. onCall still gets the argument as given, e.g. ""
        // stays "".
        if (phone != null && !TextUtils.isEmpty(phone)) {
            tvCall.setText(phone);
        }

        if (callNow != null && !TextUtils.isEmpty(callNow)) {
            btnCallNow.setText(callNow);
        }

        btnCallNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the captured phone argument, not tvCall's current text.
                callListener.onCall(phone);
                if (callDialog != null) {
                    callDialog.dismiss();
                }
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callDialog != null) {
                    callDialog.dismiss();
                }
            }
        });

        // Cancelling through back or outside touch also ends in dismiss, so this listener runs on
        // those paths as well as on the two clicks.
        callDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                DialogUtil.setDimAmount(callDialog, 1f);
            }
        });

        callDialog.show();
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = callDialog.getWindow().getAttributes();
        layoutParams.width = display.getWidth();
        layoutParams.height = display.getHeight();
        callDialog.getWindow().setAttributes(layoutParams);

        DialogUtil.setDimAmount(callDialog, 0.7f);
    }

    /**
     * Reads the tvWeChatNumber id, as showCopyWechatDialog does; the two methods differ only in
     * the layout they inflate. Cancelable, so back or outside touch also closes it without onCopy.
     */
    public static void showCopyQqDialog(Activity activity, final String number, final CopyListener copyListener) {
        final Dialog copyDialog = new Dialog(activity, R.style.commonDialog);
        copyDialog.setContentView(LayoutInflater.from(activity).inflate(R.layout.dialog_publish_copy_qq, null));

        ImageView ivClose = copyDialog.findViewById(R.id.ivClose);

        TextView tvQQ = copyDialog.findViewById(R.id.tvWeChatNumber);

        Button btnCopyNow = copyDialog.findViewById(R.id.btnCopy);

        copyDialog.setCanceledOnTouchOutside(true);
        copyDialog.setCancelable(true);

        // A null or empty number leaves the layout's default text shown, while onCopy still
        // receives the argument unchanged.
        if (number != null && !TextUtils.isEmpty(number)) {
            tvQQ.setText(number);
        }

        btnCopyNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyListener.onCopy(number);
                if (copyDialog != null) {
                    copyDialog.dismiss();
                }
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (copyDialog != null) {
                    copyDialog.dismiss();
                }
            }
        });

        copyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                DialogUtil.setDimAmount(copyDialog, 1f);
            }
        });

        copyDialog.show();
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = copyDialog.getWindow().getAttributes();
        layoutParams.width = display.getWidth();
        layoutParams.height = display.getHeight();
        copyDialog.getWindow().setAttributes(layoutParams);

        DialogUtil.setDimAmount(copyDialog, 0.7f);
    }

    /**
     * Same flow as showCopyQqDialog with its own layout: btnCopy calls onCopy with the number
     * argument and dismisses; the close icon, back key and outside touch only dismiss.
     */
    public static void showCopyWechatDialog(Activity activity, final String number, final CopyListener copyListener) {
        final Dialog copyDialog = new Dialog(activity, R.style.commonDialog);
        copyDialog.setContentView(LayoutInflater.from(activity).inflate(R.layout.dialog_publish_copy_wechat, null));

        ImageView ivClose = copyDialog.findViewById(R.id.ivClose);

        TextView tvWechat = copyDialog.findViewById(R.id.tvWeChatNumber);

        Button btnCopyNow = copyDialog.findViewById(R.id.btnCopy);

        copyDialog.setCanceledOnTouchOutside(true);
        copyDialog.setCancelable(true);

        if (number != null && !TextUtils.isEmpty(number)) {
            tvWechat.setText(number);
        }

        btnCopyNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyListener.onCopy(number);
                if (copyDialog != null) {
                    copyDialog.dismiss();
                }
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (copyDialog != null) {
                    copyDialog.dismiss();
                }
            }
        });

        copyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                DialogUtil.setDimAmount(copyDialog, 1f);
            }
        });

        copyDialog.show();
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = copyDialog.getWindow().getAttributes();
        layoutParams.width = display.getWidth();
        layoutParams.height = display.getHeight();
        copyDialog.getWindow().setAttributes(layoutParams);

        DialogUtil.setDimAmount(copyDialog, 0.7f);
    }

    /**
     * Prefills the field when url is non-empty; not cancelable. Three exits: cancel calls
     * onCancel, sure calls onInput with empty or pattern-matching text, and the close icon only
     * dismisses.
     */
    public static void showUrlEditDialog(Activity activity, final String url, final LinkEditListener editListener) {
        final Dialog editDialog = new Dialog(activity, R.style.commonDialog);
        editDialog.setContentView(LayoutInflater.from(activity).inflate(R.layout.dialog_publish_link_edit, null));

        ImageView ivClose = editDialog.findViewById(R.id.ivClose);

        final EditText etUrl = editDialog.findViewById(R.id.etLinkUrl);

        TextView tvCancel = editDialog.findViewById(R.id.tvCancel);

        TextView tvSure = editDialog.findViewById(R.id.tvSure);

        editDialog.setCancelable(false);

        if (url != null && !TextUtils.isEmpty(url)) {
            etUrl.setText(url);
        }

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editListener.onCancel();
                if (editDialog != null) {
                    editDialog.dismiss();
                }
            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text that is empty after trimming skips validation and is sent as "", so the
                // user can clear the link; e.g. "   " trims to "" and is accepted.
                if (etUrl.getText().toString().trim() == null || TextUtils.isEmpty(etUrl.getText().toString().trim())) {
                    editListener.onInput(etUrl.getText().toString().trim());
                    if (editDialog != null) {
                        editDialog.dismiss();
                    }
                } else {
                    //正则判断
                    Pattern p = Pattern.compile("^((https|http|ftp|rtsp|mms)?:\\/\\/)[^\\s]+");
                    Matcher m = p.matcher(etUrl.getText().toString().trim());
                    if (m.matches()) {
                        editListener.onInput(etUrl.getText().toString().trim());
                        if (editDialog != null) {
                            editDialog.dismiss();
                        }
                    } else {
                        // On a mismatch only a short toast appears; the dialog stays open with the
                        // text intact and no listener method runs.
                        ToastUtil.showShortToast(activity, "请输入正确格式的网址");
                    }
                }
            }
        });

        // Dismisses without calling onCancel, so the caller gets no callback on this path.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editDialog != null) {
                    editDialog.dismiss();
                }
            }
        });

        editDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                DialogUtil.setDimAmount(editDialog, 1f);
            }
        });

        editDialog.show();
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = editDialog.getWindow().getAttributes();
        layoutParams.width = display.getWidth();
        layoutParams.height = display.getHeight();
        editDialog.getWindow().setAttributes(layoutParams);

        DialogUtil.setDimAmount(editDialog, 0.7f);
    }

    /**
     * count + "" turns the int into text, e.g. 3 becomes "3"; passing the int itself would pick
     * the setText(int) overload, which treats it as a string resource id.
     */
    public static void showPublishSuccessDialog(Activity activity, int count, final ConfirmListener confirmListener) {
        final Dialog successDialog = new Dialog(activity, R.style.commonDialog);
        successDialog.setContentView(LayoutInflater.from(activity).inflate(R.layout.dialog_publish_success, null));
        ImageView ivClose = successDialog.findViewById(R.id.ivClose);

        TextView tvCountText = successDialog.findViewById(R.id.tvCountText);

        tvCountText.setText(count + "");

        // Not cancelable and has no other button, so the close icon is the only exit, and it
        // always calls onConfirm before dismissing.
        successDialog.setCancelable(false);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmListener.onConfirm();
                if (successDialog != null) {
                    successDialog.dismiss();
                }
            }
        });

        successDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                DialogUtil.setDimAmount(successDialog, 1f);
            }
        });

        successDialog.show();
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = successDialog.getWindow().getAttributes();
        layoutParams.width = display.getWidth();
        layoutParams.height = display.getHeight();
        successDialog.getWindow().setAttributes(layoutParams);

        DialogUtil.setDimAmount(successDialog, 0.7f);
    }

    /**
     * Prefills the field when telephone is non-empty. The sure button sends the trimmed text with
     * no format check, e.g. " 123 " becomes "123" and an empty field gives ""; cancel calls
     * onCancel, and the close icon only dismisses.
     */
    public static void showTelephoneEditDialog(Activity activity, final String telephone, final TelephoneEditListener editListener) {
        final Dialog editDialog = new Dialog(activity, R.style.commonDialog);
        editDialog.setContentView(LayoutInflater.from(activity).inflate(R.layout.dialog_publish_telephone_edit, null));

        ImageView ivClose = editDialog.findViewById(R.id.ivClose);

        final EditText etTelephone = editDialog.findViewById(R.id.etTelephoneNumber);

        TextView tvCancel = editDialog.findViewById(R.id.tvCancel);

        TextView tvSure = editDialog.findViewById(R.id.tvSure);

        editDialog.setCancelable(false);

        if (telephone != null && !TextUtils.isEmpty(telephone)) {
            etTelephone.setText(telephone);
        }

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editListener.onCancel();
                if (editDialog != null) {
                    editDialog.dismiss();
                }
            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editListener.onInput(etTelephone.getText().toString().trim());
                if (editDialog != null) {
                    editDialog.dismiss();
                }
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editDialog != null) {
                    editDialog.dismiss();
                }
            }
        });

        editDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                DialogUtil.setDimAmount(editDialog, 1f);
            }
        });

        editDialog.show();
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = editDialog.getWindow().getAttributes();
        layoutParams.width = display.getWidth();
        layoutParams.height = display.getHeight();
        editDialog.getWindow().setAttributes(layoutParams);

        DialogUtil.setDimAmount(editDialog, 0.7f);
    }

    /**
     * Same flow as showTelephoneEditDialog with its own layout and the etWeChat field: sure sends
     * the trimmed text, cancel calls onCancel, the close icon only dismisses.
     */
    public static void showWeChatEditDialog(Activity activity, final String wechat, final WeChatEditListener editListener) {
        final Dialog editDialog = new Dialog(activity, R.style.commonDialog);
        editDialog.setContentView(LayoutInflater.from(activity).inflate(R.layout.dialog_publish_wechat_edit, null));

        ImageView ivClose = editDialog.findViewById(R.id.ivClose);

        final EditText etWeChatNumber = editDialog.findViewById(R.id.etWeChat);

        TextView tvCancel = editDialog.findViewById(R.id.tvCancel);

        TextView tvSure = editDialog.findViewById(R.id.tvSure);

        editDialog.setCancelable(false);

        if (wechat != null && !TextUtils.isEmpty(wechat)) {
            etWeChatNumber.setText(wechat);
        }

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editListener.onCancel();
                if (editDialog != null) {
                    editDialog.dismiss();
                }
            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editListener.onInput(etWeChatNumber.getText().toString().trim());
                if (editDialog != null) {
                    editDialog.dismiss();
                }
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editDialog != null) {
                    editDialog.dismiss();
                }
            }
        });

        editDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                DialogUtil.setDimAmount(editDialog, 1f);
            }
        });

        editDialog.show();
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = editDialog.getWindow().getAttributes();
        layoutParams.width = display.getWidth();
        layoutParams.height = display.getHeight();
        editDialog.getWindow().setAttributes(layoutParams);

        DialogUtil.setDimAmount(editDialog, 0.7f);
    }

    /**
     * Same flow as showPhoneCallDialog with its own layout and no custom button label: cancelable,
     * btnCall calls onCall with the phone argument, and other ways of closing call nothing.
     */
    public static void showBusinessCallDialog(final Activity activity, final String phone, final BusinessCallListener callListener) {
        final Dialog callDialog = new Dialog(activity, R.style.commonDialog);
        callDialog.setContentView(LayoutInflater.from(activity).inflate(R.layout.dialog_shangwu_call, null));

        ImageView ivClose = callDialog.findViewById(R.id.ivClose);

        TextView tvCall = callDialog.findViewById(R.id.tvPhoneNumber);

        Button btnCallNow = callDialog.findViewById(R.id.btnCall);

        callDialog.setCanceledOnTouchOutside(true);
        callDialog.setCancelable(true);

        if (phone != null && !TextUtils.isEmpty(phone)) {
            tvCall.setText(phone);
        }
        btnCallNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callListener.onCall(phone);
                if (callDialog != null) {
                    callDialog.dismiss();
                }
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callDialog != null) {
                    callDialog.dismiss();
                }
            }
        });

        callDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                DialogUtil.setDimAmount(callDialog, 1f);
            }
        });

        callDialog.show();
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = callDialog.getWindow().getAttributes();
        layoutParams.width = display.getWidth();
        layoutParams.height = display.getHeight();
        callDialog.getWindow().setAttributes(layoutParams);

        DialogUtil.setDimAmount(callDialog, 0.7f);
    }

    /**
     * A cancelable notice with no callback: btnKnow, the back key and an outside touch all just
     * dismiss it.
     */
    public static void showCommitSuccessDialog(Activity activity) {
        final Dialog commitDialog = new Dialog(activity, R.style.commonDialog);
        commitDialog.setContentView(LayoutInflater.from(activity).inflate(R.layout.dialog_shangwu_commit_success, null));

        Button btnKnow = commitDialog.findViewById(R.id.btnKnow);

        commitDialog.setCanceledOnTouchOutside(true);
        commitDialog.setCancelable(true);

        btnKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commitDialog != null) {
                    commitDialog.dismiss();
                }
            }
        });

        commitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                DialogUtil.setDimAmount(commitDialog, 1f);
            }
        });

        commitDialog.show();
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = commitDialog.getWindow().getAttributes();
        layoutParams.width = display.getWidth();
        layoutParams.height = display.getHeight();
        commitDialog.getWindow().setAttributes(layoutParams);

        DialogUtil.setDimAmount(commitDialog, 0.7f);
    }

    /**
     * Same flow as showCopyWechatDialog with its own layout and a BusinessCopyListener: btnCopy
     * calls onCopy with the wechatNumber argument, and other ways of closing call nothing.
     */
    public static void showBusinessCopyWechatDialog(Activity activity, final String wechatNumber, final BusinessCopyListener copyListener) {
        final Dialog copyDialog = new Dialog(activity, R.style.commonDialog);
        copyDialog.setContentView(LayoutInflater.from(activity).inflate(R.layout.dialog_shangwu_copy_wechat, null));

        ImageView ivClose = copyDialog.findViewById(R.id.ivClose);

        TextView tvWeChatNumber = copyDialog.findViewById(R.id.tvWeChatNumber);

        Button btnCopyNow = copyDialog.findViewById(R.id.btnCopy);

        copyDialog.setCanceledOnTouchOutside(true);
        copyDialog.setCancelable(true);

        if (wechatNumber != null && !TextUtils.isEmpty(wechatNumber)) {
            tvWeChatNumber.setText(wechatNumber);
        }

        btnCopyNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyListener.onCopy(wechatNumber);
                if (copyDialog != null) {
                    copyDialog.dismiss();
                }
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (copyDialog != null) {
                    copyDialog.dismiss();
                }
            }
        });

        copyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                DialogUtil.setDimAmount(copyDialog, 1f);
            }
        });

        copyDialog.show();
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = copyDialog.getWindow().getAttributes();
        layoutParams.width = display.getWidth();
        layoutParams.height = display.getHeight();
        copyDialog.getWindow().setAttributes(layoutParams);

        DialogUtil.setDimAmount(copyDialog, 0.7f);
    }

    /**
     * Two-field form that is not cancelable: submit validates and calls onSubmit, and the close
     * icon dismisses without any callback.
     */
    public static void showCooperationDialog(final Activity activity, final CooperationListener cooperationListener) {
        final Dialog cooperationDialog = new Dialog(activity, R.style.commonDialog);
        cooperationDialog.setContentView(LayoutInflater.from(activity).inflate(R.layout.dialog_shangwu_hezuo, null));

        ImageView ivClose = cooperationDialog.findViewById(R.id.ivClose);

        final EditText etName = cooperationDialog.findViewById(R.id.etName);

        final EditText etPhone = cooperationDialog.findViewById(R.id.etPhoneNumber);

        Button btnCommit = cooperationDialog.findViewById(R.id.btnCommit);

        cooperationDialog.setCancelable(false);

        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is checked first, so if both fields are empty only the name toast
                // shows. Any failure keeps the dialog open with the entered text.
                if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                    ToastUtil.showLongToast(activity, "请填写联系人姓名");
                } else if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                    ToastUtil.showLongToast(activity, "请填写联系人电话");
                } else {
                    // Both fields are read and trimmed again, e.g. "  a  " becomes "a"; the phone
                    // is only checked for being non-empty, not for its format.
                    cooperationListener.onSubmit(etName.getText().toString().trim(), etPhone.getText().toString().trim());
                    if (cooperationDialog != null) {
                        cooperationDialog.dismiss();
                    }
                }
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cooperationDialog != null) {
                    cooperationDialog.dismiss();
                }
            }
        });

        cooperationDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                DialogUtil.setDimAmount(cooperationDialog, 1f);
            }
        });

        cooperationDialog.show();
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = cooperationDialog.getWindow().getAttributes();
        layoutParams.width = display.getWidth();
        layoutParams.height = display.getHeight();
        cooperationDialog.getWindow().setAttributes(layoutParams);

        DialogUtil.setDimAmount(cooperationDialog, 0.7f);
    }

    /**
     * Same as showSuccessToast but with the dialog_toast_style layout: it is not cancelable, a
     * 1000 ms timer dismisses it, and it makes no setDimAmount calls.
     */
    public static void showMessageToast(Activity activity, String message) {
        final Dialog toastDialog = new Dialog(activity, R.style.commonDialog);
        toastDialog.setContentView(LayoutInflater.from(activity).inflate(R.layout.dialog_toast_style, null));
        toastDialog.setCancelable(false);
        TextView msgView = toastDialog.findViewById(R.id.tvMsg);
        msgView.setText(message);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (toastDialog != null && toastDialog.isShowing()) {
                    toastDialog.dismiss();
                }
            }
        }, 1000);
        toastDialog.show();
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = toastDialog.getWindow().getAttributes();
        layoutParams.width = display.getWidth();
        layoutParams.height = display.getHeight();
        toastDialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * 显示VIP提示弹窗
     *
     * @param activity
     * @param title
     * @param message
     */
    public static void showVipTipDialog(Activity activity, String title, String message) {
        // tvSure's text is never set here, so the button keeps the layout's own label; it is the
        // only way out, since the dialog is not cancelable, and it calls no listener.
        final Dialog tipDialog = new Dialog(activity, R.style.commonDialog);
        tipDialog.setContentView(LayoutInflater.from(activity).inflate(R.layout.dialog_vip_tip, null));
        tipDialog.setCancelable(false);
        TextView tvTitle = tipDialog.findViewById(R.id.tvTitle);
        TextView msg = tipDialog.findViewById(R.id.tvMsg);
        TextView tvSure = tipDialog.findViewById(R.id.tvSure);
        tvTitle.setText(title);
        msg.setText(message);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tipDialog != null) {
                    tipDialog.dismiss();
                }
            }
        });
        tipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                DialogUtil.setDimAmount(tipDialog, 1f);
            }
        });
        tipDialog.show();
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutMoneySuccess = tipDialog.getWindow().getAttributes();
        layoutMoneySuccess.width = display.getWidth();
        layoutMoneySuccess.height = display.getHeight();
        tipDialog.getWindow().setAttributes(layoutMoneySuccess);
        DialogUtil.setDimAmount(tipDialog, 0.7f);
    }
}
