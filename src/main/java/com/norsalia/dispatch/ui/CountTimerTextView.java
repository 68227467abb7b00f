/*
 * Counts down minutes and seconds on the view's own message queue and reports each tick and the
 * end to a CountDownListener; the view does not update its own text. setTimes loads the start
 * value, start() begins a one-second chain, and stop() ends it at the next run.
 */
package com.norsalia.dispatch.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 倒计时TextView
 */

public class CountTimerTextView extends AppCompatTextView implements Runnable{

    private boolean isRun = false;
    private CountDownListener countDownListener;
    private int second,minute;

    public CountTimerTextView(Context context) {
        super(context);
    }

    public CountTimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountTimerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置倒计时时间
     * @param countdownMillis
     */
    public void setTimes(long countdownMillis){
        // Hours are dropped. For example, 3,725,000 ms gives minute 2 and second 5.
        second = (int) (countdownMillis / 1000) % 60;
        minute = (int) ((countdownMillis / (60 * 1000)) % 60);
    }

    private void countdown() {
        // When the seconds run out, a minute is borrowed. For example, 2:00 becomes minute 1 and
        // second 60, then the decrement below reports tick(1, 59). At 0:00 the countdown ends and
        // stopTick is called instead.
        if (second <= 0) {
            if (minute > 0) {
                minute--;
                second = 60;
            }else {
                isRun = false;
                countDownListener.stopTick();
                return;
            }
        }
        second--;

        countDownListener.tick(minute,second);
    }

    public boolean isRun() {
        return isRun;
    }

    public void start() {
        isRun = true;
        // A post left by an earlier start is dropped, so only one chain ticks. run() ticks once
        // right away, then every 1000 ms through postDelayed.
        removeCallbacks(this);
        run();
    }

    public void stop() {
        isRun = false;
    }


    @Override
    public void run() {
        if (isRun) {
            countdown();
            postDelayed(this, 1000);
        } else {
            // After stop() the next run neither counts nor posts again, which ends the chain.
            removeCallbacks(this);
        }
    }

    public interface CountDownListener{
        void tick(int min, int sec);
        void stopTick();
    }

    public void setCountDownListener(CountDownListener countDownListener) {
        this.countDownListener = countDownListener;
    }
}
