/*
 * A ProgressDialog that remembers the last message passed to setMessage. It swallows the back key,
 * by returning true, only while that message equals the geting_current_dev_scenario_param string;
 * every other key or message falls through to the default handling.
 */
package com.garvevel.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.KeyEvent;

import com.garvevel.R;

public class CustomDialog extends ProgressDialog {

    private CharSequence messsage;

    public CustomDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void setMessage(CharSequence message) {
        super.setMessage(message);
        // Stays null until the first call, which leaves back enabled.
        messsage = message;
    }

    //获取当前场景参数时禁止使用back按键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && messsage != null && messsage.toString().equals(getContext().getString(R.string.geting_current_dev_scenario_param))) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
