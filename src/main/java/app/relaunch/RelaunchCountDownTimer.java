/*
 * Counts down until a relaunch activity closes: each second it writes the time left as HH:MM:SS
 * into the activity's text view, and when time runs out it finishes the activity.
 */
package app.relaunch;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.zipoapps.premiumhelper.ui.relaunch.RelaunchPremiumActivity;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public final class RelaunchCountDownTimer extends CountDownTimer {

    public final RelaunchPremiumActivity activity;

    public RelaunchCountDownTimer(long millisInFuture, RelaunchPremiumActivity relaunchPremiumActivity) {
        // The tick interval is 1000 ms, so the label changes once a second.
        super(millisInFuture, 1000L);
        this.activity = relaunchPremiumActivity;
    }

    @Override
    public final void onFinish() {
        this.activity.finish();
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        RelaunchPremiumActivity relaunchPremiumActivity = this.activity;
        TextView textView = relaunchPremiumActivity.h;
        // Skips the label update while the activity's text view is null; the countdown itself
        // keeps running.
        if (textView != null) {
            relaunchPremiumActivity.getClass();
            TimeUnit timeUnit = TimeUnit.MILLISECONDS;
            // Each unit is taken modulo its range, so whole days are dropped: 90061000 ms (25 h 1
            // min 1 s) shows as 01:01:01.
            long hours = timeUnit.toHours(millisUntilFinished) % 24;
            long minutes = timeUnit.toMinutes(millisUntilFinished) % 60;
            long seconds = timeUnit.toSeconds(millisUntilFinished) % 60;
            textView.setText(String.format("%02d:%02d:%02d", Arrays.copyOf(new Object[]{Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(seconds)}, 3)));
        }
    }
}
