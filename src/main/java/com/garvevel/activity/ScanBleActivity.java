/*
 * Lets the user find a Bluetooth LE device and connect to it. onCreate checks BLE support, then
 * that Bluetooth is on, then that location is on, asking the system or the user in turn and
 * finishing the activity when one is refused. A click on bLink starts a timed scan. Results arrive
 * in leScanCallback, are filtered by name and address on the UI thread, and fill two parallel
 * lists shown in a dialog; picking one stops the scan and hands the device to BleManager for
 * connecting. Scan end and connection changes come back as EventBus messages, handled in onEvent,
 * which updates the state text or closes the screen.
 */
package com.garvevel.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvevel.R;
import com.garvevel.activity.base.BaseAppCompatActivity;
import com.garvevel.adapter.DiscoveryBluetoothListAdapter;
import com.garvevel.bean.EventBusMsg;
import com.garvevel.ble.BleManager;
import com.garvevel.utils.DialogUtil;
import com.garvevel.utils.LogUtil;
import com.garvevel.utils.ThreadPoolManager;
import com.garvevel.utils.VersionUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScanBleActivity extends BaseAppCompatActivity {
    /**
     * These codes tell the two startActivityForResult calls apart in onActivityResult.
     */
    private static final int REQUEST_CODE_OPEN_BLE = 10002;
    private static final int REQUEST_CODE_OPEN_LOCATION = 10003;
    @BindView(R.id.bLink)
    Button bLink;
    @BindView(R.id.bDisconnect)
    Button bDisconnect;
    @BindView(R.id.activity_bluetooth_connect_state_tv)
    TextView bluetoothConnectStateTv;
    @BindView(R.id.activity_bluetooth_version_tv)
    TextView versiovnTv;
    private Dialog scanBleDialog;
    private ProgressBar discoveryPro;
    private ListView foundList;
    /**
     * foundDevices and foundDevicesName are parallel lists: index i of one matches index i of the
     * other. The list adapter and onItemClick rely on this, so both are always added to and
     * cleared together.
     */
    private List<BluetoothDevice> foundDevices = new ArrayList<>();
    private List<String> foundDevicesName = new ArrayList<>();
    private DiscoveryBluetoothListAdapter foundListAdapter;
    private Dialog opLocationDialog;
    private BluetoothDevice mDevice;
    /**
     * Created with the activity, so mScanRunnable, which is posted here, runs on the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * 扫描时间
     */
    private final int SCAN_PERIOD = 6 * 1000;
    /**
     * Set when a scan is asked for and cleared when it is stopped, guarded by leScanCallback.
     */
    private boolean isScanning;
    /**
     * An empty list lets every name through; otherwise a name passes if it contains any entry.
     */
    private List<String> listFilterName = new ArrayList<String>();
    /**
     * Addresses already listed in the current scan, used to skip repeat reports of the same
     * device.
     */
    private Map<String, BluetoothDevice> mapScannedDevs = new HashMap<String, BluetoothDevice>();
    /**
     * Static, so it is shared by every instance of this activity. It is set in checkBLEFeature,
     * and scanLeDevice needs it to be non-null.
     */
    public static BluetoothAdapter bluetoothAdapter;
    /**
     * 接收发现新设备通知的核心类
     */
    @SuppressWarnings("deprecation")
    BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
            // Moving to the UI thread means the lists, the map and the adapter are touched from
            // one thread only, and notifyDataSetChanged runs where the list view lives.
            runOnUiThread(new Runnable() {
                public void run() {
                    LogUtil.i("找到蓝牙设备：" + device.getName() + " mac:" + device.getAddress());

                    String strName = device.getName();
                    // A device that reports no name is kept only if a name can be read from its
                    // scan record; otherwise the report is dropped.
                    if (strName == null || strName.length() <= 0) {
                        // 设备名为空时，从广播数据中解析名称
                        if (scanRecord != null && scanRecord.length > 42
                                && scanRecord[41] == 3 && scanRecord[42] == 9) {
                            // A name is read only when bytes 41 and 42 hold 3 and 9, and it runs
                            // from byte 43 to the first zero or the end. Example: a 50-byte record
                            // with nonzero bytes 43 to 47 and a zero at 48 stops index at 48, so
                            // btName has 7 slots and its first 5 are decoded.
                            byte[] btName = new byte[scanRecord.length - 43];

                            int index = 43;
                            while (index < scanRecord.length && scanRecord[index] != 0) {
                                btName[index - 43] = scanRecord[index];
                                ++index;
                            }

                            if (index - 43 < btName.length) {
                                btName[index - 43] = 0;
                            }
                            try {
                                // Only the bytes before the terminator are decoded.
                                strName = new String(btName, 0, index - 43, "utf-8");
                                LogUtil.w("蓝牙设备：device.getName() == null  mac:" + device.getAddress() + "解析出来的名称：" + strName);

                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                                // If decoding fails, the report is dropped like an unnamed device.
                                return;
                            }

                        } else {
                            return;
                        }
                    }
                    // An empty name comes from a record that ends at byte 43 or has 0 there.
                    if (strName.equals("")) {
                        strName = "unknow";
                    }

                    boolean isFound;//标记此list里面可不可以显示此蓝牙名称

                    // With no filter entries, isFound starts true and every name is shown.
                    isFound = listFilterName.isEmpty();
                    if (!isFound) {
                        isFound = isFilter(listFilterName, strName);
                    }

                    if (!isFound) {
                        //被过滤
                        return;
                    }
                    //未扫描过的设备加入列表
                    String key = device.getAddress();
                    // Only the first report of an address adds a row. Later reports for that
                    // address change nothing, even if they carry a different name.
                    if (mapScannedDevs.containsKey(key)) {
                        return;
                    } else {
                        mapScannedDevs.put(key, device);
                        foundDevices.add(device);
                        foundDevicesName.add(strName);
                        // foundListAdapter is non-null here because scanLeDevice shows the dialog,
                        // which creates it, before the scan task is queued.
                        foundListAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    };
    /**
     * 停止扫描线程
     */
    private final Runnable mScanRunnable = new Runnable() {
        @Override
        public void run() {
            // The stop also removes this runnable from handler, which changes nothing since it is
            // already running.
            scanLeDevice(false);

            EventBusMsg msg = new EventBusMsg();
            msg.setWhat(EventBusMsg.STOP_SCAN);
            // onEvent's STOP_SCAN case hides the dialog's progress bar, so the timeout shows up on
            // screen.
            EventBus.getDefault().post(msg);
        }
    };
    /**
     * Requested again on every onResume.
     */
    private String[] mPermissions = new String[]{
            Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.BLUETOOTH,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * EventBus, 主线程回调
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusMsg msg) {
        LogUtil.i("ScanBleActivity onEvent ThreadId：" + Thread.currentThread().getId() + " msg=" + msg.getWhat());
        // The base class handles each message first; the cases below only add to that.
        super.onEvent(msg);
        switch (msg.getWhat()) {
            case EventBusMsg.STOP_SCAN://扫描结束
                discoveryPro.setVisibility(View.GONE);
                break;
            // After the scenario parameters are fetched, a toast reports success or failure, and
            // the screen closes either way.
            case EventBusMsg.GET_CURRENT_DEV_SCENARIO_PARAM_COMPLETE:
                closeWaittingProgressDialog();

                if (msg.bSucced) {
                    DialogUtil.showToast(this, getResources().getString(R.string.get_current_dev_changjing_succeed));
                } else {
                    DialogUtil.showToast(this, getResources().getString(R.string.get_current_dev_changjing_fail));
                }

                finish();
                break;
            case EventBusMsg.CONNECT_SUCCEED://蓝牙已连接
                closeWaittingProgressDialog();
                updateBluetoothConnectState();

                break;
            case EventBusMsg.DISCONNECTED://蓝牙已断开
                closeWaittingProgressDialog();
                DialogUtil.showToast(this, getResources().getString(R.string.disconnceted_msg));
                updateBluetoothConnectState();
                break;
            // Also closes the screen, with an in-progress toast instead of a result.
            case EventBusMsg.GET_MAIN_PAGE_PARAM:
                closeWaittingProgressDialog();
                DialogUtil.showToast(this, getResources().getString(R.string.get_current_dev_changjing_ing));
                finish();
                break;
            case EventBusMsg.DIS_CONNECT_DEV_SUCCEED://断开设备成功
                LogUtil.i("tracer_断开设备—ScanBleActivity—DIS_CONNECT_DEV_SUCCEED  收到——断开设备连接 90指令");
                BleManager bleManager = BleManager.getInstance();
                // When the disconnect is confirmed, the link is dropped and BleManager records it
                // as a manual disconnect.
                bleManager.disconnectBle();
                bleManager.setManualDisconnect(true);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getResources().getString(R.string.bluetooth_connect));

        versiovnTv.setText("Version:" + VersionUtil.getVersionName(this));
        // The support, Bluetooth and location checks run once per creation; onResume does not
        // repeat them.
        checkBLEFeature();
    }

    private void openLocationDialog() {
        // Built on the first call and reused afterwards.
        if (opLocationDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getResources().getString(R.string.scan_ble_should_open_location))
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            openGPS();
                        }
                    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    opLocationDialog.dismiss();
                    // Refusing location ends the screen.
                    finish();
                }
            });
            opLocationDialog = builder.create();
            // A tap outside does not close it, so the user has to pick one of the two buttons.
            opLocationDialog.setCanceledOnTouchOutside(false);
        }
        opLocationDialog.show();
    }

    private void showSearchBleDialog() {
        // The dialog, list and adapter are built once. The adapter holds the two lists themselves,
        // so later clears and adds show through it.
        if (scanBleDialog == null) {
            LayoutInflater inflater = getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.dialog_scan, null);
            discoveryPro = (ProgressBar) dialogView.findViewById(R.id.discoveryPro);
            foundList = (ListView) dialogView.findViewById(R.id.foundList);
            foundListAdapter = new DiscoveryBluetoothListAdapter(this, foundDevices, foundDevicesName);
            foundList.setAdapter(foundListAdapter);
            foundList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
                    BluetoothDevice bluetoothDevice = foundDevices.get(position);
                    // mDevice keeps the chosen device for the waiting message and for the connect
                    // call.
                    mDevice = bluetoothDevice;
                    BleManager bleManager = BleManager.getInstance();
                    bleManager.setBluetoothDevice(bluetoothDevice);

                    showWaittingProgressDialog(getResources().getString(R.string.bluetooth_isconnecting) + mDevice.getName() + "……");
                    // Scanning stops before connecting, so no new rows arrive while the dialog
                    // closes.
                    scanLeDevice(false);
                    scanBleDialog.dismiss();
                    connectBleDev(mDevice);
                }
            });

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.select_scanbleactivity_device)
                    .setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            scanLeDevice(false);
                        }
                    });
            builder.setView(dialogView);
            scanBleDialog = builder.create();
            scanBleDialog.setCanceledOnTouchOutside(false);
        }
        // Each time the dialog opens, old results are cleared and the progress bar is shown again,
        // even when the dialog object is reused.
        discoveryPro.setVisibility(View.VISIBLE);//显示搜索状态
        foundDevices.clear();//清空原有的搜素到的蓝牙设备
        foundDevicesName.clear();
        foundListAdapter.notifyDataSetChanged();//刷新蓝牙设备列表
        scanBleDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, so a connection change made elsewhere shows up here.
        requestFeiYangPermissions(mPermissions, REQUEST_CODE_PERMISSION_BLE);
        updateBluetoothConnectState();
    }

    private void updateBluetoothConnectState() {
        BleManager bleManager = BleManager.getInstance();
        BluetoothDevice bluetoothDevice = bleManager.getBluetoothDevice();
        // When connected, the device held by BleManager supplies the name; if it has none, only
        // the prefix text is shown.
        if (bleManager.getIsBleConnected() == false) {
            bluetoothConnectStateTv.setText(R.string.ble_not_connected);
        } else {
            if ( bluetoothDevice.getName() != null) {
                bluetoothConnectStateTv.setText(getString(R.string.have_connected_ble) + bluetoothDevice.getName());
            } else {
                bluetoothConnectStateTv.setText(getString(R.string.have_connected_ble));
            }
        }
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (scanBleDialog != null) {
            scanBleDialog.dismiss();
        }
        if (opLocationDialog != null) {
            opLocationDialog.dismiss();
        }
        // scanLeDevice(false) uses bluetoothAdapter, so the stop is skipped when checkBLEFeature
        // never obtained one.
        if (bluetoothAdapter != null) {
            scanLeDevice(false);
        }
    }

    @Override
    @OnClick({R.id.bLink, R.id.bDisconnect})
    public void onViewClicked(View view) {
        super.onViewClicked(view);

        switch (view.getId()) {
            case R.id.bLink:
                // scanLeDevice re-checks Bluetooth, location and connection state before it scans.
                scanLeDevice(true);
                break;
            case R.id.bDisconnect:
                LogUtil.i("tracer_断开设备—ScanBleActivity—case R.id.bDisconnect");
                disConnectBleDev();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bluetooth;
    }

    private void checkBLEFeature() {
        // Each failed check shows a toast and finishes; the return keeps later checks from running
        // while the activity closes.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            DialogUtil.showToast(this, R.string.alert_unsupported_ble);
            finish();
            return;
        }

        // Initializes a Bluetooth adapter.  For API level 18 and above, get a reference to
        // BluetoothAdapter through BluetoothManager.
        final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
        // Checks if Bluetooth is supported on the device.
        if (bluetoothAdapter == null) {
            DialogUtil.showToast(this, R.string.alert_unsupported_bluetooth);
            finish();
            return;
        }
        //蓝牙没有被打开
        if (!bluetoothAdapter.isEnabled()) {
            // When Bluetooth is off, the location check waits for onActivityResult, after the user
            // answers the enable request.
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_CODE_OPEN_BLE);
        } else {
            //检查位置服务是否打开
            if (!isGpsEnable(this)) {
                openLocationDialog();
                return;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_OPEN_BLE:
                LogUtil.d("REQUEST_CODE_OPEN_BLE:" + resultCode);
                // Only RESULT_OK goes on to the location check; any other answer closes the
                // screen.
                if (resultCode == RESULT_OK) {
                    if (!isGpsEnable(this)) {
                        openLocationDialog();
                    }
                } else {
                    DialogUtil.showToast(this, R.string.please_open_bluetooth_first);
                    finish();
                }
                break;
            case REQUEST_CODE_OPEN_LOCATION:
                LogUtil.d("REQUEST_CODE_OPEN_LOCATION:" + resultCode);
                // The result code from the settings screen is only logged. Whether to stay depends
                // on the providers' actual state.
                if (!isGpsEnable(this)) {
                    DialogUtil.showToast(this, R.string.plase_open_location);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 检查用户是否已经打开了位置服务
     */
    public final boolean isGpsEnable(Context context) {
        LocationManager locationManager = ((LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE));
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // Either the GPS provider or the network provider being on counts as location enabled.
        return gps || network;
    }

    /**
     * 打开位置设置页面
     */
    public final void openGPS() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(intent, REQUEST_CODE_OPEN_LOCATION);
    }

    /**
     * 添加要过滤的名称
     */
    public void addFilterName(String name) {
        // Duplicates are ignored, so each name appears at most once.
        if (!listFilterName.contains(name)) {
            listFilterName.add(name);
        }
    }

    /**
     * 移除要过滤的名称
     */
    public void removeFilterName(String name) {
        if (listFilterName.contains(name)) {
            listFilterName.remove(name);
        }
    }

    /**
     * 清空要过滤的名称
     */
    public void clearFilterName() {
        if (listFilterName.size() > 0) {
            listFilterName.clear();
        }
    }

    /**
     * list保存的字符串 与strInput进行匹配，选择是否过滤 ,只要存在于list中，就不过滤
     */
    private boolean isFilter(List<String> list, String strInput) {
        for (String item : list) {
            // Substring match: with an entry "ABC", a device named "XABC-1" passes and one named
            // "AB" does not.
            if (strInput.indexOf(item) >= 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 开始或停止扫描蓝牙设备
     */
    @SuppressWarnings("deprecation")
    private void scanLeDevice(final boolean enable) {
        // Starting needs Bluetooth on, location on and no current connection; each failure shows a
        // dialog or toast instead of scanning.
        if (enable) {
            if (bluetoothAdapter.isEnabled()) {
                //检查是否打开位置
                if (!isGpsEnable(this)) {
                    openLocationDialog();
                    return;
                }

                BleManager bleManager = BleManager.getInstance();
                if (bleManager.getIsBleConnected()) {
                    DialogUtil.showToast(this, R.string.bluetooth_isconnected);
                } else {
                    //开始扫描蓝牙
                    showSearchBleDialog();
                    // Cleared on each start so devices seen in an earlier scan can be listed
                    // again.
                    mapScannedDevs.clear();
                    isScanning = true;
                    // The timeout is counted from here, not from when startLeScan actually runs on
                    // the pool thread.
                    handler.postDelayed(mScanRunnable, SCAN_PERIOD);
                    // startLeScan is called on a pool thread rather than on the UI thread.
                    ThreadPoolManager.getInstance().addTask(new Runnable() {
                        @Override
                        public void run() {
                            //开启线程扫描蓝牙设备
                            LogUtil.w("开始扫描蓝牙设备");
                            // A stop that came before this task leaves nothing to start.
                            synchronized (leScanCallback) {
                                if (isScanning) {
                                    bluetoothAdapter.startLeScan(leScanCallback);
                                }
                            }
                        }
                    });
                }
            } else {
                DialogUtil.showToast(this, R.string.please_open_bluetooth_first);
                // With Bluetooth off, checkBLEFeature asks the system to enable it.
                checkBLEFeature();
            }
        } else {
            // This is the same lock as the start task. Clearing isScanning under it means a queued
            // start that runs later sees false and does nothing.
            synchronized (leScanCallback) {
                isScanning = false;
                bluetoothAdapter.stopLeScan(leScanCallback);
            }
            // Cancels a pending timeout, so a manual stop is not followed later by a STOP_SCAN
            // event.
            handler.removeCallbacks(mScanRunnable);
        }
    }
}
