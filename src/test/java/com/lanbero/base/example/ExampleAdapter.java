/*
 * Binds each String into a TextView through ExampleItemBinding: onCreateVH wraps a new TextView in
 * a binding, and onBindVH sets the item variable for the position and applies it at once.
 */
package com.lanbero.base.example;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanbero.base.BaseBindViewHolder;
import com.lanbero.base.BaseBindingAdapter;

/**
 * The app's adapter: one bound TextView an item.
 */
public class ExampleAdapter extends BaseBindingAdapter<String, BaseBindViewHolder> {

    public ExampleAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseBindViewHolder onCreateVH(ViewGroup viewGroup, int viewType) {
        // context is the one handed to BaseBindingAdapter's constructor.
        return new BaseBindViewHolder(new ExampleItemBinding(new TextView(context)));
    }

    @Override
    public void onBindVH(BaseBindViewHolder holder, int position) {
        holder.getBinding().setVariable(ExampleItemBinding.ITEM, mDataList.get(position));
        // Applies the text now, not on the next frame, so the TextView shows the item as soon as
        // binding returns.
        holder.getBinding().executePendingBindings();
    }
}
