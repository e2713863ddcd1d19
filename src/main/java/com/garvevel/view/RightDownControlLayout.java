/*
 * Hands BaseControlLayout the layout_control_right_down resource plus its speaker and line
 * ImageViews, all resolved during the base constructor. This type makes a speaker tap open
 * VoiceControlActivity with CH_HOU_YOU and selection use the plain line drawables.
 */
package com.garvevel.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.garvevel.R;

public class RightDownControlLayout extends BaseControlLayout {

    public RightDownControlLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ImageView findLineIvById(View v) {
        return v.findViewById(R.id.layout_control_right_down_line_iv);
    }

    @Override
    protected ImageView findSpkViewById(View v) {
        return v.findViewById(R.id.layout_control_right_down_spk_iv);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_control_right_down;
    }
}
