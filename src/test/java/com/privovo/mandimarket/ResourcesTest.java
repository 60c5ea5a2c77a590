/*
 * Robolectric tests that check the app's manifest entries and packaged resources against the
 * generated BuildConfig and R constants, using the application context Robolectric creates. Every
 * test reads through the shared context and its Resources, and no test depends on another running
 * first.
 */
package com.privovo.mandimarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
  private final Context context = RuntimeEnvironment.getApplication();
  /**
   * Relies on field initializers running in order, so context is already set when res is read.
   */
  private final Resources res = context.getResources();

  @Test
  public void packageAndVersionAreBuildConfigs() throws Exception {
    assertEquals(BuildConfig.APPLICATION_ID, context.getPackageName());
    PackageInfo info = context.getPackageManager().getPackageInfo(BuildConfig.APPLICATION_ID, 0);
    // The int VERSION_CODE widens to long to match getLongVersionCode.
    assertEquals(BuildConfig.VERSION_CODE, info.getLongVersionCode());
    assertEquals(BuildConfig.VERSION_NAME, info.versionName);
  }

  @Test
  public void applicationComesFromTheManifest() {
    ApplicationInfo app = context.getApplicationInfo();
    assertEquals("Mandi Market", app.loadLabel(context.getPackageManager()).toString());
    assertEquals(R.mipmap.ic_launcher, app.icon);
    assertEquals(R.mipmap.ic_launcher_round, app.roundIconRes);
    assertEquals(R.style.AppTheme, app.theme);
  }

  @Test
  public void everyIdOfRNamesItsOwnResource() throws Exception {
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getDeclaredFields()) {
        // R fields are static, so the instance passed to getInt is null.
        int id = field.getInt(null);
        // Dotted resource names become underscored field names, so Theme.App.SplashScreen must map
        // back to Theme_App_SplashScreen.
        assertEquals(field.getName(), res.getResourceEntryName(id).replace('.', '_'));
        // The nested class name, such as "drawable", must equal the resource type name reported
        // for the id.
        assertEquals(field.getName(), type.getSimpleName(), res.getResourceTypeName(id));
        if (type == R.drawable.class || type == R.mipmap.class) {
          assertNotNull(field.getName(), context.getDrawable(id));
        } else if (type == R.raw.class) {
          // Opening and closing the stream is the whole check that the raw resource can be read.
          try (InputStream in = res.openRawResource(id)) {}
        }
      }
    }
  }

  @Test
  public void valuesGiveTheirValues() {
    assertEquals("contain", res.getString(R.string.expo_splash_screen_resize_mode));
    assertEquals("false", res.getString(R.string.expo_splash_screen_status_bar_translucent));
    assertEquals("light", res.getString(R.string.expo_system_ui_user_interface_style));
    assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
    assertEquals(0xff023c69, res.getColor(R.color.colorPrimary, null));
  }

  @Test
  public void splashThemeAppliesOnTopOfAppTheme() {
    Resources.Theme theme = res.newTheme();
    theme.applyStyle(R.style.Theme_App_SplashScreen, true);
    // Each index in the TypedArray follows this array's order, and 0 is the fallback when an
    // attribute is unset.
    TypedArray a = theme.obtainStyledAttributes(new int[] {
        android.R.attr.colorPrimary, android.R.attr.editTextBackground, android.R.attr.windowBackground});
    assertEquals(res.getColor(R.color.colorPrimary, null), a.getColor(0, 0));
    assertEquals(R.drawable.rn_edit_text_material, a.getResourceId(1, 0));
    assertEquals(res.getColor(R.color.splashscreen_background, null), a.getColor(2, 0));
    // Recycling comes only after every value has been read.
    a.recycle();
  }
}
