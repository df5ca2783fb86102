/*
 * Shows a swipeable gallery of photos bundled as app assets, one PhotoViewerFragment per entry of
 * the Gallery118688_photo_files array, and lets the user share the current photo or set it as
 * wallpaper. Paging runs through PhotoPagerAdapter, which keeps a weak reference to each live
 * fragment so caption changes can reach pages already on screen. Setting a wallpaper starts with a
 * storage permission check. It then copies the asset into the public Pictures directory, finds or
 * adds its media store entry and offers an ACTION_ATTACH_DATA chooser, with WallpaperManager used
 * directly in some cases. The wallpaperPending flag links that direct path to the
 * wallpaper-changed receiver, which shows the success toast.
 */
package com.mivorio.dev689035.app719811;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery118688_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {

    /**
     * Shared by every instance of this screen; read only by shouldShowBanner.
     */
    private static MivorioActivity.ActivityConfig activityConfig = new MivorioActivity.ActivityConfig();
    int selectedIndex = -1;

    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager pager;

    /**
     * When true, onCreate opens the pager at the index_position extra of the launching intent.
     */
    private boolean restorePositionEnabled = true;
    /**
     * Fixed when the activity is built; gates the wallpaper menu entries and setAsWallpaper.
     */
    private boolean wallpaperEnabled = !WallpaperSupport.isUnavailable();
    private boolean shareEnabled = true;
    /**
     * Also decides whether the captions item survives in onCreateOptionsMenu.
     */
    private boolean captionsDefault = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    /**
     * Set to 2 before a request, so a request made from the rationale dialog reaches the case 2
     * branch of onRequestPermissionsResult.
     */
    private int permissionRequestCode;
    /**
     * Raised only on the direct WallpaperManager path, so the next wallpaper-changed broadcast
     * shows the success toast; the receiver or a failed stream lowers it again.
     */
    private boolean wallpaperPending = false;
    /**
     * Handed to each fragment the adapter creates, and saved across recreation under CaptionState.
     */
    private boolean captionsVisible = captionsDefault;
    /**
     * Obtained in onCreate and passed to every fragment made in getItem.
     */
    private AdManager adManager = null;

    private Uri exportPhotoToPictures(int selectedItem, boolean toWallpaper) {
        String assetPath = getPhotoAssetPath(selectedItem);
        // getPhotoAssetPath returns an empty string for a bad index or a blank entry, and no file
        // is written then.
        if(assetPath != "") {
            Uri assetUri = Uri.parse(assetPath);
            if (assetUri != null) {
                String fileName = assetUri.getLastPathSegment();
                // The extension keeps its dot: a last segment of sunset.png gives .png.
                String extension = fileName.substring(fileName.lastIndexOf("."));
                if (toWallpaper) {
                    if (fileName != null && !"".equals(fileName)) {
                        extension = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    } else {
                        fileName = "wallpaper";
                        extension = ".jpg";
                    }
                } else {
                    if (fileName == null || "".equals(fileName)) {
                        fileName = "image";
                        extension = ".jpg";
                    }
                }

                File imageDir;
                // Below API 8 there is no public-directory call, so the same folder is built by
                // hand under the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    imageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Charmander Wallpaper");
                } else {
                    imageDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Charmander Wallpaper");
                }

                // If the folder cannot be created, the copy below fails with an IOException and
                // the method returns null.
                if (!imageDir.exists()) {
                    imageDir.mkdirs();
                }

                String imageDirPath = imageDir.getAbsolutePath();
                String destFilePath = null;

                if (imageDirPath != null) {
                    destFilePath = uniqueFilePath(imageDirPath, fileName, extension);
                }

                Uri destUri = null;
                File destFile = null;
                if (destFilePath != null) {
                    destUri = Uri.parse(destFilePath);
                    if (destUri != null) {
                        String path = destUri.getPath();
                        destFile = new File(path);
                    }
                }

                if (destFile != null) {
                    try {
                        // openFd only works for assets stored uncompressed in the APK; for a
                        // compressed asset it throws, and the catch below returns null.
                        copyAssetToFile(getResources().getAssets().openFd(assetPath), destFile);

                        // The scan adds the new file to the media store, which setAsWallpaper then
                        // searches by path.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destUri);
                        sendBroadcast(intent);
                    } catch (IOException e) {
                        // A failed copy may be missing or partial, so no URI is returned for it.
                        e.printStackTrace();
                        destUri = null;
                    }
                }

                return destUri;
            }
        }

        return null;
    }

    private static String uniqueFilePath (String imageDirPath, String fileName, String extension) {
        String tempFileName = fileName+extension;
        int i = 0;
        File destFile = new File(imageDirPath, tempFileName);
        while (destFile.exists()) {

            i++;
            tempFileName = fileName+i+extension;
            destFile = new File(imageDirPath, tempFileName);
        }

        return "file://" + imageDirPath + File.separator + tempFileName;
    }

    /**
     * Pushes the caption state to the page at position and ignores positions outside the adapter
     * range, such as the count that onPageScrolled passes on the last page. instantiateItem hands
     * back the fragment already held for that page, or creates one, and also refreshes its weak
     * reference in the adapter.
     */
    private void setFragmentCaptions(int position, boolean captionsVisible, boolean showTitleAndCaption) {
        if(position >= 0 && position < pagerAdapter.getCount()) {
            PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, position);
            if(fragment != null) {
                fragment.setCaptionVisibility(captionsVisible, showTitleAndCaption);
            }
        }
    }

    /**
     * Streams the asset into destPath in 8 KB chunks; a read or write failure is logged and
     * rethrown. Both streams are closed in finally, input first. Closing the buffered output is
     * what flushes its last bytes, so a failure there is rethrown as well.
     */
    private static void copyAssetToFile (AssetFileDescriptor assetFile, File destPath) throws IOException {
        InputStream   inputStream = null;
        OutputStream outputStream = null;
        try {
            final byte[] buffer = new byte[8 * 1024];
            inputStream = new BufferedInputStream(assetFile.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(destPath));
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Builds an ACTION_SEND chooser for the photo at itemIndex, with EXTRA_STREAM pointing at the
     * app's own content provider. Returns null when sharing is off or the index has no asset name.
     */
    private Intent createShareIntent(int itemIndex) {
        Intent shareIntent = null;
        if (shareEnabled) {
            if(!shareEnabled) {
                shareIntent = null;
            } else {
                shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("image/jpeg");
                String assetPath = getPhotoAssetPath(itemIndex);
                if (assetPath != "") {
                    // The asset path is appended after the provider authority, so the receiving
                    // app reads the image from that provider; nothing is written to storage for
                    // sharing.
                    Uri assetUri = Uri.parse("content://com.mivorio.dev689035.app719811.provider.FileAssetProvider/" + assetPath);
                    shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, assetUri);
                } else {
                    shareIntent = null;
                }
            }

            if(shareIntent != null) {
                shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
            }
        }
        return shareIntent;
    }

    /**
     * Maps an index to its path under the gallery's asset folder. It returns an empty string when
     * the index is out of range or the entry is blank, and each caller skips its work on that
     * result.
     */
    private String getPhotoAssetPath (int itemIndex) {
        String[] photoNames = getResources().getStringArray(R.array.Gallery118688_photo_files);
        if(itemIndex >= 0 && itemIndex < photoNames.length) {
            String photoName = photoNames[itemIndex];
            if (!"".equals(photoName)) {
                return "Gallery118688/gallery_719811_689035_118688/"+photoName;

            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    @Override
    protected boolean shouldShowNavigation() {
        return true;
    }

    @Override
    public void onPageScrollStateChanged(int i) { }

    /**
     * During a swipe, pages i and i + 1 are both partly visible, so both get the current caption
     * state.
     */
    @Override
    public void onPageScrolled(int i, float v, int offsetPixels) {
        setFragmentCaptions(i, captionsVisible, false);
        setFragmentCaptions(i + 1, captionsVisible, false);
    }

    @Override
    public void onPageSelected(int pageIndex) {
        // This removes every page-change listener, this activity included, on the first selection,
        // so later scrolls and selections stop updating captions from here.
        this.pager.clearOnPageChangeListeners();
        setFragmentCaptions(pageIndex, captionsVisible, false);
    }

    public String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    /**
     * Sets the photo at itemIndex as wallpaper. On API 9 and up, or when LegacyWallpaperHelper
     * reports a chooser, it exports the photo, finds or inserts its media store row and offers an
     * ACTION_ATTACH_DATA chooser. If no activity handles that, it uses LegacyWallpaperHelper's
     * fallback or streams the asset into WallpaperManager. Older devices go straight to
     * WallpaperManager, and only that path raises wallpaperPending.
     */
    private void setAsWallpaper (int itemIndex) {
        // Don't do anything if we can't set the wallpaper
        if(!wallpaperEnabled) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || LegacyWallpaperHelper.supportsChooser()) {
            if (wallpaperEnabled) {
                String assetPath = getPhotoAssetPath(itemIndex);
                if (assetPath != "") {
                    // wallpaperEnabled is true here, so the copy is always named wallpaper plus
                    // the asset's extension.
                    Uri uri = exportPhotoToPictures(itemIndex, wallpaperEnabled);
                    if (uri == null) {
                        Toast.makeText(Gallery118688_Content.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        return;
                    }
                    File destFile = new File(uri.getPath());
                    String path = destFile.getAbsolutePath();

                    // Looks up the exported file by absolute path in the DATA column. The scan
                    // broadcast sent during export runs asynchronously, so the row may not exist
                    // yet.
                    Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ", new String[] { path }, null);
                    Uri imageContentUri = null;
                    if (cursor != null && cursor.moveToFirst()) {
                        int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                        imageContentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                    } else if (destFile.exists()) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, path);
                        imageContentUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }

                    if (imageContentUri != null) {
                        Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                        wallpaperIntent.setDataAndType(imageContentUri, "image/*");
                        wallpaperIntent.putExtra("mimeType", "image/*");

                        Intent chooserIntent = Intent.createChooser(wallpaperIntent, getString(R.string.set_as_chooser_title));
                        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        try {
                            startActivity(chooserIntent);
                        } catch (ActivityNotFoundException anf) {
                            // Runs only when no activity accepts the chooser intent.
                            if (LegacyWallpaperHelper.hasFallback()) {
                                LegacyWallpaperHelper.applyFallback(this);
                            } else { // fallback method
                                try {
                                    String url = getPhotoAssetPath(itemIndex);
                                    if (url != "") {
                                        // Raised before setStream so the wallpaper-changed
                                        // broadcast finds it set; lowered on failure so a later
                                        // unrelated change shows no toast.
                                        wallpaperPending = true;
                                        try (InputStream ims = getResources().getAssets().open(url)) {
                                            WallpaperManager.getInstance(this).setStream(ims);
                                        } catch (IOException e) {
                                            wallpaperPending = false;
                                            Toast.makeText(Gallery118688_Content.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (NullPointerException npe) {
                                }
                            }
                        }
                    }
                }
            }
        } else { // fallback method
            String url = getPhotoAssetPath(itemIndex);
            if (url != "") {
                wallpaperPending = true;
                try (InputStream ims = getResources().getAssets().open(url)) {
                    WallpaperManager.getInstance(this).setStream(ims);
                } catch (IOException e) {
                    wallpaperPending = false;
                    Toast.makeText(Gallery118688_Content.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Swaps each of the two unpinned detail styles for its pinned counterpart and passes any other
     * style through unchanged.
     */
    @Override
    protected int getThemeStyle() {
        int style = super.getThemeStyle();
        if (style == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            return R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (style == R.style.DetailOverrides_UnpinnedNoImage) {
            return R.style.DetailOverrides_PinnedNoImage;
        }

        return style;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.Gallery118688_activity_title);
    }

    @Override
    protected boolean shouldShowBanner() {
        // Delegates to the shared activityConfig with the key none.
        return activityConfig.isEnabled(this, "none");
    }

    @Override
    protected String getScreenName() {
        return "Photo";
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Dispatches on the group ids set in onCreateContextMenu. Group 1 starts the permission check
     * for wallpaper, 3 shares the current photo, and 2 is consumed with no action. Any other group
     * goes to the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean result;
        int itemIndex = this.pager.getCurrentItem();
        if (itemIndex != -1) {
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
                        requestStorageThenSet();
                    }
                    break;

                case 2:
                    break;

                case 3:
                    if (shareEnabled) {
                        Intent shareIntent = createShareIntent(itemIndex);
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    break;

                default:
                    return super.onContextItemSelected(item);
            }
            result = true;
        } else {
            result = super.onContextItemSelected(item);
        }
        return result;
    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.photo_main);
    }

    /**
     * Restores the caption state and registers the wallpaper-changed receiver that onDestroy
     * unregisters. It then wires the pager to the adapter and to this listener, and opens on the
     * index_position extra when one is present.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpActionBar();

        if(savedInstanceState != null) {
            // A saved bundle without CaptionState falls back to true, while a fresh start uses
            // captionsDefault.
            this.captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            this.captionsVisible = captionsDefault;
        }

        this.adManager  = AdManager.getInstance(this);

        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Paired with unregisterReceiver in onDestroy; unregistering a receiver that was never
        // registered throws.
        this.registerReceiver(this.wallpaperReceiver, filter);

        this.pagerAdapter = new PhotoPagerAdapter(this.getSupportFragmentManager());

        this.pager = this.findViewById(R.id.pager);
        // A 16 dp gap between pages, converted to pixels: at density 2.0 this is 32 px.
        this.pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
        this.pager.setAdapter(this.pagerAdapter);
        this.pager.setOnPageChangeListener(this);

        if(restorePositionEnabled) {
            Bundle extras = getIntent().getExtras();
            int startingIndex = -1;
            if (extras != null) {
                startingIndex = extras.getInt("index_position", -1);
            }

            if(startingIndex != -1) {
                // false skips the scroll animation, so the pager opens straight on the requested
                // page.
                this.pager.setCurrentItem(startingIndex, false);
            }
        }

        final LinearLayout contentAdLayout = this.findViewById(R.id.contentAdLayout);

        AdBannerHelper.loadBanner(this, contentAdLayout, AdSize.Type.CONTENT);
    }

    /**
     * Group ids 1 and 3 are the values onContextItemSelected switches on; every item id is 0.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    /**
     * Inflates the viewer menu and drops the captions item when captionsDefault is false and the
     * wallpaper item when wallpaper is unavailable. It then adds a share action pinned to the bar
     * with a share icon.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            if(!captionsDefault) {
                menu.removeItem(R.id.captions);
            }

            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if (shareEnabled) {
            MenuItem shareMenuItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (shareMenuItem != null) {
                shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

                if (shareMenuItem != null) {

                    shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    shareMenuItem.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(this.wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch(item.getItemId()) {
            case R.id.captions:
                captionsVisible = !captionsVisible;

                // The current page gets the title flag as well as the caption flag; other pages
                // get the caption flag only.
                int currentFragmentPosition = this.pager.getCurrentItem();
                setFragmentCaptions(currentFragmentPosition, this.captionsVisible, true);

                // Pages whose weak reference is missing or cleared are skipped; they pick up
                // captionsVisible from getItem when they are created again.
                for(int i = 0; i < this.pagerAdapter.getCount(); i++) {
                    WeakReference<Fragment> wr = this.pagerAdapter.fragmentRefs.get(i);
                    PhotoViewerFragment pvf = (PhotoViewerFragment)((wr != null) ? wr.get() : null);

                    if((i != currentFragmentPosition) && (pvf != null)) {
                        pvf.setCaptionVisibility(captionsVisible, false);
                    }
                }

                break;

            case R.id.share:
                Intent shareIntent = createShareIntent(this.pager.getCurrentItem());

                startActivity(shareIntent);
                break;

            // Goes through the permission check first, like the context menu entry.
            case R.id.set_as_wallpaper:
                requestStorageThenSet();
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Code 2 is the one requestStorageThenSet uses. On a grant, the wallpaper is set for whichever
     * page is current when the result arrives; on a denial, nothing happens.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    setAsWallpaper(this.pager.getCurrentItem());
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Reads the same CaptionState key as onCreate, with the same default of true.
     */
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if(savedInstanceState != null) {
            this.captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(outState != null) {
            // Written under CaptionState, the key that onCreate and onRestoreInstanceState read.
            outState.putBoolean("CaptionState", captionsVisible);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * Receives every wallpaper-changed broadcast while registered, but toasts only when
     * wallpaperPending is set, then lowers it so one change gives one toast.
     */
    private final class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if(Gallery118688_Content.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery118688_Content.this.wallpaperPending = false;
            }
        }
    }

    /**
     * Builds a PhotoViewerFragment per photo from three parallel string arrays. It keeps a weak
     * reference per position so the activity can reach live pages without keeping them in memory.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Keyed by page position. Entries are cleared rather than removed when a page is
         * destroyed, so a lookup can return a reference whose get yields null.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs;

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fragmentRefs = new HashMap<>();
        }

        @Override
        public final void destroyItem (ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Clears the reference so the caption loop in onOptionsItemSelected skips the
            // destroyed page.
            WeakReference<Fragment> wr = this.fragmentRefs.get(position);
            if(wr != null) {
                wr.clear();
            }
        }

        @Override
        public final int getCount() {
            // getItem indexes the titles and captions arrays with the same positions, so each
            // needs at least this many entries.
            return getResources().getStringArray(R.array.Gallery118688_photo_files).length;
        }

        @Override
        public final Fragment getItem(int position) {
            PhotoViewerFragment result = null;

            Resources res = getResources();
            if(res != null) {
                String[] photoNames = res.getStringArray(R.array.Gallery118688_photo_files);
                String[] photoTitles = res.getStringArray(R.array.Gallery118688_photo_titles);
                String[] photoCaptions = res.getStringArray(R.array.Gallery118688_photo_captions);

                if ((photoNames != null) && (photoTitles != null) && (photoCaptions != null)) {
                    String photoName = photoNames[position];
                    String photoTitle = photoTitles[position];
                    String photoCaption = photoCaptions[position];

                    // Reads captionsVisible at creation time, so a page rebuilt after a toggle
                    // starts in the toggled state.
                    result = PhotoViewerFragment.newInstance("Gallery118688/gallery_719811_689035_118688/" + photoName, photoTitle, photoCaption, captionsVisible, adManager);
                }
            }

            return result;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            Object obj = super.instantiateItem(container, position);
            if(obj != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment) obj;
                WeakReference<Fragment> wr = this.fragmentRefs.get(position);
                if(wr != null) {
                    wr.clear();
                }
                this.fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
            }
            return obj;
        }
    }


    /**
     * Sets the wallpaper at once when write-storage permission is already granted. Otherwise it
     * requests the permission, first showing a rationale dialog if the system says one is due. The
     * answer arrives in onRequestPermissionsResult under code 2, which then calls setAsWallpaper.
     */
    private void requestStorageThenSet() {
        this.permissionRequestCode = 2;
        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String message = getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int choice) {
                        switch(choice)  {
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Gallery118688_Content.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        permissionRequestCode);
                                break;
                            // Cancel closes the dialog without requesting, so no wallpaper is set.
                            case DialogInterface.BUTTON_NEGATIVE:
                                break;
                        }
                    }
                };

                new android.support.v7.app.AlertDialog.Builder(this)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, listener)
                        .setNegativeButton(android.R.string.cancel, listener)
                        .create()
                        .show();
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2);
            }
        } else {
            setAsWallpaper(this.pager.getCurrentItem());
        }
    }
}
