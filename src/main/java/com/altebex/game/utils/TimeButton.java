package com.altebex.game.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts a button down: disabled and showing the seconds left, then enabled with its text back.
 */
public class TimeButton extends CountDownTimer {
    private final TextView button;
    private final CharSequence text;

    public TimeButton(TextView button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        // The text at construction is what onFinish puts back, so set it before creating the
        // timer.
        this.text = button.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        // Rounds up so the count starts at whole seconds: 59001 ms shows "60s" and 1 ms shows
        // "1s".
        button.setText((millisUntilFinished + 999) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText(text);
    }
}
