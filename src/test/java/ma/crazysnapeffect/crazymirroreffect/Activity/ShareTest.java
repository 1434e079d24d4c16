package ma.crazysnapeffect.crazymirroreffect.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import ma.crazysnapeffect.crazymirroreffect.AfterSplash_Activity;
import ma.crazysnapeffect.crazymirroreffect.R;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private ShareActivity share;

    @Before
    public void openTheSavedPicture() throws Exception {
        File picture = new File(SnapEffectsFolder.create(), "Snap_1.png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        CollageEditingActivity.urlForShareImage = picture.getAbsolutePath();
        share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // With this on, starting an app that is not installed fails as on a device.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    private void assertSendsThePicture(Intent send) {
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("ma.crazysnapeffect.crazymirroreffect.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("SnapEffects/Snap_1.png"));
    }

    @Test
    public void installedAppGetsThePictureAndHomeClearsTheTask() throws Exception {
        assertEquals(View.GONE, share.findViewById(R.id.ad_view).getVisibility());
        ComponentName whatsapp = new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker");
        shadowOf(share.getPackageManager()).addActivityIfNotPresent(whatsapp);
        // This filter lets the package manager resolve an image SEND to the added WhatsApp
        // activity, so the app counts as installed.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        shadowOf(share.getPackageManager()).addIntentFilterForActivity(whatsapp, filter);

        share.findViewById(R.id.iv_whatsapp).performClick();
        Intent send = shadowOf(share).getNextStartedActivity();
        // The intent names the app's package instead of going through a chooser.
        assertEquals("com.whatsapp", send.getPackage());
        assertSendsThePicture(send);

        // Checks are turned off so the chooser start is recorded even though nothing registered
        // here resolves it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        share.findViewById(R.id.iv_Share_More).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertSendsThePicture(chooser.getParcelableExtra(Intent.EXTRA_INTENT));

        share.findViewById(R.id.home).performClick();
        Intent home = shadowOf(share).getNextStartedActivity();
        assertEquals(AfterSplash_Activity.class.getName(), home.getComponent().getClassName());
        // Home clears the task, so pressing back afterwards cannot return to the editor or share
        // screens.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        assertTrue(share.isFinishing());
    }

    @Test
    public void missingAppIsToldAndBackFinishes() {
        // No Instagram activity is registered, so the screen must show its not-installed toast.
        share.findViewById(R.id.iv_instagram).performClick();
        assertEquals("Instagram doesn't installed", ShadowToast.getTextOfLatestToast());
        share.findViewById(R.id.ic_back).performClick();
        assertTrue(share.isFinishing());
    }
}
