/*
 * Runs one pick in a headless fragment: onCreate opens the camera, aimed at a new cache file, or
 * the system content picker, and onActivityResult turns what came back into LocalMedia. Picked
 * content is copied into the cache directory first, and large images get a JPEG copy when
 * compression is on. The listener then gets the items, or onCancel when none survived, and the
 * fragment removes itself.
 */
package com.evrilin.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.evrilin.picture.lib.config.PictureMimeType;
import com.evrilin.picture.lib.entity.LocalMedia;
import com.evrilin.picture.lib.listener.OnResultCallbackListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 不可见的 Fragment：打开系统相册或相机，把结果复制到应用缓存目录（按设置压缩图片）后回调
 */
public class PictureResultFragment extends Fragment {
    static final String TAG = "picture_selector_result";
    private static final int REQUEST_CODE = 909;

    PictureSelectionModel model;
    OnResultCallbackListener<LocalMedia> listener;
    private File mCameraFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // model is set only by forResult and not saved, so a fragment rebuilt by the framework
        // removes itself at once.
        if (model == null) {
            finish();
            return;
        }
        Intent intent;
        if (model.camera) {
            mCameraFile = new File(requireContext().getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
            // FileProvider looks up this authority, the package name plus .provider, so a matching
            // provider must be declared, or the call throws.
            Uri output = FileProvider.getUriForFile(requireContext(), requireContext().getPackageName() + ".provider", mCameraFile);
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, output)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            // Multiple selection is requested only when maxSelectNum is above 1; the mime filter
            // comes from chooseMode.
            intent = new Intent(Intent.ACTION_GET_CONTENT)
                    .setType(PictureMimeType.intentType(model.chooseMode))
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, model.maxSelectNum > 1);
        }
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE) {
            return;
        }
        List<LocalMedia> result = new ArrayList<>();
        if (resultCode == Activity.RESULT_OK) {
            // The camera writes into mCameraFile and may return no data, so the file is checked;
            // an empty file adds nothing.
            if (model.camera) {
                if (mCameraFile != null && mCameraFile.length() > 0) {
                    result.add(toMedia(Uri.fromFile(mCameraFile).toString(), mCameraFile));
                }
            } else if (data != null) {
                // A uri whose copy fails is skipped, so the result can hold fewer items than were
                // picked.
                for (Uri uri : selectedUris(data)) {
                    File copy = copyToCache(uri);
                    if (copy != null) {
                        result.add(toMedia(uri.toString(), copy));
                    }
                }
            }
        }
        if (listener != null) {
            // Cancelling, a failed shot and all copies failing all end here as onCancel.
            if (result.isEmpty()) {
                listener.onCancel();
            } else {
                listener.onResult(result);
            }
        }
        finish();
    }

    private List<Uri> selectedUris(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            // Items past maxSelectNum are dropped: with a cap of 9 and 12 picked, the first 9 are
            // kept.
            for (int i = 0; i < clip.getItemCount() && uris.size() < model.maxSelectNum; i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    private LocalMedia toMedia(String path, File file) {
        ContentResolver resolver = requireContext().getContentResolver();
        LocalMedia media = new LocalMedia();
        media.setPath(path);
        media.setRealPath(file.getAbsolutePath());
        media.setSize(file.length());
        // Only content uris are asked for a type; the camera's file uri gives null and falls back
        // to image/jpeg.
        String type = path.startsWith("content") ? resolver.getType(Uri.parse(path)) : null;
        media.setMimeType(type != null ? type : model.camera ? "image/jpeg" : PictureMimeType.intentType(model.chooseMode));
        if (model.androidQTransform) {
            media.setAndroidQToPath(file.getAbsolutePath());
        }
        // The limit in bytes is KB times 1024 as a long: with the default 100, a 150 KB image is
        // compressed, a 90 KB one is not.
        if (model.compress && media.getMimeType().startsWith("image") && file.length() > model.minimumCompressSizeKb * 1024L) {
            media.setCompressPath(compress(file));
        }
        return media;
    }

    private File copyToCache(Uri uri) {
        File out = new File(requireContext().getCacheDir(), "picture_" + System.nanoTime());
        try (InputStream in = requireContext().getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
            return out;
        } catch (Exception e) {
            return null;
        }
    }

    private String compress(File file) {
        // The whole image is decoded at full size; a file that does not decode as a bitmap leaves
        // compressPath null.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap == null) {
            return null;
        }
        File out = new File(requireContext().getCacheDir(), "compress_" + System.nanoTime() + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, model.compressQuality, os);
            return out.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    private void finish() {
        // Allowing state loss lets removal run even after the host saved its state.
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
