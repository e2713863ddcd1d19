/*
 * Supplies the layout_control_down resource and its speaker and line ImageViews to
 * BaseControlLayout, which calls these hooks from its own constructor. Because of this type, a
 * speaker tap sends CH_CHAO_DI and selection uses the line_v drawables.
 */
package com.garvevel.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.garvevel.R;

public class DownControlLayout extends BaseControlLayout {

    public DownControlLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ImageView findLineIvById(View v){
        return v.findViewById(R.id.layout_control_down_line_iv);
    }

    @Override
    protected ImageView findSpkViewById(View v) {
        return v.findViewById(R.id.layout_control_down_spk_iv);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_control_down;
    }
}
