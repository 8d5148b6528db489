/*
 * Shows the video list by placing a video_fragment over the window's content.
 */
package us.miravel.usbwebcam.uvccamera.externalcamera;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import us.miravel.usbwebcam.uvccamera.externalcamera.view.video_fragment;

public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the restored fragment is kept; adding again would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new video_fragment()).commit();
        }
    }
}
