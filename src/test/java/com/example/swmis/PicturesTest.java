/*
 * Robolectric tests for the form's pictures: permissions asked before choosing, gallery and camera
 * pictures shown in their view and kept in the form's bitmap fields, and downscaling to
 * MyData.maxDimension. Gallery and camera tests wait for the image view's drawable to change,
 * because the picture is loaded on another thread and reaches the view later.
 */
package com.example.swmis;

import static com.example.swmis.FormRobot.choosePictureSource;
import static com.example.swmis.FormRobot.click;
import static com.example.swmis.FormRobot.grantPicturePermissions;
import static com.example.swmis.FormRobot.idleUntil;
import static com.example.swmis.FormRobot.launch;
import static com.example.swmis.FormRobot.pickFromGallery;
import static com.example.swmis.FormRobot.standIn;
import static com.example.swmis.FormRobot.writePicture;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.example.swmis.Utils.MyData;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PicturesTest {

    // the host reads no pixels back (MediaStore's getBitmap is Robolectric's): a kept bitmap names the Uri it came from
    private static boolean cameFrom(Bitmap kept, String picture) {
        // A null bitmap means nothing was kept, so the check fails.
        return kept != null && shadowOf(kept).getDescription().startsWith("Bitmap for " + picture);
    }

    /**
     * The drawable is read before the picture is chosen, so any later change means the loaded
     * picture has reached the view.
     */
    private static void waitUntilShown(ImageView view) throws InterruptedException {
        Drawable placeholder = view.getDrawable();
        idleUntil("Glide", () -> view.getDrawable() != placeholder);
    }

    /**
     * The first tap, without permissions, only requests camera and storage access and opens no
     * source dialog; after they are granted, the gallery picture goes into the front CNIC field
     * and the back field stays empty.
     */
    @Test
    public void galleryPictureAsksForPermissionsThenIsShownInItsViewAndKept() throws Exception {
        PWD pwd = launch(standIn());
        click(pwd, R.id.imageCNICFront_id);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                shadowOf(pwd).getLastRequestedPermission().requestedPermissions);
        assertNull(ShadowDialog.getLatestDialog());

        grantPicturePermissions();
        File picture = writePicture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "front.png"));
        ImageView front = pwd.findViewById(R.id.imageCNICFront_id);
        pickFromGallery(pwd, R.id.imageCNICFront_id, picture);

        waitUntilShown(front);
        assertTrue(cameFrom(pwd.bmpimgCNICFront, Uri.fromFile(picture).toString()));
        assertNull(pwd.bmpimgCNICBack);
    }

    /**
     * Before the camera starts, the form must create exactly one empty file in DCIM/Camera and
     * pass a content Uri for it, through its own provider, whose path is "/camera/" plus the file
     * name.
     */
    @Test
    public void cameraWritesToAProviderFileUnderDcimCameraThenIsShownAndKept() throws Exception {
        PWD pwd = launch(standIn());
        grantPicturePermissions();
        // as on a phone: DCIM/Camera under the external storage root (the host keeps two roots apart)
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        File cameraDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        ImageView person = pwd.findViewById(R.id.imagePerson_id);

        Intent capture = choosePictureSource(pwd, R.id.imagePerson_id, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("swmis.swkpk.gov.pk.provider", output.getAuthority());
        File[] made = cameraDir.listFiles();
        assertEquals(1, made.length);
        assertEquals("/camera/" + made[0].getName(), output.getPath());

        writePicture(made[0]); // the camera app saves its photo there
        // The result carries no data, so the form has to use the file it created before starting
        // the camera.
        shadowOf(pwd).receiveResult(capture, Activity.RESULT_OK, null);

        waitUntilShown(person);
        assertTrue(cameFrom(pwd.bmpimgPerson, "file:" + made[0].getPath()));
    }

    /**
     * 3072x2048 becomes 1024 x round(682.67) = 683, keeping the 3:2 shape; a 64x40 picture already
     * fits and comes back as the same object.
     */
    @Test
    public void picturesGoUpScaledDownToMaxDimensionKeepingTheirShape() {
        Bitmap large = MyData.getScaledDownBitmap(Bitmap.createBitmap(3 * MyData.maxDimension, 2 * MyData.maxDimension, Bitmap.Config.ARGB_8888), MyData.maxDimension, false);
        assertEquals(MyData.maxDimension, large.getWidth());
        assertEquals(Math.round(MyData.maxDimension * 2 / 3f), large.getHeight());

        Bitmap small = Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888);
        assertSame(small, MyData.getScaledDownBitmap(small, MyData.maxDimension, false));
    }
}
