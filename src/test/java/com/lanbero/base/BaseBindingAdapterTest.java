/*
 * Checks BaseBindingAdapter through ExampleAdapter: creating and binding a holder, refresh versus
 * load-more, and the batched data transaction. An observer counts whole-list change notifications,
 * so each test can check how many refreshes an operation causes as well as the list it leaves
 * behind.
 */
package com.lanbero.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbero.base.example.ExampleAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BaseBindingAdapterTest {
    /**
     * A new adapter for each test instance, so the data and the counts never carry over between
     * tests.
     */
    private final ExampleAdapter adapter = new ExampleAdapter(RuntimeEnvironment.getApplication());
    private int refreshes;

    @Before
    public void countRefreshes() {
        // Only notifyDataSetChanged reaches onChanged; range notifications go to other observer
        // methods and are not counted.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                refreshes++;
            }
        });
    }

    @Test
    public void holderBindsItsItemThroughTheBinding() {
        adapter.onRefreshData(Arrays.asList("a", "b"));
        // View type 0 with a plain FrameLayout as parent is enough for ExampleAdapter, which
        // ignores both.
        BaseBindViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(adapter.context), 0);
        adapter.onBindViewHolder(holder, 1);

        // The holder's itemView is the root view of its binding.
        assertSame(holder.getBinding().getRoot(), holder.itemView);
        assertEquals("b", ((TextView) holder.itemView).getText().toString());
    }

    @Test
    public void refreshReplacesAndLoadMoreAppendsOnlyRealData() {
        adapter.onRefreshData(Arrays.asList("a", "b"));
        // The second refresh replaces the list and load-more appends to it. Null and empty pages
        // change nothing and notify nothing, so the count is 2 refreshes + 1 load-more = 3.
        adapter.onRefreshData(Arrays.asList("c"));
        adapter.onLoadMoreData(Arrays.asList("d"));
        adapter.onLoadMoreData(null);
        adapter.onLoadMoreData(Collections.<String>emptyList());

        assertEquals(Arrays.asList("c", "d"), adapter.mDataList);
        assertEquals(2, adapter.getItemCount());
        assertEquals(3, refreshes);
    }

    @Test
    public void transactionAppliesOnCommitWithTheLastCallForAnItem() {
        adapter.onRefreshData(Arrays.asList("a", "b", "a"));
        // The chained calls only queue operations; mDataList stays unchanged until commit.
        BaseBindingAdapter<String, BaseBindViewHolder>.DataOpeTransation transaction = adapter.beginDataOprTransation()
                .add("b").addAll(Arrays.asList("c", "d")).remove("d").removeAll(Arrays.asList("a"));
        assertEquals(Arrays.asList("a", "b", "a"), adapter.mDataList);

        transaction.commit();
        // [a, b, a] becomes [b, a, c]. The commit notifies once, so the total is 2: the first
        // refresh plus the commit.
        assertEquals(Arrays.asList("b", "a", "c"), adapter.mDataList);
        assertEquals(2, refreshes);
    }
}
