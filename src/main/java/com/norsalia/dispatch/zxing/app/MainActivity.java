/*
 * Asks for the camera permission, then shows the hidden preview surface, whose creation opens the
 * camera and starts the preview. Every preview frame goes to one ZXing reader, and any text it
 * finds replaces the result label. Destroying the surface stops the preview and releases the
 * camera, so camera is non-null only between surfaceCreated and surfaceDestroyed. The back buttons
 * and a denied permission close the screen.
 */
package com.norsalia.dispatch.zxing.app;

import android.Manifest;
import android.content.Context;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.base.BaseActivity;
import com.norsalia.dispatch.interfaces.PermissionListener;

import java.io.IOException;

/**
 * 扫码: decodes bar and QR codes from the camera preview and shows the text of the last one found.
 * MainTabAct opens it only when BuildConfig.SHOW_SCAN is 1.
 */
public class MainActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private SurfaceView scanSv;
    private TextView resultTv;
    private Camera camera;
    /**
     * One reader serves every frame, which is why onPreviewFrame resets it after each decode.
     */
    private final MultiFormatReader reader = new MultiFormatReader();

    @Override
    protected boolean onBeforeSetContent() {
        return false;
    }

    @Override
    public int getLayout() {
        return R.layout.act_scan;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        scanSv = findViewById(R.id.scan_sv);
        resultTv = findViewById(R.id.result_tv);
        // The activity is the click listener for both back controls, so their taps arrive in
        // widgetClick.
        findViewById(R.id.back_iv).setOnClickListener(this);
        findViewById(R.id.back_tv).setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        requestPermissions(new PermissionListener() {
            @Override
            public void onGranted() {
                // The preview surface starts hidden, so it is created (and the camera opened) only
                // once the camera may be used.
                scanSv.getHolder().addCallback(MainActivity.this);
                scanSv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDenied() {
                toast("没有相机权限，无法扫码");
                finish();
            }
        }, Manifest.permission.CAMERA);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
            case R.id.back_tv:
                finish();
                break;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = Camera.open();
            // Only the displayed image turns by 90 degrees; the bytes passed to onPreviewFrame are
            // not rotated.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            toast("无法打开相机");
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            // The callback is cleared before release, so no frame reaches onPreviewFrame, which
            // calls getParameters on the camera, after it is released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Each preview frame (NV21, its luminance first) is searched for a code.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The source spans the whole frame, and false means no horizontal flip. For a 1280 by 720
        // preview, the first 921600 bytes are the luminance plane that is read.
        Camera.Size size = camera.getParameters().getPreviewSize();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            // MultiFormatReader reports every failed decode as NotFoundException, so a frame
            // without a readable code leaves the last text on screen.
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            // Preview callbacks run on the looper of the thread that called Camera.open, here the
            // main thread through surfaceCreated, so the label can be set directly.
            resultTv.setText(result.getText());
        } catch (NotFoundException e) {
            // No code in this frame.
        } finally {
            // The reset runs whether or not a code was found, so the next frame starts from a
            // clean reader.
            reader.reset();
        }
    }
}
