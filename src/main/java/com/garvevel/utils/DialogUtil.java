/*
 * Builds and shows the app's custom dialogs: toasts, a numeric input box, an exit confirmation,
 * single-choice lists and a confirm/cancel message box. List dialogs turn a string array into
 * SimpleAdapter rows keyed by "itemText" and report the tapped text and its position through
 * OnDialogListItemClick, then close. Several methods take a Dialog returned by an earlier call
 * and, when it is non-null, only show it again, so callers can keep one instance instead of
 * rebuilding the layout. Every dialog here turns off closing by an outside tap, so it closes
 * through its own buttons or list taps.
 */
package com.garvevel.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.garvevel.FeiYangApp;
import com.garvevel.R;
import com.garvevel.data.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DialogUtil {
    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public static void showToastShortTime(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * msg is a string resource id, which Toast resolves itself.
     */
    public static void showToast(Context context, int msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Only a non-empty text that Float.parseFloat accepts reaches the callback: "12.5" delivers
     * 12.5f and closes the dialog, while "" or "abc" shows a toast and leaves the dialog open for
     * another try. A null callback is allowed, and the dialog still closes on valid input.
     */
    public static void showInputDialog(final Context context, final OnInputDialogConfirmClickCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_input, null);

        final EditText et = (EditText) layout.findViewById(R.id.dialog_input_et);
        TextView cancelTv = (TextView) layout.findViewById(R.id.dialog_input_cancel_tv);
        TextView confirmTv = (TextView) layout.findViewById(R.id.dialog_input_confirm_tv);

        builder.setView(layout);
        // The dialog is created before the listeners are set so they can capture it and dismiss
        // it.
        final AlertDialog dialog = builder.create();

        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String newValueStr = et.getText().toString();
                if (TextUtils.isEmpty(newValueStr)) {
                    showToast(context, context.getResources().getString(R.string.plase_input_num));
                    return;
                }
                try {
                    float newValueFloat = Float.parseFloat(newValueStr);
                    LogUtil.e("newValueFloat:" + newValueFloat);
                    if (callback != null) {
                        // The callback runs before dismiss, so the dialog is still showing while
                        // it executes.
                        callback.onConfirmClick(newValueFloat);
                    }
                } catch (NumberFormatException e) {
                    showToast(context, context.getResources().getString(R.string.plase_input_num_fomat));
                    return;
                }

                dialog.dismiss();
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Confirm calls the app-wide exitApp first, then finishes this activity and closes the dialog;
     * cancel only closes the dialog.
     */
    public static void showExitDialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View layout = LayoutInflater.from(activity).inflate(R.layout.dialog_exit, null);
        TextView cancelTv = (TextView) layout.findViewById(R.id.dialog_exit_cancel_tv);
        TextView confirmTv = (TextView) layout.findViewById(R.id.dialog_exit_confirm_tv);

        builder.setView(layout);
        final AlertDialog dialog = builder.create();

        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FeiYangApp.getInstance().exitApp();
                activity.finish();
                dialog.dismiss();
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Offers eight fixed entries, "1-USER" to "8-USER"; the callback receives the text and its
     * zero-based position, so "3-USER" arrives as position 2. A non-null dialog is shown again
     * unchanged.
     */
    public static Dialog showModeListDialog(Context context, Dialog dialog, OnDialogListItemClick onDialogListItemClick) {
        String[] txtArray = new String[]{"1-USER", "2-USER", "3-USER", "4-USER", "5-USER", "6-USER", "7-USER", "8-USER"};
        List<Map<String, String>> list_mode = DialogUtil.createSimpleAdapterData(txtArray);
        return showListDialog(context, null, list_mode, dialog, onDialogListItemClick);
    }

    /**
     * Rows come from Constants.Param.HL_FLITER_UI_TYPE in array order; passing a dialog built
     * earlier shows it again without reading the array.
     */
    public static Dialog showHLFilterUITypeListDialog(Context context, Dialog dialog, OnDialogListItemClick onDialogListItemClick) {
        List<Map<String, String>> list_mode = DialogUtil.createSimpleAdapterData(Constants.Param.HL_FLITER_UI_TYPE);
        return showListDialog(context, null, list_mode, dialog, onDialogListItemClick);
    }

    /**
     * Receives the text stored under "itemText" for the tapped row and that row's index in the
     * list.
     */
    public interface OnDialogListItemClick {
        public void onListItemClick(String item, int posistion);
    }

    /**
     * With a null dialog, inflates the list layout, binds list_mode through SimpleAdapter and
     * wires the click handler; with a non-null one, skips all of that and just shows it, so a new
     * title, list or callback has no effect on a reused dialog. Keep the returned instance to pass
     * back next time. An empty or null title hides both the title and its divider.
     */
    public static Dialog showListDialog(Context context, String title, final List<Map<String, String>> list_mode, Dialog dialog, final OnDialogListItemClick onDialogListItemClick) {
        if(dialog == null){
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_mode, null);

            TextView title_tv = (TextView) layout.findViewById(R.id.dialog_mode_title);
            TextView divider_tv = (TextView) layout.findViewById(R.id.dialog_mode_divider);
            if(!TextUtils.isEmpty(title)){
                title_tv.setText(title);
            }else {
                title_tv.setVisibility(View.GONE);
                divider_tv.setVisibility(View.GONE);
            }
            ListView lv = (ListView) layout.findViewById(R.id.listview);

            String[] from = {"itemText"};//映射的关键字 列表，必须要有项的文字
            int[] to = {R.id.dialog_listview_item_tv};//匹配到的view的id
            SimpleAdapter adapter = new SimpleAdapter(context, list_mode, R.layout.dialog_listview_item, from, to);
            lv.setAdapter(adapter);

            builder.setView(layout);
            dialog = builder.create();
            // A final copy is needed because dialog is a reassigned parameter, which the anonymous
            // listener cannot capture.
            final Dialog finalDialog = dialog;
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // position indexes list_mode directly because the adapter shows its rows in
                    // the same order.
                    String item = list_mode.get(position).get("itemText");
                    // Called without a null check, so callers must always supply a listener.
                    onDialogListItemClick.onListItemClick(item, position);
                    finalDialog.dismiss();
                }
            });
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.show();
        return dialog;
    }

    /**
     * Gets the long-pressed row's text plus the dialog itself, so the handler can decide whether
     * to dismiss it; a long press does not close the dialog.
     */
    public interface OnDialogListItemLongClick {
        public void onListItemLongClick(String item, Dialog dialog);
    }

    /**
     * Unlike showListDialog, this always builds a fresh dialog: the dialog argument is replaced,
     * so passing an earlier instance does not reuse it. Tapping a row reports it and closes the
     * dialog; long-pressing reports the row and leaves the dialog open.
     */
    public static Dialog showListLongClickDialog(Context context, String title, final List<Map<String, String>> list_mode, Dialog dialog,
                                     final OnDialogListItemClick onDialogListItemClick,
                                     final OnDialogListItemLongClick onDialogListItemLongClick) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_mode, null);

        TextView title_tv = (TextView) layout.findViewById(R.id.dialog_mode_title);
        TextView divider_tv = (TextView) layout.findViewById(R.id.dialog_mode_divider);
        if(!TextUtils.isEmpty(title)){
            title_tv.setText(title);
        }else {
            title_tv.setVisibility(View.GONE);
            divider_tv.setVisibility(View.GONE);
        }
        ListView lv = (ListView) layout.findViewById(R.id.listview);

        String[] from = {"itemText"};//映射的关键字 列表，必须要有项的文字
        int[] to = {R.id.dialog_listview_item_tv};//匹配到的view的id
        SimpleAdapter adapter = new SimpleAdapter(context, list_mode, R.layout.dialog_listview_item, from, to);
        lv.setAdapter(adapter);

        builder.setView(layout);
        dialog = builder.create();
        final Dialog finalDialog = dialog;
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                String item = list_mode.get(position).get("itemText");
                onDialogListItemClick.onListItemClick(item, position);
                finalDialog.dismiss();
            }
        });
        lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
                String item = list_mode.get(position).get("itemText");
                onDialogListItemLongClick.onListItemLongClick(item, finalDialog);
                // Returning true consumes the long press, so the ordinary item click does not also
                // fire for the same touch.
                return true;
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    /**
     * Same pattern as the other constant-backed lists, with rows from HL_FLITER_UI_XOCT in array
     * order and an earlier dialog shown again if one is passed.
     */
    public static Dialog showHLFilterUIXoctListDialog(Context context, Dialog dialog, OnDialogListItemClick onDialogListItemClick) {
        List<Map<String, String>> list_mode = DialogUtil.createSimpleAdapterData(Constants.Param.HL_FLITER_UI_XOCT);
        return showListDialog(context, null, list_mode, dialog, onDialogListItemClick);
    }

    /**
     * Rows come from COMPRESSOR_UI_RELEASE; a passed-in dialog keeps whatever rows it was first
     * built with.
     */
    public static Dialog showCompressorUIReleaseListDialog(Context context, Dialog dialog, OnDialogListItemClick onDialogListItemClick) {
        List<Map<String, String>> list_mode = DialogUtil.createSimpleAdapterData(Constants.Param.COMPRESSOR_UI_RELEASE);
        return showListDialog(context, null, list_mode, dialog, onDialogListItemClick);
    }

    /**
     * Takes ready-made rows; each map needs its text under "itemText", otherwise the row shows
     * blank and the callback receives null.
     */
    public static Dialog showLianTiaoSetDialog(Context context, List<Map<String, String>> date_List, Dialog dialog,
                                    OnDialogListItemClick onDialogListItemClick) {
        return showListDialog(context, null, date_List, dialog, onDialogListItemClick);
    }

    /**
     * Titles the list with the select-model-file string and enables long press, producing a new
     * dialog on each call through showListLongClickDialog.
     */
    public static Dialog showFileNameListDialog(Context context, String[] txtArray, Dialog dialog,
                                    OnDialogListItemClick onDialogListItemClick, OnDialogListItemLongClick onDialogListItemLongClick) {
        List<Map<String, String>> list_mode = DialogUtil.createSimpleAdapterData(txtArray);
        return showListLongClickDialog(context, context.getResources().getString(R.string.please_select_model_file), list_mode, dialog,
                onDialogListItemClick, onDialogListItemLongClick);
    }

    /**
     * Wraps each string in its own single-entry map under "itemText", keeping array order:
     * {"A","B"} becomes [{itemText=A}, {itemText=B}]. An empty array gives an empty list and a
     * dialog with no rows; a null array throws.
     */
    private static List<Map<String, String>> createSimpleAdapterData(String[] txtArray) {
        List<Map<String, String>> list = new ArrayList();
        for (int i = 0; i < txtArray.length; i++) {
            Map<String, String> map = new HashMap<String, String>();
            //向map中添加 获取到的 数据
            map.put("itemText", txtArray[i]);
            //向list中添加 一个个封装好的 map
            list.add(map);
        }
        return list;
    }

    public interface OnReGetCurrentDevScenarioParamConfirmClickback {
        public void onConfirmClick();
    }

    /**
     * Confirm runs the callback, then closes; cancel only closes. The message from msgRID is set
     * only when the dialog is built, so showing a passed-in dialog again keeps its first message
     * even if a different id is given. The callback must be non-null because confirm calls it
     * unchecked.
     */
    public static Dialog showReGetCurrentDevScenarioParamDialog(Context context, Dialog dialog, int msgRID,
                                                               final OnReGetCurrentDevScenarioParamConfirmClickback callback) {
        if(dialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_time_out, null);

            TextView msgTv = (TextView) layout.findViewById(R.id.dialog_time_out_msg_tv);
            TextView confirmTv = (TextView) layout.findViewById(R.id.dialog_time_out_confirm_tv);
            TextView cancelTv = (TextView) layout.findViewById(R.id.dialog_time_out_cancel_tv);

            msgTv.setText(msgRID);
            // The confirm label is set in code, overriding the text in the layout.
            confirmTv.setText(R.string.confirm);

            builder.setView(layout);
            dialog = builder.create();
            final Dialog finalDialog = dialog;
            confirmTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callback.onConfirmClick();
                    finalDialog.dismiss();
                }
            });
            cancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finalDialog.dismiss();
                }
            });
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.show();
        return dialog;
    }

    public interface OnInputDialogConfirmClickCallback {
        /**
         * Receives the parsed float; an empty or unparsable entry never reaches this method.
         */
        public void onConfirmClick(float newValue);
    }
}
