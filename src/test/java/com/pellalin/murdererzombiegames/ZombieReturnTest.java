package com.pellalin.murdererzombiegames;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import com.google.android.gms.ads.AdView;
import java.security.Permission;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class ZombieReturnTest {
    // setup() runs the main looper once, so the start's ad loads have completed.
    private final zombie_return game = Robolectric.buildActivity(zombie_return.class).setup().get();

    /**
     * Runs the tasks queued on the main looper, where the stub ad classes post their load
     * completions; without it a reload started after a dismissal would never finish.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startsWithTheGlViewAndTheBannerOverlayAboveIt() {
        ViewGroup content = game.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        // Index 1 is the overlay added after the GL view that the base activity set as content.
        RelativeLayout overlay = (RelativeLayout) content.getChildAt(1);
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, overlay.getGravity());
        assertEquals("Ad", ((AdView) overlay.getChildAt(0)).getText().toString());
    }

    @Test
    public void interstitialShowsOnceLoadedAndIsReplacedWhenClosed() {
        // The start's showAd came before the load completed: nothing was shown.
        assertNull(ShadowDialog.getLatestDialog());
        // The load posted at start has run by now, so this call shows the stub's dialog.
        zombie_return.showAd();
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        first.dismiss();
        // Dismissing reports onAdClosed, and the replacement load it starts is only posted, so the
        // looper must run before the second showAd finds a loaded ad.
        idle();
        zombie_return.showAd();
        Dialog second = ShadowDialog.getLatestDialog();
        assertNotSame(first, second);
        assertTrue(second.isShowing());
    }

    @Test
    public void backKeyAsksToExitAndNoKeepsPlaying() {
        zombie_return.onKeyBackClicked();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Exit the Game", shadowOf(dialog).getTitle().toString());
        assertEquals("Are you sure?", shadowOf(dialog).getMessage().toString());
        assertEquals(R.drawable.ic_launcher, shadowOf(dialog).getIconId());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void yesEndsTheProcess() {
        game.onBackPressed();
        idle();
        int[] status = {0};
        // checkPermission is left empty so no other check refuses the test's calls; checkExit
        // records the code and throws so System.exit cannot stop the JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) { }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException();
            }
        });
        // The SecurityException thrown by the exit is caught here, and finally removes the manager
        // before any assertion runs.
        try {
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(null);
        }
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // The positive button must both kill the process and exit with status 1.
        assertEquals(1, status[0]);
    }

    @Test
    public void moreAppsOpensTheDevelopersStorePage() {
        zombie_return.showMoreApps();
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=ExampleDeveloper", intent.getDataString());
    }
}
