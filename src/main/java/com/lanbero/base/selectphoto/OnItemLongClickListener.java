/*
 * Long-press callback receiving the RecyclerView holder, its position and the pressed View.
 */
package com.lanbero.base.selectphoto;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemLongClickListener {

    void onItemLongClick(RecyclerView.ViewHolder holder, int position, View view);
}
