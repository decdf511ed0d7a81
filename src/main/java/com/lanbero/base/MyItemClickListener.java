/*
 * Generic item-click callback receiving the clicked item's data and its position.
 */
package com.lanbero.base;

public interface MyItemClickListener<T> {
    void onItemClick(T data,int position);
}
