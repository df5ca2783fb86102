/*
 * Serves bundled app assets through a content provider, treating a URI's path, minus its leading
 * slash, as a path under the assets root. onCreate keeps the context's AssetManager, and the two
 * open methods and query read through it. Both open methods return the asset's file descriptor and
 * turn any open failure into a FileNotFoundException carrying a localized message. query measures
 * the asset and returns a single descriptive row.
 */
package com.mivorio.dev689035.app719811;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Provides a {@link ContentProvider} wrapping an asset file.
 */
public class FileAssetProvider extends ContentProvider {

    /**
     * Set in onCreate; the open and query methods depend on it being set first.
     */
    private AssetManager assetManager;

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI reports the same JPEG type, whatever the asset actually is.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // Strips the leading slash, so "/a/b.jpg" becomes "a/b.jpg", the relative path openFd
        // expects.
        String assetPath = uri.getPath().substring(1);
        AssetFileDescriptor afd = null;
        if (assetPath == null) throw new FileNotFoundException(fileOpenErrorMessage(uri));
        try {
            // openFd only works for assets stored uncompressed in the package; other assets end up
            // in the catch.
            afd = assetManager.openFd(assetPath);
        } catch (IOException ioe) {
            throw new FileNotFoundException(fileOpenErrorMessage(uri));
        }
        return afd;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        // Same path mapping as openAssetFile; the MIME filter and options are not consulted.
        String assetPath = uri.getPath().substring(1);
        AssetFileDescriptor afd = null;
        if (assetPath == null) throw new FileNotFoundException(fileOpenErrorMessage(uri));
        try {
            afd = assetManager.openFd(assetPath);
        } catch (IOException ioe) {
            throw new FileNotFoundException(fileOpenErrorMessage(uri));
        }
        return afd;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String assetPath = uri.getPath().substring(1);
        long size = 0L;
        if (assetPath != null) {
            try {
                AssetFileDescriptor afd = assetManager.openFd(assetPath);
                if (afd != null) {
                    size = afd.getLength();
                    // Only the length was needed, so the descriptor is closed right away.
                    afd.close();
                }
            } catch (IOException ioe) {
                // the size column is left out when the asset can't be measured
            }
        }
        // A size of 0 means the asset could not be opened or is empty, so SIZE is omitted rather
        // than reported as zero; a 2048-byte asset gets four columns with 2048 second.
        String[] columns = size == 0 ?
                new String[]{MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA} :
                new String[]{MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
        MatrixCursor mc = new MatrixCursor(columns);
        if (size == 0) {
            // DISPLAY_NAME and DATA both hold the last path segment, e.g. "b.jpg" for "/a/b.jpg".
            mc.addRow(new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()});
        } else {
            mc.addRow(new Object[]{uri.getLastPathSegment(), size, "image/jpeg", uri.getLastPathSegment()});
        }
        return mc;
    }

    private static String fileOpenErrorMessage(Uri uri) {
        // Inserts the URI into the string resource's format placeholder.
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
