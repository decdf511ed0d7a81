/*
 * Generic item-click callback receiving only the clicked item's data, with no position.
 */
package com.lanbero.base;

public interface MyItemClickListener2<T> {
    void onItemClick(T data);
}
