/*
 * Shows a game-styled dialog that explains one runtime permission and sends its button taps to
 * callbacks registered elsewhere. A caller constructs it with a permission name and picks one of
 * five layouts with a set...Dialog method, which also writes a flag to SharedPreferences. It can
 * then resolve the icon and message by resource name with setPermissionIcon and
 * setPermissionContent, and finally shows the dialog. These setters only fill fields: onCreate,
 * which Dialog runs on first show, finds the views, attaches listeners and copies the fields in,
 * so the setters must be called before show(). Taps are dispatched on the stored layout type to
 * three static callbacks that every instance shares.
 */
package com.telvotec.x3dgame.lib;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvotec.x3dgame.R;

import java.util.HashMap;
import java.util.Map;

public class PermissionDialog extends Dialog {

    private Context mContext;
    /**
     * Static, so one registration serves all dialogs, and a later setter call replaces the handler
     * for every instance, including one already on screen.
     */
    private static startAppSettingInterface mStartAppSettingInterface;
    private static cancelInterface mCancelInterface;
    private static restartRequestPermission mRestartRequestPermission;

    private ImageView permission_icon;
    private TextView permission_content;
    private Button permission_first_btn;
    private Button permission_second_btn;
    private CheckBox permission_never_cb;
    /**
     * Resource ids stay 0 when nothing was resolved, and the button and checkbox strings stay
     * empty when not given; initData treats both as "keep what the layout already has".
     */
    private int drawableId = 0;
    private int stringContentId = 0;
    private String firstBtnText = "";
    private String secondBtnText = "";
    private String checkBoxText = "";

    /**
     * Set once in the constructor; passed to the re-request callback and used to name the checkbox
     * preference.
     */
    private String mCurrentRequestPermission = "";//权限

   /*    1.弹窗     有一个按钮
          2.弹窗     有两个按钮
          3.弹窗     不再提醒，有两个按钮，
          4.弹窗     有两个按钮，有不再提醒
          5.弹窗     点退出游戏，关闭app，不退出就 点击开启权限
    */
    private int dialog_show_type = -1;


    /**
     * 权限内容
     */
    private Map<String, String> permissionNormalMap;
    /**
     * Same keys as permissionNormalMap, but pointing to the texts for a user who chose not to be
     * asked again; setPermissionContent picks between the two maps with its isNever flag.
     */
    private Map<String, String> permissionNeverMap;
    /**
     * Each set...Dialog method opens a preferences file named "isShowNever_" plus its own
     * permission argument and writes one boolean under that same name: false for types 1 to 3,
     * true for types 4 and 5.
     */
    private SharedPreferences isShow_neverRemind_Sp;
    private SharedPreferences.Editor isShow_editor;

    /**
     * The checkbox listener keeps the box's state in a preferences file named "isSelect_" plus the
     * constructor's permission, under a key with the same name.
     */
    private SharedPreferences isSelect_neverRemind_Sp;
    private String isShowSp_editor_key;
    private SharedPreferences.Editor isSelect_editor;
    private String isSelectSp_editor_key;
    private String isShow_prefix; //前缀 ： isShowNever_
    private String isSelect_prefix;

    private boolean isShowNeverRemind; //是否展示 不再提醒 按钮

    public interface startAppSettingInterface {
        void startAppSetting();
    }

    public interface cancelInterface {
        void cancel();
        //关闭app
        void exitGame();
    }


    public interface restartRequestPermission {
        /**
         * 重新请求权限
         */
        void requestPermission(String permission);
    }




    /**
     * Map keys are a one-character prefix followed by the full permission name, for example
     * "1android.permission.CAMERA", and values are resource names resolved at runtime. Prefix "1"
     * has entries for storage, audio and camera, while prefix "2" has storage and audio only, so a
     * "2" lookup for CAMERA finds nothing.
     */
    public PermissionDialog(Context context, String permission) {
        super(context, R.style.x3d_dialog);
        this.mContext = context;
        // 权限内容
        if (permissionNormalMap == null) {
            permissionNormalMap = new HashMap<>();
            permissionNeverMap = new HashMap<>();
        }

        //正常弹窗内容
        permissionNormalMap.put("1android.permission.WRITE_EXTERNAL_STORAGE", "x3d_normal_album"); //相册
        permissionNormalMap.put("1android.permission.RECORD_AUDIO", "x3d_normal_record_audio"); //麦克风
        permissionNormalMap.put("1android.permission.CAMERA", "x3d_normal_camera");  //摄像头
        permissionNormalMap.put("2android.permission.WRITE_EXTERNAL_STORAGE", "x3d_normal_storage");  //存储
        permissionNormalMap.put("2android.permission.RECORD_AUDIO", "x3d_normal_record_audio");

        //不再提醒弹窗内容
        permissionNeverMap.put("1android.permission.WRITE_EXTERNAL_STORAGE", "x3d_never_album");  //相册
        permissionNeverMap.put("1android.permission.RECORD_AUDIO", "x3d_never_record_audio"); //麦克风
        permissionNeverMap.put("1android.permission.CAMERA", "x3d_never_camera"); //摄像头
        permissionNeverMap.put("2android.permission.WRITE_EXTERNAL_STORAGE", "x3d_never_storage");  //存储
        permissionNeverMap.put("2android.permission.RECORD_AUDIO", "x3d_never_record_audio");

        mCurrentRequestPermission = permission;
    }

    /**
     * Called after setContentView in onCreate, so the layout's views exist to be found.
     */
    private void initView() {
        permission_icon = findViewById(R.id.permission_icon);
        permission_content = findViewById(R.id.permission_content);
        permission_first_btn = findViewById(R.id.permission_first_btn);
        permission_second_btn = findViewById(R.id.permission_second_btn);
        permission_never_cb = findViewById(R.id.permission_never_cb);

    }
    /**
     * Runs after initEvent, so listeners are already attached to all three views whatever the
     * type; this step only sets text and visibility.
     */
    private void initData() {
        if (drawableId != 0) {
            permission_icon.setImageResource(drawableId);
        }
        if (stringContentId != 0) {
            permission_content.setText(stringContentId);
        }
        if (!TextUtils.isEmpty(firstBtnText)) {
            permission_first_btn.setText(firstBtnText);
        }
        if (!TextUtils.isEmpty(secondBtnText)) {
            permission_second_btn.setText(secondBtnText);
        }
        if (!TextUtils.isEmpty(checkBoxText)) {
            permission_never_cb.setText(checkBoxText);
        }

        //弹窗的类型
        switch (dialog_show_type) {
            // Type 1 shows only the first button, which re-requests the permission.
            case 1:
                /**
                * 1.普通弹窗     有一个按钮
                * */
                permission_first_btn.setVisibility(View.VISIBLE);
                permission_second_btn.setVisibility(View.GONE);
                permission_never_cb.setVisibility(View.GONE);
                break;
            // Types 2, 3 and 5 share this two-button layout and differ only in what the buttons do
            // in initEvent.
            case 2:
            case 5:
            case 3:
                /**
                 * 2. 普通弹窗     有两个按钮
                 * 3.不再提醒弹窗 有两个按钮
                 */
                //第一个按钮、第二个按钮开启，复选框隐藏
                permission_first_btn.setVisibility(View.VISIBLE);
                permission_second_btn.setVisibility(View.VISIBLE);
                permission_never_cb.setVisibility(View.GONE);
               break;
            // Only type 4 shows the checkbox; with the initial -1, when no set...Dialog was
            // called, the default branch keeps the layout's own visibility.
            case 4:
                /*4.弹窗     有两个按钮，有不再提醒
                 */
                permission_first_btn.setVisibility(View.VISIBLE);
                permission_second_btn.setVisibility(View.VISIBLE);
                permission_never_cb.setVisibility(View.VISIBLE);
                break;
            default:
                break;
    }


    }
    /**
     * The handlers read dialog_show_type at tap time, not when attached, so they follow the type
     * set before show().
     */
    private void initEvent() {
        //第一个按钮
        permission_first_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Types 1 and 2 ask the system again, while 3, 4 and 5 open app settings. Neither
                // branch dismisses the dialog, which is left to the callback; a null callback or
                // an unknown type does nothing.
                switch (dialog_show_type) {
                    case 1:
                    case 2:
                        if (mRestartRequestPermission != null) {
                            //重新请求权限
                            mRestartRequestPermission.requestPermission(mCurrentRequestPermission);
                        }
                        break;
                    case 3:
                    case 4:
                    case 5:
                        if (mStartAppSettingInterface != null) {
                            mStartAppSettingInterface.startAppSetting();
                        }
                       break;
                    default:
                        break;
                }


            }
        });

        //第二个按钮
        permission_second_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only type 5 calls exitGame instead of cancel. For example, after
                // setNeverRemindExitDialog(...), tapping the second button calls
                // mCancelInterface.exitGame().
                switch (dialog_show_type) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        if (mCancelInterface != null) {
                            mCancelInterface.cancel();
                        }
                        break;
                    case 5:
                        if (mCancelInterface != null) {
                            mCancelInterface.exitGame();
                        }
                        break;
                    default:
                       break;
                }


            }
        });

        //复选框点击事件
        permission_never_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Both branches use the same file and key and differ only in the stored boolean,
                // so the preference always mirrors the box. apply() updates memory at once and
                // writes to disk in the background.
                if (isChecked) {
                    isSelect_prefix = "isSelect_";
                    isSelectSp_editor_key = isSelect_prefix + mCurrentRequestPermission;
                    isSelect_neverRemind_Sp = mContext.getSharedPreferences(isSelectSp_editor_key, Context.MODE_PRIVATE);
                    isSelect_editor = isSelect_neverRemind_Sp.edit();
                    //2  不再提醒
                    isSelect_editor.putBoolean(isSelectSp_editor_key, true);
                    isSelect_editor.apply();

                } else {
                    isSelect_prefix = "isSelect_";
                    isSelectSp_editor_key = isSelect_prefix + mCurrentRequestPermission;
                    isSelect_neverRemind_Sp = mContext.getSharedPreferences(isSelectSp_editor_key, Context.MODE_PRIVATE);
                    isSelect_editor = isSelect_neverRemind_Sp.edit();
                    //2  不再提醒
                    isSelect_editor.putBoolean(isSelectSp_editor_key, false);
                    isSelect_editor.apply();
                }
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.permission_dialog);
        // Back is also consumed below, so neither an outside tap nor Back closes the dialog;
        // leaving it is up to the button callbacks.
        setCanceledOnTouchOutside(false);//触摸外部时是否关闭对话框
        // Order matters here: views must be found before listeners and data are applied to them.
        initView();
        initEvent();
        initData();

        //监听返回键
        this.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // Returning true consumes the key, so Back never closes the dialog; any other key
                // goes through normal handling.
                if (keyCode != KeyEvent.KEYCODE_BACK) {
                    return false;
                }
                return true;
            }
        });

        // Whenever the system bars change visibility, the immersive flags are applied again, so
        // the navigation and status bars hide once more over the game.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                //  隐藏虚拟按键，并且全屏
                View decorView = getWindow().getDecorView();
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        |View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        |View.SYSTEM_UI_FLAG_FULLSCREEN
                        |View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        |View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        |View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            }
        });

    }

    /**
     * Each set...Dialog method returns this for chaining. Its preference write happens at once,
     * even if the dialog is never shown.
     */
    public PermissionDialog setNormalDialogOneBtn( String permission, String firstBtnText) {
        dialog_show_type = 1;
        isShow_prefix = "isShowNever_";
        isShowSp_editor_key = isShow_prefix + permission;
        isShow_neverRemind_Sp = mContext.getSharedPreferences(isShowSp_editor_key, Context.MODE_PRIVATE);
        isShow_editor = isShow_neverRemind_Sp.edit();
        //2  不再提醒
        isShow_editor.putBoolean(isShowSp_editor_key, false );
        isShow_editor.apply();
        this.firstBtnText = firstBtnText;
        return this;
    }

    public PermissionDialog setNormalDialogTwoBtn(String permission, String firstBtnText, String secondBtnText) {
        dialog_show_type = 2;
        isShow_prefix = "isShowNever_";
        isShowSp_editor_key = isShow_prefix + permission;
        isShow_neverRemind_Sp = mContext.getSharedPreferences(isShowSp_editor_key, Context.MODE_PRIVATE);
        isShow_editor = isShow_neverRemind_Sp.edit();
        //2  不再提醒
        isShow_editor.putBoolean(isShowSp_editor_key,false );
        isShow_editor.apply();
        this.firstBtnText = firstBtnText;
        this.secondBtnText = secondBtnText;
        return this;
    }

    /**
     * Type 3 opens settings from the first button and cancels from the second, with no checkbox.
     */
    public PermissionDialog setNeverRemindDialogNoCb( String permission, String firstBtnText, String secondBtnText) {
        dialog_show_type = 3;
        isShow_prefix = "isShowNever_";
        isShowSp_editor_key = isShow_prefix + permission;
        isShow_neverRemind_Sp = mContext.getSharedPreferences(isShowSp_editor_key, Context.MODE_PRIVATE);
        isShow_editor = isShow_neverRemind_Sp.edit();
        //2  不再提醒
        isShow_editor.putBoolean(isShowSp_editor_key, false);
        isShow_editor.apply();
        this.firstBtnText = firstBtnText;
        this.secondBtnText = secondBtnText;
        return this;
    }

    /**
     * Type 4 also stores the checkbox label and writes true to the show flag.
     */
    public PermissionDialog setNeverRemindCbDialog(String permission, String firstBtnText, String secondBtnText, String checkBoxText) {
        dialog_show_type = 4;
        isShow_prefix = "isShowNever_";
        isShowSp_editor_key = isShow_prefix + permission;
        isShow_neverRemind_Sp = mContext.getSharedPreferences(isShowSp_editor_key, Context.MODE_PRIVATE);
        isShow_editor = isShow_neverRemind_Sp.edit();
        //2  不再提醒
        isShow_editor.putBoolean(isShowSp_editor_key, true);
        isShow_editor.apply();
        this.firstBtnText = firstBtnText;
        this.secondBtnText = secondBtnText;
        this.checkBoxText = checkBoxText;
        return this;
    }

    /**
     * Type 5 opens settings from the first button and calls exitGame from the second.
     */
    public PermissionDialog setNeverRemindExitDialog( String permission, String firstBtnText, String secondBtnText) {
        dialog_show_type = 5;
        isShow_prefix = "isShowNever_";
        isShowSp_editor_key = isShow_prefix + permission;
        isShow_neverRemind_Sp = mContext.getSharedPreferences(isShowSp_editor_key, Context.MODE_PRIVATE);
        isShow_editor = isShow_neverRemind_Sp.edit();
        //2  不再提醒
        isShow_editor.putBoolean(isShowSp_editor_key, true);
        isShow_editor.apply();
        this.firstBtnText = firstBtnText;
        this.secondBtnText = secondBtnText;
        return this;

    }

    /**
     * 根据前缀和权限名获取权限的图片
     */
    public PermissionDialog setPermissionIcon(String permission, String mPrefix) {

        // The name comes from permissionNormalMap, so the value (for example "x3d_normal_camera"
        // for prefix "1" and CAMERA) must also exist as a drawable.
        if (permissionNormalMap != null) {
            String permissionName = mPrefix + permission;
            String iconName = permissionNormalMap.get(permissionName);
            // getIdentifier returns 0 when no drawable has that name, which leaves the layout's
            // default icon.
            drawableId = mContext.getResources().getIdentifier(iconName, "drawable", mContext.getPackageName());
        }
        return this;
    }

    /**
     * 根据前缀和权限名获取权限的文字内容
     */
    public PermissionDialog setPermissionContent(String permission, boolean isNever, String mPrefix ) {
        // Worked example: ("android.permission.CAMERA", true, "1") builds
        // "1android.permission.CAMERA", finds "x3d_never_camera" in the never map, and stores that
        // string's id.
        String resName = "";
        String permissionName = mPrefix + permission;
        if (isNever) {
            resName = permissionNeverMap.get(permissionName);
        } else {
            resName = permissionNormalMap.get(permissionName);
        }

        // A name with no matching string resource gives 0, so initData keeps the layout's text.
        stringContentId = mContext.getResources().getIdentifier(resName, "string", mContext.getPackageName());
        return this;
    }

    /**
     * These static setters replace the shared callbacks; register them before any dialog's buttons
     * can be tapped.
     */
    public static void setStartAppSettingInterface(startAppSettingInterface startAppSettingInterface) {
        mStartAppSettingInterface = startAppSettingInterface;
    }

    public static void setCancelInterface(cancelInterface cancelInterface) {
        mCancelInterface = cancelInterface;
    }

    public static void setRestartRequestPermission(restartRequestPermission requestPermission) {
        mRestartRequestPermission = requestPermission;
    }
}
