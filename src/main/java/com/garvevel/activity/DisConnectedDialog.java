/*
 * Activity shown as a dialog that displays the text passed in the launching intent's "msg" extra
 * and offers two buttons. Confirm broadcasts the reconnect action and closes the dialog; cancel
 * only closes it. ButterKnife.bind injects the three views and the click handler, so it must come
 * after setContentView, otherwise the view ids cannot be found.
 */
package com.garvevel.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvevel.R;
import com.garvevel.data.Constants;
import com.garvevel.utils.LogUtil;

/**
 * 带按钮按钮的提示框
 */
public class DisConnectedDialog extends Activity {

    public static final int FLAG_HOMEKEY_DISPATCHED = 0x80000000; //需要自己定义标志

    @BindView(R.id.dialog_time_out_msg_tv)
    TextView msgTv;
    @BindView(R.id.dialog_time_out_confirm_tv)
    TextView confirmTv;
    @BindView(R.id.dialog_time_out_cancel_tv)
    TextView cancelTv;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is told about outside touches, but setFinishOnTouchOutside(false) below keeps
        // a tap outside from dismissing the dialog.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        getWindow();
        // Android requires window features to be requested before setContentView; calling it later
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //隐藏标题
        setContentView(R.layout.dialog_time_out);
        ButterKnife.bind(this);
        setFinishOnTouchOutside(false);
        // A missing extra gives null, which TextView shows as empty text.
        String msg = getIntent().getStringExtra("msg");
        msgTv.setText(msg);
        confirmTv.setText(R.string.connect_ble_fail_confirm_btn_text);
    }

    @OnClick({R.id.dialog_time_out_confirm_tv, R.id.dialog_time_out_cancel_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dialog_time_out_confirm_tv:
                LogUtil.e("发送重连广播");
                // This activity only announces the retry; receivers registered for
                // ACTION_RECONNECT do the reconnecting.
                Intent intent = new Intent(Constants.Action.ACTION_RECONNECT);
                //发送广播
                sendBroadcast(intent);
                finish();

                break;
            case R.id.dialog_time_out_cancel_tv:
                finish();

                break;
        }
    }
}
