/*
 * Selecting a category cell stores its position as typeIndex, which is sent with the request, and
 * redraws the grid so the highlight moves.
 */
package com.account.book.quanzi.activity;

import android.view.View;
import android.widget.AdapterView;

class RecorderActivity$TypeItemClickListener implements AdapterView.OnItemClickListener {
    final RecorderActivity activity;

    RecorderActivity$TypeItemClickListener(RecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.typeIndex = position;
        activity.typeAdapter.notifyDataSetChanged();
    }
}
