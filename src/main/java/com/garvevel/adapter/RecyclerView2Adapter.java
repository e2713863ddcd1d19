/*
 * Shows three fixed rows for one audio channel (low filter, high filter and compressor) and lets
 * the user change them from each row. onBindViewHolder reads the channel's parameter objects,
 * which the constructor takes from CarAudioConfig, formats them into textview1 to textview4, and
 * attaches a new click listener to textview2, 3 and 4. A click either forwards the row's text to
 * OnRecyclerView2DataChangeListener or opens a DialogUtil list. A choice from a list writes a byte
 * back through setValue, rebinds every row with notifyDataSetChanged, and then informs the
 * listener. Every click also marks its row as selected, which binding shows through
 * itemSelectedStateTv.
 */
package com.garvevel.adapter;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvevel.R;
import com.garvevel.bean.CompressorUI;
import com.garvevel.bean.HlFilterUI;
import com.garvevel.bean._16bitParam;
import com.garvevel.bean._8bitParam;
import com.garvevel.data.CarAudioConfig;
import com.garvevel.data.DataUtil;
import com.garvevel.data.ParamParser;
import com.garvevel.utils.DialogUtil;
import com.garvevel.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RecyclerView2Adapter extends RecyclerView.Adapter<RecyclerView2Adapter.RecyclerView2ViewHolder> {

    private Context context;
    private CarAudioConfig carAudioConfig;
    /**
     * Used only in the constructor, to pick this channel's entry from each of the three
     * CarAudioConfig arrays, so it must be a valid index into all of them.
     */
    private int chIndex;

    /**
     * Rows 0, 1 and 2 display these objects, and dialog choices modify them through setValue, so
     * later binds show the new values.
     */
    private HlFilterUI lFilter;
    private HlFilterUI hFilter;
    private CompressorUI compressorUI;

    /**
     * May be null; every call site checks it before notifying.
     */
    private OnRecyclerView2DataChangeListener onRecyclerView2DataChangeListener;

    public RecyclerView2Adapter(Context context, int chIndex, OnRecyclerView2DataChangeListener onRecyclerView2DataChangeListener) {
        this.context = context;

        this.chIndex = chIndex;
        carAudioConfig = CarAudioConfig.getInstance();
        lFilter = carAudioConfig.getlFilterUIs()[chIndex];
        hFilter = carAudioConfig.gethFilterUIs()[chIndex];
        compressorUI = carAudioConfig.getCompressors()[chIndex];

        this.onRecyclerView2DataChangeListener = onRecyclerView2DataChangeListener;
    }

    @Override
    public RecyclerView2Adapter.RecyclerView2ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview2item, parent, false);
        return new RecyclerView2ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView2ViewHolder holder, final int position) {

        // selectedItemPosition starts at -1, so no row shows the marker until a row is clicked.
        // INVISIBLE keeps the marker's space, so the rows stay aligned.
        if (selectedItemPosition == position) {
            holder.itemSelectedStateTv.setVisibility(View.VISIBLE);
        } else {
            holder.itemSelectedStateTv.setVisibility(View.INVISIBLE);
        }

        // Each position maps to one fixed parameter group. getItemCount returns 3, so only
        // positions 0, 1 and 2 arrive here.
        if (position == 0) {
            _8bitParam lFilterTypeXoct = lFilter.getTypeXoct();
            _16bitParam lFilterFreq = lFilter.getFreq();
            // Type and xoct are both parsed out of the same single typeXoct byte.
            int lFilterType = ParamParser.getHLFilterTypeInt(lFilterTypeXoct.getValue());
            int lFilterXoct = ParamParser.getHLFilterXoctInt(lFilterTypeXoct.getValue());

            // The frequency is two bytes, passed to pinJie2ByteToInt as element [1] and then
            // element [0].
            int lFilterFreqInt = DataUtil.pinJie2ByteToInt(lFilterFreq.getValue()[1], lFilterFreq.getValue()[0]);

            LogUtil.e("lFilterFreqInt:" + lFilterFreqInt);

            holder.textview1.setText(R.string.l_filter);
            // Clamped to 20..20000 for display only. A raw 25000 shows "20000Hz" and a raw 5 shows
            // "20Hz"; the stored bytes are not changed.
            if (lFilterFreqInt > 20000) {
                lFilterFreqInt = 20000;
            } else if (lFilterFreqInt < 20) {
                lFilterFreqInt = 20;
            }
            holder.textview2.setText(lFilterFreqInt + "Hz");
            holder.textview3.setText(ParamParser.getGaoTongOrDiTongTypeStr(lFilterType));
            holder.textview4.setText(ParamParser.getGaoTongOrDiTongXoctStr(lFilterXoct));
        } else if (position == 1) {
            _8bitParam hFilterTypeXoct = hFilter.getTypeXoct();
            _16bitParam hFilterFreq = hFilter.getFreq();
            int hFilterType = ParamParser.getHLFilterTypeInt(hFilterTypeXoct.getValue());
            int hFilterXoct = ParamParser.getHLFilterXoctInt(hFilterTypeXoct.getValue());

            int hFilterFreqInt = DataUtil.pinJie2ByteToInt(hFilterFreq.getValue()[1], hFilterFreq.getValue()[0]);
            LogUtil.e("hFilterFreqInt:" + hFilterFreqInt);

            holder.textview1.setText(R.string.h_filter);

            // Unlike the low filter, the high filter shows "OFF" below 20. A raw 5 gives "OFF",
            // while 25000 still shows "20000Hz".
            if (hFilterFreqInt > 20000) {
                holder.textview2.setText(20000 + "Hz");
            } else if (hFilterFreqInt < 20) {
                holder.textview2.setText("OFF");
            } else {
                holder.textview2.setText(hFilterFreqInt + "Hz");
            }
            holder.textview3.setText(ParamParser.getGaoTongOrDiTongTypeStr(hFilterType));
            holder.textview4.setText(ParamParser.getGaoTongOrDiTongXoctStr(hFilterXoct));
        } else if (position == 2) {
            byte[] compressorUIThresholdBytes = compressorUI.getThreshold().getValue();
            // Threshold and attack use the same two-byte order as the frequencies.
            int compressorUIThresholdInt = DataUtil.pinJie2ByteToInt(compressorUIThresholdBytes[1], compressorUIThresholdBytes[0]);
            byte[] compressorUIAttackBytes = compressorUI.getAttack().getValue();
            int compressorUIAttackInt = DataUtil.pinJie2ByteToInt(compressorUIAttackBytes[1], compressorUIAttackBytes[0]);
            // Release is a single byte that ParamParser turns into text without scaling.
            byte compressorUIReleaseInt = compressorUI.getRelease().getValue();

            // Threshold and attack are stored in hundredths. The cast comes before the division,
            // so a raw 1250 becomes 12.5f and, with the pattern "0.0", shows "12.5dB".
            float compressorUIThresholdFloat = (float) compressorUIThresholdInt / 100;
            float compressorUIAttackFloat = (float) compressorUIAttackInt / 100;

            holder.textview1.setText(R.string.compressor);
            holder.textview2.setText(DataUtil.formatFloat(compressorUIThresholdFloat, "0.0") + "dB");
            holder.textview3.setText(DataUtil.formatFloat(compressorUIAttackFloat, "0.0") + "MS");
            holder.textview4.setText(ParamParser.getYaXiangQiReleaseStr(compressorUIReleaseInt));
        }
        // A new listener carrying this position and holder is made on every bind, because a
        // recycled holder may now show a different row.
        holder.textview2.setOnClickListener(new RecyclerView2AdapterOnClickListener(context, position, holder));
        if (position == 2) {
            // On the compressor row, textview3 only reports its text, so it gets a button
            // background. On the filter rows it opens the type list.
            holder.textview3.setBackgroundResource(R.drawable.btn_bg);
        } else {
            holder.textview3.setBackgroundResource(R.drawable.setting_activity_mode_value_tv_bg);
        }
        holder.textview3.setOnClickListener(new RecyclerView2AdapterOnClickListener(context, position, holder));
        holder.textview4.setOnClickListener(new RecyclerView2AdapterOnClickListener(context, position, holder));
    }

    /**
     * Handles clicks for one bound row. The dialog fields keep the Dialog that DialogUtil returns,
     * so this same instance can pass it back in on later clicks.
     */
    private class RecyclerView2AdapterOnClickListener implements View.OnClickListener {

        private Context context;
        private int position;
        private RecyclerView2ViewHolder viewHolder;
        private Dialog dialog1;
        private Dialog dialog2;
        private Dialog dialog3;

        public RecyclerView2AdapterOnClickListener(Context context, int position, RecyclerView2ViewHolder viewHolder) {
            this.context = context;
            this.position = position;
            this.viewHolder = viewHolder;
        }

        @Override
        public void onClick(View view) {

            // Dispatches on the clicked view's id, because this class serves textview2, textview3
            // and textview4.
            switch (view.getId()) {
                case R.id.textview2: {
                    if (onRecyclerView2DataChangeListener != null) {
                        // Passes the text as displayed, such as "OFF" or "20000Hz", rather than
                        // the raw frequency.
                        String string = ((TextView) view).getText().toString();
                        onRecyclerView2DataChangeListener.onTextView2DataChange(position, string);
                    }
                    break;
                }
                case R.id.textview3: {
                    if (position == 2) {
                        if (onRecyclerView2DataChangeListener != null) {
                            onRecyclerView2DataChangeListener.onTextView3DataChange(position, ((TextView) view).getText().toString());
                        }
                    } else {

                        dialog1 = DialogUtil.showHLFilterUITypeListDialog(context, dialog1, new DialogUtil.OnDialogListItemClick() {
                            @Override
                            public void onListItemClick(String string, int position) {
                                // Rebuilds the whole typeXoct byte from the chosen type string and
                                // the xoct text now in textview4, so the xoct part of the byte is
                                // kept.
                                byte typeXoctValue = ParamParser.getGaoTongOrDiTongTypeXoctByte(string, viewHolder.textview4.getText().toString());

                                _8bitParam _8bitParam = null;
                                // The callback's own position parameter is the list index and
                                // hides the row position, so the row is read through the outer
                                // instance.
                                if (RecyclerView2AdapterOnClickListener.this.position == 0) {
                                    _8bitParam = lFilter.getTypeXoct();
                                } else if (RecyclerView2AdapterOnClickListener.this.position == 1) {
                                    _8bitParam = hFilter.getTypeXoct();
                                }
                                _8bitParam.setValue(typeXoctValue);
                                // Rebinds every row so the new type text appears, and only then
                                // reports the chosen string.
                                notifyDataSetChanged();
                                if (onRecyclerView2DataChangeListener != null) {
                                    onRecyclerView2DataChangeListener.onTextView3DataChange(RecyclerView2AdapterOnClickListener.this.position, string);
                                }
                            }
                        });
                    }
                    break;
                }
                case R.id.textview4: {
                    if (position == 2) {
                        dialog3 = DialogUtil.showCompressorUIReleaseListDialog(context, dialog2, new DialogUtil.OnDialogListItemClick() {
                            @Override
                            public void onListItemClick(String string, int position) {
                                // Stores the byte that ParamParser maps from the chosen release
                                // string; the following rebind shows it in textview4.
                                _8bitParam releaseHighByteParam = compressorUI.getRelease();
                                byte yaXianQiRelease = ParamParser.getYaXianQiReleaseByte(string);
                                releaseHighByteParam.setValue(yaXianQiRelease);
                                notifyDataSetChanged();
                                if (onRecyclerView2DataChangeListener != null) {
                                    onRecyclerView2DataChangeListener.onTextView4DataChange(RecyclerView2AdapterOnClickListener.this.position, string);
                                }
                            }
                        });
                    } else {
                        dialog2 = DialogUtil.showHLFilterUIXoctListDialog(context, dialog2, new DialogUtil.OnDialogListItemClick() {
                            @Override
                            public void onListItemClick(String string, int position) {
                                // Mirrors the type case: the chosen xoct string is combined with
                                // the type text currently in textview3.
                                byte xoctValue = ParamParser.getGaoTongOrDiTongTypeXoctByte(viewHolder.textview3.getText().toString(), string);

                                _8bitParam _8bitParam = null;
                                if (RecyclerView2AdapterOnClickListener.this.position == 0) {
                                    _8bitParam = lFilter.getTypeXoct();
                                } else if (RecyclerView2AdapterOnClickListener.this.position == 1) {
                                    _8bitParam = hFilter.getTypeXoct();
                                }
                                _8bitParam.setValue(xoctValue);
                                notifyDataSetChanged();
                                if (onRecyclerView2DataChangeListener != null) {
                                    onRecyclerView2DataChangeListener.onTextView4DataChange(RecyclerView2AdapterOnClickListener.this.position, string);
                                }
                            }
                        });
                    }
                    break;
                }
            }

            // Runs after every branch, so any click on textview2, 3 or 4 also moves the selection
            // marker to this row.
            setAdapterSelectedItem(position);
        }
    }

    /**
     * -1 means that no row is selected.
     */
    private int selectedItemPosition = -1;

    private void setAdapterSelectedItem(int position) {
        // Skips the full rebind when the already selected row is clicked again.
        if (this.selectedItemPosition != position) {
            this.selectedItemPosition = position;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // A fixed count of three rows: low filter, high filter and compressor.
        return 3;
    }

    public class RecyclerView2ViewHolder extends RecyclerView.ViewHolder {
        List<Map<String, String>> dialogList = new ArrayList<>();
        @BindView(R.id.recyclerview2_item_selected_state_tv)
        TextView itemSelectedStateTv;
        @BindView(R.id.textview1)
        TextView textview1;
        @BindView(R.id.textview2)
        TextView textview2;
        @BindView(R.id.textview3)
        TextView textview3;
        @BindView(R.id.textview4)
        TextView textview4;

        public RecyclerView2ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the matching _ViewBinding class.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Each method receives the row position and a string. The textview2 call and the compressor's
     * textview3 call only report the displayed text. The dialog-driven calls come after the
     * parameter byte has been written and the rows rebound.
     */
    public interface OnRecyclerView2DataChangeListener {
        public void onTextView2DataChange(int position, String string);

        public void onTextView3DataChange(int position, String string);

        public void onTextView4DataChange(int position, String string);
    }
}
