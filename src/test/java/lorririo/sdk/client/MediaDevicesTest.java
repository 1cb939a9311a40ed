/*
 * Covers the camera through ClsCamera and through CameraClient, plus the printer and barcode and
 * QR images, on a TerminalService. Preview frames are caught by a SurfaceView whose holder is a
 * proxy that returns a recording Canvas, so each test sees the rectangle each frame lands in.
 * Picture callbacks arrive only after the looper drains. Recorded files are checked by their
 * length.
 */
package lorririo.sdk.client;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import lorririo.sdk.stub.Camera;

/** Camera, CameraClient, printer, barcode and QR images. */
@RunWith(RobolectricTestRunner.class)
public class MediaDevicesTest {
    private final BoundSdk t = new BoundSdk();
    private final List<String> got = new ArrayList<String>();
    /**
     * Destination rectangle of each drawBitmap on the preview surface, in draw order.
     */
    private final List<Rect> drawn = new ArrayList<Rect>();

    /** A 480x480 view whose surface records where each preview frame is drawn. */
    private SurfaceView SquareView() {
        Canvas canvas = new Canvas() {
            @Override
            public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
                drawn.add(dst);
            }
        };
        // The proxy answers lockCanvas with the recording canvas and any other SurfaceHolder
        // method with null.
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
                new Class<?>[] { SurfaceHolder.class }, (proxy, method, args) -> method.getName().equals("lockCanvas") ? canvas : null);
        SurfaceView view = new SurfaceView(t.context) {
            @Override
            public SurfaceHolder getHolder() {
                return holder;
            }
        };
        // A 480x480 size for the view that the camera's 640x480 frames are drawn into.
        view.layout(0, 0, 480, 480);
        return view;
    }

    @Test
    public void cameraPreviewPictureVideo() throws Exception {
        ClsCamera camera = t.sdk.GetCamera();
        camera.SetSurfaceView(SquareView());
        camera.StartPreview();
        assertTrue(t.service.camera.Previewing());
        t.service.camera.Frame();
        // The frame keeps its 4:3 shape: 640 scales to 480 and 480 to 360, drawn from the top left
        // corner.
        assertEquals(List.of(new Rect(0, 0, 480, 360)), drawn);
        camera.StopPreview();
        assertFalse(t.service.camera.Previewing());
        File picture = File.createTempFile("picture", ".pgm");
        // The listener passed with TakePicture gets the file name. The picture holds 640x480 grey
        // bytes plus a PGM header, so it is longer than WIDTH * HEIGHT.
        camera.TakePicture(picture.getPath(), file_name -> got.add(file_name));
        BoundSdk.Idle();
        assertEquals(List.of(picture.getPath()), got);
        assertTrue(picture.length() > Camera.WIDTH * Camera.HEIGHT);
        camera.TakePicture(picture.getPath());
        // Clearing the listener before the looper drains must stop the second callback, so got
        // stays at one entry.
        camera.SetTakePictureListener(null);
        BoundSdk.Idle();
        assertEquals(1, got.size());
        File video = File.createTempFile("video", ".y4m");
        // 32x24 recording, with two frames sent while it runs.
        camera.TakeVideo(video.getPath(), 32, 24);
        t.service.camera.Frame();
        t.service.camera.Frame();
        camera.TakeVideoStop();
        long header = "YUV4MPEG2 W32 H24 F24:1 Ip A1:1 Cmono\n".length();
        // The header names a frame rate of 24. Each frame adds "FRAME\n" plus 32 * 24 grey bytes.
        assertEquals(header + 2 * ("FRAME\n".length() + 32 * 24), video.length());
        // A second stop has nothing to close, so the service reports an error that GetError shows
        // as negative.
        camera.TakeVideoStop();
        assertTrue(t.sdk.GetError() < 0);
    }

    @Test
    public void cameraClientOverTheServiceCamera() throws Exception {
        // CameraClient works directly on the service's camera object and the given view.
        CameraClient client = new CameraClient(t.service.camera, SquareView());
        assertTrue(CameraClient.nGetVer() > 0);
        client.StartPreview();
        assertTrue(t.service.camera.Previewing());
        t.service.camera.Frame();
        assertEquals(List.of(new Rect(0, 0, 480, 360)), drawn);
        client.StopPreview();
        assertFalse(t.service.camera.Previewing());
        File picture = File.createTempFile("picture", ".pgm");
        client.SetTakePictureListener(file_name -> got.add(file_name));
        client.TakePicture(picture.getPath());
        BoundSdk.Idle();
        assertEquals(List.of(picture.getPath()), got);
        client.TakePicture(picture.getPath());
        client.SetTakePictureListener(null);
        BoundSdk.Idle();
        assertEquals(1, got.size());
        File video = File.createTempFile("video", ".y4m");
        client.TakeVideo(video.getPath(), 16, 8);
        // Stopping at once leaves only the header, so the file is not empty.
        client.TakeVideoStop();
        assertTrue(video.length() > 0);
    }

    @Test
    public void printerReceiptsAndPaper() {
        ClsPrinter printer = t.sdk.GetPrinter();
        t.service.printer.LoadPaper(22);
        assertEquals(ClsPrinter.Status.PAPER_NORMAL, printer.GetPaperStatus());
        Bitmap dots = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        dots.eraseColor(Color.WHITE);
        dots.setPixel(1, 0, Color.BLACK);
        assertEquals(0, printer.WriteString("Total\n12.50"));
        // Only the first 2 of the 3 bytes are sent, logged as "CMD 1B40".
        assertEquals(0, printer.WriteCmd(new byte[] { 0x1B, 0x40, 0 }, 2));
        // The 2x1 bitmap, white then black, prints as " #". Feed(1) adds an empty line and
        // CutPaper closes the receipt.
        assertEquals(0, printer.WriteBitmap(dots));
        assertEquals(0, printer.Feed(1));
        assertEquals(0, printer.CutPaper());
        assertEquals(List.of(List.of("Total", "12.50", "CMD 1B40", " #", "")), t.service.printer.Receipts());
        // After this receipt the paper reads as low. With 1 loaded, two lines are refused, the
        // paper reads as none, and the error text mentions paper.
        assertEquals(ClsPrinter.Status.PAPER_LESS, printer.GetPaperStatus());
        t.service.printer.LoadPaper(1);
        assertTrue(printer.WriteString("a\nb") < 0);
        assertEquals(ClsPrinter.Status.PAPER_NONE, printer.GetPaperStatus());
        assertTrue(printer.GetError() < 0);
        assertTrue(printer.GetErrString().contains("paper"));
    }

    @Test
    public void barcode128Sets() {
        ClsBarcode barcode = t.sdk.GetBarcode();
        // Each code set gets data it can hold. The row at y = 25 must have both black and white
        // pixels.
        for (Bitmap bmp : new Bitmap[] { barcode.CreateBarcode128A("ABC-12", 200, 50),
                barcode.CreateBarcode128B("abc-12", 200, 50), barcode.CreateBarcode128C("123456", 200, 50) }) {
            assertEquals(200, bmp.getWidth());
            assertEquals(50, bmp.getHeight());
            int black = 0;
            for (int x = 0; x < 200; x++)
                if (bmp.getPixel(x, 25) == Color.BLACK)
                    black++;
            assertTrue(black > 0 && black < 200);
        }
        // Code set C holds digit pairs, so five digits give null. Set A has no lower case, so
        // "abc" gives null.
        assertNull(barcode.CreateBarcode128C("12345", 200, 50));
        assertNull(barcode.CreateBarcode128A("abc", 200, 50));
    }

    @Test
    public void qrCodeReadsBack() throws Exception {
        Bitmap bmp = t.sdk.GetQREncode().CreateQRCode("lorririo terminal 42", 200);
        assertEquals(200, bmp.getWidth());
        int[] pixels = new int[200 * 200];
        bmp.getPixels(pixels, 0, 200, 0, 0, 200, 200);
        // The image is decoded with zxing's QRCodeReader from its ARGB pixels, so the check is
        // that the text reads back, not a fixed pixel pattern.
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(200, 200, pixels)));
        assertEquals("lorririo terminal 42", new QRCodeReader().decode(image).getText());
    }
}
