package com.galmenex.baselib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The title bar of a screen; its back button and title are the children its layout gives it.
 * BaseActivity and BaseFragment pad it by the status bar's height when it has the id topbar.
 */
public class TopBarLayout extends FrameLayout {

    public TopBarLayout(Context context) {
        super(context);
    }

    public TopBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
