/*
 * Video capture screen built on the Camera and MediaRecorder APIs. The camera opens when the
 * preview surface is created and is released when the surface or the activity is destroyed; camera
 * is null whenever opening failed. The record button starts recording into an app-specific .mp4
 * file. Tapping it again stops, returns the path as the result and finishes, and pausing
 * mid-recording does the same. While recording, the camera cannot be switched.
 */
package com.dorderia.renovation.utils.recordvideo;

import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.ui.BaseActivity;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 拍摄视频: 点击录制按钮开始, 再次点击结束, 视频路径以 RECORD_VIDEO_KEY 返回。
 * 未录制时可切换前后摄像头; 后摄像头可开关闪光灯。
 */
public class RecordActivity extends BaseActivity implements SurfaceHolder.Callback {

    public static final String RECORD_VIDEO_KEY = "RECORD_VIDEO_KEY";

    SurfaceView cameraShowView;
    ImageView videoFlashLight;
    Chronometer videoTime;
    ImageView swicthCamera;
    ImageView recordButton;

    private Camera camera;
    private MediaRecorder mediaRecorder;
    private SurfaceHolder surfaceHolder;
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * True only between a successful start and the next stop, so stopRecording can rely on
     * mediaRecorder being non-null.
     */
    private boolean recording;
    private boolean flashOn;
    /**
     * Set only once recording has started, and cleared when stop fails.
     */
    private String videoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_video);
        surfaceHolder = cameraShowView.getHolder();
        // The surface callbacks drive the camera: surfaceCreated opens it and surfaceDestroyed
        // releases it.
        surfaceHolder.addCallback(this);
    }

    void onClick(View view) {
        switch (view.getId()) {
            case R.id.record_button:
                if (recording) {
                    stopRecording();
                    // When stop failed, no result is set, so the caller receives RESULT_CANCELED.
                    if (videoPath != null) {
                        setResult(RESULT_OK, new Intent().putExtra(RECORD_VIDEO_KEY, videoPath));
                    }
                    finish();
                } else {
                    startRecording();
                }
                break;
            case R.id.swicth_camera:
                if (!recording && Camera.getNumberOfCameras() > 1) {
                    // Alternates between the back and front facing constants, which are also
                    // passed as the camera id to Camera.open and CamcorderProfile.get.
                    cameraId = cameraId == Camera.CameraInfo.CAMERA_FACING_BACK
                            ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
                    // The newly opened camera starts with the flash off, so the flag is reset to
                    // match.
                    flashOn = false;
                    // The current camera must be released before opening another.
                    releaseCamera();
                    openCamera();
                }
                break;
            case R.id.video_flash_light:
                toggleFlash();
                break;
            default:
                break;
        }
    }

    private void openCamera() {
        try {
            camera = Camera.open(cameraId);
            // Rotates the preview 90° for portrait, matching the 90° hint that recordings from the
            // back camera get.
            camera.setDisplayOrientation(90);
            // Preview starts even without a valid surface; surfaceCreated normally supplies one.
            if (surfaceHolder.getSurface() != null && surfaceHolder.getSurface().isValid()) {
                camera.setPreviewDisplay(surfaceHolder);
            }
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            // A partly opened camera is released, and null makes startRecording and toggleFlash
            // return early.
            if (camera != null) {
                camera.release();
            }
            camera = null;
            showShortText("无法打开相机");
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void toggleFlash() {
        // The flash is only handled on the back camera.
        if (camera == null || cameraId != Camera.CameraInfo.CAMERA_FACING_BACK) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            // The flag flips before the parameters are applied and is set back to off if the
            // camera rejects them.
            flashOn = !flashOn;
            // TORCH keeps the light on continuously during preview and recording.
            parameters.setFlashMode(flashOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
            videoFlashLight.setSelected(flashOn);
        } catch (RuntimeException e) {
            flashOn = false;
            showShortText("闪光灯不可用");
        }
    }

    private File outputFile() {
        // App-specific external directory; it is null when external storage is unavailable, and
        // internal storage is used then.
        File dir = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (dir == null) {
            dir = new File(getFilesDir(), "Movies");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Timestamp down to milliseconds, so consecutive recordings get different names.
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault()).format(new Date());
        return new File(dir, "VIDEO_" + timeStamp + ".mp4");
    }

    private void startRecording() {
        if (camera == null) {
            showShortText("无法打开相机");
            return;
        }
        File file = outputFile();
        mediaRecorder = new MediaRecorder();
        try {
            // unlock hands the camera to MediaRecorder; releaseRecorder locks it again.
            camera.unlock();
            mediaRecorder.setCamera(camera);
            // MediaRecorder needs the sources set before setProfile, the profile before the output
            // file, and all of them before prepare and start; any other order throws
            // IllegalStateException.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mediaRecorder.setProfile(CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_480P));
            mediaRecorder.setOutputFile(file.getAbsolutePath());
            mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
            // Orientation metadata for players: 270 for the front camera, 90 for the back.
            mediaRecorder.setOrientationHint(cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT ? 270 : 90);
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // Releasing the recorder also relocks the camera, so preview continues and a later
            // attempt can try again.
            releaseRecorder();
            showShortText("录制失败");
            return;
        }
        // The recording state changes only after start succeeded.
        videoPath = file.getAbsolutePath();
        recording = true;
        recordButton.setSelected(true);
        swicthCamera.setEnabled(false);
        // The base is set to now, so the chronometer counts from 00:00.
        videoTime.setBase(SystemClock.elapsedRealtime());
        videoTime.start();
    }

    private void stopRecording() {
        videoTime.stop();
        // The state is cleared before stop, so the UI returns to idle even if stop throws.
        recording = false;
        recordButton.setSelected(false);
        swicthCamera.setEnabled(true);
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // stopped right after starting: nothing usable was written
            videoPath = null;
        }
        releaseRecorder();
    }

    private void releaseRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.reset();
            // The recorder is reset, then released, then set to null, so a second call does
            // nothing.
            mediaRecorder.release();
            mediaRecorder = null;
        }
        if (camera != null) {
            // Takes the camera back from the recorder so it can keep previewing and be released
            // later.
            camera.lock();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // If the surface disappears mid-recording, the recording is stopped; no result is set on
        // this path.
        if (recording) {
            stopRecording();
        }
        releaseCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing mid-recording stops, returns the result and finishes; when idle nothing happens
        // here, and the camera is released by surfaceDestroyed or onDestroy.
        if (recording) {
            stopRecording();
            if (videoPath != null) {
                setResult(RESULT_OK, new Intent().putExtra(RECORD_VIDEO_KEY, videoPath));
            }
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The null check in releaseCamera makes this call harmless when surfaceDestroyed has
        // already released the camera.
        releaseCamera();
        super.onDestroy();
    }
}
