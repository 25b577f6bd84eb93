/*
 * Builds its content in code: a vertical layout holding the message text and a close button that
 * dismisses the dialog. Callers only construct and show it.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows an error message with a button that closes it.
 */
public class ErrorDialog extends Dialog {

    public ErrorDialog(Context context, String message) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The padding is 16 dp truncated to pixels, for example 48 px at density 3.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        TextView text = new TextView(context);
        text.setText(message);
        layout.addView(text);
        Button close = new Button(context);
        close.setText("知道了");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button only dismisses the dialog; no result is reported back to the caller.
                dismiss();
            }
        });
        layout.addView(close);
        setContentView(layout);
    }
}
