/*
 * Provides layout_control_left_up with its speaker and line ImageViews for BaseControlLayout's
 * constructor hooks. A missing speaker id would fail inside that constructor. A speaker tap here
 * sends CH_QIAN_ZUO, and selection uses the plain line drawables.
 */
package com.garvevel.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.garvevel.R;

public class LeftUpControlLayout extends BaseControlLayout {

    public LeftUpControlLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ImageView findLineIvById(View v){
        return v.findViewById(R.id.layout_control_left_up_line_iv);
    }

    @Override
    protected ImageView findSpkViewById(View v) {
        return v.findViewById(R.id.layout_control_left_up_spk_iv);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_control_left_up;
    }
}
