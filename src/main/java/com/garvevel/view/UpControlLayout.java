/*
 * Supplies layout_control_up and its speaker and line ImageViews, which BaseControlLayout reads in
 * its constructor before this class initializes. Because of this type, a speaker tap sends
 * CH_ZHONG_ZHI and selection uses the line_v drawables.
 */
package com.garvevel.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.garvevel.R;

public class UpControlLayout extends BaseControlLayout {

    public UpControlLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ImageView findLineIvById(View v){
        return v.findViewById(R.id.layout_control_up_line_iv);
    }

    @Override
    protected ImageView findSpkViewById(View v){
        return v.findViewById(R.id.layout_control_up_spk_iv);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_control_up;
    }
}
