/*
 * Robolectric tests check that the app's packaged resources match what the code expects: the
 * manifest's label, theme and icon, fixed values, the splash theme's attributes, images, font
 * files, and that every id in R maps back to its own type and name. Each test reads through the
 * Application and Resources fields, which are set up anew for each test instance, so no test
 * depends on another or on run order.
 */
package com.dalmerel.headerwatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.ContextThemeWrapper;
import java.io.DataInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final Resources res = app.getResources();

  @Test
  public void theAppTakesLabelThemeAndIconFromTheManifest() {
    ApplicationInfo info = app.getApplicationInfo();
    assertEquals("HeaderWatch", info.loadLabel(app.getPackageManager()).toString());
    assertEquals(R.style.AppTheme, info.theme);
    assertEquals(R.mipmap.ic_launcher, info.icon);
  }

  @Test
  public void valuesResolveByTheirIds() {
    assertEquals("HeaderWatch", res.getString(R.string.app_name));
    assertEquals("localhost", res.getString(R.string.react_native_dev_server_ip));
    assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
    // Colour literals are ARGB ints with an opaque alpha of ff, matching the int that getColor
    // returns.
    assertEquals(0xff023c69, res.getColor(R.color.colorPrimary, null));
    assertEquals(0xffffffff, res.getColor(R.color.splashscreen_background, null));
  }

  @Test
  public void theSplashThemeSetsItsBackgroundAndInheritsThePrimaryColour() {
    // The TypedArray indexes follow this array's order, so index 0 is colorPrimary and index 1 is
    // windowBackground.
    TypedArray a = new ContextThemeWrapper(app, R.style.Theme_App_SplashScreen)
        .obtainStyledAttributes(new int[] {android.R.attr.colorPrimary, android.R.attr.windowBackground});
    // A missing attribute yields the default 0, which fails the check against the opaque colour.
    assertEquals(res.getColor(R.color.colorPrimary, null), a.getColor(0, 0));
    assertEquals(res.getColor(R.color.splashscreen_background, null), a.getColor(1, 0));
    a.recycle();
  }

  @Test
  public void imagesLoadAsDrawables() {
    for (int id : new int[] {R.drawable.splashscreen_logo, R.drawable.assets_suite_certwatch,
        R.mipmap.ic_launcher, R.mipmap.ic_launcher_round, R.drawable.node_modules_exporouter_assets_pkg,
        R.drawable.node_modules_exporouter_assets_arrow_right}) {
      assertNotNull(res.getDrawable(id, null));
    }
  }

  @Test
  public void fontsAreTrueTypeFilesAndKeepIsBundled() throws IOException {
    for (int id : new int[] {R.raw.node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_ionicons,
        R.raw.node_modules_expogooglefonts_materialsymbols_400regular_materialsymbols_400regular}) {
      // TrueType files open with the version 0x00010000, and readInt reads its four bytes
      // big-endian.
      assertEquals(0x00010000, new DataInputStream(res.openRawResource(id)).readInt());
    }
    // read returns -1 at end of stream, so this only passes if the resource has at least one byte.
    assertTrue(res.openRawResource(R.raw.keep).read() >= 0);
  }

  @Test
  public void everyIdOfRNamesItsResource() throws IllegalAccessException {
    // Each public nested class of R, such as R.string, names one resource type.
    for (Class<?> type : R.class.getClasses()) {
      for (Field field : type.getFields()) {
        // The fields are static, so no instance is passed.
        int id = field.getInt(null);
        assertEquals(type.getSimpleName(), res.getResourceTypeName(id));
        String name = field.getName();
        // Style entries use dots where their R field names use underscores, so
        // Theme_App_SplashScreen must resolve to Theme.App.SplashScreen.
        assertEquals(type == R.style.class ? name.replace('_', '.') : name, res.getResourceEntryName(id));
      }
    }
  }
}
