/*
 * Gives every RecyclerView cell the same inset on all four sides, computed once from the display
 * density.
 */
package com.mivorio.dev689035.app719811;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Gives each grid cell a 1 dp gap on every side.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public GridSpacingDecoration(Context context) {
        // The cast truncates: at xxhdpi (3.0) 1 dp is 3 px, while at density 0.75 it becomes 0 and
        // the gap vanishes.
        spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Each neighbour adds its own inset, so two cells sit 2 dp apart while the grid edge gets
        // 1 dp.
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
