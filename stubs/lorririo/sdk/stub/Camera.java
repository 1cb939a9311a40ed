package lorririo.sdk.stub;

import android.os.RemoteException;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

import lorririo.sdk.aidl.ICamera;
import lorririo.sdk.aidl.ICameraPreview;
import lorririo.sdk.aidl.ITakePictureListener;

/**
 * Part of the stand-in for the terminal's service: its camera, of one image size. The device side
 * sends frames, each a grey level worked out from its handle. A picture is written as a binary
 * PGM image and a video as a monochrome YUV4MPEG2 stream of the frames sent while it records.
 */
public class Camera extends ICamera.Stub {
    public static final int CAMERA_ID = 0, WIDTH = 640, HEIGHT = 480, BUF_NUM = 4;

    private final TerminalService service;
    private ICameraPreview preview;
    private ITakePictureListener pictureListener;
    private int frame = 0;
    private OutputStream video;
    private byte[] videoFrame;

    Camera(TerminalService service) {
        this.service = service;
    }

    /** Stops the running preview and starts p; null only stops. */
    public synchronized void SetPreview(ICameraPreview p) throws RemoteException {
        if (preview != null)
            preview.OnPreviewStop();
        preview = null;
        if (p == null)
            return;
        int ret = p.OnPreviewStart(CAMERA_ID, WIDTH, HEIGHT, WIDTH * HEIGHT * 3 / 2, BUF_NUM);
        if (ret < 0)
            service.Fail(ret, "The preview did not start");
        else
            preview = p;
    }

    /** The device side: whether a preview runs. */
    public synchronized boolean Previewing() {
        return preview != null;
    }

    /** The device side: the camera sends a frame, under a new handle, which it returns. */
    public synchronized int Frame() throws RemoteException, IOException {
        frame++;
        if (preview != null)
            preview.OnPreview(frame);
        if (video != null) {
            Arrays.fill(videoFrame, Grey());
            video.write("FRAME\n".getBytes());
            video.write(videoFrame);
        }
        return frame;
    }

    public void TakePicture(String file_name) throws RemoteException {
        byte[] pixels = new byte[WIDTH * HEIGHT];
        synchronized (this) {
            Arrays.fill(pixels, Grey());
        }
        try (OutputStream out = new FileOutputStream(file_name)) {
            out.write(("P5\n" + WIDTH + " " + HEIGHT + "\n255\n").getBytes());
            out.write(pixels);
        } catch (IOException e) {
            service.Fail(TerminalService.EIO, "No picture written to " + file_name);
            return;
        }
        ITakePictureListener l = pictureListener;
        if (l != null)
            l.OnTakePicture(file_name);
    }

    public void SetTakePictureListener(ITakePictureListener listener) {
        pictureListener = listener;
    }

    public synchronized void TakeVideo(String file_name, int width, int height, int i_frame_interval, int frame_rate) {
        try {
            OutputStream out = new FileOutputStream(file_name);
            out.write(("YUV4MPEG2 W" + width + " H" + height + " F" + frame_rate + ":1 Ip A1:1 Cmono\n").getBytes());
            video = out;
            videoFrame = new byte[width * height];
        } catch (IOException e) {
            service.Fail(TerminalService.EIO, "No video written to " + file_name);
        }
    }

    public synchronized void TakeVideoStop() {
        if (video == null) {
            service.Fail(TerminalService.EINVAL, "No video is recorded");
            return;
        }
        try {
            video.close();
        } catch (IOException e) {
            service.Fail(TerminalService.EIO, "The video was not written whole");
        }
        video = null;
    }

    private byte Grey() {
        return (byte) (frame * 37);
    }
}
