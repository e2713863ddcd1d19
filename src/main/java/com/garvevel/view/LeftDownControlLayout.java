/*
 * Gives BaseControlLayout the layout_control_left_down resource and its speaker and line
 * ImageViews, looked up before this constructor body runs. Because of this type, a speaker tap
 * opens VoiceControlActivity with CH_HOU_ZUO and selection uses the plain line drawables.
 */
package com.garvevel.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.garvevel.R;

public class LeftDownControlLayout extends BaseControlLayout {

    public LeftDownControlLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ImageView findLineIvById(View v) {
        return v.findViewById(R.id.layout_control_left_down_line_iv);
    }

    @Override
    protected ImageView findSpkViewById(View v) {
        return v.findViewById(R.id.layout_control_left_down_spk_iv);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_control_left_down;
    }
}
