/*
 * Shows the peaking filter bands of one channel as RecyclerView rows and edits their gain in
 * place. The constructor takes the PkFilterUI array for chIndex from CarAudioConfig. Every row
 * reads gain, frequency and Q from its filter, shows them as text and places the gain on a
 * vertical seek bar. Taps on the three values and seek-bar drags go to the
 * OnRecyclerView1DataChangeListener with the row position and mark that row selected, which
 * rebinds all rows. Drags write the new gain straight into the row's PkFilterUI before reporting
 * it.
 */
package com.garvevel.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvevel.R;
import com.garvevel.bean.PkFilterUI;
import com.garvevel.data.CarAudioConfig;
import com.garvevel.data.DataUtil;
import com.garvevel.data.ParamParser;
import com.garvevel.utils.LogUtil;
import com.garvevel.view.verticalseekbar.VerticalSeekBar;

public class RecyclerView1Adapter extends RecyclerView.Adapter<RecyclerView1Adapter.RecyclerView1ViewHolder> {

    /**
     * -1 marks no row, so every selection marker stays invisible until a tap or a completed drag
     * sets it.
     */
    private int selectedItemPosition = -1;
    private OnRecyclerView1DataChangeListener onRecyclerView1DataChangeListener;
    private int chIndex;
    private PkFilterUI[] pkFilterUIs;
    private CarAudioConfig carAudioConfig = CarAudioConfig.getInstance();
    private OnViewClickedListener onViewClickedListener;
    private MyOnSeekBarChangeListener myOnSeekBarChangeListener;

    public RecyclerView1Adapter(int chIndex, OnRecyclerView1DataChangeListener onRecyclerView1DataChangeListener) {
        this.chIndex = chIndex;
        // getItemCount and every row index go through this array, so its length is the row count.
        this.pkFilterUIs = carAudioConfig.getpFilters()[this.chIndex];
        this.onRecyclerView1DataChangeListener = onRecyclerView1DataChangeListener;
    }


    @Override
    public RecyclerView1ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recylerview1item, parent, false);
        return new RecyclerView1ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView1ViewHolder holder, final int position) {

        LogUtil.e("position:" + position);
        if (position == selectedItemPosition) {
            holder.itemSelectedStateTv.setVisibility(View.VISIBLE);
        }else {
            holder.itemSelectedStateTv.setVisibility(View.INVISIBLE);
        }

        holder.index.setText((position+1)+"");
        //增益
        float gainValueUI = ParamParser.getPkFilterUIGainValueUI(ParamParser.getPkFilterUIGainInt(pkFilterUIs[position]));
        // Gain text is clamped to ±20 dB, the seek bar's range; e.g. a stored 23 dB is shown as 20
        // formatted with 0.0, and the filter value itself is left unchanged.
        if (gainValueUI > 20){
            holder.zengYiTv.setText(DataUtil.formatFloat(20, "0.0")+"dB");
        }else if(gainValueUI < -20){
            holder.zengYiTv.setText(DataUtil.formatFloat(-20, "0.0")+"dB");
        }else {
            holder.zengYiTv.setText(DataUtil.formatFloat(gainValueUI, "0.0")+"dB");
        }
        // Each bind makes new click listeners holding this position, so a recycled holder reports
        // the row it now shows.
        holder.zengYiTv.setOnClickListener(new OnViewClickedListener(position));
        //频率
        int freqInt = ParamParser.getPkFilterUIFreqInt(pkFilterUIs[position]);
        holder.pingLvTv.setText(freqInt+"Hz");
        holder.pingLvTv.setOnClickListener(new OnViewClickedListener(position));
        //Q值
        float qValueUI = ParamParser.getPkFilterUIQValueUI(ParamParser.getPkFilterUIQValueInt(pkFilterUIs[position]));
        holder.qZhiTv.setText(DataUtil.formatFloat(qValueUI, "0.0"));
        holder.qZhiTv.setOnClickListener(new OnViewClickedListener(position));

        //增益设置给进度条


        holder.seekbar.setOnSeekBarChangeListener(null);
        // With the listener detached just above, the setProgress below cannot make a listener from
        // the holder's previous row write a gain into that row's filter.
        int seekbarProgress = gainValueUI2Progress(gainValueUI);
        LogUtil.e("seekbarProgress:" + seekbarProgress);
        // Progress is kept in 0..400; e.g. 25 dB gives 450, which pins the thumb at 400.
        if (seekbarProgress > 400){
            seekbarProgress = 400;
        }else if (seekbarProgress < 0){
            seekbarProgress = 0;
        }
        holder.seekbar.setProgress(seekbarProgress);
        // Reattached only after the bar shows the stored gain, and bound to this row's gain text
        // view and position.
        holder.seekbar.setOnSeekBarChangeListener(new MyOnSeekBarChangeListener(holder.zengYiTv, position));
    }

    @Override
    public int getItemCount() {
        return pkFilterUIs.length;
    }

    /**
     * Only a change of selection rebinds; notifyDataSetChanged redraws every row, so the marker
     * moves and all listeners are recreated.
     */
    private void setAdapterSelectedItem(int position) {
        if (selectedItemPosition != position) {
            selectedItemPosition = position;
            notifyDataSetChanged();
        }
    }

    public class RecyclerView1ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.recyclerview1_item_selected_state_tv)
        TextView itemSelectedStateTv;
        @BindView(R.id.recyclerview1_item_index)
        TextView index;
        @BindView(R.id.recyclerview1_eq1_zeng_yi_tv)
        TextView zengYiTv;
        @BindView(R.id.recyclerview1_eq1_ping_lv_tv)
        TextView pingLvTv;
        @BindView(R.id.recyclerview1_eq1_q_zhi_tv)
        TextView qZhiTv;
        @BindView(R.id.recyclerview1_item_seekbar)
        VerticalSeekBar seekbar;

        public RecyclerView1ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    private class OnViewClickedListener implements View.OnClickListener {

        private int position;

        public OnViewClickedListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {

            // Each value view sends its current text, e.g. 1000Hz for frequency, with the
            // position; a tap on gain always reports an unfinished change.
            switch (v.getId()){
                case R.id.recyclerview1_eq1_zeng_yi_tv:
                    if (onRecyclerView1DataChangeListener != null) {
                        onRecyclerView1DataChangeListener.onZhengYiChange(((TextView)v).getText().toString(), position, false);
                    }
                    break;
                case R.id.recyclerview1_eq1_ping_lv_tv:
                    if (onRecyclerView1DataChangeListener != null) {
                        onRecyclerView1DataChangeListener.onPingLvChange(((TextView)v).getText().toString(), position);
                    }
                    break;
                case R.id.recyclerview1_eq1_q_zhi_tv:
                    if (onRecyclerView1DataChangeListener != null) {
                        onRecyclerView1DataChangeListener.onQZhiChange(((TextView)v).getText().toString(), position);
                    }
                    break;
                default:
                    break;
            }

            // The row becomes selected after any click, even one on an id not listed above, and
            // even when no listener is set.
            setAdapterSelectedItem(position);
        }
    }

    private class MyOnSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener{

        private TextView zengYiTv;
        private int position;
        /**
         * Set once a drag step is accepted; onStopTrackingTouch reports a finished change only
         * when it is true.
         */
        private boolean isGainChanged; //数值发生了改变


        public MyOnSeekBarChangeListener(TextView zengYiTv, int position) {
            this.zengYiTv = zengYiTv;
            this.position = position;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            setSeekBarProgress(seekBar, progress, position);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            LogUtil.e("==========onStartTrackingTouch==========");
            isGainChanged = false;
            // Touch start puts the thumb back on the stored gain's position and clears the flag,
            // so each drag is measured from the stored value.
            int oldSign = getOldSign();
            seekBar.setProgress(oldSign);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            LogUtil.e("==========onStopTrackingTouch==========");
            // The finished value is read back from the filter, not taken from the last progress,
            // so it is what the accepted steps stored.
            int oldSign = getOldSign();
            float oldZhengYi = progress2GainValueUI(oldSign);
            LogUtil.e("oldsign:" + oldSign);
            if (onRecyclerView1DataChangeListener != null && isGainChanged){
                //滑动停止时回调增益值变化
                setAdapterSelectedItem(position);
                onRecyclerView1DataChangeListener.onZhengYiChange(DataUtil.formatFloat(oldZhengYi, "0.0")+"dB", position, true);
            }
        }

        private void setSeekBarProgress(SeekBar seekBar, int progress, int position) {
            LogUtil.e("==========setSeekBarProgress==========");
            LogUtil.e("position" + position);
            int oldSign = getOldSign();

            LogUtil.e("progress:" + progress);
            LogUtil.e("oldSign:" + oldSign);
            // A step more than 40 (4 dB) from the stored gain is refused and the thumb snapped
            // back; e.g. with 0 dB stored (200), progress 230 is taken as 3.0 dB, while 250
            // returns the thumb to 200.
            if (progress > oldSign + 40 || progress < oldSign - 40) {
                seekBar.setProgress(oldSign);
            }else{
                // An equal value, such as the one a snap back may deliver, ends here without
                // writing or reporting.
                if (oldSign == progress){
                    return;
                }
                float eqZengYi = progress2GainValueUI(progress);
                LogUtil.e("eqZengYi:" + eqZengYi);
                PkFilterUI pkFilterUI = pkFilterUIs[position];
                // Gain is stored as hundredths of a dB in two bytes, e.g. -3.5 dB becomes -350.
                // It is rounded, since a step such as 233 gives 3.2999992 dB in float.
                byte[] eqZengYiByteArray = DataUtil.chaiFenDataIntTo2Byte(Math.round(eqZengYi * 100));
                LogUtil.e("eqZengYiByteArray[0]:" + eqZengYiByteArray[0] + "eqZengYiByteArray[1]:" + eqZengYiByteArray[1]);
                pkFilterUI.getGain().setValue(eqZengYiByteArray);
                String zengYiStrFmt = DataUtil.formatFloat(eqZengYi, "0.0") + "dB";
                zengYiTv.setText(zengYiStrFmt);

                // Each accepted step reports an unfinished change with the new text; the finished
                // report comes from onStopTrackingTouch.
                if (onRecyclerView1DataChangeListener != null) {
                    onRecyclerView1DataChangeListener.onZhengYiChange(zengYiStrFmt, position, false);
                }
                isGainChanged = true;
                seekBar.setProgress(progress);
            }
        }

        /**
         * Progress of the gain currently stored in this row's filter, through the same mapping
         * that bind uses.
         */
        private int getOldSign() {
            float gainValueUI = ParamParser.getPkFilterUIGainValueUI(ParamParser.getPkFilterUIGainInt(pkFilterUIs[position]));
            return gainValueUI2Progress(gainValueUI);
        }
    }

    private int gainValueUI2Progress(float gainValueUI){
        // -20 dB maps to 0, 0 dB to 200 and +20 dB to 400, rounded to the nearest step, e.g.
        // 3.47 dB gives 235.
        return Math.round((gainValueUI + 20) * 10);
    }

    /**
     * Inverse of gainValueUI2Progress at 0.1 dB per step, e.g. 235 gives 3.5 dB and 0 gives -20
     * dB.
     */
    private float progress2GainValueUI(int progress){
        return progress/10.0f - 20;
    }

    public interface OnRecyclerView1DataChangeListener {
        /**
         * isGainChangeFinished is false for gain taps and every accepted drag step, and true only
         * once, at the end of a drag that changed the gain.
         */
        void onZhengYiChange(String zengYiValueStr, int position, boolean isGainChangeFinished);

        void onPingLvChange(String pingLvValueStr, int position);

        void onQZhiChange(String qZhiValueStr, int position);

    }

}
