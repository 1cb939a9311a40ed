/*
 * Drives a remote ICamera for preview, still pictures and video, and draws preview frames onto a
 * SurfaceView through a native library. StartPreview hands the service the preView callback. The
 * service then calls OnPreviewStart to open a native handle and allocate a bitmap, OnPreview for
 * each frame to copy it into that bitmap and draw it, and OnPreviewStop to close the handle.
 * Picture-complete callbacks are forwarded through a Handler, so the listener runs on the thread
 * that built this object. Each remote operation returns 0 on success and -36 when the Binder call
 * throws.
 */
package lorririo.sdk.client;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import lorririo.sdk.aidl.ICamera;
import lorririo.sdk.aidl.ICameraPreview;
import lorririo.sdk.aidl.ITakePictureListener;

public class CameraClient {
    public TakePictureListener takePictureListener;
    private ICamera camera;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;


    /**
     * Returns a non-negative handle on success or a negative code, which OnPreviewStart passes
     * back to the service unchanged.
     */
    public native int nOpen(int camera_id, int img_width, int img_height, int buf_len, int buf_num);

    public native void nGetBitmap(int handle, int img_handle, Bitmap bmp);

    public native int nClose(int handle);




    public CameraClient(ICamera camera, SurfaceView surfaceView) {
        this.camera = camera;
        this.surfaceView = surfaceView;
        if (this.surfaceView!=null) {
            // The holder stays null when no view is given; OnPreview checks surfaceView before
            // touching the holder, so a null view just disables drawing.
            surfaceHolder = surfaceView.getHolder();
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

            // Frames that arrive before OnPreviewStart has allocated bmp, or when there is no
            // view, are dropped.
            if (surfaceView!=null&&bmp != null) {
                int w = surfaceView.getWidth();
                int h= surfaceView.getHeight();

                nGetBitmap(handle,img_handle, bmp);
                // Fits the frame inside the view at its own aspect ratio by comparing cross
                // products instead of dividing. For example, with a 1080x720 view and a 640x480
                // frame, 518400 is not below 460800, so w becomes 720*640/480 = 960 and the frame
                // is drawn 960x720 from the top-left corner.
                if(w*bmp.getHeight()<h*bmp.getWidth()){
                    h=w*bmp.getHeight()/bmp.getWidth();
                }
                else{
                    w=h*bmp.getWidth()/bmp.getHeight();
                }
                // lockCanvas can return null when the surface is not ready; the frame is then
                // skipped without posting.
                Canvas canvas = surfaceHolder.lockCanvas();
                if(canvas!=null) {
                    canvas.drawBitmap(bmp, null, new Rect(0,0,w,h), null);
                    surfaceHolder.unlockCanvasAndPost(canvas);
                }
            }
        }

        @Override
        public int OnPreviewStart(int camera_id, int img_width, int img_height, int buf_len, int buf_num) throws RemoteException {
            int ret= nOpen(camera_id,img_width, img_height, buf_len, buf_num);
            if(ret<0)
                return ret;
            handle=ret;
            // Sized to the negotiated frame so that nGetBitmap can fill it directly in OnPreview.
            bmp = Bitmap.createBitmap(img_width, img_height, Bitmap.Config.ARGB_8888);
            return 0;
        }

        @Override
        public int OnPreviewStop() throws RemoteException {
            nClose(handle);
            handle=-1;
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
     * 사진찍기 완료 이벤트 핸들러 설정
     *
     * @param l
     * @return
     */
    public int SetTakePictureListener(TakePictureListener l) {
        try {
            if(l!=null) {
                takePictureListener = l;
                camera.SetTakePictureListener(new ITakePictureListener.Stub() {
                    public void OnTakePicture(String file_name) throws RemoteException {
                        // This can run on a Binder thread, so the file name is posted to
                        // handlerTakePicture rather than passed to the listener here.
                        Message msg = new Message();
                        msg.obj = file_name;
                        handlerTakePicture.sendMessage(msg);
                    }
                });
            }
            else {camera.SetTakePictureListener(null);takePictureListener=null;}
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
            // The listener is read when the message is delivered, so a picture that completes
            // after SetTakePictureListener(null) reaches no one.
            if (takePictureListener != null)
                takePictureListener.OnTakePicture((String) msg.obj);
        }
    };
    /**
     * 사진찍기 완료이벤트
     *
     */
    public interface TakePictureListener {
        public void OnTakePicture( String file_name);

    }
    /**
     * @return Native Codec Version
     */
    public static native int nGetVer();


    /**
     * C 로딩
     */
    static {
        // Runs once when the class is initialised, before any native method here can be called; if
        // the library cannot be loaded, UnsatisfiedLinkError is thrown at that point.
        System.loadLibrary("camera_c");
    }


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
}
