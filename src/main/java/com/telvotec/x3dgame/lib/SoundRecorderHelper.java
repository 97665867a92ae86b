/*
 * Records microphone audio to numbered AMR files and plays recordings back, doing all
 * MediaRecorder and MediaPlayer work on the UI thread of the activity given to init. startRecord
 * creates the file under pathName/record/local and starts a loop that polls the peak amplitude
 * every SPACE ms. When the volume level changes, the loop reports the new level, from 0 to 7, to
 * the game's GameMain object. stopRecord ends the recording and reports the file name and its
 * length in whole seconds; the loop stops itself once mRecorder is cleared. init must run first,
 * since every public action posts through sContext.
 */
package com.telvotec.x3dgame.lib;

import android.app.Activity;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.util.Calendar;

public class SoundRecorderHelper {

    private static final String TAG = "com.telvotec.x3dgame.lib.SoundRecorderHelper";
    /**
     * Number of volume levels reported; levels run from 0 to mMicNum - 1.
     */
    private static final int mMicNum = 8;

    private static native void nativeOnRecordFinish(boolean suc,String path, int second);


    private static Activity sContext;
    private static String pathName = "";
    private static MediaRecorder mRecorder;
    private static MediaRecorder mrRecorder;
    private static String mCurPath = "";
    /**
     * Makes each file name distinct within the process. It starts again from 0 after a restart, so
     * names repeat across restarts.
     */
    private static int mRandomCount = 0;
    /**
     * Wall-clock times in whole seconds, from epoch milliseconds divided by 1000.
     */
    private static int mLastStartSecond = 0;
    private static int mLastStopSecond = 0;

    private static final Handler mHandler = new Handler();
    private static Runnable mUpdateMicStatusTimer = new Runnable() {
        public void run() {
            updateMicStatus();
        }
    };
    private static int BASE = 600;// 基础幅度
    private static int SPACE = 200;// 间隔取样时间
    private static String sTempFileName;
    private static String sTempFilePath;
    private static File soundFile;
    private static MediaPlayer mPlayer;


    public static void init(Activity context) {
        sContext = context;
        mCurPath = "";
    }

    public static void setPath(String path){
        pathName = path;
    }

    public static boolean startRecord(String path) {

        // A null path keeps the directory from the previous setPath or startRecord.
        if(path != null){
            pathName = path;
        }
        sContext.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    mRecorder = new MediaRecorder();
                    // The first call in a process gives record_android_0.amr, the next
                    // record_android_1.amr. The counter advances even when the recording later
                    // fails.
                    mCurPath = String.format("record_android_%s.amr", mRandomCount++);

                    File dir = new File(pathName + File.separator + "record" + File.separator + "local");
                    if(!dir.exists()){
                        // If the directory cannot be created, no recording starts and the new
                        // recorder is released.
                        if(!dir.mkdirs()){
                            mRecorder.release();
                            mRecorder = null;
                            return;
                        }
                    }

                    // For pathName "/sdcard/game" the file is
                    // /sdcard/game/record/local/record_android_0.amr.
                    soundFile = new File(pathName + File.separator + "record" + File.separator + "local" + File.separator + mCurPath);
                    mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                    // AMR narrowband audio in a 3GPP container; the .amr suffix in the name does
                    // not change the container.
                    mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
                    mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                    mRecorder.setOutputFile(soundFile.getAbsolutePath());
                    // prepare must follow all setters and precede start. Any failure here lands in
                    // the catch, which releases the recorder, so no level loop is started.
                    mRecorder.prepare();
                    mRecorder.start();
                    mLastStartSecond = (int) (Calendar.getInstance().getTimeInMillis() / 1000);
                    // Starts the level polling loop, which re-posts itself until mRecorder is
                    // null.
                    updateMicStatus();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (mRecorder != null) {
                        mRecorder.release();
                        mRecorder = null;
                    }
                }
            }
        });

        // The work is only posted to the UI thread, so this true is returned before recording has
        // begun and says nothing about whether it will succeed.
        return true;
    }

    public static void stopRecord() {
        sContext.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    // Acts only while a recorder exists, so a stop without a start, or a second
                    // stop, sends nothing.
                    if (mRecorder != null) {
                        // stop throws if the recorder captured no valid data, as when stopped
                        // right after start. The catch then releases it, and no finish message is
                        // sent.
                        mRecorder.stop();
                        mRecorder.release();
                        mRecorder = null;

                        mLastStopSecond = (int) (Calendar.getInstance().getTimeInMillis() / 1000);
                        // The message is the file name, '@', then whole seconds. A start at 100.9
                        // s and a stop at 102.1 s truncate to 100 and 102, giving
                        // record_android_0.amr@2.
                        UnityPlayer.UnitySendMessage("GameMain", "SoundRecorderHelper_OnRecordFinish", mCurPath+'@'+String.valueOf(mLastStopSecond - mLastStartSecond));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (mRecorder != null) {
                        mRecorder.release();
                        mRecorder = null;
                    }
                }
            }
        });
    }

    /**
     * Same steps as stopRecord.
     */
    public static void stopRecordCompatActivity() {
        sContext.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    if (mRecorder != null) {
                        mRecorder.stop();
                        mRecorder.release();
                        mRecorder = null;

                        mLastStopSecond = (int) (Calendar.getInstance().getTimeInMillis() / 1000);
                        UnityPlayer.UnitySendMessage("GameMain", "SoundRecorderHelper_OnRecordFinish", mCurPath+'@'+String.valueOf(mLastStopSecond - mLastStartSecond));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (mRecorder != null) {
                        mRecorder.release();
                        mRecorder = null;
                    }
                }
            }
        });
    }

    public static void playRecord(String fileName, String fileParentPath) {
        sContext.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    // Releases the previous player first, so a call during playback cuts the old
                    // sound off.
                    if (mPlayer != null) {
                        mPlayer.release();
                    }
                    mPlayer = new MediaPlayer();
                    String fullPath = fileParentPath + File.separator + fileName;
                    mPlayer.setDataSource(fullPath);
                    // prepare is synchronous and reads the file on the UI thread. A missing file
                    // throws here, and only the stack trace is printed.
                    mPlayer.prepare();
                    mPlayer.start();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Stops playback but keeps the player; the next playRecord releases it. Before any playRecord,
     * the call ends in the catch block and changes nothing.
     */
    public static void endRecord() {
        sContext.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    if (mPlayer.isPlaying()) {
                        mPlayer.stop();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same steps as playRecord.
     */
    public static void playRecordCompatActivity(String fileName, String fileParentPath) {
        sContext.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    if (mPlayer != null) {
                        mPlayer.release();
                    }
                    mPlayer = new MediaPlayer();
                    String fullPath = fileParentPath + File.separator + fileName;
                    mPlayer.setDataSource(fullPath);
                    mPlayer.prepare();
                    mPlayer.start();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same steps as endRecord.
     */
    public static void endRecordCompatActivity() {
        sContext.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    if (mPlayer.isPlaying()) {
                        mPlayer.stop();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Last level sent to the game. It is not reset between recordings, so a new recording's first
     * level is sent only if it differs from the previous recording's last one.
     */
    private static int pre_db = 0;


    /**
     * Runs first from startRecord, then from mHandler every SPACE (200) ms. Once stopRecord sets
     * mRecorder to null, the next run does nothing and does not re-post, which ends the loop.
     */
    private static void updateMicStatus() {

        if (mRecorder != null) {
            try {
                int db = 0;// 音量格数
                // getMaxAmplitude gives the peak since its previous call, so each sample covers
                // one interval. Integer division by BASE makes ratio 0 for peaks under 600.
                int ratio = mRecorder.getMaxAmplitude() / BASE;
                double volume = 0;
                if (ratio > 1) {
                    // Only ratio 2 or more, that is peaks of at least 1200, gives a level. The int
                    // cast applies before the division by 4. A peak of 6000 gives ratio 10, 20 dB
                    // and level 5; the top peak 32767 gives ratio 54, about 34.6 dB, 34 / 4 = 8,
                    // which is clamped to 7.
                    volume = 20 * Math.log10(ratio);// 计算分贝
                    // p=p0*10^(db/20);
                    db = (int) volume / 4;
                }

                if (db < 0) {// 最小0格
                    db = 0;
                }

                if (db >= mMicNum) {// 最大mMicNum-1格
                    db = mMicNum - 1;
                }

                // Sends only on change, so the game gets level transitions rather than one message
                // per sample.
                if (pre_db != db) {
                    pre_db = db;
                    // 格数变更

                    UnityPlayer.UnitySendMessage("GameMain", "SoundRecorderHelper_VolumeChanged", String.valueOf(pre_db));
                }

                mHandler.postDelayed(mUpdateMicStatusTimer, SPACE);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Length of the last finished recording. After a new start but before its stop, it combines
     * the new start with the old stop time, so it can be negative.
     */
    public static int getRecordSecond(){
        return mLastStopSecond - mLastStartSecond;
    }
}
