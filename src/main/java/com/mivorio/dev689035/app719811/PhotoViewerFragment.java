/*
 * Builds one pager page from Bundle arguments. newInstance stores path, title, caption and caption
 * visibility, and onCreateView binds them to the inflated views. The photo comes from the shared
 * cache at once, or later through a ThumbnailTask matched by the view's tag. setCaptionVisibility
 * writes back into the arguments so a rebuilt view keeps the last choice.
 */
package com.mivorio.dev689035.app719811;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the viewer: a photo with its title and caption. Long-press on the photo opens the
 * activity's context menu.
 */
public class PhotoViewerFragment extends Fragment {

    private static final String ASSET_PATH = "asset_path";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String CAPTIONS_VISIBLE = "captions_visible";

    private AdManager adManager;
    private TextView titleView;
    private TextView captionView;

    /**
     * Everything but the cache goes into the Bundle, which survives recreation; the cache is set
     * directly on the object.
     */
    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption, boolean captionsVisible, AdManager adManager) {
        Bundle args = new Bundle();
        args.putString(ASSET_PATH, assetPath);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(CAPTIONS_VISIBLE, captionsVisible);
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        fragment.adManager = adManager;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the pager adds the page itself.
        View view = inflater.inflate(R.layout.photo_viewer_page, container, false);
        Bundle args = getArguments();
        String assetPath = args.getString(ASSET_PATH);

        // A page that the pager restored after recreation was not handed the cache.
        if (adManager == null) {
            adManager = AdManager.getInstance(getActivity());
        }
        ImageView photo = view.findViewById(R.id.photo);
        // The tag is set before the lookup so a ThumbnailTask result for this path is accepted
        // when it arrives.
        photo.setTag(assetPath);
        BitmapDrawable drawable = adManager.loadThumbnail(assetPath, new ThumbnailTask(photo, assetPath));
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            // On a cache hit the tag is cleared, so no later ThumbnailTask result for this path
            // replaces the drawable.
            photo.setTag(null);
        }
        registerForContextMenu(photo);

        titleView = view.findViewById(R.id.title);
        titleView.setText(args.getString(TITLE));
        captionView = view.findViewById(R.id.caption);
        captionView.setText(args.getString(CAPTION));
        // Title visibility is forced on here, while the caption follows the saved flag.
        setCaptionVisibility(args.getBoolean(CAPTIONS_VISIBLE), true);
        return view;
    }

    /**
     * Shows or hides the caption. With showTitleAndCaption the title is shown along with it;
     * without it only the caption changes.
     */
    public void setCaptionVisibility(boolean visible, boolean showTitleAndCaption) {
        // Writing into the arguments makes the next onCreateView read this value.
        getArguments().putBoolean(CAPTIONS_VISIBLE, visible);
        // Before onCreateView has run, only the argument changes, and the views pick it up when
        // built.
        if (captionView != null) {
            captionView.setVisibility(visible ? View.VISIBLE : View.GONE);
            if (showTitleAndCaption) {
                titleView.setVisibility(View.VISIBLE);
            }
        }
    }
}
