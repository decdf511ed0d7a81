/*
 * Checks BaseFragmentActivity and BaseListFragment through ExampleListActivity hosting an
 * ExampleListFragment. Setup resumes the activity, idles the main looper so the fragment is in
 * place, then reads the fragment from mFragment. The tests cover where the fragment's view goes
 * and what happens on recreation, the calls that reach the host (toolbar title, menu, toast, soft
 * keyboard), the list wiring and what survives a detach and attach, and permission results
 * delivered back to the fragment.
 */
package com.lanbero.base;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbero.base.example.ExampleListActivity;
import com.lanbero.base.example.ExampleListFragment;
import com.lanbero.base.example.ExampleVM;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {
    /**
     * The permission that ExampleListFragment.save() checks.
     */
    private static final String STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;

    private ActivityController<ExampleListActivity> controller;
    private ExampleListActivity activity;
    private ExampleListFragment fragment;

    @Before
    public void startListScreen() {
        controller = Robolectric.buildActivity(ExampleListActivity.class).setup();
        activity = controller.get();
        // Idling runs work posted to the main looper, so the fragment's view exists before the
        // tests read it.
        shadowOf(Looper.getMainLooper()).idle();
        // The cast reaches the mFragment field that BaseFragmentActivity keeps for its hosted
        // fragment.
        fragment = (ExampleListFragment) ((BaseFragmentActivity) activity).mFragment;
    }

    @Test
    public void fragmentScreenAddsTheFragmentToTheContainer() {
        ViewGroup container = activity.findViewById(R.id.container);
        assertSame(container, fragment.getView().getParent());
        assertSame(activity, fragment.getActivity());

        // After recreation and an idle, the container holds exactly one child: the new activity's
        // fragment view, not a second fragment next to the restored one.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        BaseFragmentActivity recreated = controller.get();
        container = recreated.findViewById(R.id.container);
        assertEquals(1, container.getChildCount());
        assertSame(recreated.mFragment.getView(), container.getChildAt(0));
    }

    @Test
    public void fragmentPutsItsViewInContentAndTalksToTheHost() {
        ViewGroup content = fragment.getView().findViewById(R.id.content);
        // The fragment's RecyclerView is the first child of the content view inside the fragment's
        // layout.
        assertSame(fragment.recyclerView, content.getChildAt(0));
        // The title set in the fragment's initInOnCreate shows on the host's toolbar.
        assertEquals("List", activity.toolbar.getTitle().toString());

        // The menu from the fragment is inflated into the host's toolbar.
        fragment.setMenu(com.lanbero.base.example.R.menu.example, item -> true);
        assertTrue(activity.toolbar.getMenu().findItem(com.lanbero.base.example.R.id.action_refresh) != null);
        fragment.loadSuccess("saved");
        assertEquals("saved", ShadowToast.getTextOfLatestToast());

        // The EditText is added to the content so it is attached to a window, which the
        // soft-keyboard calls need; the shadow reports whether the keyboard is shown.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        EditText input = new EditText(activity);
        content.addView(input);
        fragment.showInput(input);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        fragment.hideInput();
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void listShowsItemsAndKeepsItsViewWhenRecreated() {
        // BaseListFragment hands the RecyclerView the adapter from setAdapter, a vertical
        // LinearLayoutManager and a DividerItemDecoration as its first decoration.
        assertSame(fragment.adapter, fragment.recyclerView.getAdapter());
        assertEquals(RecyclerView.VERTICAL, ((LinearLayoutManager) fragment.recyclerView.getLayoutManager()).getOrientation());
        assertTrue(fragment.recyclerView.getItemDecorationAt(0) instanceof DividerItemDecoration);
        assertEquals(Arrays.asList("one", "two"), fragment.getList());
        // Measuring and laying out by hand at 480×800 leaves room for both rows, so two children
        // exist.
        fragment.recyclerView.measure(480, 800);
        fragment.recyclerView.layout(0, 0, 480, 800);
        assertEquals(2, fragment.recyclerView.getChildCount());
        assertEquals("two", ((TextView) fragment.recyclerView.getChildAt(1)).getText().toString());
        fragment.adapter.onLoadMoreData(Arrays.asList("three"));
        // getList returns the adapter's own list object, so data appended through the adapter
        // shows up in it.
        assertSame(fragment.adapter.mDataList, fragment.getList());
        assertEquals(3, fragment.getList().size());

        ExampleVM firstVM = (ExampleVM) fragment.baseVM;
        Object recyclerView = fragment.recyclerView;
        // Detaching destroys the fragment's view and its VM; attaching builds them again.
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        assertTrue(firstVM.destroyed);
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();

        // The same RecyclerView is put back into the new content view, while initInOnCreate runs a
        // second time and a fresh, live VM replaces the destroyed one.
        assertSame(recyclerView, fragment.recyclerView);
        assertSame(recyclerView, ((ViewGroup) fragment.getView().findViewById(R.id.content)).getChildAt(0));
        assertEquals(2, fragment.inits);
        assertNotSame(firstVM, fragment.baseVM);
        assertFalse(((ExampleVM) fragment.baseVM).destroyed);
    }

    @Test
    public void fragmentPermissionsComeBackToTheFragment() {
        // Without the permission, save() requests it and runs no callback.
        fragment.save();
        assertNull(fragment.storage.outcome);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(STORAGE, request.requestedPermissions[0]);

        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        // A result delivered to the activity under the code it recorded must reach the fragment's
        // callback; denied with a rationale gives "denied".
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PERMISSION_DENIED});
        assertEquals("denied", fragment.storage.outcome);
        fragment.onRequestPermissionsResult(ExampleListFragment.REQUEST_STORAGE, request.requestedPermissions, new int[]{PERMISSION_GRANTED});
        assertEquals("granted", fragment.storage.outcome);
        // Empty arrays, as when a request is cancelled, count as denied.
        fragment.onRequestPermissionsResult(ExampleListFragment.REQUEST_STORAGE, new String[0], new int[0]);
        assertEquals("denied", fragment.storage.outcome);

        assertFalse(fragment.checkAndRequestPermission(5, STORAGE));
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        assertTrue(fragment.checkPermission(STORAGE));
        // The outcome is cleared so "granted" can only come from save() running doBusiness
        // straight away.
        fragment.storage.outcome = null;
        fragment.save();
        assertEquals("granted", fragment.storage.outcome);
    }
}
