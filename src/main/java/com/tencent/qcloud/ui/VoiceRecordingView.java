/*
 * Text view used as a hold-to-record button that reports the gesture to a VoiceRecordingListener.
 * A press posts a runnable delayed by 300 ms; if the finger is still down then, recording is
 * marked and onStartRecording is called, while a shorter tap is dropped without any callback.
 * While recording, moving above or back below the view's top edge switches between the cancel hint
 * and the recording view, and release ends it with either cancel or stop. With no listener set,
 * touches are consumed and ignored.
 */
package com.tencent.qcloud.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class VoiceRecordingView extends AppCompatTextView {

    /**
     * isStartRecord means the finger is down and the delay may still be pending; isRecording means
     * the delay passed and onStartRecording was sent.
     */
    private boolean isStartRecord = false;

    private boolean isRecording = false;

    private boolean isCanShowLoosenWillCancel = true;

    private boolean isCanShowRecordingView = true;

    private VoiceRecordingListener voiceRecordingListener;

    private Runnable startRunnable = new Runnable() {

        @Override
        public void run() {

            if (isStartRecord) {

                isRecording = true;
                voiceRecordingListener.onStartRecording();
            }
        }
    };

    public VoiceRecordingView(Context context) {

        super(context);
    }

    public VoiceRecordingView(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    public VoiceRecordingView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (voiceRecordingListener != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    setPressed(true);
                    isStartRecord = true;
                    // A release within 300 ms removes this runnable, so no recording callback is
                    // sent.
                    postDelayed(startRunnable, 300);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Moves before recording starts are ignored, so no hint comes before
                    // onStartRecording.
                    if (!isRecording) {
                        break;
                    }
                    // The paired flags make each hint fire once per crossing of the view's top, not on
                    // every move event.
                    if (event.getY() < 0) {
                        if (isCanShowLoosenWillCancel) {
                            isCanShowLoosenWillCancel = false;
                            isCanShowRecordingView = true;
                            voiceRecordingListener.showLoosenWillCancelRecord();
                        }
                    } else {
                        if (isCanShowRecordingView) {
                            isCanShowRecordingView = false;
                            isCanShowLoosenWillCancel = true;
                            voiceRecordingListener.showRecordingView();
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Resetting both flags lets the first move of the next recording fire
                    // showRecordingView.
                    isCanShowLoosenWillCancel = true;
                    isCanShowRecordingView = true;
                    if (isStartRecord) {
                        isStartRecord = false;
                        removeCallbacks(startRunnable);
                    }
                    if (isRecording) {
                        isRecording = false;
                        // getY is relative to this view, so a negative value means the finger was
                        // released above its top edge.
                        if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getY() < 0) {
                            voiceRecordingListener.onCancelRecording();
                        } else {
                            voiceRecordingListener.onStopRecording();
                        }
                    }
                    setPressed(false);
                    break;
            }
        }

        // Consuming every event, even with no listener, keeps MOVE and UP events coming to this
        // view.
        return true;
    }

    public void setVoiceRecordingListener(VoiceRecordingListener voiceRecordingListener) {

        this.voiceRecordingListener = voiceRecordingListener;
    }

    /**
     * For each started recording: onStartRecording, then alternating hints on moves, then one of
     * onStopRecording or onCancelRecording on UP or CANCEL.
     */
    public interface VoiceRecordingListener {

        void onStartRecording();

        void showLoosenWillCancelRecord();

        void showRecordingView();

        void onStopRecording();

        void onCancelRecording();
    }
}
