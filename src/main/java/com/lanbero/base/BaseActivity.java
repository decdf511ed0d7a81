/*
 * Base screen that puts each subclass's view inside a shared layout of root view, toolbar and
 * content frame, under a translucent status bar whose font mode comes from the theme. onCreate
 * builds the layout, asks the subclass for its content through the abstract onCreate(Bundle,
 * LayoutInflater), then creates the optional VM from setVM and forwards its create and destroy
 * calls. Toasts and tip dialogs go through TipHelper on the UI thread, and at most one dialog is
 * tracked at a time in tipDialog. Permission checks can park a callback under a request code, and
 * onRequestPermissionsResult later chooses which of its methods to run.
 */
package com.lanbero.base;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lanbero.base.log.TAG;
import com.lanbero.base.tip.TipHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BaseActivity extends AppCompatActivity implements IBaseView,IPermissionCheck{

    /**
     * SOURCE retention means this marker is gone after compiling; it only documents that an int
     * should be one of the two mode constants below.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Status_bar_mode{}
    public static final int STATUS_BAR_MODE_DARK=0;
    public static final int STATUS_BAR_MODE_LIGHT=1;

    /**
     * Set to this in onCreate before the content view is built, so it is null for anything that
     * runs before onCreate.
     */
    protected Context mContext;
    /**立即运行的VM*/
    protected IBaseVM baseVM;
    /**
     * The dialog most recently created by loading, loadSuccessDialog or loadFailDialog; each of
     * these replaces it, and loadFinish and onDestroy release it.
     */
    Dialog tipDialog;
    /**
     * Starts as LIGHT; initStatusBar may replace it with the theme's value, and setStatusBarMode
     * overwrites it.
     */
    protected int status_bar_mode=STATUS_BAR_MODE_LIGHT;

    /**
     * Hook for subclasses; returning null means there is no VM. It is called once, at the end of
     * onCreate, so the VM can use views that already exist.
     */
    protected IBaseVM setVM(){return null;}

    /**
     * Filled in by findViewById during onCreate, so toolbar methods such as setTitle and setMenu
     * only work after that.
     */
    public Toolbar toolbar;
    private FrameLayout content;
    private View root;


    /**
     * GONE also removes the toolbar's space, and window fitting is turned off so content can draw
     * under the translucent status bar; showing it turns fitting back on.
     */
    public void hideTooleBars(boolean hide){
        toolbar.setVisibility(hide?View.GONE:View.VISIBLE);
        setFitSystemWindows(!hide);
    }

    /**
     * Applied to toolbar, content and root together so that all three handle the status bar inset
     * the same way.
     */
    protected void setFitSystemWindows(boolean value){
        toolbar.setFitsSystemWindows(value);
        content.setFitsSystemWindows(value);
        root.setFitsSystemWindows(value);
    }

    /**
     * Besides the title, this makes the navigation icon act as Back and forces the toolbar
     * visible, so it undoes an earlier hideTooleBars(true).
     */
    public void setTitle(String title){
        toolbar.setTitle(title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        hideTooleBars(false);
        setFitSystemWindows(true);
    }
    /**
     * The click listener replaces any listener set before.
     */
    public void setMenu(int menuRes, Toolbar.OnMenuItemClickListener onMenuItemClickListener) {
        toolbar.inflateMenu(menuRes);
        toolbar.setOnMenuItemClickListener(onMenuItemClickListener);
    }

    /**
     * The order matters: the status bar is set up before the layout, mContext is set before
     * initContentView builds its inflater from it, the views are looked up before content is added
     * to them, and the VM comes last.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG.LIFE_CYCLE,getClass().getSimpleName() + "-->onCreate");
        initStatusBar();
        mContext=this;
        setContentView(R.layout.activity_base);
        // Must come before initContentView, which adds the subclass view into the content frame
        // found here.
        findViewById();
        initContentView(savedInstanceState);

        baseVM =setVM();
        if(baseVM !=null) baseVM.onCreate();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d(TAG.LIFE_CYCLE,getClass().getSimpleName() + "-->onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG.LIFE_CYCLE,getClass().getSimpleName() + "-->onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG.LIFE_CYCLE,getClass().getSimpleName() + "-->onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG.LIFE_CYCLE,getClass().getSimpleName() + "-->onStop");
    }

    /**
     * The tip dialog is released first, and the VM is told to finish only after the activity
     * itself has been destroyed.
     */
    @Override
    protected void onDestroy() {
        releaseDialog();
        super.onDestroy();

        Log.d(TAG.LIFE_CYCLE,getClass().getSimpleName() + "-->onDestroy");
        if(baseVM !=null) baseVM.onDestory();
    }
    /**释放加载窗*/
    protected void releaseDialog(){
        TipHelper.releaseDialog(tipDialog);
    }

    /**
     * 初始化透明栏
     */
    private void initStatusBar() {
        // Makes the status bar see-through, which is why hideTooleBars and setFitSystemWindows
        // decide whether content starts below it or under it.
        QMUIStatusBarHelper.translucent(this);

        // resolveAttribute is called with resolveRefs false, so typedValue.data holds the raw
        // value; for example a theme value of 0 gives mode 0, which is DARK and leads to
        // setStatusBarDarkMode.
        TypedValue typedValue=new TypedValue();
        // A theme without the attribute, or any value other than 0 or 1, keeps the default LIGHT.
        int mode=getTheme().resolveAttribute(R.attr.statu_bar_font_mode,typedValue,false)?typedValue.data:status_bar_mode;
        if(mode==STATUS_BAR_MODE_DARK
                ||mode== STATUS_BAR_MODE_LIGHT){
            status_bar_mode=mode;
        }
        setStatusBarMode(status_bar_mode);
    }

    /**
     * Only DARK selects dark mode; any other value, such as 7, gives light mode while the field
     * still stores the 7.
     */
    public void setStatusBarMode(@Status_bar_mode int mode){
        status_bar_mode=mode;
        if(status_bar_mode== STATUS_BAR_MODE_DARK){
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        }else{
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        }
    }

    /**
     * The subclass builds its content view here. It is called from the activity's onCreate after
     * the views are found and before the VM exists, and its result goes straight into addView, so
     * it must not be null.
     */
    public abstract  View onCreate(@Nullable  Bundle savedInstanceState,LayoutInflater inflater);


    /**
     * Looks up the three shared views; an override that skips super leaves content, toolbar and
     * root null, and onCreate then fails when it adds the content view.
     */
    protected  void findViewById(){
        content=findViewById(R.id.content);
        toolbar=findViewById(R.id.toolbar);
        root=findViewById(R.id.root);
    }

    /**
     * The inflater comes from mContext, which is this activity, so the subclass layout inflates
     * with the activity's theme.
     */
    private void initContentView(Bundle savedInstanceState) {
        content.addView(onCreate(savedInstanceState,LayoutInflater.from(mContext)));
    }

    /**
     * Posted with runOnUiThread, so it may be called from a background thread; it shows the
     * message as a toast just as loadSuccess does.
     */
    @Override
    public void loadError(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TipHelper.toast(mContext,msg);
            }
        });
    }

    @Override
    public void loadSuccess(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TipHelper.toast(mContext,msg);
            }
        });
    }

    /**
     * Shows a success dialog for about 1500 ms. The delayed release closes that dialog only, so a
     * dialog shown in the meantime stays.
     */
    public void loadSuccessDialog(final String msg){
        if(tipDialog!=null)
            TipHelper.releaseDialog(tipDialog);
        // A one-slot array lets the UI-thread runnable pass the dialog it creates to the delayed
        // runnable, which can only capture final variables.
        final Dialog[] shown=new Dialog[1];
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tipDialog=shown[0]=TipHelper.successDialog(mContext,msg);
            }
        });
        // Both runnables end up on the main looper and the release is posted with a 1500 ms delay,
        // so the dialog is created before the release runs.
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                TipHelper.releaseDialog(shown[0]);
            }
        },1500);
    }

    /**
     * Works like loadSuccessDialog but shows TipHelper's fail dialog; the delayed release closes
     * only the dialog this call created.
     */
    public void loadFailDialog(final String msg){
        if(tipDialog!=null)
            TipHelper.releaseDialog(tipDialog);
        final Dialog[] shown=new Dialog[1];
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tipDialog=shown[0]=TipHelper.failDialog(mContext,msg);
            }
        });
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                TipHelper.releaseDialog(shown[0]);
            }
        },1500);
    }

    /**
     * The loading dialog has no timeout; it stays until loadFinish, another tip dialog call, or
     * onDestroy releases it.
     */
    @Override
    public void loading() {
        if(tipDialog!=null)
            TipHelper.releaseDialog(tipDialog);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tipDialog=TipHelper.loading(mContext);
            }
        });
    }

    /**
     * tipDialog is read inside the runnable on the UI thread, so a loading() call made just before
     * has already stored its dialog there.
     */
    @Override
    public void loadFinish() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TipHelper.releaseDialog(tipDialog);
            }
        });
    }

    //------------------------加入权限检查-----------------------

    @Override
    public boolean checkPermission(String... permissions) {
        // Returns true only when every listed permission is granted, and true for an empty list;
        // nothing is requested.
        for (String permission : permissions) {
            if(checkSelfPermission(permission)!= PackageManager.PERMISSION_GRANTED){
                return false;
            }
        }
        return true;
    }

    /**
     * Requests only the missing permissions; for example, with CAMERA granted and a location
     * permission missing, only the location permission is requested and false is returned. No
     * callback is stored, so the result runs no business code unless the same code was registered
     * through doBusinessAfterCheckPermission.
     */
    @Override
    public boolean checkAndRequestPermission(int requestCode, String... permissions) {
        List<String> requestPermissionList=new ArrayList<>();
        for (String permission : permissions) {
            if(checkSelfPermission(permission)!= PackageManager.PERMISSION_GRANTED){
                requestPermissionList.add(permission);
            }
        }

        if(requestPermissionList.size()>0) {
            requestPermissions(requestPermissionList.toArray(new String[requestPermissionList.size()]), requestCode);
            return false;
        }else{
            return true;
        }
    }

    /**
     * The callback is stored under requestCode before anything is requested, replacing any earlier
     * one with that code, and it stays in the map afterwards. When all permissions are already
     * granted, doBusiness runs at once on the calling thread and no request is made.
     */
    @Override
    public void doBusinessAfterCheckPermission(IAfterPermissionGranted afterPermissionGranted, int requestCode, String... permissions) {
        permissionBusinessHashMap.put(requestCode,afterPermissionGranted);

        List<String> requestPermissionList=new ArrayList<>();
        for (String permission : permissions) {
            if(mContext.checkSelfPermission(permission)!= PackageManager.PERMISSION_GRANTED){
                requestPermissionList.add(permission);
            }
        }

        if(requestPermissionList.size()>0) {
            requestPermissions(requestPermissionList.toArray(new String[requestPermissionList.size()]), requestCode);
        }else{
            afterPermissionGranted.doBusiness();
        }
    }

    /**
     * Maps each request code to the callback that onRequestPermissionsResult runs for it.
     */
    HashMap<Integer,IAfterPermissionGranted> permissionBusinessHashMap=new HashMap<Integer,IAfterPermissionGranted>();

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty grantResults (the request was interrupted) counts as not granted.
        // Unknown request codes run no callback.
        IAfterPermissionGranted iAfterPermissionGranted=permissionBusinessHashMap.get(requestCode);
        boolean granted=grantResults.length>0;
        for (int result : grantResults) {
            if (PackageManager.PERMISSION_GRANTED != result) {
                granted=false;
                break;
            }
        }
        // userNotAllow is chosen only when every requested permission can still show a rationale;
        // if any one cannot, userNoAllowAndCanNotShowAgain is called instead.
        if (iAfterPermissionGranted!=null) {
            if(!granted) {
                //如果被用户拒绝权限了，判断下次还提不提示，如果下次提示了，就是点了一下拒绝，如果不提示了就是点了禁止获取且不再提示
                boolean show=true;
                for (String permission : permissions) {
                    if(!shouldShowRequestPermissionRationale(permission)){
                        show=false;
                        break;
                    }
                }

                if(show){
                    iAfterPermissionGranted.userNotAllow();
                }else{
                    iAfterPermissionGranted.userNoAllowAndCanNotShowAgain();
                }

            }else{
                iAfterPermissionGranted.doBusiness();
            }
        }
    }



    /**
     * Returns mContext, so it is null before onCreate has run.
     */
    protected Context getContext(){
        return mContext;
    }
}
