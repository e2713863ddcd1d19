/*
 * Runs the settings screen for device scenes: a mode picker, a mode-name field, three LianTiao
 * check boxes, and buttons that call, save, export or import a scene. User actions go through
 * onViewClicked and one shared check-change listener. These write choices into FeiYangSP and send
 * commands through the inherited bleService while a waiting dialog is shown. Replies arrive as
 * EventBusMsg values in onEvent, which ends the wait, shows toasts and resyncs the boxes.
 * Everything depends on initView having created gson and feiYangSP and filled the three item
 * lists. The text of modeTv is the shared key: it names the scene sent to the device and the entry
 * under which mode names are stored.
 */
package com.garvevel.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvevel.R;
import com.garvevel.activity.base.BaseAppCompatActivity;
import com.garvevel.bean.EventBusMsg;
import com.garvevel.ble.BleManager;
import com.garvevel.ble.CMDDecoder;
import com.garvevel.data.CarAudioConfig;
import com.garvevel.data.FeiYangData;
import com.garvevel.data.ParamParser;
import com.garvevel.utils.DialogUtil;
import com.garvevel.utils.FeiYangSP;
import com.garvevel.utils.FileUtils;
import com.garvevel.utils.LogUtil;
import com.garvevel.utils.ThreadPoolManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Describe : 设置Activity
 */
public class SettingActivity extends BaseAppCompatActivity {


    /**
     * Holds the selected mode string; clicking it opens the mode list, and its text is what
     * callDevScenario, saveDevScenario and the stored mode names are keyed by.
     */
    @BindView(R.id.activity_setting_mode_tv)
    TextView modeTv;
    /**
     * Each of the three LianTiao boxes is checked exactly when its FeiYangSP value is non-empty,
     * and all three share onCheckedChangeListener.
     */
    @BindView(R.id.qian_sheng_chang_lian_tiao_cb)
    CheckBox qianShengChangLianTiaoCb;
    @BindView(R.id.hou_sheng_chang_lian_tiao_cb)
    CheckBox houShengChangLianTiaoCb;
    @BindView(R.id.chao_zhong_lian_tiao_cb)
    CheckBox chaoZhongLianTiaoCb;

    @BindView(R.id.save_mode_btn)
    Button saveModeBtn;

    /**
     * File name for exporting the current CarAudioConfig; it is cleared after each save.
     */
    @BindView(R.id.file_name_et)
    EditText fileNameEt;
    /**
     * Name stored per mode string in FeiYangSP; it is reloaded whenever the mode changes and
     * written when the scene is saved.
     */
    @BindView(R.id.mode_name_et)
    EditText modeNameET;

    /**
     * Item lists for the three LianTiao dialogs, each filled by createLianTiaoSetUpDiaoList with
     * three entries: two choices at positions 0 and 1 and a cancel entry last.
     */
    private List<Map<String, String>> qianShengChangList = new ArrayList<>();
    private List<Map<String, String>> houShengChangList = new ArrayList<>();
    private List<Map<String, String>> chaoZhongList = new ArrayList<>();

    /**
     * Mode list dialog; it is handed back to DialogUtil on each open and replaced by what that
     * call returns.
     */
    private Dialog dialog;

    /**
     * One instance serves both directions: toJson when exporting on the UI thread, fromJson on a
     * pool thread when importing.
     */
    private Gson gson;

    /**
     * Last dialog returned for each LianTiao box, passed back into DialogUtil the next time that
     * box is checked.
     */
    private Dialog qianShengChangLianTiaoSetupDialog;
    private Dialog houShengChangLianTiaoSetupDialog;
    private Dialog chaoZhongLianTiaoSetupDialog;

    private Dialog fileNameListDialog;
    /**
     * Confirm dialog for deleting a saved file; both of its buttons dismiss it through this field.
     */
    private Dialog delDialog = null;

    private FeiYangSP feiYangSP;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    /**
     * One listener serves all three boxes and tells them apart by identity. Checking a box opens
     * its dialog. Unchecking it clears the stored value, whether the user did it or the cancel
     * entry called setChecked(false).
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {

            if (buttonView == qianShengChangLianTiaoCb) {

                if (isChecked) {
                    qianShengChangLianTiaoSetupDialog = DialogUtil.showLianTiaoSetDialog(SettingActivity.this,
                            qianShengChangList, qianShengChangLianTiaoSetupDialog,
                            new DialogUtil.OnDialogListItemClick() {
                                @Override
                                public void onListItemClick(String string, int position) {
                                    // The last entry is cancel: with three items, position 2
                                    // clears the value and unchecks the box, which re-enters this
                                    // listener with isChecked false.
                                    if (position == qianShengChangList.size() - 1) {
                                        feiYangSP.setLianTiaoQianShengChang("");
                                        buttonView.setChecked(false);
                                    } else {
                                        // The chosen text is stored before the send, so it is kept
                                        // even when bleService is null and no command goes out.
                                        feiYangSP.setLianTiaoQianShengChang(string);

                                        if (bleService != null) {
                                            showWaittingProgressDialog(getResources().getString(R.string.set_liantiao1) + string + getResources().getString(R.string.set_liantiao2));
                                            // Only positions 0 and 1 map to a command; the wait
                                            // shown just before is closed in onEvent when
                                            // ADJUST_PARAM_SUCCEED arrives.
                                            if (position == 0) {
                                                bleService.setLianTiao(FeiYangSP.QIAN_ZUO);
                                            } else if (position == 1) {
                                                bleService.setLianTiao(FeiYangSP.QIAN_YOU);
                                            }
                                        }
                                    }
                                }
                            });
                } else {
                    // Clearing the value here means updateCheckbox will leave this box unchecked
                    // later.
                    feiYangSP.setLianTiaoQianShengChang("");
                }

            } else if (buttonView == houShengChangLianTiaoCb) {

                // Same flow as the first box, with HOU_ZUO at position 0 and HOU_YOU at position
                // 1.
                if (isChecked) {
                    houShengChangLianTiaoSetupDialog = DialogUtil.showLianTiaoSetDialog(SettingActivity.this,
                            houShengChangList, houShengChangLianTiaoSetupDialog,
                            new DialogUtil.OnDialogListItemClick() {
                                @Override
                                public void onListItemClick(String string, int position) {
                                    if (position == houShengChangList.size() - 1) {
                                        feiYangSP.setLianTiaoHouShengChang("");
                                        buttonView.setChecked(false);
                                    } else {
                                        feiYangSP.setLianTiaoHouShengChang(string);
                                        if (bleService != null) {
                                            showWaittingProgressDialog(getResources().getString(R.string.set_liantiao1) + string + getResources().getString(R.string.set_liantiao2));
                                            if (position == 0) {
                                                bleService.setLianTiao(FeiYangSP.HOU_ZUO);
                                            } else if (position == 1) {
                                                bleService.setLianTiao(FeiYangSP.HOU_YOU);
                                            }
                                        }
                                    }
                                }
                            });
                } else {
                    feiYangSP.setLianTiaoHouShengChang("");
                }

            } else if (buttonView == chaoZhongLianTiaoCb) {

                // Same flow again, with ZHONG_ZHI at position 0 and CHAO_DI_YIN at position 1.
                if (isChecked) {
                    chaoZhongLianTiaoSetupDialog = DialogUtil.showLianTiaoSetDialog(SettingActivity.this,
                            chaoZhongList, chaoZhongLianTiaoSetupDialog,
                            new DialogUtil.OnDialogListItemClick() {
                                @Override
                                public void onListItemClick(String string, int position) {
                                    if (position == chaoZhongList.size() - 1) {
                                        feiYangSP.setLianTiaoChaoZhong("");
                                        buttonView.setChecked(false);
                                    } else {
                                        feiYangSP.setLianTiaoChaoZhong(string);
                                        if (bleService != null) {
                                            showWaittingProgressDialog(getResources().getString(R.string.set_liantiao1) + string + getResources().getString(R.string.set_liantiao2));
                                            if (position == 0) {
                                                bleService.setLianTiao(FeiYangSP.ZHONG_ZHI);
                                            } else if (position == 1) {
                                                bleService.setLianTiao(FeiYangSP.CHAO_DI_YIN);
                                            }
                                        }
                                    }
                                }
                            });
                } else {
                    feiYangSP.setLianTiaoChaoZhong("");
                }

            }


        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Builds all state the handlers use. updateCheckbox runs before any listener is attached, so
     * restoring a checked box here opens no dialog.
     */
    @Override
    protected void initView() {

        setTitleText(R.string.system_setting);
        gson = new Gson();
        feiYangSP = new FeiYangSP(this);
        updateCheckbox();

        LogUtil.e("FeiYangData.getSingleton().getCurrentDevScenarioSN():" + FeiYangData.getSingleton().getCurrentDevScenarioSN());
        // The label and the name field both come from the current scenario number through
        // ParamParser, so the screen opens on the device's active mode.
        modeTv.setText(ParamParser.getModeStrByValue(FeiYangData.getSingleton().getCurrentDevScenarioSN()));

        modeNameET.setText(feiYangSP.getModeName(ParamParser.getModeStrByValue(FeiYangData.getSingleton().getCurrentDevScenarioSN())));

        // Item order matters: the listener maps positions 0 and 1 to commands and treats the last
        // entry as cancel.
        createLianTiaoSetUpDiaoList(qianShengChangList, getResources().getString(R.string.qian_zuo_item)
                , getResources().getString(R.string.qian_you_item), getResources().getString(R.string.cancel_item));
        createLianTiaoSetUpDiaoList(houShengChangList, getResources().getString(R.string.hou_zuo_item)
                , getResources().getString(R.string.hou_you_item), getResources().getString(R.string.cancel_item));
        createLianTiaoSetUpDiaoList(chaoZhongList, getResources().getString(R.string.zhong_zhi_item)
                , getResources().getString(R.string.zhong_di_item), getResources().getString(R.string.cancel_item));

        // Listeners are attached last so that the state restored above does not fire them.
        qianShengChangLianTiaoCb.setOnCheckedChangeListener(onCheckedChangeListener);
        houShengChangLianTiaoCb.setOnCheckedChangeListener(onCheckedChangeListener);
        chaoZhongLianTiaoCb.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    /**
     * 联调设置复选框的选中状态
     */
    private void initCheckbox(CheckBox checkBox, String textString) {
        // TextUtils.isEmpty treats null and "" alike, so both leave the box unchecked; any other
        // text, such as a stored item label, checks it.
        if (TextUtils.isEmpty(textString)) {
            checkBox.setChecked(false);
        } else {
            checkBox.setChecked(true);
        }
    }

    /**
     * 更新复选框的状态
     */
    private void updateCheckbox() {
        // The three stored values are read fresh on each call. When called from onEvent, the
        // listeners are already attached, so setChecked fires one for any box whose state changes.
        // A box that becomes checked this way opens its dialog.
        String lianTiaoQianShengChang = feiYangSP.getLianTiaoQianShengChang();
        String lianTiaoHouShengChang = feiYangSP.getLianTiaoHouShengChang();
        String lianTiaoChaoZhong = feiYangSP.getLianTiaoChaoZhong();

        initCheckbox(qianShengChangLianTiaoCb, lianTiaoQianShengChang);
        initCheckbox(houShengChangLianTiaoCb, lianTiaoHouShengChang);
        initCheckbox(chaoZhongLianTiaoCb, lianTiaoChaoZhong);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusMsg e) {

        LogUtil.i("SettingActivity onEvent ThreadId：" + Thread.currentThread().getId() + " msg=" + e.getWhat());

        // The base handler sees every message first, then this screen handles its own cases.
        super.onEvent(e);

        switch (e.getWhat()) {
            // Reading the scene parameters finished: the wait ends and, only while the screen is
            // visible, the three stored LianTiao values are cleared; the boxes are not redrawn
            // here.
            case EventBusMsg.GET_CURRENT_DEV_SCENARIO_PARAM_COMPLETE:
                closeWaittingProgressDialog();
                if (isActivityVisible()) {
                    feiYangSP.setLianTiaoQianShengChang("");
                    feiYangSP.setLianTiaoHouShengChang("");
                    feiYangSP.setLianTiaoChaoZhong("");
                }
                DialogUtil.showToast(SettingActivity.this, R.string.get_current_param_succeed);

                break;

            case EventBusMsg.CALL_DEV_SCENARIO_SUCCEED:
            case EventBusMsg.CALL_DEV_SCENARIO_FAIL:

                // Success and failure share this case and only bSucced decides; on failure nothing
                // changes, and on success the boxes are resynced and the wait stays open with new
                // text.
                if (e.bSucced) {
                    updateCheckbox();

                    //在读设备参数的过程中，不提示；数据解析好以后，提示
                    setWainttingProgressDialogText(getString(R.string.geting_current_dev_scenario_param));
                }
                break;

            // Relays success as SET_LIAN_TIAO_SUCCEED on the default bus; this method receives
            // that message too, but it falls to default.
            case EventBusMsg.ADJUST_PARAM_SUCCEED:
                LogUtil.e("设置联调完成");
                EventBusMsg msg = new EventBusMsg();
                msg.setWhat(EventBusMsg.SET_LIAN_TIAO_SUCCEED);
                msg.bSucced = true;
                EventBus.getDefault().post(msg);
                closeWaittingProgressDialog();
                DialogUtil.showToast(SettingActivity.this, R.string.set_liao_tiao_succeed);
                break;

            case EventBusMsg.SAVE_DEV_SCENARIO_SUCCEED:
            case EventBusMsg.SAVE_DEV_SCENARIO_FAIL:
                // Both outcomes end the wait; only the toast differs.
                if (e.bSucced) {
                    DialogUtil.showToast(SettingActivity.this, R.string.sava_device_changjin_succeed);
                    closeWaittingProgressDialog();
                } else {
                    DialogUtil.showToast(SettingActivity.this, R.string.sava_device_changjin_fail);
                    closeWaittingProgressDialog();
                }
                break;


            default:

                break;
        }
    }


    @Override
    @OnClick({R.id.activity_setting_mode_tv, R.id.save_mode_to_phone_btn, R.id.call_mode_btn, R.id.save_mode_btn, R.id.call_mode_from_phone})
    public void onViewClicked(View view) {

        super.onViewClicked(view);

        // Used only by the call-scene case.
        BleManager bleManager;

        switch (view.getId()) {

            case R.id.activity_setting_mode_tv:

                // Picking a mode puts its string into the label and loads the name saved under
                // that string, for example an empty name for a mode never saved.
                dialog = DialogUtil.showModeListDialog(SettingActivity.this, dialog, new DialogUtil.OnDialogListItemClick() {
                    @Override
                    public void onListItemClick(String string, int position) {
                        modeTv.setText(string);

                        modeNameET.setText(feiYangSP.getModeName(string));

                    }
                });

                break;

            case R.id.call_mode_btn:
                bleManager = BleManager.getInstance();
                // Calling a scene needs the service plus both connection flags; saving below
                // checks only the service.
                if (bleService == null || !bleManager.getIsBleConnected() || !bleManager.isDevConnected()) {
                    DialogUtil.showToast(SettingActivity.this, getResources().getString(R.string.hava_not_connect_service));
                    return;
                }

                showWaittingProgressDialog(getResources().getString(R.string.diao_yong_changjin_ing));

                // The label's text, not a list index, names the scene sent to the device.
                String modeStr = modeTv.getText().toString();
                LogUtil.e("callDevScenario mode:" + modeStr);

                bleService.callDevScenario(modeStr);
                break;

            case R.id.save_mode_btn:
                // The name is stored locally before the service check, so it is kept even when the
                // save cannot be sent.
                feiYangSP.setModeName(modeTv.getText().toString(), modeNameET.getText().toString());
                if (bleService != null) {
                    showWaittingProgressDialog(getResources().getString(R.string.sava_model_wait));
                    bleService.saveDevScenario(modeTv.getText().toString());
                } else {
                    DialogUtil.showToast(SettingActivity.this, getResources().getString(R.string.hava_not_connect_service));
                }

                break;

            case R.id.call_mode_from_phone:

                // Import path: storage must be usable, and a null or empty file list both mean
                // there is nothing to offer.
                if (!FileUtils.isSDEnnable()) {
                    DialogUtil.showToast(SettingActivity.this, R.string.sd_card_not_use);
                    return;
                }

                final String[] fileNameArray = FileUtils.getFileNameArray();
                if (fileNameArray == null || fileNameArray.length == 0) {
                    DialogUtil.showToast(SettingActivity.this, R.string.not_found_model_file);
                    return;
                }

                fileNameListDialog = DialogUtil.showFileNameListDialog(SettingActivity.this, fileNameArray,
                        fileNameListDialog, new DialogUtil.OnDialogListItemClick() {
                            @Override
                            public void onListItemClick(final String text, int position) {
                                LogUtil.e(text);
                                // The service is checked when an item is tapped, not when the list
                                // opened.
                                if (bleService == null) {
                                    DialogUtil.showToast(SettingActivity.this, getResources().getString(R.string.hava_not_connect_service));
                                } else {
                                    showWaittingProgressDialog(getResources().getString(R.string.sned_file_wait));

                                    // Reading, parsing and sending run on a pool thread; the only
                                    // UI work from there goes through runOnUiThread.
                                    ThreadPoolManager.getInstance().addTask(new Runnable() {
                                        @Override
                                        public void run() {

                                            String carAudioConfigJson = FileUtils.readModeFromPhone(SettingActivity.this, text);
                                            byte[] bytes;
                                            try {
                                                // Gson returns null for null or empty input and
                                                // throws on malformed JSON, and the log line records
                                                // a null.
                                                CarAudioConfig carAudioConfig = gson.fromJson(carAudioConfigJson, CarAudioConfig.class);

                                                LogUtil.e("carAudioConfig == null?" + (carAudioConfig == null) + " : " + carAudioConfig);

                                                bytes = FileUtils.getAllByteArrayByCarConfig(carAudioConfig);
                                            } catch (RuntimeException e) {
                                                // An empty, unreadable or malformed file holds no
                                                // setup: nothing is sent, and the wait ends with a
                                                // toast.
                                                LogUtil.e(e.toString());
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        closeWaittingProgressDialog();
                                                        DialogUtil.showToast(SettingActivity.this, R.string.read_file_fail);
                                                    }
                                                });
                                                return;
                                            }
                                            // Reached only when parsing and conversion succeeded.
                                            // The same bytes go to the device and are then passed
                                            // whole, from offset 0 to bytes.length, to a new
                                            // CMDDecoder.
                                            bleService.callModeFromPhone(bytes);
                                            new CMDDecoder().ParseParam(0, bytes, 0, bytes.length);
                                        }
                                    });
                                }
                            }
                        }, new DialogUtil.OnDialogListItemLongClick() {
                            @Override
                            public void onListItemLongClick(final String text, final Dialog listDialog) {
                                // Long press asks to delete the file. Confirming deletes it by
                                // name and closes both the confirm dialog and the list, since the
                                // list was built from the names read before the delete.
                                AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
                                builder.setTitle(getResources().getString(R.string.del_file));
                                builder.setMessage(getResources().getString(R.string.del_file_sure) + text);
                                builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        delDialog.dismiss();
                                    }
                                });
                                builder.setPositiveButton(getResources().getString(R.string.del), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        FileUtils.deletFile(SettingActivity.this, text);
                                        delDialog.dismiss();
                                        listDialog.dismiss();
                                    }
                                });
                                // Assigned before show() because both button handlers dismiss
                                // through delDialog.
                                delDialog = builder.create();
                                delDialog.setCanceledOnTouchOutside(false);
                                delDialog.show();
                            }
                        });
                break;

            case R.id.save_mode_to_phone_btn:

                // Only emptiness is checked; TextUtils.isEmpty lets a name made of spaces through.
                if (TextUtils.isEmpty(fileNameEt.getText().toString())) {
                    DialogUtil.showToast(this, R.string.please_input_file_name);
                    return;
                }

                // Exports the shared CarAudioConfig instance as JSON, the same form the import
                // path parses back with gson.fromJson.
                final String carAudioConfigJson = gson.toJson(CarAudioConfig.getInstance());

                LogUtil.e("carAudioConfigJson:" + carAudioConfigJson);

                FileUtils.saveModeToPhone(SettingActivity.this, fileNameEt.getText().toString(), carAudioConfigJson);

                // Clearing the field makes the next export require a new name.
                fileNameEt.setText("");

                break;

            default:
                break;
        }
    }

    /**
     * 创建联调设置列表数据源
     */
    private void createLianTiaoSetUpDiaoList(List<Map<String, String>> list, String leftText, String rightText, String backText) {
        // Each entry is a map with the single key itemText, added in the order left, right, back;
        // the listener relies on this order. Entries are appended, not replacing earlier ones.
        Map<String, String> map = new HashMap<>();
        map.put("itemText", leftText);
        list.add(map);

        map = new HashMap<>();
        map.put("itemText", rightText);
        list.add(map);

        map = new HashMap<>();
        map.put("itemText", backText);
        list.add(map);

    }
}
