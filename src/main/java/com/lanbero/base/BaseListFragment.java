/*
 * Fragment that shows items in a RecyclerView with a vertical linear layout, dividers, and the
 * adapter from setAdapter. The inflated list view is kept across onCreateView calls, so the
 * RecyclerView is set up only once, while initInOnCreate runs on every call.
 */
package com.lanbero.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseListFragment<T> extends BaseFragment {

    View view;
    protected RecyclerView recyclerView;
    BaseBindingAdapter<T, BaseBindViewHolder> adapter;

    @Override
    protected View onCreateView(LayoutInflater inflater) {
        if(view ==null) {
            view =inflater.inflate(R.layout.fragment_base_list, null);
            initRecycleView();
        }else{
            // A view that still has its old parent cannot be added to the new content frame, so it
            // is detached first.
            ViewGroup viewGroup=(ViewGroup) view.getParent();
            if(null!=viewGroup) {
                viewGroup.removeView(view);
            }
        }
        initInOnCreate();
        return view;
    }

    private void initRecycleView() {
        recyclerView=view.findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(),DividerItemDecoration.VERTICAL));
        adapter=setAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * Returns the adapter's live list; direct changes need a notify call on the adapter before
     * they show.
     */
    public List<T> getList(){return adapter.mDataList;};

    public abstract BaseBindingAdapter<T,BaseBindViewHolder> setAdapter();
    public abstract void initInOnCreate();


}
