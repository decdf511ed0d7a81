/*
 * Calls MyDataBindingAdapter's static binding methods directly, with no generated binding
 * involved: RelativeLayout rules, a text watcher that receives whole strings, and RecyclerView
 * setup with and without item offsets.
 */
package com.lanbero.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbero.base.databinding.BaseTextWatcher;
import com.lanbero.base.databinding.MyDataBindingAdapter;
import com.lanbero.base.example.ExampleAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyDataBindingAdapterTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void relativeLayoutRulesFollowTheBoundValues() {
        View view = new View(context);
        // Adding the view to a RelativeLayout gives it RelativeLayout.LayoutParams. rules is the
        // live array of those params, so each later check sees the adapter's changes in place.
        new RelativeLayout(context).addView(view);
        int[] rules = ((RelativeLayout.LayoutParams) view.getLayoutParams()).getRules();

        MyDataBindingAdapter.setAlignParentRight(view, true);
        // true sets the rule to RelativeLayout.TRUE and false clears it to 0; likewise, an id of
        // 42 is stored as given and 0 clears the rule.
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
        MyDataBindingAdapter.setAlignParentRight(view, false);
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
        MyDataBindingAdapter.setToRightOf(view, 42);
        assertEquals(42, rules[RelativeLayout.RIGHT_OF]);
        MyDataBindingAdapter.setToRightOf(view, 0);
        assertEquals(0, rules[RelativeLayout.RIGHT_OF]);
    }

    @Test
    public void textWatcherGetsTheWholeTextAtEachChange() {
        EditText editText = new EditText(context);
        final List<String> texts = new ArrayList<>();
        // onTextChange receives the full current text after each change: setText("ab") then
        // append("c") gives "ab" and then "abc".
        MyDataBindingAdapter.addTextWatcher(editText, new BaseTextWatcher() {
            @Override
            public void onTextChange(String text) {
                texts.add(text);
            }
        });
        editText.setText("ab");
        editText.append("c");
        assertEquals(Arrays.asList("ab", "abc"), texts);
    }

    @Test
    public void recyclerViewGetsAdapterVerticalManagerAndDividers() {
        ExampleAdapter adapter = new ExampleAdapter(context);
        adapter.onRefreshData(Arrays.asList("one", "two"));
        RecyclerView plain = new RecyclerView(context);
        // The two-argument form sets the adapter and a vertical LinearLayoutManager.
        MyDataBindingAdapter.setRecycleViewAdapter(plain, adapter);
        assertSame(adapter, plain.getAdapter());
        assertEquals(RecyclerView.VERTICAL, ((LinearLayoutManager) plain.getLayoutManager()).getOrientation());

        RecyclerView divided = new RecyclerView(context);
        // The four ints become every item's offsets as left, top, right and bottom, so (1, 2, 3,
        // 4) yields Rect(1, 2, 3, 4).
        MyDataBindingAdapter.setRecycleViewAdapter(divided, adapter, 1, 2, 3, 4);
        assertSame(adapter, divided.getAdapter());
        assertTrue(divided.getLayoutManager() instanceof LinearLayoutManager);
        // Layout creates the child views whose decoration offsets are read next.
        divided.measure(480, 800);
        divided.layout(0, 0, 480, 800);
        assertEquals(2, divided.getChildCount());
        for (int i = 0; i < divided.getChildCount(); i++) {
            Rect offsets = new Rect();
            divided.getLayoutManager().calculateItemDecorationsForChild(divided.getChildAt(i), offsets);
            assertEquals(new Rect(1, 2, 3, 4), offsets);
        }

        // Binding again with (5, 6, 7, 8) must replace the old decoration; because RecyclerView
        // sums the offsets of all its decorations, keeping both would give (6, 8, 10, 12).
        MyDataBindingAdapter.setRecycleViewAdapter(divided, adapter, 5, 6, 7, 8);
        divided.measure(480, 800);
        divided.layout(0, 0, 480, 800);
        Rect rebound = new Rect();
        divided.getLayoutManager().calculateItemDecorationsForChild(divided.getChildAt(0), rebound);
        assertEquals(new Rect(5, 6, 7, 8), rebound);
    }
}
