// Stand-in for the WordPress editor's org.wordpress.android.editor.EditorFragmentAbstract: the
// editor fragment's API (a framework Fragment, as the app adds it through getFragmentManager())
// and the listeners the hosting activity implements.
package org.wordpress.android.editor;

import android.app.Activity;
import android.app.Fragment;
import android.net.Uri;
import android.view.DragEvent;

import com.android.volley.toolbox.ImageLoader;

import java.util.ArrayList;

import org.wordpress.android.util.helpers.MediaFile;

public abstract class EditorFragmentAbstract extends Fragment {
    protected EditorFragmentListener mEditorFragmentListener;
    protected boolean mFeaturedImageSupported;
    protected String mBlogSettingMaxImageWidth;
    protected boolean mDebugModeEnabled;
    protected boolean mIsLocalDraft;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // An activity that doesn't implement EditorFragmentListener just leaves the listener null
        // here, whereas the WordPress editor throws a ClassCastException for it.
        if (activity instanceof EditorFragmentListener) {
            mEditorFragmentListener = (EditorFragmentListener) activity;
        }
    }

    public abstract void setTitle(CharSequence text);

    public abstract void setContent(CharSequence text);

    public abstract void setTitlePlaceholder(CharSequence text);

    public abstract void appendMediaFile(MediaFile mediaFile, String imageUrl, ImageLoader imageLoader);

    public void setFeaturedImageSupported(boolean featuredImageSupported) {
        mFeaturedImageSupported = featuredImageSupported;
    }

    public void setBlogSettingMaxImageWidth(String blogSettingMaxImageWidth) {
        mBlogSettingMaxImageWidth = blogSettingMaxImageWidth;
    }

    public void setDebugModeEnabled(boolean debugModeEnabled) {
        mDebugModeEnabled = debugModeEnabled;
    }

    public void setLocalDraft(boolean isLocalDraft) {
        mIsLocalDraft = isLocalDraft;
    }

    /** Thrown when the editor's text is asked for while the editor can't give it. */
    public static class IllegalEditorStateException extends Exception {
    }

    /** Events the editor reports for tracking. */
    public enum TrackableEvent {
    }

    public interface EditorFragmentListener {
        void onEditorFragmentInitialized();

        void onSettingsClicked();

        void onAddMediaClicked();

        void onMediaRetryClicked(String mediaId);

        void onMediaUploadCancelClicked(String mediaId, boolean delete);

        void onFeaturedImageChanged(long mediaId);

        void saveMediaFile(MediaFile mediaFile);

        void onTrackableEvent(TrackableEvent event);

        String onAuthHeaderRequested(String url);
    }

    public interface EditorDragAndDropListener {
        void onMediaDropped(ArrayList<Uri> mediaUri);

        void onRequestDragAndDropPermissions(DragEvent dragEvent);
    }
}
