/*
 * Returns the layout_control_right_up resource and its speaker and line ImageViews for
 * BaseControlLayout, which calls these overrides while it is being constructed. A speaker tap here
 * passes CH_QIAN_YOU, and selection uses the plain line drawables.
 */
package com.garvevel.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.garvevel.R;

public class RightUpControlLayout extends BaseControlLayout {

    public RightUpControlLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ImageView findLineIvById(View v){
        return v.findViewById(R.id.layout_control_right_up_line_iv);
    }

    @Override
    protected ImageView findSpkViewById(View v) {
        return v.findViewById(R.id.layout_control_right_up_spk_iv);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_control_right_up;
    }
}
