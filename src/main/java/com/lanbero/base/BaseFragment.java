/*
 * Base fragment that inflates a shared layout with its own toolbar and content frame, adds the
 * subclass view from the abstract onCreateView(LayoutInflater) to that frame, and ties an optional
 * VM to the life of the view. Title, menu, toasts and tip dialogs go to the host activity's
 * methods. Title and menu assume the host is a BaseActivity, while the tip calls are dropped when
 * it is not. The permission methods mirror BaseActivity, but they check through the host activity
 * and request through the fragment, so results come back to this fragment's
 * onRequestPermissionsResult and its own map of callbacks.
 */
package com.lanbero.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.lanbero.base.log.TAG;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BaseFragment extends Fragment implements IBaseView,IPermissionCheck {

    /**
     * Cleared in onDestroyView, so the next onCreateView asks setVM for a new one.
     */
    protected  IBaseVM baseVM;
    /**
     * Replaced on every onCreateView with a freshly inflated shared layout.
     */
    protected View rootView;
    private FrameLayout content;
    /**
     * This is the fragment layout's own toolbar view; setTitle and setMenu change the activity's
     * toolbar instead.
     */
    View toolbar;
    TextView txTitle;
    ImageButton ivBack;

    /**
     * Hook for subclasses; null means no VM. It is called only from onCreateView, after the
     * content view has been built.
     */
    protected IBaseVM setVM(){return null;};

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG.LIFE_CYCLE,getClass().getSimpleName() + "-->onCreate");

    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG.LIFE_CYCLE,getClass().getSimpleName() + "-->onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG.LIFE_CYCLE,getClass().getSimpleName() + "-->onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG.LIFE_CYCLE,getClass().getSimpleName() + "-->onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG.LIFE_CYCLE,getClass().getSimpleName() + "-->onStop");
    }

    /**
     * The VM is destroyed together with the view, so a VM never outlives the views it was created
     * with.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG.LIFE_CYCLE,getClass().getSimpleName() + "-->onDestroyView");
        if(baseVM !=null){
            baseVM.onDestory();
            baseVM =null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.d(TAG.LIFE_CYCLE,getClass().getSimpleName() + "-->onDestroy");
    }

    /**
     * Views are looked up before the subclass content is added, and the VM is created last, so it
     * can use the views.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d(TAG.LIFE_CYCLE,getClass().getSimpleName() + "-->onCreateView");
        rootView=inflater.inflate(R.layout.fragment_base,null);
        initView();
        initContentView(inflater);

        // baseVM is null here only on the first view or after onDestroyView cleared it, so setVM
        // is asked once per view, while onCreate is called on whatever VM is held.
        if(baseVM ==null){
            baseVM =setVM();
        }
        if(baseVM !=null){
            baseVM.onCreate();
        }

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Casts the host without a check, so the fragment must sit in a BaseActivity; the activity's
     * toolbar gets the title and the Back action.
     */
    public void setTitle(String title){
        ((BaseActivity)getActivity()).setTitle(title);
    }

    /**
     * Like setTitle, this needs a BaseActivity host and changes that activity's toolbar menu.
     */
    public void setMenu(int menuRes, Toolbar.OnMenuItemClickListener onMenuItemClickListener) {
        ((BaseActivity)getActivity()).setMenu(menuRes,onMenuItemClickListener);

    }

    /**
     * content must be found here, since initContentView adds the subclass view to it; an override
     * must keep that lookup.
     */
    protected void initView() {
        content=rootView.findViewById(R.id.content);
        toolbar=rootView.findViewById(R.id.toolbar);
    }

    /**
     * Adds the subclass view, so onCreateView(LayoutInflater) must return a non-null view.
     */
    protected void initContentView(LayoutInflater inflater) {
        content.addView(onCreateView(inflater));
    }

    protected abstract View onCreateView(LayoutInflater inflater);

    @Override
    public void loadError(String msg) {
        // Only a BaseActivity host can show the message; with any other host, or none, the call
        // does nothing, and the same holds for the other tip methods below.
        if(getActivity()!=null&&getActivity() instanceof BaseActivity)
            ((BaseActivity)getActivity()).loadError(msg);
    }

    @Override
    public void loadSuccess(String msg) {
        if (getActivity() != null && getActivity() instanceof BaseActivity)
            ((BaseActivity)getActivity()).loadSuccess(msg);
    }

    public void loadSuccessDialog(final String msg){
        if (getActivity() != null && getActivity() instanceof BaseActivity)
            ((BaseActivity)getActivity()).loadSuccessDialog(msg);
    }

    public void loadFailDialog(final String msg){
        if (getActivity() != null && getActivity() instanceof BaseActivity)
            ((BaseActivity)getActivity()).loadFailDialog(msg);
    }

    @Override
    public void loading() {
        if (getActivity() != null && getActivity() instanceof BaseActivity)
            ((BaseActivity)getActivity()).loading();
    }

    @Override
    public void loadFinish() {
        if (getActivity() != null && getActivity() instanceof BaseActivity)
        ((BaseActivity)getActivity()).loadFinish();
    }

    /**
     * 显示输入框
     */
    public void showInput(EditText et) {
        // Focus is requested first so that the soft keyboard opens for this field; SHOW_IMPLICIT
        // asks for the keyboard without forcing it.
        et.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 隐藏输入框
     */
    protected  void hideInput() {
        // Needs an attached fragment for getContext and getActivity. When the window has no decor
        // view yet, peekDecorView gives null and nothing is hidden.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        View v = getActivity().getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }



    //------------------------加入权限检查-----------------------

    @Override
    public boolean checkPermission(String... permissions) {
        // Checks through the host activity, so the fragment must be attached; an empty list gives
        // true.
        for (String permission : permissions) {
            if(getActivity().checkSelfPermission(permission)!= PackageManager.PERMISSION_GRANTED){
                return false;
            }
        }
        return true;
    }

    /**
     * requestPermissions is called on the fragment, so the result arrives in this fragment's
     * onRequestPermissionsResult, not only in the activity's.
     */
    @Override
    public boolean checkAndRequestPermission(int requestCode, String... permissions) {
        List<String> requestPermissionList=new ArrayList<>();
        for (String permission : permissions) {
            if(getActivity().checkSelfPermission(permission)!= PackageManager.PERMISSION_GRANTED){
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
     * Same flow as in BaseActivity: the callback is stored under requestCode first, and it runs at
     * once when nothing is missing.
     */
    @Override
    public void doBusinessAfterCheckPermission(IAfterPermissionGranted afterPermissionGranted, int requestCode, String... permissions) {
        permissionBusinessHashMap.put(requestCode,afterPermissionGranted);

        List<String> requestPermissionList=new ArrayList<>();
        for (String permission : permissions) {
            if(getActivity().checkSelfPermission(permission)!= PackageManager.PERMISSION_GRANTED){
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
     * Separate from the activity's map, so callbacks registered here are found only by this
     * fragment's onRequestPermissionsResult.
     */
    HashMap<Integer,IAfterPermissionGranted> permissionBusinessHashMap=new HashMap<Integer,IAfterPermissionGranted>();

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty grantResults (the request was interrupted) counts as not granted.
        IAfterPermissionGranted iAfterPermissionGranted=permissionBusinessHashMap.get(requestCode);
        boolean granted=grantResults.length>0;
        for (int result : grantResults) {
            if (PackageManager.PERMISSION_GRANTED != result) {
                granted=false;
                break;
            }
        }
        // A code with no stored callback, such as one used only by checkAndRequestPermission, runs
        // nothing. userNotAllow is chosen only when every requested permission can still show a
        // rationale.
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

}
