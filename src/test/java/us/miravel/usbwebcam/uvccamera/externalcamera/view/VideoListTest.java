/*
 * Robolectric tests of the video list screen: each builds MainActivity, takes the fragment it put
 * in the content container and checks rows, empty view, ad slots, selection and delete against
 * files in the videos folder and shared preferences. Files and preferences are set before open(),
 * since the fragment reads them on creation.
 */
package us.miravel.usbwebcam.uvccamera.externalcamera.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import us.miravel.usbwebcam.uvccamera.externalcamera.MainActivity;
import us.miravel.usbwebcam.uvccamera.externalcamera.R;

@RunWith(RobolectricTestRunner.class)
public class VideoListTest {
    Context app = RuntimeEnvironment.getApplication();
    /**
     * Folder the screen lists; only the helpers create it, so the banner test runs without one.
     */
    File dir = new File(Environment.getExternalStorageDirectory(), ".endoscope/videos");

    /**
     * Creates empty files v0.mp4 onward and returns the listing, which tests index to name the
     * file a row should show.
     */
    File[] videos(int count) throws Exception {
        dir.mkdirs();
        for (int i = 0; i < count; i++) {
            new File(dir, "v" + i + ".mp4").createNewFile();
        }
        return dir.listFiles();
    }

    void setPref(String key, String value) {
        // commit writes synchronously, so the value is stored before open() builds the screen.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(key, value).commit();
    }

    video_fragment open() {
        FragmentActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return (video_fragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    RecyclerView list(video_fragment fragment) {
        return fragment.getView().findViewById(R.id.your_play_list2);
    }

    /**
     * Row views are TextViews, and position is a child index, not an adapter position.
     */
    String row(RecyclerView list, int position) {
        return ((TextView) list.getChildAt(position)).getText().toString();
    }

    /**
     * A row counts as selected when its background is not fully transparent, as Color.TRANSPARENT
     * has alpha 0.
     */
    boolean looksSelected(RecyclerView list, int position) {
        return ((ColorDrawable) list.getChildAt(position).getBackground()).getAlpha() != 0;
    }

    void touch(RecyclerView list, int position, boolean longPress) {
        View child = list.getChildAt(position);
        // Five pixels inside the row's left edge, vertically centred, so findChildViewUnder hits
        // this row.
        float x = child.getX() + 5, y = child.getY() + child.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        if (longPress) {
            // Idles past the long-press timeout so the detector's delayed long-press message fires
            // while the finger is still down; otherwise the touch is only a tap.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 50));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void openingTheAppShowsTheBannerAndNoVideos() {
        // Only the banner unit is set and no folder exists: the banner shows with that unit and
        // the list is empty.
        setPref("banner", "banner-unit");
        video_fragment fragment = open();

        LinearLayout li = fragment.getView().findViewById(R.id.li);
        assertEquals("banner-unit", ((AdView) li.getChildAt(0)).getAdUnitId());
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.empty_view2).getVisibility());
        assertEquals(0, list(fragment).getChildCount());
    }

    @Test
    public void videosShowNewestFirstAndMarkThatThereArePictures() throws Exception {
        // Row i must show files[2 - i], the reverse of the listing; any video also stores haspic
        // "yes" and item2 true in the "ad" preferences.
        File[] files = videos(3);
        RecyclerView list = list(open());

        assertEquals(3, list.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(files[2 - i].getName(), row(list, i));
        }
        assertEquals("yes", PreferenceManager.getDefaultSharedPreferences(app).getString("haspic", ""));
        assertTrue(app.getSharedPreferences("ad", Context.MODE_PRIVATE).getBoolean("item2", false));
    }

    @Test
    public void anEmptyFolderShowsTheEmptyView() {
        // Empty folder: the empty view shows and haspic is never written.
        dir.mkdirs();
        video_fragment fragment = open();

        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.empty_view2).getVisibility());
        assertEquals(0, list(fragment).getChildCount());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).contains("haspic"));
    }

    @Test
    public void theNativeAdTakesPositionTwoOnlyWithMoreThanThreeVideos() throws Exception {
        // Four videos and a native unit give five entries, with the ad at index 2.
        setPref("native", "native-unit");
        File[] files = videos(4);
        video_fragment fragment = open();

        assertEquals(5, fragment.videoList.size());
        assertEquals("ad", fragment.videoList.get(2).type);
        assertEquals("Ad", row(list(fragment), 2));
        assertEquals(files[1].getName(), fragment.videoList.get(4).videoName);

        // Rebuilding the view from the same fragment must not add a second ad.
        fragment.getParentFragmentManager().beginTransaction().detach(fragment).commitNow();
        fragment.getParentFragmentManager().beginTransaction().attach(fragment).commitNow();
        assertEquals(5, fragment.videoList.size());

        // With one file gone a fresh screen has three videos, too few for the ad.
        files[0].delete();
        fragment = open();
        assertEquals(3, fragment.videoList.size());
        for (int i = 0; i < 3; i++) {
            assertEquals("image", fragment.videoList.get(i).type);
        }
    }

    @Test
    public void longPressStartsSelectingAndTapsToggleRows() throws Exception {
        videos(3);
        video_fragment fragment = open();
        RecyclerView list = list(fragment);

        // A tap before any long press selects nothing and opens no action mode.
        touch(list, 0, false);
        assertNull(fragment.mActionMode);
        assertFalse(looksSelected(list, 0));

        // A long press opens the action mode with Delete and selects the row; the title counts
        // selected rows.
        touch(list, 0, true);
        assertEquals("Delete", fragment.context_menu.findItem(R.id.action_delete).getTitle().toString());
        assertEquals("1", fragment.mActionMode.getTitle().toString());
        assertTrue(looksSelected(list, 0));

        // While the mode is open, taps toggle rows: the count goes to 2, then back to 1.
        touch(list, 1, false);
        assertEquals("2", fragment.mActionMode.getTitle().toString());
        touch(list, 0, false);
        assertEquals("1", fragment.mActionMode.getTitle().toString());
        assertFalse(looksSelected(list, 0));
        assertTrue(looksSelected(list, 1));
        // Clearing the last row keeps the mode open with an empty title, not "0".
        touch(list, 1, false);
        assertEquals("", fragment.mActionMode.getTitle().toString());
    }

    @Test
    public void deleteRemovesTheSelectedVideosAndSkipsFilesAlreadyGone() throws Exception {
        // Rows 0 and 1 show files[2] and files[1]; removing files[1] first means only files[2] is
        // deleted and one toast appears, not two.
        File[] files = videos(3);
        video_fragment fragment = open();
        RecyclerView list = list(fragment);
        touch(list, 0, true);
        touch(list, 1, false);
        files[1].delete();

        fragment.context_menu.performIdentifierAction(R.id.action_delete, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertFalse(files[2].exists());
        assertTrue(files[0].exists());
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("the file was deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getChildCount());
        assertEquals(files[0].getName(), row(list, 0));
        // The mode closes and the selection is cleared, so a new long press counts from 1.
        assertNull(fragment.mActionMode);

        touch(list, 0, true);
        assertEquals("1", fragment.mActionMode.getTitle().toString());
    }

    @Test
    public void deletingASelectedAdEntryDeletesNoFile() throws Exception {
        setPref("native", "native-unit");
        videos(4);
        video_fragment fragment = open();
        // Row 2 is the ad; deleting it drops it from the list but removes no file.
        touch(list(fragment), 2, true);

        fragment.context_menu.performIdentifierAction(R.id.action_delete, 0);
        assertEquals(4, fragment.videoList.size());
        assertEquals(4, dir.listFiles().length);
    }
}
