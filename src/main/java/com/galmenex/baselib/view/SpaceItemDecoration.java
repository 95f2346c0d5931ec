package com.galmenex.baselib.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for a linear list: space between items, edgeSpace before the first and after the last,
 * along the list's direction. The first headerCount items get no spacing.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpace;
    private final int mEdgeSpace;
    private final boolean mVertical;
    private final int mHeaderCount;

    public SpaceItemDecoration(int space, int edgeSpace, boolean vertical, int headerCount) {
        mSpace = space;
        mEdgeSpace = edgeSpace;
        mVertical = vertical;
        mHeaderCount = headerCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view) - mHeaderCount;
        if (position < 0) {
            return;
        }
        int before = position == 0 ? mEdgeSpace : mSpace;
        int after = position == state.getItemCount() - mHeaderCount - 1 ? mEdgeSpace : 0;
        if (mVertical) {
            outRect.set(0, before, 0, after);
        } else {
            outRect.set(before, 0, after, 0);
        }
    }
}
