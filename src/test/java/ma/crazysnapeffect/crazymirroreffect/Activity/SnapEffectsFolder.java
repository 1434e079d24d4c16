package ma.crazysnapeffect.crazymirroreffect.Activity;

import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

/** The test's own SnapEffects folder. */
class SnapEffectsFolder {

    static File create() throws Exception {
        // Robolectric gives each test a new external storage folder, while FileProvider keeps the
        // one it saw first for the whole run: make it look again.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        File folder = new File(Environment.getExternalStorageDirectory(), "SnapEffects");
        folder.mkdirs();
        return folder;
    }
}
