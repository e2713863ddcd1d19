/*
 * Attaches a vertical or horizontal LinearLayoutManager to a RecyclerView, chosen by listType, and
 * then sets its adapter.
 */
package com.garvevel.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class RecyclerViewUtil {

    public static int LIST_TYPE_VERTICAL = 0;
    public static int LIST_TYPE_HORIZONTAL = 1;

    public static void initRecyclerView(Context context,
                                        RecyclerView recyclerView, int listType, RecyclerView.Adapter adapter) {
        // Any listType other than 0 or 1 sets no layout manager but still attaches the adapter.
        // The type constants are not final, so reassigning them changes which values match.
        if (listType == LIST_TYPE_VERTICAL) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
        } else if (listType == LIST_TYPE_HORIZONTAL) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
        }

        recyclerView.setAdapter(adapter);
    }
}
