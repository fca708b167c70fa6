/*
 * Checks UnityFragment's view handling. A fragment subclass added to a frame inside the launcher's
 * content returns the launcher's UnityPlayer as its view, which moves the player into the frame.
 * Removing the fragment puts the player back at index 0 of content and leaves the frame empty.
 */
package com.cyroren.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixtafen.big.watermelon.AppHarness;
import com.ixtafen.big.watermelon.MainActivity;
import com.unity3d.player.UnityPlayer;

import localserver.ConfigServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A UnityFragment shows its host's player while it has a view, then hands it back to the host. */
@RunWith(RobolectricTestRunner.class)
public class UnityFragmentTest {

    /**
     * A concrete public subclass, so the fragment manager has a class it can add.
     */
    public static class PlayerFragment extends UnityFragment {
    }

    @After
    public void stop() {
        ConfigServer.stop();
    }

    @Test
    public void thePlayerMovesIntoTheFragmentAndBack() throws Exception {
        AppHarness.serve(null);
        MainActivity activity = AppHarness.launchConsented().get();
        // The player that the launcher created and placed in its content view.
        UnityPlayer player = activity.mUnityPlayer;
        ViewGroup content = activity.findViewById(android.R.id.content);
        FrameLayout frame = new FrameLayout(activity);
        // The frame needs an id so the transaction can add the fragment into it.
        frame.setId(0x7f0f0001);
        content.addView(frame);

        PlayerFragment fragment = new PlayerFragment();
        // CommitNow runs the transaction at once, so the fragment's view exists before the
        // assertions.
        activity.getFragmentManager().beginTransaction().add(frame.getId(), fragment).commitNow();
        assertSame(player, fragment.getView());
        assertSame(frame, player.getParent());

        activity.getFragmentManager().beginTransaction().remove(fragment).commitNow();
        assertSame(content, player.getParent());
        // Index 0 is where the launcher keeps its player in the content view.
        assertEquals(0, content.indexOfChild(player));
        assertEquals(0, frame.getChildCount());
    }
}
