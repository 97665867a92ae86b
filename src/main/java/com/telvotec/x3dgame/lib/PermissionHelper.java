/*
 * Drives the runtime-permission flow for one activity through static state. requestPermissions
 * validates the names and stores the list, activity and callback; it then finishes at once on
 * pre-M targets or devices, or starts the first round. Each round asks the system for permissions
 * not yet granted, and the activity must forward onRequestPermissionsResult and onActivityResult
 * here so the round repeats. When nothing is left to ask, the first necessary permission still
 * missing gets a dialog offering app settings or exit. Once all are granted, the callback fires
 * and the round counter resets.
 */
package com.telvotec.x3dgame.lib;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {
    private static String TAG = PermissionHelper.class.getCanonicalName();

    /**
     * Shared by the system request and the settings launch, so onActivityResult also re-checks
     * after a return from settings.
     */
    private static final int permissionsRequestCode = 100;
    private static final String PACKAGE_URL_SCHEME = "package:";

    //权限列表
    private static String[] permissionCheckList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Always merged into permissionNecessaryList by requestPermissions, so storage write access is
     * required before the callback fires.
     */
    private static String[] defaultNecessaryList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Not cleared by requestPermissions; entries from earlier calls stay until
     * showNeedPermissionDialog's failure path removes them.
     */
    private static List<String> permissionNecessaryList = new ArrayList<>();

    //声明Activity
    private static Activity mActivity = null;

    //请求几次权限了
    private static int mAskTimes = 0;

    /**
     * Rebuilt from scratch at the start of every round.
     */
    private static List<String> mPermissionList = new ArrayList<>();

    private static PermissionCallback mPermissionCallback = null;

    /**
     * The callback is invoked directly, so it must be non-null. Resetting mAskTimes makes a later
     * flow start again at round one.
     */
    private static void closePermission(){
        mAskTimes = 0;
        mPermissionCallback.callback();
    }

    /**
     * This also sets mActivity. requestPermissions() sets it again to the activity it is given.
     */
    public static LinearLayout createPermissionLayout(Activity context) {
        mActivity = context;
        LinearLayout linearLayout = new LinearLayout(mActivity);
        LinearLayout.LayoutParams layoutParams = new  LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayout.setOrientation(LinearLayout.VERTICAL);


        // The background is looked up by the name "splash2" among the app's drawables.
        int resourceId = context.getResources().getIdentifier("splash2", "drawable", mActivity.getPackageName());
        Drawable drawable = context.getResources().getDrawable(resourceId);
        linearLayout.setBackground(drawable);
        linearLayout.setLayoutParams(layoutParams);

        return linearLayout;
    }


    /**
     * 检测权限名称的合法性
     */
    private static boolean checkPermissionValid(String[] permissionList){
        boolean isValid = true;
        String message = "请检查以下权限名字合法性：";
        for (String permission : permissionList) {
            try {
                //去除包名
                String fieldName = permission;
                // Strips the prefix, so "android.permission.CAMERA" becomes "CAMERA", the name of
                // a constant field in Manifest.permission.
                if(permission.contains("android.permission.")){
                    fieldName = permission.replace("android.permission.","");
                }

                // A name with no such field, such as a custom app permission, throws and marks the
                // list invalid. Every name is checked and the bad ones are logged together once.
                android.Manifest.permission.class.getDeclaredField(fieldName);
            } catch (NoSuchFieldException e) {
                message += permission + ",";
                e.printStackTrace();
                isValid = false;
            }
        }
        if (!isValid) {
            Log.e(TAG, message);
        }
        return isValid;
    }

    //外部添加必要权限的方法
    public static void addPermissionNecessaryList(String[] permission){
        // Adds only names not already present, so repeated calls keep one entry each.
        for (String str : permission) {
            if (!permissionNecessaryList.contains(str)) {
                permissionNecessaryList.add(str);
            }
        }
    }

    //用安卓的API动态申请权限的方法
    private static void requestPermission(){
        // In round one every ungranted permission is asked for. In later rounds only those for
        // which the system would show a rationale are asked, which leaves out permissions denied
        // with "don't ask again".
        mAskTimes++;
        mPermissionList.clear();
        for (int i = 0; i < permissionCheckList.length; i++) {
            //检查权限是否授予，PERMISSION_GRANTED是int类型，值为0，PERMISSION_DENIED为-1
            if (mActivity.checkSelfPermission(permissionCheckList[i]) == PackageManager.PERMISSION_GRANTED) {
                continue;
            }
            // Worked example: with {STORAGE, CAMERA}, round 1 asks for both. The user grants
            // storage and denies camera with "don't ask again". In round 2 camera's rationale is
            // false, so nothing is asked and the flow moves to the necessary check.
            if(mAskTimes == 1 || mActivity.shouldShowRequestPermissionRationale(permissionCheckList[i])){
                mPermissionList.add(permissionCheckList[i]);
            }
        }

        //判断是否需要提出权限请求
        if (mPermissionList.size() > 0) {
            Log.i(TAG, "mPermissionList.size() > 0");

            // The results arrive through the activity, which must call onRequestPermissionsResult.
            String[] permissions = new String[mPermissionList.size()];
            permissions = mPermissionList.toArray(permissions);
            //mActivity.requestPermissions（参数1：权限名列表；参数2：请求码）
            mActivity.requestPermissions(permissions, permissionsRequestCode);
        }
        else {
            //检查必要权限
            boolean allGranted = true;
            // Only the first missing necessary permission in list order gets a dialog in a round.
            if (permissionNecessaryList.size() > 0) {
                for (String necessaryPermission : permissionNecessaryList) {
                    if (mActivity.checkSelfPermission(necessaryPermission) != PackageManager.PERMISSION_GRANTED) {
                        showNeedPermissionDialog(necessaryPermission, 1);
                        allGranted = false;
                        break;
                    }
                }
            }

            // Also reached when the necessary list is empty, so the callback fires.
            if(allGranted){
                Log.i(TAG, "通过权限检测");
                closePermission();
            }
        }
    }

    private static void showNeedPermissionDialog(final String permission, int dialogType) {
        String title = "";
        String description = "";
        String cancel = "";
        String go2Settings = "";

        // The label comes from the system's PermissionInfo. The texts come from string resources
        // named necessary_permission_descrip (a format taking the label),
        // necessary_permission_title, exit_game and go.
        try {
            PackageManager pm = mActivity.getPackageManager();
            PermissionInfo permissionInfo = pm.getPermissionInfo(permission, 0);
            String permissionName = permissionInfo.loadLabel(pm).toString();
            String descriptFormat = mActivity.getString(mActivity.getResources().getIdentifier("necessary_permission_descrip", "string", mActivity.getPackageName()));
            description = String.format(descriptFormat, permissionName);

            title  = mActivity.getString(mActivity.getResources().getIdentifier("necessary_permission_title", "string", mActivity.getPackageName()));
            cancel = mActivity.getString(mActivity.getResources().getIdentifier("exit_game", "string", mActivity.getPackageName()));
            go2Settings = mActivity.getString(mActivity.getResources().getIdentifier("go", "string", mActivity.getPackageName()));
        }
        catch (Exception e) {
            e.printStackTrace();

            // Removing the permission keeps the re-run from picking it again. The re-run takes
            // over, so no dialog is shown for it here.
            if (permissionNecessaryList.contains(permission)) {
                // When the permission is not in the list, the code falls through and builds the
                // dialog from whatever strings were loaded before the failure, possibly empty
                // ones.
                permissionNecessaryList.remove(permission);
                //跳转一次权限选择界面
                requestPermission();
                return;
            }
        }

        // The dialog style is looked up by the resource name "dialog".
        final CommonDialog mDialog = new CommonDialog(
                mActivity,
                mActivity.getResources().getIdentifier("dialog", "style", mActivity.getPackageName()),
                new CommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        dialog.dismiss();
                        // Confirm opens app settings; coming back from there reaches
                        // onActivityResult and starts a new round.
                        if (confirm) {
                            startAppSettings(permission);
                        }
                        else {
                            // Cancel ends the activity and then the whole process.
                            mActivity.finish();
                            System.exit(0);
                        }
                    }
                });

        mDialog.setMessage(description).setTitle(title).setPositiveButton(go2Settings).setNegativeButton(cancel).show();
    }

    private static void startAppSettings(String permission) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse(PACKAGE_URL_SCHEME + mActivity.getPackageName());
        intent.setData(uri);
        // Uses the shared request code so onActivityResult recognises the return and re-checks.
        mActivity.startActivityForResult(intent, permissionsRequestCode);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes are ignored.
        if (requestCode == permissionsRequestCode) {
            requestPermission();
        }
    }

    public static void onRequestPermissionsResult(int requestCode,String[] permissions,int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult");
        // The code and results are not read; the next round gets the grant state again from
        // checkSelfPermission.
        requestPermission();
    }

    /**
     * Case-insensitive membership test; returns false for an empty list.
     */
    private static boolean isPermissionNecessary(String permission) {
        if (permissionNecessaryList == null || permissionNecessaryList.size() == 0) {
            return false;
        }

        for (String necessaryPermission : permissionNecessaryList) {
            if (necessaryPermission.equalsIgnoreCase(permission)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 请求权限的接口
     * @param activity 在哪请求权限
     */
    public static void requestPermissions(Activity activity, String[] permissionCheckList,
                                          PermissionCallback permissionsCallback){
        // Reset so the first round asks again for every ungranted permission.
        mAskTimes = 0;

        // An invalid name aborts the whole request, and the callback is never called.
        if(! checkPermissionValid(permissionCheckList))
            return;

        PermissionHelper.permissionCheckList = permissionCheckList;

        addPermissionNecessaryList(defaultNecessaryList);

        // Replaces any activity set earlier by createPermissionLayout.
        mActivity = activity;

        //设置回调方法
        setPermissionsCallback(permissionsCallback);

        //安卓23才用动态申请权限
        if (mActivity.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M
                || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below Android 6.0 (API 23), either on the device or as the app's target, permissions
            // are granted at install, so the callback runs at once.
            closePermission();
        }
        else{
            requestPermission();
        }
    }

    private static void setPermissionsCallback(PermissionCallback permissionCallback){
        mPermissionCallback = permissionCallback;
    }

    //声明回调的接口
    public interface PermissionCallback {
        void callback();
    }



}
