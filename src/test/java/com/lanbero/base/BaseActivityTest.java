/*
 * Robolectric checks of BaseActivity, run through ExampleActivity: where the toolbar and content
 * go, the status-bar mode, the toolbar's title, menu and back button, the VM lifecycle, toasts and
 * tip dialogs, and the runtime-permission flow. Each test starts its activity from the controller
 * field, so every test gets a fresh activity. The assertions read base-class fields such as label,
 * toolbar, tipDialog, baseVM and status_bar_mode directly, so these must stay visible to this
 * package.
 */
package com.lanbero.base;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import com.lanbero.base.example.ExampleActivity;
import com.lanbero.base.example.ExampleVM;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    /**
     * The one permission that the permission test requests, grants and denies.
     */
    private static final String CAMERA = Manifest.permission.CAMERA;

    /**
     * JUnit creates a new test instance for each method, so each test gets its own controller;
     * nothing is created until setup() is called.
     */
    private final ActivityController<ExampleActivity> controller = Robolectric.buildActivity(ExampleActivity.class);

    /**
     * True when the light-status-bar bit is set in the decor view's system UI flags; any other
     * bits in the mask are ignored.
     */
    private static boolean lightStatusBar(ExampleActivity activity) {
        return (activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0;
    }

    @Test
    public void baseScreenPutsTheViewUnderTheToolbarWithTheThemesStatusBar() {
        // setup() drives the activity through create, start, resume and visible, so the view and
        // the VM are both in place afterwards.
        ExampleActivity activity = controller.setup().get();

        ViewGroup content = activity.findViewById(R.id.content);
        // The view returned from ExampleActivity's onCreate(Bundle, LayoutInflater) must be the
        // first child of R.id.content.
        assertSame(activity.label, content.getChildAt(0));
        assertSame(activity.toolbar, activity.findViewById(R.id.toolbar));
        // R.id.content sits directly under R.id.root.
        assertSame(activity.findViewById(R.id.root), content.getParent());
        assertEquals(Color.TRANSPARENT, activity.getWindow().getStatusBarColor());
        // With the app's default theme, the mode resolves to light and the matching window flag is
        // set.
        assertEquals(BaseActivity.STATUS_BAR_MODE_LIGHT, activity.status_bar_mode);
        assertTrue(lightStatusBar(activity));
    }

    @Test
    public void themeWithoutFontModeKeepsLightMode() {
        // The activity is registered with the stock AppCompat light theme, which replaces the
        // app's theme; the mode must still come out light.
        ActivityInfo info = new ActivityInfo();
        info.name = ExampleActivity.class.getName();
        info.packageName = RuntimeEnvironment.getApplication().getPackageName();
        info.theme = androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar;
        // This must run before buildActivity, because the theme is read when the activity is
        // created.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateActivity(info);
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();

        assertEquals(BaseActivity.STATUS_BAR_MODE_LIGHT, activity.status_bar_mode);
        assertTrue(lightStatusBar(activity));
    }

    @Test
    public void toolbarShowsTitleHidesRunsMenuAndGoesBack() {
        ExampleActivity activity = controller.setup().get();
        Toolbar toolbar = activity.toolbar;
        assertEquals("Example", toolbar.getTitle().toString());

        // Hiding the toolbar also stops the root from fitting system windows; showing it again
        // makes content fit them instead.
        activity.hideTooleBars(true);
        assertEquals(View.GONE, toolbar.getVisibility());
        assertFalse(activity.findViewById(R.id.root).getFitsSystemWindows());
        activity.hideTooleBars(false);
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        assertTrue(activity.findViewById(R.id.content).getFitsSystemWindows());

        // performIdentifierAction invokes the listener passed to setMenu. refresh() counts the
        // call, opens and closes the loading dialog, and toasts "refreshed".
        assertTrue(toolbar.getMenu().performIdentifierAction(com.lanbero.base.example.R.id.action_refresh, 0));
        assertEquals(1, activity.refreshes);
        assertEquals("refreshed", ShadowToast.getTextOfLatestToast());

        // Switching to dark mode clears the light-status-bar flag.
        activity.setStatusBarMode(BaseActivity.STATUS_BAR_MODE_DARK);
        assertFalse(lightStatusBar(activity));

        // The toolbar's ImageButton children include its navigation button; clicking them must
        // finish the activity.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void viewModelStartsAfterTheViewAndEndsWithTheActivity() {
        ExampleActivity activity = controller.setup().get();
        // The VM's onCreate ran after the label was built and set its text to "loaded".
        assertEquals("loaded", activity.label.getText().toString());
        ExampleVM vm = (ExampleVM) activity.baseVM;

        // Destroying the activity must reach the VM's onDestory.
        controller.destroy();
        assertTrue(vm.destroyed);
    }

    @Test
    public void tipsToastAndShowDialogsUntilReleased() {
        // Typed as BaseActivity to show that these dialog and toast methods belong to the base
        // class.
        BaseActivity activity = controller.setup().get();
        activity.loadError("failed");
        assertEquals("failed", ShadowToast.getTextOfLatestToast());

        activity.loading();
        Dialog loading = activity.tipDialog;
        assertTrue(loading instanceof QMUITipDialog && loading.isShowing());
        ArrayList<View> found = new ArrayList<>();
        // Exactly one view in the loading dialog carries that text.
        loading.getWindow().getDecorView().findViewsWithText(found, "正在加载", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        activity.loadFinish();
        assertFalse(loading.isShowing());

        activity.loadSuccessDialog("saved");
        Dialog success = activity.tipDialog;
        assertTrue(success.isShowing());
        // Showing a new tip dialog dismisses the one before it, so tipDialog always refers to the
        // latest dialog.
        activity.loadFailDialog("lost");
        Dialog fail = activity.tipDialog;
        assertFalse(success.isShowing());
        assertTrue(fail.isShowing());
        // After the main looper advances 1500 ms, the fail dialog has dismissed itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertFalse(fail.isShowing());
    }

    @Test
    public void permissionsRunTheBusinessOrTellTheDenial() {
        ExampleActivity activity = controller.setup().get();
        // Robolectric grants no dangerous permission by default.
        assertFalse(activity.checkPermission(CAMERA));

        // Without the permission, openCamera only requests it; none of the callbacks runs, so
        // outcome stays null.
        activity.openCamera();
        assertNull(activity.camera.outcome);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(ExampleActivity.REQUEST_CAMERA, request.requestCode);
        assertArrayEquals(new String[]{CAMERA}, request.requestedPermissions);

        String[] asked = {CAMERA};
        // Denied with a rationale gives userNotAllow ("denied"); denied without one gives
        // userNoAllowAndCanNotShowAgain ("never"); granted gives doBusiness; empty arrays, as when
        // a request is cancelled, count as "denied".
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
        activity.onRequestPermissionsResult(ExampleActivity.REQUEST_CAMERA, asked, new int[]{PERMISSION_DENIED});
        assertEquals("denied", activity.camera.outcome);
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, false);
        activity.onRequestPermissionsResult(ExampleActivity.REQUEST_CAMERA, asked, new int[]{PERMISSION_DENIED});
        assertEquals("never", activity.camera.outcome);
        activity.onRequestPermissionsResult(ExampleActivity.REQUEST_CAMERA, asked, new int[]{PERMISSION_GRANTED});
        assertEquals("granted", activity.camera.outcome);
        activity.onRequestPermissionsResult(ExampleActivity.REQUEST_CAMERA, new String[0], new int[0]);
        assertEquals("denied", activity.camera.outcome);

        // While the permission is missing, the call returns false and requests it under the given
        // code; once granted, it returns true.
        assertFalse(activity.checkAndRequestPermission(3, CAMERA));
        assertEquals(3, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(activity.getApplication()).grantPermissions(CAMERA);
        assertTrue(activity.checkPermission(CAMERA));
        assertTrue(activity.checkAndRequestPermission(4, CAMERA));
        // The outcome is cleared so the next assertion proves that openCamera ran doBusiness
        // straight away, without a request.
        activity.camera.outcome = null;
        activity.openCamera();
        assertEquals("granted", activity.camera.outcome);
    }
}
