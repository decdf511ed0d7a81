/*
 * RecyclerView adapter that keeps its items in mDataList, uses the list's size as the item count,
 * and hands view holder creation and binding to the abstract onCreateVH and onBindVH. Items change
 * in three ways: onRefreshData replaces them, onLoadMoreData appends, and a DataOpeTransation
 * collects adds and removes and applies them at commit. Each of these ends with
 * notifyDataSetChanged, so the whole list is redrawn.
 */
package com.lanbero.base;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbero.base.util.EmptyUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @param <T>泛型结构
 */
public abstract class BaseBindingAdapter<T,VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public List<T> mDataList;
    public Context context;

    public BaseBindingAdapter(Context context) {
        this.context = context;
        mDataList=new ArrayList<>();
    }

    /**
     * The list is cleared and refilled in place, so code holding mDataList, such as
     * BaseListFragment.getList, sees the new items; data must not be null.
     */
    public void onRefreshData(List<T> data){
        if(mDataList!=null) {
            mDataList.clear();
            mDataList.addAll(data);
            notifyDataSetChanged();
        }
    }
    /**
     * Data that EmptyUtil reports empty is skipped, so no needless refresh happens.
     */
    public void onLoadMoreData(List<T> data){
        if(!EmptyUtil.isEmpty(data)){
            mDataList.addAll(data);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return onCreateVH(viewGroup,viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        onBindVH(holder,position);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public abstract VH onCreateVH(ViewGroup viewGroup, int viewType);

    public abstract void onBindVH(VH holder, int position);

    public DataOpeTransation beginDataOprTransation(){
        return new DataOpeTransation();
    }

    public class DataOpeTransation{
        private static final int OPERATOR_ADD=1;
        private static final int OPERATOR_REMOVE=2;
        /**
         * Holds one entry per item, so the last call for an item wins: add(a).remove(a) only
         * removes a. Items are matched by equals and hashCode, and commit follows the HashMap's
         * order, not the order of the calls.
         */
        Map<T,Integer> operatorMap=new HashMap();


        public DataOpeTransation add(T item){
            operatorMap.put(item,OPERATOR_ADD);
            return this;
        }
        public DataOpeTransation addAll(Collection<T> c){
            for (T t : c) {
                operatorMap.put(t,OPERATOR_ADD);
            }
            return this;
        }
        public DataOpeTransation remove(T item){
            operatorMap.put(item,OPERATOR_REMOVE);
            return this;
        }
        public DataOpeTransation removeAll(Collection<T> c){
            for (T t : c) {
                operatorMap.put(t,OPERATOR_REMOVE);
            }
            return this;
        }
        public void commit(){
            for (T key : operatorMap.keySet()) {
                if( operatorMap.get(key)==OPERATOR_ADD){
                    // Adds skip items already in the list, so a transaction never adds a
                    // duplicate, while remove drops only the first equal item.
                    if(mDataList.indexOf(key)<0){
                        mDataList.add(key);
                    }
                }else{
                    mDataList.remove(key);
                }
            }
            notifyDataSetChanged();
        }
    }
}
