package com.garvevel.runnable;

import android.os.Handler;
import android.view.View;

/**
 * Posted on the handler after a +/- tap; makes the button clickable again.
 */
public class DelayBtnEnableRunnable implements Runnable {

    private View view;

    public DelayBtnEnableRunnable(Handler handler, View view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.setClickable(true);
    }
}
