/*
 * Wraps the camera part of the SDK service. SetSurfaceView fetches the ICamera from the SDK's
 * service and records the view; it must run before the other methods, because each of them
 * dereferences camera. Preview, picture and video handling follow CameraClient. The native open,
 * copy and close calls go through an internal CameraClient that is built with no camera or view.
 * The preView callback keeps the native handle and frame bitmap between OnPreviewStart, OnPreview
 * and OnPreviewStop, and picture-complete events are relayed through a Handler to the stored
 * listener.
 */
package lorririo.sdk.client;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import lorririo.sdk.aidl.ICamera;
import lorririo.sdk.aidl.ICameraPreview;
import lorririo.sdk.aidl.ITakePictureListener;

/**
 * 카메라 클래스
 */
public class ClsCamera {
    public TakePictureListener takePictureListener;
    private ClsLorririoSDK sdk;
    private ICamera camera;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
	private CameraClient cc;

    /**
     * Constructor
     *
     * @param sdk
     */
    ClsCamera(ClsLorririoSDK sdk) {
        this.sdk = sdk;
        // Only this instance's native methods are used, so its null camera and view are never
        // reached from this class.
        cc=new CameraClient(null,null);
    }

    /**
     * Preview 보기 위한 SurfaceView 등록
     *
     * @param sv 프리뷰를 보기 위한 SurfaceView
     */
    public void SetSurfaceView(SurfaceView sv) {
        try {
            // The view is assigned only after GetCamera returns, so a RemoteException leaves both
            // camera and surfaceView as they were.
            camera = sdk.GetService().GetCamera();
            this.surfaceView = sv;
            if (this.surfaceView != null) {
                surfaceHolder = surfaceView.getHolder();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 카메라 프리뷰 시작
     *
     * @return
     */
    public int StartPreview() {
        try {
            camera.SetPreview(preView);

        } catch (RemoteException e) {
            e.printStackTrace();
            return -36;
        }
        return 0;
    }

    /**
     * 프리뷰 콜백
     */
    private ICameraPreview.Stub preView = new ICameraPreview.Stub() {
        private Bitmap bmp = null;
        private int handle;

        @Override
        public void OnPreview(int img_handle) throws RemoteException {

            if (surfaceView != null && bmp != null) {
                int w = surfaceView.getWidth();
                int h = surfaceView.getHeight();

                cc.nGetBitmap(handle, img_handle, bmp);
                // For example, with a 480x800 view and a 640x480 frame, 230400 is below 512000, so
                // h becomes 480*480/640 = 360 and the frame fills the width at 480x360.
                if (w * bmp.getHeight() < h * bmp.getWidth()) {
                    h = w * bmp.getHeight() / bmp.getWidth();
                } else {
                    w = h * bmp.getWidth() / bmp.getHeight();
                }
                Canvas canvas = surfaceHolder.lockCanvas();
                if (canvas != null) {
                    canvas.drawBitmap(bmp, null, new Rect(0, 0, w, h), null);
                    surfaceHolder.unlockCanvasAndPost(canvas);
                }
            }
        }

        @Override
        public int OnPreviewStart(int camera_id, int img_width, int img_height, int buf_len, int buf_num) throws RemoteException {
            int ret = cc.nOpen(camera_id, img_width, img_height, buf_len, buf_num);
            Log.d("ccc","OnPreviewStart"+ret);
            if (ret < 0)
                return ret;
            // Only a successful open replaces the handle and the bitmap; a negative result goes
            // back to the service and the earlier state is kept.
            handle = ret;
            bmp = Bitmap.createBitmap(img_width, img_height, Bitmap.Config.ARGB_8888);
            return 0;
        }

        @Override
        public int OnPreviewStop() throws RemoteException {
            cc.nClose(handle);
            handle = -1;
            return 0;
        }


    };

    /**
     * 카메라 프리뷰 중지
     *
     * @return
     */
    public int StopPreview() {
        try {
            camera.SetPreview(null);

        } catch (RemoteException e) {
            e.printStackTrace();
            return -36;
        }
        return 0;
    }

    /**
     * 카메라 사진찍기
     *
     * @param file_name
     * @return 0:성공
     */
    public int TakePicture(String file_name) {
        try {
            camera.TakePicture(file_name);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -36;
        }
        return 0;
    }

    /**
     * 카메라 사진찍기
     *
     * @param file_name
     * @param l         사진찍기 완료 핸들러
     * @return
     */
    public int TakePicture(String file_name, TakePictureListener l) {
        // The comparison is by reference. Passing null while a listener is set clears it on the
        // service before the picture is taken, and passing the same listener again skips the
        // remote registration.
        if (l != takePictureListener)//이전과 다른 핸들러일때만 핸들러를 설정한다.
            SetTakePictureListener(l);
        return TakePicture(file_name);
    }

    /**
     * 사진찍기 완료 이벤트 핸들러 설정
     *
     * @param l
     * @return
     */
    public int SetTakePictureListener(TakePictureListener l) {
        try {
            if (l != null) {
                takePictureListener = l;
                // Each call registers a new Binder stub, which forwards the file name as a Message
                // so the listener runs on the Handler's thread rather than on the Binder thread.
                camera.SetTakePictureListener(new ITakePictureListener.Stub() {
                    public void OnTakePicture(String file_name) throws RemoteException {
                        Message msg = new Message();
                        msg.obj = file_name;
                        handlerTakePicture.sendMessage(msg);
                    }
                });
            } else {
                // The service registration is cleared before the field, so a RemoteException here
                // leaves the old listener in takePictureListener.
                camera.SetTakePictureListener(null);
                takePictureListener = null;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            return -36;
        }
        return 0;
    }

    /**
     * UI 스레드 사진찍기 핸들러
     */
    private Handler handlerTakePicture = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Checked at delivery time, so a listener cleared after the picture was requested
            // receives nothing.
            if (takePictureListener != null)
                takePictureListener.OnTakePicture((String) msg.obj);
        }
    };

    /**
     * 비디오녹화
     *
     * @param file_name
     * @param width  녹화 너비
     * @param height 녹화 높이
     * @return
     */

    public int TakeVideo(String file_name, int width, int height) {
        try {
            // The last two arguments are fixed here; callers choose only the file name and the
            // size.
            camera.TakeVideo(file_name, width, height, 1, 24);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -36;
        }
        return 0;
    }

    /**
     * 녹화 중지
     *
     * @return
     */
    public int TakeVideoStop() {
        try {
            camera.TakeVideoStop();
        } catch (RemoteException e) {
            e.printStackTrace();
            return -36;
        }
        return 0;
    }

    /**
     * 사진찍기 완료이벤트
     */
    public interface TakePictureListener {
        public void OnTakePicture(String file_name);
    }
}
