/*
 * Builds a list of the files in the ".endoscope/videos" folder on external storage and shows it in
 * a RecyclerView, with a banner ad above it and, when a native ad id is stored, one ad entry
 * placed inside the list. A long press starts a contextual ActionMode in which taps toggle entries
 * in a selection, and its delete action removes the selected entries from the list and their files
 * from disk. The touch listener, multi_select, refreshAdapter and the ActionMode callback all
 * share videoList, multiselectList, isMultiSelect and mActionMode. The banner follows the
 * fragment's pause, resume and destroy calls.
 */
package us.miravel.usbwebcam.uvccamera.externalcamera.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.util.ArrayList;

import us.miravel.usbwebcam.uvccamera.externalcamera.R;
import us.miravel.usbwebcam.uvccamera.externalcamera.entities.v_data;
import us.miravel.usbwebcam.uvccamera.externalcamera.utils.RecyclerItemClickListener;

public class video_fragment extends Fragment {
    us.miravel.usbwebcam.uvccamera.externalcamera.adapter.video_fragment adapter;
    /**
     * Entries in display order; this same list object is handed to the adapter at creation and
     * again by refreshAdapter.
     */
    public ArrayList<v_data> videoList = new ArrayList<>();
    /**
     * Currently selected entries; it is replaced by a new list when a selection starts or ends, so
     * refreshAdapter must pass it to the adapter again.
     */
    ArrayList<v_data> multiselectList = new ArrayList<>();
    TextView empty2;
    /**
     * Decides whether a plain tap toggles selection; a long press sets it and onDestroyActionMode
     * clears it.
     */
    boolean isMultiSelect = false;
    /**
     * Non-null only while the contextual bar is open; multi_select does nothing while it is null.
     */
    public ActionMode mActionMode;
    Menu context_menu;
    private String adnative;
    AdView mAdView;
    SharedPreferences adPrefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.video_fragment, container, false);
        adPrefs = getActivity().getSharedPreferences("ad", Context.MODE_PRIVATE);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(view.getContext());
        // An empty string is returned when no banner unit id has been stored.
        String bannerAdUnitId = prefs.getString("banner", "");

        MobileAds.initialize(getActivity(), "YOUR_ADMOB_APP_ID");

        mAdView = new AdView(getActivity());
        mAdView.setAdSize(AdSize.SMART_BANNER);

              mAdView.setAdUnitId(bannerAdUnitId);
        LinearLayout adContainerView = view.findViewById(R.id.li);

        adContainerView.addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        // Start loading the ad in the background.
        mAdView.loadAd(adRequest);
        empty2 = view.findViewById(R.id.empty_view2);

        RecyclerView recyclerView = view.findViewById(R.id.your_play_list2);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        File f = new File(Environment.getExternalStorageDirectory() + File.separator + ".endoscope/" + "videos");
        adnative = prefs.getString("native", "");
        // The list is a field that outlives the view, so without clearing it each recreation of
        // the view would append the files again.
        videoList.clear();
        if (f.exists()) {

            File[] files = f.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {

                    File videoFile = files[i];

                    v_data video = new v_data();
                    video.setVideoName(videoFile.getName());
                    Uri uri = Uri.fromFile(videoFile);
                    video.setVideoURL(uri);
                    // Every file entry gets the type "image", and the ad entry gets "ad".
                    video.setType("image");
                    // Inserting at index 0 reverses the order from listFiles, so files returned as
                    // [a, b, c] are shown as [c, b, a].
                    videoList.add(0, video);
                }
            }

            if (!adnative.equals("")) {
                // place a native ad entry at position 2, moving that item to the end
                v_data adEntry = new v_data();

                adEntry.setType("ad");


                // The ad goes in only with more than three entries. For example, [e0, e1, e2, e3,
                // e4] becomes [e0, e1, ad, e3, e4, e2], while a list of three entries gets no ad.
                if (videoList.size() > 3) {
                    v_data displaced = videoList.get(2);

                    videoList.set(2, adEntry);
                    videoList.add(displaced);
                }
            }
        }


        adapter = new us.miravel.usbwebcam.uvccamera.externalcamera.adapter.video_fragment(getActivity(), videoList);
        recyclerView.setAdapter(adapter);
        // The count includes the ad entry, so the empty view shows only when the folder gave no
        // files.
        if (adapter.getItemCount() == 0) {
            empty2.setVisibility(View.VISIBLE);

        } else {

            // These flags are recorded only when at least one entry exists.
            PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString("haspic", "yes").apply();
            adPrefs.edit().putBoolean("item2", true).apply();

        }
        recyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(getContext(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {

                        // Outside multi-select, a plain tap does nothing in this listener.
                        if (isMultiSelect) {

                            //while multiple selection is enabled, select item on single click
                            multi_select(position);

                        }
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {

                        if (!isMultiSelect) {

                            //start multiple selection and open the ActionMode if not already open
                            multiselectList = new ArrayList<v_data>();
                            isMultiSelect = true;

                            if (mActionMode == null) {

                                // Setting mActionMode before multi_select runs below lets the
                                // long-pressed item become the first selection.
                                mActionMode = getActivity().startActionMode(mActionModeCallback);
                            }
                        }

                        // This also runs on a long press during an existing selection, so that
                        // press toggles the item like a tap.
                        multi_select(position);

                    }
                })
        );

        return view;
    }

    public void multi_select(int position) {
        if (mActionMode != null) {
            // The toggle relies on v_data equality through contains and remove: a selected entry
            // is removed, and an unselected one is added.
            if (multiselectList.contains(videoList.get(position)))
            multiselectList.remove(videoList.get(position));
            else
                multiselectList.add(videoList.get(position));

            // The title shows the count, such as "2" for two selected entries, and is blank when
            // the last entry is deselected.
            if (multiselectList.size() > 0)

                mActionMode.setTitle("" + multiselectList.size());
            else
                mActionMode.setTitle("");

            refreshAdapter();

        }

    }

    public void refreshAdapter()
    {
        // Passes the current lists to the adapter's fields and redraws every row, so selection
        // highlighting follows the latest state.
        adapter.selectedList=multiselectList;
        adapter.videoList = videoList;
        adapter.notifyDataSetChanged();
    }
    private ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {

            // inflate a menu resource providing context menu items
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.menu_multi_select, menu);
            context_menu = menu;

            return true;
        }

        // called when the user selects a contextual menu item
        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_delete:

                    // Selected entries are taken out of the displayed list before their files are
                    // deleted. A file already gone from disk is skipped without a toast, and the
                    // ad entry, which has no file, is only taken out of the list.
                    if (multiselectList.size() > 0) {
                        // Entries are matched by equality, so each selected entry leaves the
                        // displayed list even if deleting its file fails later.
                        for (int i = 0; multiselectList.size() > i; i++) {
                            videoList.remove(multiselectList.get(i));
                        }

                        for (int o = 0; o < multiselectList.size(); o++) {
                            if (multiselectList.get(o).videoURL == null) continue;
                            String path = multiselectList.get(o).videoURL.getPath();
                            File file = new File(path);
                            if (file.exists()) {
                                // Each existing file gets its own toast, so deleting three files
                                // shows three toasts in a row.
                                if (file.delete()) {

                                    Toast.makeText(getContext(), "the file was deleted", Toast.LENGTH_LONG).show();
                                } else {

                                    Toast.makeText(getContext(), "the file not deleted", Toast.LENGTH_LONG).show();
                                }
                            }
                        }


                        // Calling finish triggers onDestroyActionMode, which clears the selection
                        // and refreshes the adapter again.
                        adapter.notifyDataSetChanged();
                        if (null != mActionMode) {
                            mActionMode.finish();
                        }
                    }

                    return true;

                default:
                    return false;
            }
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {

            // Returns to normal mode: plain taps stop selecting, and the next long press starts a
            // fresh selection.
            mActionMode = null;
            isMultiSelect = false;
            multiselectList = new ArrayList<v_data>();
            refreshAdapter();
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework that the menu was left unchanged.
            return false;
        }
    };

    @Override
    public void onPause() {
        // mAdView is null only if onCreateView has not run yet, so each lifecycle forward is
        // guarded.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }

    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            // The banner is released before the superclass tears the fragment down.
            mAdView.destroy();
        }
        super.onDestroy();
    }
}
