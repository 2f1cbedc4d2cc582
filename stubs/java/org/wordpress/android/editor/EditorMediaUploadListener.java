// Stand-in for the WordPress editor's org.wordpress.android.editor.EditorMediaUploadListener: how
// the app tells the editor about the upload of a media file it appended.
package org.wordpress.android.editor;

import org.wordpress.android.util.helpers.MediaFile;

public interface EditorMediaUploadListener {
    void onMediaUploadSucceeded(String localId, MediaFile mediaFile);

    void onMediaUploadProgress(String localId, float progress);

    void onMediaUploadFailed(String localId, String errorMessage);
}
