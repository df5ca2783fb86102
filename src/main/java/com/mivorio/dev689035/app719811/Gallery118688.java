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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery118688 extends MivorioActivity {

	int adSize = -1; // -1 means uninitialized
	private int selectedIndex = -1;

	/**
	 * Static, so it is shared by all instances. It decides only whether the banner shows.
	 */
	private static MivorioActivity.ActivityConfig activityConfig = new MivorioActivity.ActivityConfig();
	private int pendingItemId;
	int permissionRequestCode;

	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	PhotoAdapter photoAdapter;

	private int thumbnailSize = 0;
	private int columnCount = 0;
	/**
	 * 1 selects the grid layout; 0 and any other value select a list.
	 */
	private int layoutType = 1;

	public final class PhotoAdapter extends RecyclerView.Adapter {

		private final LayoutInflater inflater;
		private AdManager thumbnailCache = null;

		private Context context;
		/**
		 * Adapter positions also index R.array.Gallery118688_photo_files in assetPath through the
		 * context menu item id, so both arrays must list photos in the same order.
		 */
		int photoIndexArrayId = R.array.Gallery118688_photo_index_files;
		Resources resources = getResources();
		String[] fileNames = resources.getStringArray(photoIndexArrayId);


		public PhotoAdapter(Context context) {
			this.context = context;
			inflater = LayoutInflater.from(context);
			thumbnailCache = AdManager.getInstance(context);
		}


		@Override
		public final int getItemCount() {
			return fileNames.length;
		}


		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
			ThumbnailHolder thumbnailHolder = (ThumbnailHolder) holder;

			if (thumbnailHolder != null) {
				if (thumbnailHolder.thumbnail != null) {

					// The tag records the path this view was bound to. A non-null drawable is
					// shown at once and the tag cleared. A null result leaves the tag set while
					// target loads.
					String filePath = "Gallery118688/gallery_719811_689035_118688/" + fileNames[position];
					ThumbnailTask target = new ThumbnailTask(thumbnailHolder.thumbnail, filePath);
					thumbnailHolder.thumbnail.setTag(filePath);
					BitmapDrawable bmpDraw = thumbnailCache.loadThumbnail(filePath, target);

					if (bmpDraw != null) {
						thumbnailHolder.thumbnail.setImageDrawable(bmpDraw);
						thumbnailHolder.thumbnail.setTag(null);
					}
				}

			}

		}


		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Create a new view
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
			return new ThumbnailHolder(v);

		}


		public final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

			ImageView thumbnail = null;


			public ThumbnailHolder(View v) {
				super(v);
				v.setOnClickListener(this);

				// Long-press shows a menu only when at least one action is available.
				if (Gallery118688.this.wallpaperEnabled || Gallery118688.this.shareEnabled) {
					v.setOnCreateContextMenuListener(this);
				}

				thumbnail = v.findViewById(R.id.thumbnail);

				if (thumbnail != null) {
					// Square cells. thumbnailSize must be set in onCreate before the adapter
					// creates any holders.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
					thumbnail.setLayoutParams(params);
				}
			}

			/**
			 * Opens the content screen at the tapped photo.
			 */
			@Override
			public final void onClick(final View view) {
				Intent intent = null;

				int selectedIndex = this.getAdapterPosition();
				try {
					// If the content class is missing, the tap does nothing.
					Class<?> indexToContentPassClass = Class.forName("com.mivorio.dev689035.app719811.Gallery118688_Content");
					intent = new Intent(Gallery118688.this, indexToContentPassClass);
					// CLEAR_TOP returns to an existing content screen instead of stacking another
					// one.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("index_position", selectedIndex);
					ActivityLauncher.start(Gallery118688.this, intent);
				} catch(ClassNotFoundException e) {
				}

			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				// The adapter position becomes the menu item id. NO_POSITION (-1) makes
				// onContextItemSelected pass the item to super. Group 1 means wallpaper and group
				// 3 means share.
				int selectedIndex = this.getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);

				if (Gallery118688.this.wallpaperEnabled) {
					menu.add(1, selectedIndex, 0, R.string.photo_context_menu_wallpaper);
				}
				if (Gallery118688.this.shareEnabled) {
					menu.add(3, selectedIndex, 0, R.string.photo_context_menu_share);
				}
			}
		}

	}


	private final class WallpaperReceiver extends BroadcastReceiver {

		/**
		 * Shows a confirmation once a wallpaper set by this screen has been applied.
		 */
		@Override
		public final void onReceive(final Context context, final Intent intent) {
			// WALLPAPER_CHANGED arrives for any wallpaper change. The flag limits the toast to
			// changes started here, and clearing it gives one toast per change.
			if (Gallery118688.this.wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	private boolean wallpaperEnabled = !WallpaperSupport.isUnavailable();
	private boolean shareEnabled = true;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
	private boolean wallpaperPending = false;

	/**
	 * Copies a photo to the public pictures directory.
	 * 
	 * @param id
	 *            The photo index
	 * @param forWallpaper
	 *            Whether the copy is named "wallpaper"
	 * @return The file Uri of the copy, or null if the photo has no asset path or the copy fails
	 */
	private Uri exportPhoto(final int id, final boolean forWallpaper) {
		File targetFile = null;
		Uri imageUri = null;
		String assetFilePath = assetPath(id);
		if (assetFilePath != "") {
			Uri assetFileUri = Uri.parse(assetFilePath);
			if (assetFileUri != null) {
				String assetFileName = assetFileUri.getLastPathSegment();
				// The extension keeps its dot, so "a.jpg" gives ".jpg".
				String extension = assetFileName.substring(assetFileName.lastIndexOf("."));
				String fileName;
				// Wallpaper copies always use the base name "wallpaper", so repeated exports
				// become wallpaper1.jpg, wallpaper2.jpg and so on.
				if (forWallpaper) {
					if (assetFileName != null && !"".equals(assetFileName)) {
						extension = assetFileName.substring(assetFileName.lastIndexOf("."));
						fileName = "wallpaper";
					} else {
						fileName = "wallpaper";
						extension = ".jpg";
					}

				} else {
					if (assetFileName != null && !"".equals(assetFileName)) {
						fileName = assetFileName;
					} else {
						fileName = "image";
						extension = ".jpg";
					}

				}
				File dir;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Charmander Wallpaper");
				} else {
					dir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Charmander Wallpaper");
				}

				if (!dir.exists()) {
					dir.mkdirs(); // If the directory doesn't exist, create it.
				}

				String fullTargetPath = dir.getAbsolutePath();

				if (fullTargetPath != null) {
					fullTargetPath = uniqueFileUri(fullTargetPath, fileName, extension);
				}
				if (fullTargetPath != null) {
					imageUri = Uri.parse(fullTargetPath); // Stores the target file location as a Uri
					if (imageUri != null) {
						targetFile = new File(imageUri.getPath()); // Parses the Uri into a File
					}
				}
				if (targetFile != null) {
					try {
						AssetFileDescriptor assetFileDescriptor = getResources().getAssets().openFd(assetFilePath);

						copyAsset(assetFileDescriptor, targetFile); // Runs the copyAsset method to write to the local directory
						// The media scan makes the copy visible to gallery apps.
						Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri); // Sends broadcast to scan file so it shows up in galleries, etc.
						sendBroadcast(scanIntent);
					} catch (IOException e) {
						// A failed copy may be missing or partial, so no Uri is returned for it.
						e.printStackTrace();
						imageUri = null;
					}

				}
			}
		}
		return imageUri;
	}


	/**
	 * Maps a photo index to its asset path, or "" when the array entry is empty. An out-of-range
	 * id throws.
	 */
	private String assetPath (int id) {
		String assetPath = "";
		Resources res = getResources();
		String[] fileNames = res.getStringArray(R.array.Gallery118688_photo_files);
		if (!"".equals(fileNames[id])) {
			assetPath = "Gallery118688/gallery_719811_689035_118688/" + fileNames[id];
		} else {
			assetPath = "";
		}
		return assetPath;
	}

	/**
	 * 
	 * @param baseDir
	 *            The base directory for the file
	 * @param baseName
	 *            The base name of the file to generate
	 * @param extension
	 *            The file name extension
	 * @return A file URI for {@code baseName + extension} if the combined name does not already exist as a file, and for {@code baseName + x+ extension} otherwise, where x is an integer such that the combined name does
	 *         not exist as a file.
	 */
	private static String uniqueFileUri(String baseDir, String baseName, String extension) {
		// Tries the bare name first, then appends 1, 2 and so on. For example, if wallpaper.jpg
		// exists, wallpaper1.jpg is returned.
		int count = 0;
		String path = baseName + extension;
		File f = new File(baseDir, path);
		while (f.exists()) {
			count++;
			path = baseName + count + extension;
			f = new File(baseDir, path);
		}
		return "file://" + baseDir + File.separator + path;
	}

	/**
	 * Copies an asset to a file.
	 * 
	 * @param assetFileDescriptor
	 *            The asset file descriptor
	 * @param targetFile
	 *            The target file
	 * @throws IOException
	 */
	private static void copyAsset(AssetFileDescriptor assetFileDescriptor, File targetFile) throws IOException {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new BufferedInputStream(assetFileDescriptor.createInputStream());

			out = new BufferedOutputStream(new FileOutputStream(targetFile));

			int read;
			byte[] buffer = new byte[8192];
			// read may fill only part of the buffer, so only the bytes read are written.
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			// Closing out flushes its buffer to the file. Errors are logged and rethrown.
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * 
	 * @param id
	 *            The photo index
	 */
	private void applyWallpaper(final int id) {
		// Exports a copy, finds or inserts its MediaStore row, then offers a "set as" chooser. If
		// no activity handles it, a helper fallback or WallpaperManager.setStream on the asset is
		// used. Below SDK 9 without chooser support, the wallpaper is set directly.
		if (wallpaperEnabled) {

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || LegacyWallpaperHelper.supportsChooser()) {
				if (wallpaperEnabled) {
					String assetFilePath = assetPath(id);
					if (assetFilePath != "") {

						// wallpaperEnabled is true on this path, so the copy is named "wallpaper".
						Uri targetFileUri = exportPhoto(id, this.wallpaperEnabled); // Writes the image to the local drive
						if (targetFileUri == null) {
							Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
							return;
						}
						File targetFile = new File(targetFileUri.getPath()); // Creates File using the Uri file path
						String filePath = targetFile.getAbsolutePath(); // Creates string reference to the location of the target file (such as /sdcard/Pictures/Charmander Wallpaper/wallpaper.jpg)


						// Looking up the copy by its DATA path reuses an existing MediaStore row
						// instead of inserting a duplicate.
						Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI; // The default URI for images stored in the device's external storage media.

						// Creates a "Cursor" and preforms a query for the information
						Cursor cursor = getContentResolver().query(baseUri, new String[] {
							MediaStore.Images.Media._ID
						}, MediaStore.Images.Media.DATA + "=? ", new String[] {
							// Fills the "?" placeholder of the selection
							filePath
						},
						null);
						Uri contentUri = null;

						if (cursor != null && cursor.moveToFirst()) { //If the query suceeds, in other words the file already exists
							int mediaId = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
							contentUri = Uri.withAppendedPath(baseUri, String.valueOf(mediaId)); //Creates a content URI with an id to the valid target file.

						} else if (targetFile.exists()) { //If the query fails, the file does not exist within the media provider's embedded database, so create it.

							ContentValues values = new ContentValues(); // Creates object to store the values of the image

							values.put(MediaStore.Images.Media.DATA, filePath); // Inserts the absolute path of the image into the database

							contentUri = getContentResolver().insert(baseUri, values); //Returns null if insert fails
						}
						if (cursor != null) {
							cursor.close();
						}

						if (contentUri != null) {
							// ATTACH_DATA lets the user pick which app sets the image. A
							// MediaStore content Uri is used so other apps can read it.
							Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
							wallpaperIntent.setDataAndType(contentUri, "image/*");
							wallpaperIntent.putExtra("mimeType", "image/*");

							Intent chooserIntent = Intent.createChooser(wallpaperIntent, getString(R.string.set_as_chooser_title));
							chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

							try {
								this.startActivity(chooserIntent);
							} catch (ActivityNotFoundException e) {
								if (LegacyWallpaperHelper.hasFallback()) {
									LegacyWallpaperHelper.applyFallback(this);
								} else {
									try {
										if (assetFilePath != "") {

											// The flag is set before setStream so the
											// WALLPAPER_CHANGED broadcast it triggers shows the
											// toast. It is reset when opening or setting fails.
											wallpaperPending = true;
											try (InputStream is = getResources().getAssets().open(assetFilePath)) {
												WallpaperManager wm = WallpaperManager.getInstance(this);
												wm.setStream(is);
											} catch (IOException e1) {
												wallpaperPending = false;
												Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
											}
										}
									} catch (NullPointerException npe) {
									} ;
								}
							}
						}
					}
				}
			} else {
				String assetFilePath = assetPath(id);
				if (assetFilePath != "") {

					wallpaperPending = true;
					try (InputStream is = getResources().getAssets().open(assetFilePath)) {
						WallpaperManager wm = WallpaperManager.getInstance(this);
						wm.setStream(is);
					} catch (IOException e1) {
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}

		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}


	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onContextItemSelected(android.view.MenuItem)
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int selectedId = item.getItemId();
		boolean result = true;
		if (selectedId != RecyclerView.NO_POSITION) {
			switch (item.getGroupId()) {
				case 1:
					if (wallpaperEnabled) {
						permissionRequestCode = 2;
						// Remembered so onRequestPermissionsResult can apply the wallpaper once
						// access is granted.
						pendingItemId = selectedId;
						if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

							if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
								DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {

									@Override
									public final void onClick(DialogInterface dialog, int which) {
										switch (which) {
											case DialogInterface.BUTTON_POSITIVE:
												ActivityCompat.requestPermissions(Gallery118688.this, new String[] {
													Manifest.permission.WRITE_EXTERNAL_STORAGE
												}, permissionRequestCode);
												break;
											case DialogInterface.BUTTON_NEGATIVE:
												break;
										}
									}
								};

								android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
								builder.setMessage(getString(R.string.file_save_permission_request)).setPositiveButton(android.R.string.ok, onClickListener).setNegativeButton(android.R.string.cancel, onClickListener).create().show();
								// With a rationale shown, permission is requested only if the user
								// taps the positive button. The negative button does nothing
								// further.
								break;
							}

							ActivityCompat.requestPermissions(this, new String[] {
								Manifest.permission.WRITE_EXTERNAL_STORAGE
							}, 2);

						} else {
							applyWallpaper(selectedId);
						}
					}
					break;

				// No menu entry uses group 2, so this case consumes the item without any action.
				case 2:
					break;
				case 3:
					if (shareEnabled) {
						Intent shareIntent = null;
						if (shareEnabled) {
							Intent mShareIntent = new Intent(Intent.ACTION_SEND);

							mShareIntent.setType("image/jpeg");
							String assetFilePath = assetPath(selectedId);
							if (assetFilePath != "") {
								// Shared through FileAssetProvider. Its path is the asset path,
								// and the provider strips the leading "/" before opening it.
								mShareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev689035.app719811.provider.FileAssetProvider/" + assetFilePath));
								shareIntent = Intent.createChooser(mShareIntent, getString(R.string.share_using));
							}
						}
						if (shareIntent != null) {
							Gallery118688.this.startActivity(shareIntent);
						}
					}
					break;
				default:
					result = super.onContextItemSelected(item);
					break;
			}
		} else {
			result = super.onContextItemSelected(item);
		}

		return result;
	}

	/*
	 * (non-Javadoc)
	 * @see com.mivorio.dev689035.app719811.MivorioActivity#shouldShowBanner()
	 */
	@Override
	protected final boolean shouldShowBanner() {
		return activityConfig.isEnabled(this, "none");
	}

	/*
	 * (non-Javadoc)
	 * @see com.mivorio.dev689035.app719811.MivorioActivity#getActivityClasses()
	 */
	@Override
	public final String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	/*
	 * (non-Javadoc)
	 * @see com.mivorio.dev689035.app719811.MivorioActivity#getScreenName()
	 */
	@Override
	protected final String getScreenName() {
		return "Photo Index";
	}

	/*
	 * (non-Javadoc)
	 * @see com.mivorio.dev689035.app719811.MivorioActivity#getTitleText()
	 */
	@Override
	protected final String getTitleText() {
		return getString(R.string.Gallery118688_activity_title);
	}

	/*
	 * (non-Javadoc)
	 * @see com.mivorio.dev689035.app719811.MivorioActivity#setContentLayout()
	 */
	@Override
	protected final void setContentLayout() {
		setContentView(R.layout.photo_index_main);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Registered here and unregistered in onDestroy, so the two calls must stay paired.
		registerReceiver(wallpaperReceiver, filter);

		// The ad size is computed once per instance.
		if (adSize == -1) {
			adSize = LayoutHelper.getAdSize(this);
		}

		setUpActionBar();

		recyclerView = findViewById(R.id.recycler);


		if (recyclerView != null) {
			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();

			// Worked example. A 1080x1920 display gives min(360, 640) = 360, so there are 3
			// columns of 360. A 1000x1920 display gives 333, and 1000/333 = 3 is less than 3.003,
			// so there are 4 columns of 250. Columns round up, so thumbnails shrink to fill the
			// width exactly.
			int thumbWidth = display.getWidth() / 3;
			int thumbHeight = display.getHeight() / 3;
			thumbnailSize = Math.min(thumbWidth, thumbHeight);
			columnCount = display.getWidth() / thumbnailSize;
			double countCheck = display.getWidth();
			countCheck = countCheck / thumbnailSize;
			if (columnCount < countCheck) {
				columnCount = columnCount + 1;
			}
			thumbnailSize = display.getWidth() / columnCount; // Sizes the thumbnails so the columns fill the screen width


			// set up RecyclerView

			recyclerView.setHasFixedSize(true); // If all item views are of the same height and width for grid alignment, use this line to  better calculate the positioning

			// pick a list or grid layout manager
			switch (layoutType) {
				case 0:
					layoutManager = new LinearLayoutManager(this);
					break;
				case 1:
					layoutManager = new GridLayoutManager(this, columnCount);
					break;
				default:
					layoutManager = new LinearLayoutManager(this);
					break;

			}

			recyclerView.setLayoutManager(layoutManager);


			photoAdapter = new PhotoAdapter(this);


			if (layoutType == 1) {
				// Spacing decoration applies only to the grid layout.
				recyclerView.addItemDecoration(new GridSpacingDecoration(this));
			}

			recyclerView.setAdapter(photoAdapter);


		}

		AdBannerHelper.loadBanner(this, findViewById(R.id.contentAdLayout));
	}

	/*
	 * (non-Javadoc)
	 * @see com.mivorio.dev689035.app719811.MivorioActivity#onCreateOptionsMenu(android.view.Menu)
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(wallpaperReceiver);
	}

	/*
	 * (non-Javadoc)
	 * @see com.mivorio.dev689035.app719811.MivorioActivity#onOptionsItemSelected(android.view.MenuItem)
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 2: {
				// An empty grantResults means the request was cancelled, so nothing is applied.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					applyWallpaper(pendingItemId);
				}
				return;
			}
			default: {
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onStart()
	 */
	@Override
	protected void onStart() {
		super.onStart();
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onStop()
	 */
	@Override
	protected void onStop() {
		super.onStop();
	}

	/*
	 * (non-Javadoc)
	 * @see com.mivorio.dev689035.app719811.MivorioActivity#shouldShowNavigation()
	 */
	@Override
	protected final boolean shouldShowNavigation() {
		return false;
	}

}
