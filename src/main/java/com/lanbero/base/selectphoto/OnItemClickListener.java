/*
 * Item-click callback receiving the position and the clicked View.
 */
package com.lanbero.base.selectphoto;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(int position, View v);

}
