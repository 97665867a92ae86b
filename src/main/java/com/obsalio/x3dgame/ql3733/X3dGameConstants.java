/*
 * Holds the shared-preferences file name and key that record whether the user agreed to the
 * protocol. It also holds the addresses of the privacy policy and user agreement texts.
 */
package com.obsalio.x3dgame.ql3733;

public class X3dGameConstants {

    /*协议的SharepreferencesName*/
    public static final String PREFERENCE_NAME_X3D_PROTOCOL = "x3d_protocol";
    /*协议是否同意的key*/
    public static final String PREFERENCE_KEY_X3D_PROTOCOL_HAVE_AGREE = "protocol_have_agree";
    /*协议的url*/
    public static final String URL_X3D_GAME_PRIVACY = "http://manager.gamehost.example/api/privacy/qilin/user_privacy.txt";
    public static final String URL_X3D_GAME_USER = "http://manager.gamehost.example/api/privacy/qilin/user_agreement.txt";
}
