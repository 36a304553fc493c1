/*
 * Checks rules of IxmeRiaGameInfo and PreferencesHelper without starting the app. Language codes
 * map to short names, with English for the default and for other codes. Only four orientation
 * values are kept. Preferences are stored by the value's runtime type whatever the put method is
 * called, and null values are skipped. Each file name maps to one helper instance.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ixmeria.sdklib.open.IxmeRiaGame;
import com.ixmeria.sdklib.open.IxmeRiaGameInfo;

import org.cocos2dx.javascript.util.PreferencesHelper;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class RulesTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void languageCodesMapToTheirNamesElseEnglish() {
        // The activity is built but not set up, so no SDK start runs for these checks.
        IxmeRiaGameInfo info = new IxmeRiaGameInfo(Robolectric.buildActivity(AppActivity.class).get());
        String[] names = {"en", "ja", "kr", "tw", "zh"};
        // The codes from IDS_ENGLISH to IDS_CHINA are consecutive and index names by their offset,
        // so IDS_ENGLISH + 2 must read kr.
        for (int code = IxmeRiaGame.IDS_ENGLISH; code <= IxmeRiaGame.IDS_CHINA; code++) {
            info.setLanguage(code);
            assertEquals(names[code - IxmeRiaGame.IDS_ENGLISH], info.getLanguageCur());
        }
        info.setLanguage(IxmeRiaGame.IDS_DEFAULT);
        assertEquals("en", info.getLanguageCur());
        info.setLanguage(3);
        assertEquals("en", info.getLanguageCur());
    }

    @Test
    public void onlyKnownOrientationsAreKeptOthersAreLandscape() {
        IxmeRiaGameInfo info = new IxmeRiaGameInfo(Robolectric.buildActivity(AppActivity.class).get());
        for (int kept : new int[] {0, 1, 6, 7}) {
            info.setScreenOrientation(kept);
            assertEquals(kept, info.getScreenOrientation());
        }
        // A value outside the kept set, such as 4, is replaced by the landscape constant.
        info.setScreenOrientation(4);
        assertEquals(IxmeRiaGame.SCREEN_ORIENTATION_LANDSCAPE, info.getScreenOrientation());
    }

    @Test
    public void preferencesStoreByRuntimeTypeAndIgnoreNull() {
        PreferencesHelper prefs = PreferencesHelper.getInstance(app);
        // The method name doesn't decide the stored type: putInt with a String stores text,
        // putString with true stores a boolean, and a Long stored through putObject reads back
        // through getString as "8".
        prefs.putInt("text", "5");
        prefs.putString("flag", true);
        prefs.putObject("number", 7);
        prefs.putObject("long", 8L);
        assertEquals("5", prefs.getString("text"));
        assertTrue(prefs.getBoolean("flag"));
        assertEquals(7, prefs.getInteger("number", 0));
        assertEquals("8", prefs.getString("long"));

        // A null value is ignored by both the ordinary put and the sync put, which reports false,
        // so no key is created.
        prefs.putString("none", null);
        assertFalse(prefs.containKey("none"));
        assertFalse(prefs.syncPutString("none", null));
        assertFalse(prefs.containKey("none"));
    }

    @Test
    public void preferencesKeepOneInstancePerFile() {
        // A null name shares the no-name instance, and an empty name shares the instance named
        // default_spUtil.
        assertSame(PreferencesHelper.getInstance(app), PreferencesHelper.getInstance(app, null));
        assertSame(PreferencesHelper.getInstance(app, ""), PreferencesHelper.getInstance(app, "default_spUtil"));
        assertSame(PreferencesHelper.getInstance(app, "a"), PreferencesHelper.getInstance(app, "a"));
        PreferencesHelper.getInstance(app, "a").putString("k", "in a");
        // Files are separate: a key written in a is absent in b, where getString returns an empty
        // string.
        assertEquals("", PreferencesHelper.getInstance(app, "b").getString("k"));
        assertEquals("in a", PreferencesHelper.getInstance(app, "a").getString("k"));
    }
}
