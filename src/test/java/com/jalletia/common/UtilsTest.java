/*
 * Checks small helpers. ZGClientUtils copies text to the clipboard. SdkImplement.getObbDir returns
 * the OBB folder only once it exists. CameraWrapper.create wraps a camera, or returns null for
 * none.
 */
package com.jalletia.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;

import java.io.File;

import me.dm7.barcodescanner.core.CameraWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    @Test
    public void copyTextToClipboardPutsTheTextOnTheClipboard() {
        MainActivity game = Shell.start().get();
        ZGClientUtils.getInstance().copyTextToClipboard("INVITE-7F3Q");
        // The main looper is idled before the clipboard is read, so any work the copy posted has
        // run.
        shadowOf(Looper.getMainLooper()).idle();

        ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("INVITE-7F3Q", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void getObbDirGivesTheWritableObbFolderOnlyOnceItExists() {
        MainActivity game = Shell.start().get();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File obb = new File(Environment.getExternalStorageDirectory(), "Android/obb/" + game.getPackageName());
        // While the folder doesn't exist yet, getObbDir returns an empty string rather than a
        // path.
        assertEquals("", SdkImplement.getInstance().getObbDir());

        // mkdirs must succeed for the second check to mean anything; after that, the folder's path
        // under external storage is returned.
        assertTrue(obb.mkdirs());
        assertEquals(obb.getPath(), SdkImplement.getInstance().getObbDir());
    }

    @Test
    public void cameraWrapperWrapsACameraAndNoneForNull() {
        Camera camera = Camera.open();
        CameraWrapper wrapper = CameraWrapper.create(camera, 3);
        assertEquals(camera, wrapper.camera);
        assertEquals(3, wrapper.cameraId);
        // A null camera yields null rather than a wrapper.
        assertNull(CameraWrapper.create(null, 1));
    }
}
