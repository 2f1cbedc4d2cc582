/*
 * Starts the camera for a given file, asking for the CAMERA permission first when it is not yet
 * held. getCameraPermission finds the view-less CameraFragment by TAG or attaches a new one, then
 * stores on it the target file and the listener. It then either calls takePhoto directly or
 * requests the permission through the fragment. A grant reaches onRequestPermissionsResult, which
 * also calls takePhoto. The camera result reaches onActivityResult, which compresses the photo on
 * success and deletes the file otherwise. The file path survives recreation through the fragment's
 * saved state.
 */
package hky.special.dermatology.order;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.io.File;

import hky.special.dermatology.order.view.BitmapCompress;

/**
 * Asks for the camera permission and, once held, takes a photo into the given file. A photo that
 * was taken is compressed and its path handed to the activity's
 * {@link BitmapCompress.OnCompressSuccessListener}. Permission and camera results come back to a
 * small fragment without a view, so the activity's own request codes are left untouched.
 */
public class PermissionManager {
    /**
     * Fixed tag, so repeated calls reuse one fragment instead of stacking new ones.
     */
    private static final String TAG = "order.PermissionManager";
    private final FragmentActivity activity;

    public PermissionManager(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * The constructor's activity hosts the fragment; the argument is used only for the permission
     * check and as the compress listener.
     */
    public void getCameraPermission(File file, Activity activity) {
        FragmentManager fm = this.activity.getSupportFragmentManager();
        CameraFragment fragment = (CameraFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new CameraFragment();
            // Committed now so the fragment is attached before requestPermissions or
            // startActivityForResult is called on it below.
            fm.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        // Each call overwrites file and listener, so only the latest request's file gets the
        // result.
        fragment.file = file;
        fragment.listener = activity instanceof BitmapCompress.OnCompressSuccessListener
                ? (BitmapCompress.OnCompressSuccessListener) activity : null;
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            fragment.takePhoto();
        } else {
            fragment.requestPermissions(new String[]{Manifest.permission.CAMERA}, CameraFragment.REQUEST_CAMERA);
        }
    }

    public static class CameraFragment extends Fragment {
        /**
         * These codes are seen only by this fragment, so they cannot clash with the host
         * activity's own request codes.
         */
        static final int REQUEST_CAMERA = 20001;
        static final int TAKE_PHOTO = 20002;
        private static final String KEY_FILE = "camera_file";
        File file;
        BitmapCompress.OnCompressSuccessListener listener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // After recreation the plain fields are empty: the file comes back from the saved path
            // and the listener from the new host activity.
            if (savedInstanceState != null) {
                String path = savedInstanceState.getString(KEY_FILE);
                if (file == null && path != null) {
                    file = new File(path);
                }
                if (listener == null && getActivity() instanceof BitmapCompress.OnCompressSuccessListener) {
                    listener = (BitmapCompress.OnCompressSuccessListener) getActivity();
                }
            }
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            if (file != null) {
                outState.putString(KEY_FILE, file.getPath());
            }
        }

        void takePhoto() {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // With EXTRA_OUTPUT the full photo is written to file, so onActivityResult reads the
            // file and ignores the returned intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            startActivityForResult(intent, TAKE_PHOTO);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // A denial, or an empty grantResults from an interrupted request, does nothing and
            // nobody is told.
            if (requestCode == REQUEST_CAMERA && grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePhoto();
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Results for other codes, or with no target file, are ignored.
            if (requestCode != TAKE_PHOTO || file == null) {
                return;
            }
            // If the host activity is not an OnCompressSuccessListener, listener is null and the
            // compressed path goes to nobody.
            if (resultCode == Activity.RESULT_OK) {
                BitmapCompress compress = new BitmapCompress();
                compress.setOnCompressSuccessListener(listener);
                compress.compressFile(file.getPath());
            } else if (file.exists()) {
                file.delete();
            }
        }
    }
}
