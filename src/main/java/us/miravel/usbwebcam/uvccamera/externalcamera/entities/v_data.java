/*
 * Holds one list entry: a display name, a Uri and a type tag. Fields are public, so direct writes
 * and setters change the same state.
 */
package us.miravel.usbwebcam.uvccamera.externalcamera.entities;

import android.net.Uri;

public class v_data {
    public String videoName;
    public Uri videoURL;
    // "image" for a video file, "ad" for the native-ad slot.
    public String type;

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public void setVideoURL(Uri videoURL) {
        this.videoURL = videoURL;
    }

    public void setType(String type) {
        this.type = type;
    }
}
