// Replacement for the captcha dialog library (not served by any registry here): a parental check
// that asks a sum of two fresh random numbers, reads the typed answer and reports whether it
// matched.
package com.khalid.captchadialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

import java.util.Random;

public class CaptchaDialog {

    private static final Random RANDOM = new Random();
    private final Context context;
    private final CapchaDialogInterface listener;

    public CaptchaDialog(Context context, CapchaDialogInterface listener) {
        this.context = context;
        this.listener = listener;
    }

    public void show() {
        final int sum = 10 + RANDOM.nextInt(40);
        final int first = 1 + RANDOM.nextInt(sum - 1);
        final EditText answer = new EditText(context);
        answer.setInputType(InputType.TYPE_CLASS_NUMBER);
        new AlertDialog.Builder(context)
                .setTitle("Ask a grown-up")
                .setMessage(first + " + " + (sum - first) + " = ?")
                .setView(answer)
                .setPositiveButton("OK", (dialog, which) ->
                        listener.captchaMatched(answer.getText().toString().trim().equals(String.valueOf(sum))))
                .setNegativeButton("Cancel", null)
                .show()
                .getButton(AlertDialog.BUTTON_POSITIVE)
                .setTextColor(context.getResources().getColor(R.color.button_default_color));
    }

    public interface CapchaDialogInterface {
        void captchaMatched(boolean isMatched);
    }
}
