/*
 * ViewHolder that keeps a data binding and uses its root as the item view, so binders reach
 * variables through getBinding.
 */
package com.lanbero.base;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class BaseBindViewHolder extends RecyclerView.ViewHolder {

    ViewDataBinding mBinding;

    public BaseBindViewHolder(ViewDataBinding binding) {
        super(binding.getRoot());
        mBinding = binding;

    }
    public ViewDataBinding getBinding(){return mBinding;}

}
