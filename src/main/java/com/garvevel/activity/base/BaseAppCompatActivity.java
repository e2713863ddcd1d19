/*
 * Base for the app's screens. In onCreate it hides the action bar, inflates the subclass layout,
 * binds views, registers for event-bus messages and binds the BLE service. It then keeps a
 * title-bar Bluetooth icon and a waiting dialog in step with connection progress, which reaches it
 * two ways: event-bus messages handled in onEvent, and broadcasts received between onStart and
 * onStop. The mActivityVisible flag, true from onResume to onPause, decides whether event-bus
 * failure and disconnect messages are shown. Subclasses supply getLayoutId and initView and use
 * bleService, the dialog helpers and the permission and connect helpers.
 */
package com.garvevel.activity.base;

import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvevel.R;
import com.garvevel.activity.DisConnectedDialog;
import com.garvevel.activity.ScanBleActivity;
import com.garvevel.activity.SettingActivity;
import com.garvevel.bean.EventBusMsg;
import com.garvevel.ble.BleManager;
import com.garvevel.data.Constants;
import com.garvevel.service.BleService;
import com.garvevel.utils.DialogUtil;
import com.garvevel.utils.LogUtil;
import com.garvevel.utils.ThreadPoolManager;
import com.garvevel.view.CustomDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseAppCompatActivity extends AppCompatActivity {

    private static final String TAG = "BaseAppCompatActivity";


    @BindView(R.id.layout_title_back_iv)
    ImageView layoutTitleBackIv;
    @BindView(R.id.layout_title_tv)
    TextView layoutTitleTv;
    @BindView(R.id.layout_title_ble_iv)
    ImageView layoutTitleBleIv;
    @BindView(R.id.layout_title_setting_iv)
    ImageView layoutTitleSettingIv;
    /**
     * The nullable bottom-bar fields stay null on screens whose layout lacks these views, so
     * subclasses must check them before use.
     */
    @Nullable
    @BindView(R.id.layout_bottom_bar_title_tv)
    protected TextView layoutBottomBarTitleTv;


    @Nullable
    @BindView(R.id.layout_bottom_bar_adjust_param_jian_tv)
    protected TextView layoutBottomBaradjustParamJianTv;
    @Nullable
    @BindView(R.id.layout_bottom_bar_adjust_param_content_tv)
    protected TextView layoutBottomBarAdjustParamContentTv;
    @Nullable
    @BindView(R.id.layout_bottom_bar_adjust_param_jia_tv)
    protected TextView layoutBottomBarAdjustParamJiaTv;

    @Nullable
    @BindView(R.id.layout_bottom_bar_adjust_param_layout_ll)
    protected LinearLayout layoutBottomBarAdjustParamLayoutLl;


    /**
     * Set asynchronously by backServiceConnection after bindService. It is null during onCreate
     * and initView, and again after the service disconnects.
     */
    protected BleService bleService;
    /**
     * Created by the first showWaittingProgressDialog and reused afterwards, so one dialog serves
     * every waiting message.
     */
    private CustomDialog pd;
    private IntentFilter filter;
    private Dialog reGetCurrentDevScenarioParamDialog;

    /**
     * Request codes for subclasses; only the two permission codes are handled in
     * onRequestPermissionsResult.
     */
    protected final int REQUEST_CODE_PERMISSION_BLE = 1000;
    protected final int REQUEST_CODE_PERMISSION_READ_AND_WRITE_SD = 1001;
    protected final int REQUEST_CODE_OPEN_BLE = 10002;
    protected final int REQUEST_CODE_OPEN_LOCATION = 10003;


    /**
     * True only between onResume and onPause.
     */
    private boolean mActivityVisible = false;

    /**
     * Looked up in onCreate; onEvent and onResume swap its image to show the connected or
     * disconnected state.
     */
    ImageView bleiv = null;
    /**
     * Handled on the main thread because it changes views. Code 2 shows the connect-failure
     * message. Code 3 only switches the icon to on. Code 4 shows the disconnect message unless the
     * disconnect was manual. Only the screen in front shows a message, so screens further back
     * add no second dialog. Other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusMsg msg) {
        LogUtil.i("BaseAppCompatActivity onEvent ThreadId：" + Thread.currentThread().getId() + " msg=" + msg.getWhat());
        switch (msg.getWhat()) {
            case EventBusMsg.CONNECT_FAIL:
                closeWaittingProgressDialog();
                bleiv.setImageResource(R.drawable.btn_dev_off_normal);
                if (isActivityVisible()) {
                    showDisconnectedDialog(R.string.connect_ble_fail_msg);
                }
                break;
            case EventBusMsg.CONNECT_SUCCEED:
                bleiv.setImageResource(R.drawable.btn_dev_on_normal);
                break;
            case EventBusMsg.DISCONNECTED:
                closeWaittingProgressDialog();
                Bundle data = msg.getData();
                bleiv.setImageResource(R.drawable.btn_dev_off_normal);
                // Reads the isManualDisconnect flag from the message bundle; a missing key reads
                // as false, so the dialog is then shown.
                if (!data.getBoolean("isManualDisconnect") && isActivityVisible()) {
                    showDisconnectedDialog(R.string.disconnceted_msg);
                }
                break;
        }
    }


    /**
     * Shows the message in a separate DisConnectedDialog activity, passing the resolved text under
     * the msg extra.
     */
    private void showDisconnectedDialog(int msgResId) {
        Intent dialog = new Intent(this, DisConnectedDialog.class);
        dialog.putExtra("msg", getString(msgResId));
        startActivity(dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();//隐藏标题栏

        setFullScreen();
        // The layout must be set before ButterKnife.bind and findViewById below, and initView runs
        // after both so subclasses see bound views.
        setContentView(getLayoutId());
        ButterKnife.bind(this);

        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);   //注册

        // The same view as layoutTitleBleIv, fetched directly.
        bleiv = (ImageView) findViewById(R.id.layout_title_ble_iv);
        initView();
        // Binding is asynchronous, so bleService is still null when this returns.
        bindBackService();

    }

    protected void bindBackService() {
        // Skips binding once the service reference is set, so repeated calls do not bind again.
        if (bleService == null) {
            Intent intent_bluttoothService = new Intent(this, BleService.class);
            bindService(intent_bluttoothService, backServiceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Takes the service from its binder into bleService; onServiceDisconnected clears it.
     */
    private ServiceConnection backServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            bleService = ((BleService.MyBinder) service).getService();
            LogUtil.w("服务已连接");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            bleService = null;
            LogUtil.w("服务已断开");
        }
    };


    protected abstract int getLayoutId();

    protected abstract void initView();


    /**
     * The first call creates the dialog, and later calls only change its text and show it again.
     * Touching outside does not close it.
     */
    protected void showWaittingProgressDialog(String message) {
        if (pd == null) {
            pd = new CustomDialog(BaseAppCompatActivity.this);
            pd.setCanceledOnTouchOutside(false);
        }
        pd.setMessage(message);
        pd.show();
    }


    /**
     * Changes the text only if the dialog was ever created; it does not show it.
     */
    public void setWainttingProgressDialogText(String message) {
        if (pd != null) {
            pd.setMessage(message);
        }
    }


    protected void closeWaittingProgressDialog() {
        if (pd != null) {
            pd.dismiss();
        }
    }

    /**
     * Returns false if no dialog was ever created.
     */
    protected boolean isWaittingProgressDialogShowing() {
        if (pd == null) {
            return false;
        } else {
            return pd.isShowing();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The receiver lives from onStart to onStop, so broadcasts sent while the screen is
        // stopped do not reach it.
        registerBroadcastReceiver();
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(mReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The icon is refreshed each time the screen returns to the front. Both the link and the
        // device must report connected for the on icon.
        mActivityVisible = true;
        if(BleManager.getInstance().getIsBleConnected()==true &&
                BleManager.getInstance().isDevConnected()==true){
            bleiv.setImageResource(R.drawable.btn_dev_on_normal);
        }else{
            bleiv.setImageResource(R.drawable.btn_dev_off_normal);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        mActivityVisible = false;
    }

    public boolean isActivityVisible(){
        return mActivityVisible;
    }
    /**
     * Listens for the reconnect request and for each stage of connecting and reading the device's
     * scenario parameters.
     */
    private void registerBroadcastReceiver() {
        if (filter == null) {
            filter = new IntentFilter(Constants.Action.ACTION_RECONNECT);
        }
        filter.addAction(Constants.Action.ACTION_WRITE_DESCRIPTOR_SUCCEED);
        filter.addAction(Constants.Action.ACTION_CONNECT_DEV_SUCCEED);
        filter.addAction(Constants.Action.ACTION_CONNECT_DEV_FAIL);
        filter.addAction(Constants.Action.ACTION_GET_CURRENT_DEV_SCENARIO_SN_SUCCEED);
        filter.addAction(Constants.Action.ACTION_GET_CURRENT_DEV_SCENARIO_SN_FAIL);
        filter.addAction(Constants.Action.ACTION_GET_CURRENT_DEV_SCENARIO_PARAM_TIME_OUT);
        filter.addAction(Constants.Action.ACTION_GET_CURRENT_DEV_SCENARIO_PARAM_COMPLETE);
        registerReceiver(mReceiver, filter);
    }

    /**
     * Drives the waiting dialog through the connect sequence. A reconnect request opens it and
     * starts connecting, and later stages reshow it or change its text. A connect failure,
     * parameter timeout or completion closes it. Completion also finishes the screen when it is
     * the scan screen.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Constants.Action.ACTION_RECONNECT)) {
                showWaittingProgressDialog(getResources().getString(R.string.zhengzai_bt_connecting));
                // Reconnects to the device BleManager holds; connectBleDev runs the connect on a
                // pool thread.
                BluetoothDevice dev = BleManager.getInstance().getBluetoothDevice();
                connectBleDev(dev);
                LogUtil.e("重连");
            } else if (action.equals(Constants.Action.ACTION_WRITE_DESCRIPTOR_SUCCEED)) {
                showWaittingProgressDialog(getResources().getString(R.string.zhengzai_send_sigl));
            } else if (action.equals(Constants.Action.ACTION_CONNECT_DEV_SUCCEED)) {
                setWainttingProgressDialogText(getResources().getString(R.string.zhengzai_get_dev_num));
            } else if (action.equals(Constants.Action.ACTION_CONNECT_DEV_FAIL)) {
                closeWaittingProgressDialog();
                showDisconnectedDialog(R.string.connect_dev_time_out);
            } else if (action.equals(Constants.Action.ACTION_GET_CURRENT_DEV_SCENARIO_SN_SUCCEED)) {
                setWainttingProgressDialogText(getString(R.string.geting_current_dev_scenario_param));
            } else if (action.equals(Constants.Action.ACTION_GET_CURRENT_DEV_SCENARIO_SN_FAIL)) {
                // 不做处理
            } else if (action.equals(Constants.Action.ACTION_GET_CURRENT_DEV_SCENARIO_PARAM_TIME_OUT)) {
                closeWaittingProgressDialog();
                // Offers a retry; confirming reopens the waiting dialog and asks the service for
                // the scenario parameters again.
                DialogUtil.showReGetCurrentDevScenarioParamDialog(BaseAppCompatActivity.this,
                        reGetCurrentDevScenarioParamDialog,
                        R.string.get_current_dev_scenario_param_time_out, new DialogUtil.OnReGetCurrentDevScenarioParamConfirmClickback() {
                            @Override
                            public void onConfirmClick() {
                                showWaittingProgressDialog(getResources().getString(R.string.zhengzai_get_dev_param));
                                bleService.getDevScenarioParam();
                            }
                        });
            } else if (action.equals(Constants.Action.ACTION_GET_CURRENT_DEV_SCENARIO_PARAM_COMPLETE)) {
                closeWaittingProgressDialog();
                DialogUtil.showToast(BaseAppCompatActivity.this, getResources().getString(R.string.zhengzai_get_devparam_succeed));

                // After a successful read, the scan screen closes itself.
                if (BaseAppCompatActivity.this instanceof ScanBleActivity) {
                    finish();
                }


            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the binding made in onCreate. The waiting dialog is closed so it is not left
        // showing for a destroyed screen.
        unbindService(backServiceConnection);
        closeWaittingProgressDialog();

        EventBus.getDefault().unregister(this);//注销
    }

    protected void setTitleText(String title) {
        layoutTitleTv.setText(title);
    }

    protected void setTitleText(int titleId) {
        layoutTitleTv.setText(titleId);
    }

    @OnClick({R.id.layout_title_back_iv, R.id.layout_title_ble_iv, R.id.layout_title_setting_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_title_back_iv:
                onTitleBackIvClicked();
                break;
            case R.id.layout_title_ble_iv:
                if (!(this instanceof ScanBleActivity)) {
                    Intent intent = new Intent(this, ScanBleActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.layout_title_setting_iv:

                if (!(this instanceof SettingActivity)) {

                    Intent intent = new Intent(this, SettingActivity.class);
                    startActivity(intent);

                }
                break;
        }
    }

    /**
     * Subclasses may override this to change what the back icon does; by default the screen
     * closes.
     */
    protected void onTitleBackIvClicked() {
        finish();
    }


    /**
     * 6.0以上才需要申请权限
     * 请求权限
     */
    protected void requestFeiYangPermissions(String[] permissions, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //6.0才用动态权限
            for (String str :
                    permissions) {
                if (checkSelfPermission(str) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(permissions, requestCode);
                    return;
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (requestCode == REQUEST_CODE_PERMISSION_BLE || requestCode == REQUEST_CODE_PERMISSION_READ_AND_WRITE_SD) {
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        onPermissionStatus(grantResults[i], permissions[i]);
                        return;
                    }
                }
                onPermissionStatus(PackageManager.PERMISSION_GRANTED, "");
            }
        }
    }

    private void onPermissionStatus(int grantResult, String permission) {
        if (grantResult != PackageManager.PERMISSION_GRANTED) {
            DialogUtil.showToast(BaseAppCompatActivity.this, permission + getResources().getString(R.string.permit_fail));
        } else {
            DialogUtil.showToast(BaseAppCompatActivity.this, permission + getResources().getString(R.string.permit_succeed));
        }
    }

    /**
     * Runs the connect as a ThreadPoolManager task rather than on the calling thread. If the
     * service is not bound when the task runs, nothing happens.
     */
    protected void connectBleDev(final BluetoothDevice device) {
        Log.v("cancelDiscovery", "cancelDiscovery");
        ThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                if (bleService != null) {
                    bleService.connectBle(device);
                }
            }
        });
    }

    /**
     * 断开设备
     */
    protected void disConnectBleDev() {
        if (bleService != null) {
            LogUtil.i("devlog_断开设备—BAsectivity—disConnectBleDev");
            bleService.disConnectDev();
        }
    }


    /**
     * Empty hook called in onCreate before the layout is set; subclasses may override it.
     */
    protected void setFullScreen() {

    }
}
