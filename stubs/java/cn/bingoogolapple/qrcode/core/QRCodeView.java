// Stand-in for the BGAQRCode library (not served by Maven Central): only the members this app calls.
// There is no camera here (the camera is a device). As the camera stand-in: when spotting starts
// and the system property "pda.camera.code" is set, its text is posted to the delegate's
// onScanQRCodeSuccess on the main thread, as a decoded frame would be; spotting then stops until it
// is started again. Without the property nothing is decoded.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Scan view: camera preview area with an optional scan frame, reporting decoded text to a
 * Delegate.
 */
public abstract class QRCodeView extends FrameLayout {

    /** System property whose text stands for the code in front of the camera. */
    public static final String CAMERA_CODE_PROPERTY = "pda.camera.code";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Delegate delegate;
    private boolean cameraStarted;
    private boolean spotting;
    private boolean rectShown;
    private String pendingCode;

    private final Runnable decodedFrame = new Runnable() {
        @Override
        public void run() {
            String code = pendingCode;
            pendingCode = null;
            if (!spotting || !cameraStarted || code == null) {
                return;
            }
            spotting = false;
            if (delegate != null) {
                delegate.onScanQRCodeSuccess(code);
            }
        }
    };

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        rectPaint.setStyle(Paint.Style.STROKE);
        rectPaint.setColor(Color.WHITE);
        rectPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void startCamera() {
        cameraStarted = true;
    }

    /**
     * Stops spotting, hides the scan frame and releases the camera.
     */
    public void stopCamera() {
        spotting = false;
        pendingCode = null;
        mainHandler.removeCallbacks(decodedFrame);
        setRectShown(false);
        cameraStarted = false;
    }

    /**
     * Starts the camera if needed, shows the scan frame and starts decoding.
     */
    public void startSpotAndShowRect() {
        startCamera();
        setRectShown(true);
        spotting = true;
        mainHandler.removeCallbacks(decodedFrame);
        pendingCode = System.getProperty(CAMERA_CODE_PROPERTY);
        if (pendingCode != null && !pendingCode.isEmpty()) {
            mainHandler.post(decodedFrame);
        } else {
            pendingCode = null;
        }
    }

    /**
     * Without a camera there is no lamp to switch on; the call has no effect.
     */
    public void openFlashlight() {
    }

    /**
     * Releases the camera and drops the delegate; call when the owner is destroyed.
     */
    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    private void setRectShown(boolean shown) {
        if (rectShown != shown) {
            rectShown = shown;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!rectShown) {
            return;
        }
        float side = Math.min(getWidth(), getHeight()) * 0.6f;
        float left = (getWidth() - side) / 2f;
        float top = (getHeight() - side) / 2f;
        canvas.drawRect(left, top, left + side, top + side, rectPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        mainHandler.removeCallbacks(decodedFrame);
        super.onDetachedFromWindow();
    }

    public interface Delegate {

        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }
}
