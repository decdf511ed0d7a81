/*
 * Shows short toasts and QMUI tip dialogs for loading, success and failure. Each dialog method
 * shows its dialog immediately and returns it, or returns null if building or showing throws, so
 * callers must check for null. Dialogs returned here are closed through releaseDialog, which
 * ignores a null argument.
 */
package com.lanbero.base.tip;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

public class TipHelper {

    private static QMUITipDialog mToastDialog = null;

    public static void toast(Context context, String toast){
        Toast.makeText(context,toast,Toast.LENGTH_SHORT).show();
    }

    public static QMUITipDialog loading(Context context){
        // Same as loading(context, null), so the default caption appears.
        return loading(context,null);
    }

    public static QMUITipDialog loading(Context context,String msg){
        try{
            // Null or empty text falls back to a default loading caption.
            if(msg == null || msg.isEmpty()){
                msg = "正在加载";
            }
            QMUITipDialog loadingDialog = new QMUITipDialog.Builder(context)
                            .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                            .setTipWord(msg)
                            .create();
            loadingDialog.show();
            return loadingDialog;
        }catch (Exception o_O){

        }
        return null;
    }

    public static void releaseDialog(Dialog dialog){
        if(dialog!= null){
            dialog.dismiss();
            dialog = null;
        }
    }

    public static QMUITipDialog successDialog(Context context, String msg){
        try{
            if(msg == null || msg.isEmpty()){
                msg = "";
            }
            QMUITipDialog dialog = new QMUITipDialog.Builder(context)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                    .setTipWord(msg)
                    .create();
            // Not cancelable, so the back key cannot close it and the caller must dismiss it, for
            // example via releaseDialog; the loading dialog keeps the builder's default
            // cancelability.
            dialog.setCancelable(false);
            dialog.show();
            return dialog;
        }catch (Exception o_O){

        }
        return null;
    }

    public static QMUITipDialog failDialog(Context context, String msg){
        try{
            if(msg == null || msg.isEmpty()){
                msg = "";
            }
            QMUITipDialog dialog = new QMUITipDialog.Builder(context)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                    .setTipWord(msg)
                    .create();
            // Non-cancelable like successDialog; only the icon type differs.
            dialog.setCancelable(false);
            dialog.show();
            return dialog;
        }catch (Exception o_O){

        }
        return null;
    }
}
