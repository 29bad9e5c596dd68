/*
 * Checks under Robolectric that resources are linked into the module. The SDK's own string
 * resolves under the io.melsator.sdk package and has text. A Material Components theme supplies
 * what a MaterialButton, a Material library layout and the button's shape corners need.
 */
package io.melsator.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.RectF;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.SnackbarContentLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesSmokeTest {

    @Test
    public void sdkResourcesAndMaterialThemeAreLinked() {
        Application app = RuntimeEnvironment.getApplication();
        // getResourceName returns package:type/entry, so this ties the id in R to the SDK package
        // rather than to a library's.
        assertEquals("io.melsator.sdk:string/slr_ok", app.getResources().getResourceName(R.string.slr_ok));
        // This is checked apart from the name, because a resolvable name alone does not show that
        // the value was linked.
        assertFalse(app.getString(R.string.slr_ok).isEmpty());

        // MaterialButton refuses a context whose theme is not a MaterialComponents theme
        ContextThemeWrapper themed =
                new ContextThemeWrapper(app, com.google.android.material.R.style.Theme_MaterialComponents_DayNight);
        // The button is never added to a view. Constructing it is the theme check, and its shape
        // model is read below.
        MaterialButton button = new MaterialButton(themed);
        // a Material library layout inflates with the library's own views
        assertTrue(LayoutInflater.from(themed).inflate(
                com.google.android.material.R.layout.design_layout_snackbar_include, null) instanceof SnackbarContentLayout);
        // its corners come from the theme's small-component shape
        assertTrue(button.getShapeAppearanceModel().getTopLeftCornerSize().getCornerSize(new RectF(0, 0, 100, 100)) > 0);
    }
}
