// Stand-in for the WordPress rich-text editor (org.wordpress.android.editor.EditorFragment): a plain
// editor with a title field and a content field (HTML as text). It holds the title and content the
// app sets, from any thread, and returns what the fields hold. An appended image goes into the
// content as an <img> tag whose source becomes the uploaded file's URL once its upload succeeds;
// upload progress and failure leave the content as it is. When its view is ready it tells the
// hosting activity through onEditorFragmentInitialized.
package org.wordpress.android.editor;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.volley.toolbox.ImageLoader;

import org.wordpress.android.util.helpers.MediaFile;

public class EditorFragment extends EditorFragmentAbstract implements EditorMediaUploadListener {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile String title = "";
    private volatile String content = "";
    private CharSequence titlePlaceholder;
    private EditText titleView;
    private EditText contentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new EditText(getActivity());
        titleView.setSingleLine(true);
        titleView.setHint(titlePlaceholder);
        titleView.setText(title);
        titleView.addTextChangedListener(new Watcher(true));
        contentView = new EditText(getActivity());
        contentView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        contentView.setText(content);
        contentView.addTextChangedListener(new Watcher(false));
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mEditorFragmentListener != null) {
            mEditorFragmentListener.onEditorFragmentInitialized();
        }
    }

    @Override
    public void onDestroyView() {
        titleView = null;
        contentView = null;
        super.onDestroyView();
    }

    public String getTitles() {
        return title;
    }

    public String getContent() throws IllegalEditorStateException {
        return content;
    }

    public void setTitles(String text) {
        setTitle(text);
    }

    @Override
    public void setTitle(CharSequence text) {
        title = text == null ? "" : text.toString();
        show();
    }

    @Override
    public void setContent(CharSequence text) {
        content = text == null ? "" : text.toString();
        show();
    }

    @Override
    public void setTitlePlaceholder(CharSequence text) {
        titlePlaceholder = text;
        show();
    }

    @Override
    public void appendMediaFile(MediaFile mediaFile, String imageUrl, ImageLoader imageLoader) {
        content = content + "<img src=\"" + imageUrl + "\" data-wpid=\"" + mediaFile.getMediaId() + "\" />";
        show();
    }

    @Override
    public void onMediaUploadSucceeded(String localId, MediaFile mediaFile) {
        content = content.replaceAll("<img src=\"[^\"]*\" data-wpid=\"" + java.util.regex.Pattern.quote(localId) + "\" />",
                java.util.regex.Matcher.quoteReplacement("<img src=\"" + mediaFile.getFileURL() + "\" />"));
        show();
    }

    @Override
    public void onMediaUploadProgress(String localId, float progress) {
        // The plain editor shows no upload progress.
    }

    @Override
    public void onMediaUploadFailed(String localId, String errorMessage) {
        // The image keeps its local source, so a retried upload can still replace it.
    }

    /** Keeps the held title or content equal to what the user types. */
    private class Watcher implements TextWatcher {
        private final boolean isTitle;

        Watcher(boolean isTitle) {
            this.isTitle = isTitle;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (isTitle) {
                title = s.toString();
            } else {
                content = s.toString();
            }
        }
    }

    /** Puts the held title and content into the fields, on the main thread. */
    private void show() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (titleView != null) {
                    titleView.setHint(titlePlaceholder);
                    if (!titleView.getText().toString().equals(title)) {
                        titleView.setText(title);
                    }
                }
                if (contentView != null && !contentView.getText().toString().equals(content)) {
                    contentView.setText(content);
                }
            }
        });
    }
}
