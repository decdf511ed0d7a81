/*
 * Binding adapters that let layout XML set RelativeLayout rules, load images by URL, receive
 * EditText text changes and attach a BaseBindingAdapter to a RecyclerView. The binding framework
 * calls each static method when its attribute is evaluated, possibly again for the same view. Both
 * RecyclerView methods install a vertical LinearLayoutManager and force a full rebind. The divider
 * variant keeps its decoration in a view tag so a repeat call replaces it.
 */
package com.lanbero.base.databinding;

import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.BindingAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbero.base.BaseBindingAdapter;
import com.lanbero.base.R;
import com.lanbero.base.img.ImageLoadHelper;

public class MyDataBindingAdapter {
    /**
     * @param view  加载右对齐的布局
     * @param isRight   isRight是否右对齐
     */
    @BindingAdapter("android:layout_alignParentRight")
    public static void setAlignParentRight(View view , boolean isRight) {

        // The view's parent must be a RelativeLayout; any other LayoutParams type makes this cast
        // throw ClassCastException.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)view.getLayoutParams();
        if (isRight)
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        else
            lp.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Reassigning the params requests a new layout pass, so the changed rule takes effect.
        view.setLayoutParams(lp);
    }

    /**
     * @param rightOfViewId RelativeLayout内布局-右侧贴着的布局id
     */
    @BindingAdapter("android:layout_toRightOf")
    public static void setToRightOf(View view , int rightOfViewId) {

        RelativeLayout.LayoutParams lp= (RelativeLayout.LayoutParams)view.getLayoutParams();
        // Zero means no anchor: binding 0 clears a RIGHT_OF rule set earlier instead of adding
        // one.
        if (rightOfViewId != 0) {
            lp.addRule(RelativeLayout.RIGHT_OF,rightOfViewId);
        }else{
            lp.removeRule(RelativeLayout.RIGHT_OF);
        }
        view.setLayoutParams(lp);
    }

    @BindingAdapter("imageUrl")
    public static void loadimage(ImageView img ,String path) {
        // Delegates to ImageLoadHelper, which bypasses the memory cache and keeps only source data
        // on disk.
        ImageLoadHelper.loadimage(img,path);
    }


    /**
     * 绑定输入框文本动态数据
     * 监听文本改变
     */
    @BindingAdapter("textWatcher")
    public static void addTextWatcher(EditText editText, BaseTextWatcher textWatcher) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only this callback forwards anything; it passes the full text after each change,
                // not the changed range.
                textWatcher.onTextChange(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * RecyclerView的Adapter
     */
    @BindingAdapter("adapter")
    public static void setRecycleViewAdapter(RecyclerView recycleView, BaseBindingAdapter baseBindingAdapter) {
        recycleView.setAdapter(baseBindingAdapter);
        // A new LinearLayoutManager, vertical by default, replaces any existing one on each call.
        LinearLayoutManager layoutManager  = new LinearLayoutManager(recycleView.getContext());
        recycleView.setLayoutManager(layoutManager);
        // Forces every item to rebind so data already in the adapter shows at once.
        baseBindingAdapter.notifyDataSetChanged();
    }

    /**
     * With requireAll false, any divider attribute left out of the layout arrives as 0, so that
     * side gets no offset.
     */
    @BindingAdapter(value = {"adapter", "divider_left", "divider_top", "divider_right", "divider_bottom"}, requireAll = false)
    public static void setRecycleViewAdapter(RecyclerView recycleView, BaseBindingAdapter baseBindingAdapter,
                                             final int left, final int top, final int right, final int bottom) {
        recycleView.setAdapter(baseBindingAdapter);
        LinearLayoutManager layoutManager  = new LinearLayoutManager(recycleView.getContext());
        recycleView.setLayoutManager(layoutManager);
        // Every item gets the same offsets, in pixels; the decoration of an earlier call is replaced.
        Object old=recycleView.getTag(R.id.divider_decoration);
        // Without this removal each rebind would stack another decoration: two binds with bottom
        // 10 would leave 20 px below each item.
        if(old!=null) recycleView.removeItemDecoration((RecyclerView.ItemDecoration) old);
        RecyclerView.ItemDecoration decoration=new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // The base call zeroes outRect, and the four assignments then overwrite every
                // side; for example, left 8 and bottom 4 give 8 px to the left of and 4 px below
                // each item.
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = left;
                outRect.top = top;
                outRect.right = right;
                outRect.bottom = bottom;
            }
        };
        recycleView.addItemDecoration(decoration);
        // Stored under this tag so the next call can find and remove it.
        recycleView.setTag(R.id.divider_decoration,decoration);
        baseBindingAdapter.notifyDataSetChanged();
    }
}
