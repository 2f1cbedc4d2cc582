/*
 * Fills an article editor with a title and body from sources chosen by intent extras: a page on
 * one mobile host loaded into the WebView and read back through a JavaScript bridge, a link sent
 * to the server for parsing, or a stored article fetched by id for editing. postEditor is created
 * in initView, and the WebView and network callbacks write into it. The next-step button sends the
 * editor's title and body, the fetched article as JSON and the original flag to
 * ClubSelectLableGoodsActivity. A CloseBean on the EventBus finishes this screen. Images picked
 * from the context menu are appended to the editor, and background threads then drive progress,
 * success or failure callbacks; failed ones are kept in mFailedUploads for retry.
 */
package hky.special.dermatology.club;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import hky.special.dermatology.R;
import hky.special.dermatology.club.bean.ArticleBean;
import hky.special.dermatology.club.bean.CloseBean;
import hky.special.dermatology.club.bean.EditorArticleBean;
import hky.special.dermatology.club.ui.ClubSelectLableGoodsActivity;
import hky.special.dermatology.club.view.ClubDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.wordpress.android.editor.EditorFragment;
import org.wordpress.android.editor.EditorFragmentAbstract;
import org.wordpress.android.editor.EditorMediaUploadListener;
import org.wordpress.android.util.AppLog;
import org.wordpress.android.util.helpers.MediaFile;

/**
 * JavaScript is switched on for the WebView in initData and init, so the lint warning for that is
 * suppressed across the class.
 */
@SuppressLint("SetJavaScriptEnabled")
public class PublishedArticlesActivity extends BaseActivity implements EditorFragmentAbstract.EditorFragmentListener,
        EditorFragmentAbstract.EditorDragAndDropListener {

    /**
     * Intent extra keys read in onEditorFragmentInitialized to seed the editor's title, body and
     * title placeholder.
     */
    public static final String TITLE_PARAM = "TITLE_PARAM";
    public static final String CONTENT_PARAM = "content";
    public static final String TITLE_PLACEHOLDER_PARAM = "TITLE_PLACEHOLDER_PARAM";
    /**
     * The four patterns below are applied in this order by delHTMLTag; script and style blocks are
     * removed first so their inner text is not left behind once the bare tags are stripped.
     */
    private static final String REGEX_SCRIPT = "<script[^>]*?>[\\s\\S]*?<\\/script>"; //定义script的正则表达式{或<script[^>]*?>[\\s\\S]*?<\\/script> }
    private static final String REGEX_STYLE = "<style[^>]*?>[\\s\\S]*?<\\/style>"; //定义style的正则表达式{或<style[^>]*?>[\\s\\S]*?<\\/style> }
    private static final String REGEX_HTML = "<[^>]+>"; // 定义HTML标签的正则表达式
    /**
     * Because the \s* alternative matches any run of whitespace, replaceAll removes every space,
     * tab and line break, not only those at the ends.
     */
    private static final String REGEX_SPACE = "\\s*|\t|\r|\n";//定义空格回车换行符

    /**
     * Read with a default of true in onEditorFragmentInitialized and passed on as the editor's
     * local-draft flag.
     */
    public static final String DRAFT_PARAM = "DRAFT_PARAM";
    /**
     * Remote id given to every image whose upload thread reaches success, whatever file it was.
     */
    public static final String MEDIA_REMOTE_ID_SAMPLE = "123";
    /**
     * EDITOR_PARAM selects the layout in getLayoutId; only USE_NEW_EDITOR, which is also the
     * default when the extra is absent, yields a layout.
     */
    public static final int USE_LEGACY_EDITOR = 2;
    public static final String EDITOR_PARAM = "EDITOR_PARAM";

    @BindView(R.id.published_articles_titleBar)
    NormalTitleBar normalTitleBar;

    /**
     * Context menu item ids; onContextItemSelected maps 0, 1 and 4 to the three request codes
     * below, and onActivityResult maps those to the normal, failing and slow upload threads.
     */
    private static final int SELECT_IMAGE_MENU_POSITION = 0;
    private static final int SELECT_IMAGE_FAIL_MENU_POSITION = 1;
    private static final int SELECT_IMAGE_SLOW_MENU_POSITION = 4;

    public static final int ADD_MEDIA_ACTIVITY_REQUEST_CODE = 1111;
    public static final int ADD_MEDIA_FAIL_ACTIVITY_REQUEST_CODE = 1112;
    public static final int ADD_MEDIA_SLOW_NETWORK_REQUEST_CODE = 1113;
    public static final int USE_NEW_EDITOR = 1;
    /**
     * Article loaded by getXiuGaiArticle for editing; it stays null for new articles and is sent
     * on as JSON either way.
     */
    private EditorArticleBean dataBean;

    @BindView(R.id.url_fabu)
    WebView webView;
    /**
     * Maps local media id to image URI for uploads that ended in failure; onMediaRetryClicked
     * reads it and the success paths remove entries.
     */
    private Map<String, String> mFailedUploads;

    /**
     * Set in onAttachFragment when postEditor attaches; media and initialisation callbacks use
     * this abstract reference, while title and body access goes through postEditor.
     */
    private EditorFragmentAbstract mEditorFragment;
    private EditorFragment postEditor;
    public String content, title;
    /**
     * "1" unless getNetArticle succeeds in parsing a linked article, which sets it to "0";
     * forwarded to the next screen.
     */
    private String original = "1";

    @Override
    public int getLayoutId() {
        // A missing extra counts as the new editor, so the layout is returned unless the caller
        // passes another value such as USE_LEGACY_EDITOR.
        if (getIntent().getIntExtra(EDITOR_PARAM, USE_NEW_EDITOR) == USE_NEW_EDITOR) {
            return R.layout.activity_published_article;
        }
        return 0;
    }

    @Override
    public void initView() {
        normalTitleBar.setTitleText("发文章");
        // Tapping the title bar leaves at once only when both title and body are empty; otherwise
        // the confirm dialog is shown, the same rule as onBackPressed.
        normalTitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    if (postEditor.getContent().length() == 0 && postEditor.getTitles().length() == 0) {
                        finish();
                    } else {
                        showDialogBack();
                    }
                } catch (EditorFragment.IllegalEditorStateException e) {
                    e.printStackTrace();
                }
            }
        });
        // The right-hand title text acts as the next-step button.
        TextView title_comment = normalTitleBar.setRightTitle("下一步");
        title_comment.setTextColor(0xffcc0422);
        title_comment.setTextSize(15);
        title_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Title and body must both be non-empty; if either is empty only a centred
                    // prompt dialog appears and nothing is sent on.
                    if (TextUtils.isEmpty(postEditor.getTitles().toString()) || TextUtils.isEmpty(postEditor.getContent().toString())) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(PublishedArticlesActivity.this);
                        TextView titleView = new TextView(PublishedArticlesActivity.this);
                        titleView.setPadding(10, 20, 10, 10);
                        titleView.setGravity(Gravity.CENTER);
                        titleView.setTextSize(16);
                        titleView.setText("提示");
                        TextView messageView = new TextView(PublishedArticlesActivity.this);
                        messageView.setPadding(10, 20, 10, 10);
                        messageView.setGravity(Gravity.CENTER);
                        messageView.setTextSize(14);
                        messageView.setText("请输入标题和内容");
                        builder.setCustomTitle(titleView);
                        builder.setView(messageView);
                        builder.create().show();
                    } else {
                        // This screen stays open after starting the next one and finishes when a
                        // CloseBean event reaches closeCurrentPage.
                        Intent intent = new Intent(PublishedArticlesActivity.this, ClubSelectLableGoodsActivity.class);
                        intent.putExtra("title", postEditor.getTitles());
                        Log.d("pubart", "-------------------" + postEditor.getContent());
                        intent.putExtra("content", postEditor.getContent());
                        // dataBean is null here unless an existing article was loaded by id.
                        intent.putExtra("EditorArticleBean", new Gson().toJson(dataBean));
                        intent.putExtra("original", original);
                        startActivity(intent);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Adding postEditor to the container makes its attach reach onAttachFragment, which sets
        // mEditorFragment.
        mFailedUploads = new HashMap<>();
        postEditor = new EditorFragment();
        getFragmentManager().beginTransaction().replace(R.id.postEditor, postEditor).commit();

    }

    /**
     * Picks the article source. A url extra longer than 20 characters is either loaded in the
     * WebView, when isHaodfMobileUrl accepts it, or sent to the server by getNetArticle. An id
     * extra loads a stored article through getXiuGaiArticle. When both extras are present both
     * loaders write to the editor, and whichever answers last wins.
     */
    @Override
    public void initData() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSavePassword(false);//不保存密码
        // Until init replaces it, this client stops every link click from navigating anywhere.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }
        });
        String url = getIntent().getStringExtra("url");
        Log.d("pubart", url + ":URL");

        String id = getIntent().getStringExtra("id");
        Log.d("pubart", id + ":ID");
        // Null, empty and strings of 20 characters or fewer skip both URL loaders.
        if (!TextUtils.isEmpty(url) && url.length() > 20) {
            if (isHaodfMobileUrl(url)) {
                // The load runs asynchronously, so the bridge and page client set up by init are
                // in place by the time the page-finished callback fires.
                webView.loadUrl(url);
                init();
                // The page's own title becomes the article title; a null title is skipped.
                webView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        super.onReceivedTitle(view, title);
                        if (title != null) {
                            postEditor.setTitles(title);
                        }
                    }
                });
            } else {
                getNetArticle(url);
            }
        }

        // An id means editing a stored article.
        if (!TextUtils.isEmpty(id)) {
            getXiuGaiArticle(id);
        }
        // Registered so that closeCurrentPage can finish this screen; the matching unregister is
        // in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Prepares the WebView for reading pages; the java_obj bridge added here is what the scripts
     * injected in onPageFinished call back into.
     */
    private void init() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new InJavaScriptLocalObj(), "java_obj");
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.requestFocus();
        webView.getSettings().setUseWideViewPort(true);//缩放至屏幕的大小
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }


            // Always returns true, so the system never handles navigation; links to the accepted
            // host are loaded in this view and all other links are dropped.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) { // 重写此方法表明点击网页里面的链接还是在当前的webView里跳转，不跳到浏览器那边
                if (isHaodfMobileUrl(url)) {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {//页面加载完成时调用
                // Two scripts run for each finished page. The first passes the whole html
                // element's markup to showSource. The second passes the first element with the
                // classes con_con, black and hh to showDescription. If the page has no such
                // element, the second script throws inside the page and the editor body is not
                // replaced.
                view.loadUrl("javascript:window.java_obj.showSource(document.getElementsByTagName('html')[0].innerHTML);");  //仅html内容
                view.loadUrl("javascript:window.java_obj.showDescription(document.getElementsByClassName('con_con black hh')[0].innerHTML);"); //带标签过滤
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {//当加载页面发生错误时调用
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {//加载网页东西过程中的时候在此方法拦截
                return super.shouldInterceptRequest(view, request);
            }
        });
    }

    /**
     * True only for http or https URLs whose host equals the one compared here; an https link on
     * that host passes, while another scheme or a different subdomain fails, and null is false.
     */
    private static boolean isHaodfMobileUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        return ("https".equals(scheme) || "http".equals(scheme)) && "m.haodf.com".equals(uri.getHost());
    }

    public final class InJavaScriptLocalObj {
        @JavascriptInterface
        public void showSource(String html) {
            // Prints the full page markup to standard output; nothing else reads it.
            System.out.println("====>html=" + html);
        }

        //过滤html等标签
        @JavascriptInterface
        public void showDescription(String str) {
            // The page's article block is reduced to plain text, with all whitespace removed,
            // before it replaces the editor content on the UI thread.
            final String desc = delHTMLTag(str.toString());
            // The editor is a view-backed fragment, so the update is posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    postEditor.setContent(desc.toString());
                }
            });
        }
    }

    /**
     * 去除script、style、html标签以及空白字符
     *
     * @param htmlStr
     * @return
     */
    public static String delHTMLTag(String htmlStr) {
        // Example: "<style>p{}</style><p>Hi <b>there</b></p>" loses the style block, then its
        // tags, giving "Hi there", and then all whitespace, giving "Hithere". All patterns are
        // compiled on every call, and a null argument throws.
        Pattern p_script = Pattern.compile(REGEX_SCRIPT, Pattern.CASE_INSENSITIVE);
        Matcher m_script = p_script.matcher(htmlStr);
        htmlStr = m_script.replaceAll(""); // 过滤script标签

        Pattern p_style = Pattern.compile(REGEX_STYLE, Pattern.CASE_INSENSITIVE);
        Matcher m_style = p_style.matcher(htmlStr);
        htmlStr = m_style.replaceAll(""); // 过滤style标签

        Pattern p_html = Pattern.compile(REGEX_HTML, Pattern.CASE_INSENSITIVE);
        Matcher m_html = p_html.matcher(htmlStr);
        htmlStr = m_html.replaceAll(""); // 过滤html标签

        Pattern p_space = Pattern.compile(REGEX_SPACE, Pattern.CASE_INSENSITIVE);
        Matcher m_space = p_space.matcher(htmlStr);
        htmlStr = m_space.replaceAll(""); // 过滤空格回车标签
        return htmlStr.trim(); // 返回文本字符串
    }


    /**
     * Any CloseBean posted on the default EventBus closes this screen; its contents are not
     * checked.
     */
    @Subscribe
    public void closeCurrentPage(CloseBean bean) {
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Shows ClubDialogFragment with a fade through the support fragment manager; this screen does
     * not finish here.
     */
    private void showDialogBack() {
        ClubDialogFragment dialog = new ClubDialogFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        dialog.show(ft, "back");
    }

    /**
     * Catches postEditor, or any other EditorFragmentAbstract, attaching through the framework
     * fragment manager and keeps it as mEditorFragment.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof EditorFragmentAbstract) {
            mEditorFragment = (EditorFragmentAbstract) fragment;
        }
    }

    /**
     * Back finishes at once only when title and body are both empty; otherwise the confirm dialog
     * is shown.
     */
    @Override
    public void onBackPressed() {
        try {
            if (postEditor.getContent().length() == 0 && postEditor.getTitles().length() == 0) {
                finish();
            } else {
                showDialogBack();
            }
        } catch (EditorFragment.IllegalEditorStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Left empty; images are added only through the context menu and onActivityResult.
     */
    @Override
    public void onAddMediaClicked() {
    }

    @Override
    public void onMediaDropped(ArrayList<Uri> mediaUris) {
    }

    @Override
    public void onRequestDragAndDropPermissions(DragEvent dragEvent) {
    }

    /**
     * Item ids are the *_MENU_POSITION constants, not list positions; the slow-network item uses
     * 4.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.add(Menu.NONE, SELECT_IMAGE_MENU_POSITION, Menu.NONE, getString(R.string.select_image));
        menu.add(Menu.NONE, SELECT_IMAGE_FAIL_MENU_POSITION, Menu.NONE, getString(R.string.select_image_fail));
        menu.add(Menu.NONE, SELECT_IMAGE_SLOW_MENU_POSITION, Menu.NONE, getString(R.string.select_image_slow_network));
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Every item opens the same image chooser, because setAction replaces ACTION_PICK with
        // GET_CONTENT. Only the chooser title and the request code differ, and the request code
        // picks the upload behaviour in onActivityResult.
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        switch (item.getItemId()) {
            case SELECT_IMAGE_MENU_POSITION:
                photoPickerIntent.setType("image/*");
                photoPickerIntent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(photoPickerIntent, getString(R.string.select_image)), ADD_MEDIA_ACTIVITY_REQUEST_CODE);
                return true;
            case SELECT_IMAGE_FAIL_MENU_POSITION:
                photoPickerIntent.setType("image/*");
                photoPickerIntent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(photoPickerIntent, getString(R.string.select_image_fail)), ADD_MEDIA_FAIL_ACTIVITY_REQUEST_CODE);
                return true;
            case SELECT_IMAGE_SLOW_MENU_POSITION:
                photoPickerIntent.setType("image/*");
                photoPickerIntent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(photoPickerIntent, getString(R.string.select_image_slow_network)), ADD_MEDIA_SLOW_NETWORK_REQUEST_CODE);
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result, as when the picker is cancelled, adds nothing.
        if (data == null) {
            return;
        }

        Uri imageUri = data.getData();

        MediaFile mediaFile = new MediaFile();
        // The current time in milliseconds becomes the local media id that the progress, success,
        // failure and retry calls refer to; two picks in the same millisecond would share one id.
        String mediaId = String.valueOf(System.currentTimeMillis());
        mediaFile.setMediaId(mediaId);
        switch (requestCode) {
            case ADD_MEDIA_ACTIVITY_REQUEST_CODE:
                // The image appears right away from its local URI; the upload thread starts only
                // if the editor fragment can receive upload callbacks.
                mEditorFragment.appendMediaFile(mediaFile, imageUri.toString(), null);
                if (mEditorFragment instanceof EditorMediaUploadListener) {
                    simulateFileUpload(mediaId, imageUri.toString());
                }
                break;
            case ADD_MEDIA_FAIL_ACTIVITY_REQUEST_CODE:
                mEditorFragment.appendMediaFile(mediaFile, imageUri.toString(), null);
                if (mEditorFragment instanceof EditorMediaUploadListener) {
                    simulateFileUploadFail(mediaId, imageUri.toString());
                }
                break;
            case ADD_MEDIA_SLOW_NETWORK_REQUEST_CODE:
                mEditorFragment.appendMediaFile(mediaFile, imageUri.toString(), null);
                if (mEditorFragment instanceof EditorMediaUploadListener) {
                    simulateSlowFileUpload(mediaId, imageUri.toString());
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onFeaturedImageChanged(long mediaId) {
    }

    @Override
    public void onMediaUploadCancelClicked(String localMediaId, boolean retryWillPushChanges) {
    }

    /**
     * Only ids recorded by the failing upload are retried, and a retry always takes the normal
     * path, which removes the id on success.
     */
    @Override
    public void onMediaRetryClicked(String mediaId) {
        if (mFailedUploads.containsKey(mediaId)) {
            simulateFileUpload(mediaId, mFailedUploads.get(mediaId));
        }
    }

    @Override
    public void onSettingsClicked() {
    }

    /**
     * Runs once the editor fragment is ready: it enables featured images, caps image width at 600
     * and turns on debug mode. It then seeds the editor from intent extras: the body defaults to
     * an empty string and the draft flag to true, while the title and placeholder are passed as
     * read, so they may be null.
     */
    @Override
    public void onEditorFragmentInitialized() {
        mEditorFragment.setFeaturedImageSupported(true);
        mEditorFragment.setBlogSettingMaxImageWidth("600");
        mEditorFragment.setDebugModeEnabled(true);

        boolean isNewPost;
        String title = getIntent().getStringExtra(TITLE_PARAM);
        String content = "";

        if (getIntent().getExtras().containsKey(CONTENT_PARAM)) {
            content = getIntent().getStringExtra(CONTENT_PARAM);
        }

        boolean loadPostContents = getIntent().getBooleanExtra(DRAFT_PARAM, true);

        mEditorFragment.setTitle(title);
        mEditorFragment.setContent(content);
        mEditorFragment.setTitlePlaceholder(getIntent().getStringExtra(TITLE_PLACEHOLDER_PARAM));

        isNewPost = loadPostContents;
        mEditorFragment.setLocalDraft(isNewPost);
    }

    @Override
    public void onTrackableEvent(EditorFragmentAbstract.TrackableEvent event) {
        AppLog.d(AppLog.T.EDITOR, "Trackable event: " + event);
    }

    @Override
    public void saveMediaFile(MediaFile mediaFile) {
    }

    @Override
    public String onAuthHeaderRequested(String url) {
        return "";
    }

    /**
     * A background thread reports progress every 500 ms, starting at 0.1 and rising by 0.1 while
     * below 1.1: about ten updates up to 1.0 over roughly five seconds. It then reports success.
     * An interrupt ends it before success, and all listener calls come from this thread, not the
     * UI thread.
     */
    private void simulateFileUpload(String localMediaId, String mediaUrl) {
        new Thread() {
            @Override
            public void run() {
                float i = 0.1f;
                while (i < 1.1) {
                    try {
                        sleep(500);
                        ((EditorMediaUploadListener) mEditorFragment).onMediaUploadProgress(localMediaId, i);
                        i = (float) (i + 0.1);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return;
                    }
                }

                // The result carries the fixed remote id and the picked file's URI as its URL.
                MediaFile mediaFile = new MediaFile();
                mediaFile.setMediaId(MEDIA_REMOTE_ID_SAMPLE);
                mediaFile.setFileURL(mediaUrl);

                ((EditorMediaUploadListener) mEditorFragment).onMediaUploadSucceeded(localMediaId, mediaFile);

                // Success clears any earlier failure for this id, which is how a retried upload
                // leaves mFailedUploads.
                if (mFailedUploads.containsKey(localMediaId)) {
                    mFailedUploads.remove(localMediaId);
                }
            }
        }.start();
    }

    /**
     * Same pacing as simulateFileUpload, but it stops below 0.6: about five updates up to 0.5 over
     * some 2.5 seconds. It then reports failure with the tap-to-retry message and records the URI
     * for onMediaRetryClicked.
     */
    private void simulateFileUploadFail(String localMediaId, String localMediaUrl) {
        new Thread() {
            @Override
            public void run() {
                float i = 0.1f;
                while (i < 0.6) {
                    try {
                        sleep(500);
                        ((EditorMediaUploadListener) mEditorFragment).onMediaUploadProgress(localMediaId, i);
                        i = (float) (i + 0.1);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return;
                    }
                }
                ((EditorMediaUploadListener) mEditorFragment).onMediaUploadFailed(localMediaId,
                        getString(R.string.tap_to_try_again));

                mFailedUploads.put(localMediaId, localMediaUrl);
            }
        }.start();
    }

    /**
     * Waits five seconds, then reports the same 0.1 steps as simulateFileUpload every two seconds,
     * so success arrives after roughly 25 seconds. An interrupt during the first wait or any step
     * ends the thread without success.
     */
    private void simulateSlowFileUpload(String localMediaId, String mediaUrl) {
        new Thread() {
            @Override
            public void run() {
                try {
                    sleep(5000);

                    float i = 0.1f;
                    while (i < 1.1) {
                        try {
                            sleep(2000);
                            ((EditorMediaUploadListener) mEditorFragment).onMediaUploadProgress(localMediaId, i);
                            i = (float) (i + 0.1);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            return;
                        }
                    }

                    MediaFile mediaFile = new MediaFile();
                    mediaFile.setMediaId(MEDIA_REMOTE_ID_SAMPLE);
                    mediaFile.setFileURL(mediaUrl);


                    ((EditorMediaUploadListener) mEditorFragment).onMediaUploadSucceeded(localMediaId, mediaFile);
                    if (mFailedUploads.containsKey(localMediaId)) {
                        mFailedUploads.remove(localMediaId);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    //通过链接获取文章
    public void getNetArticle(String url) {
        // Posts the link, with CR and LF removed, as the signed src parameter. A response with
        // body and data replaces the editor's title and body and sets original to "0". A missing
        // body or data, or a request error, only shows a toast.
        Map<String, String> params = new HashMap<String, String>();
        params.put("src", url.replaceAll("\n", "").replaceAll("\r", ""));
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<ArticleBean>>post("https://api.clinic.example/dermatologyInterface/knowledgeCircle/queryArticleByHref.action")
                .params(paramsSign)
                .execute(new DialogCallback<BaseResponse<ArticleBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<ArticleBean>> response) {
                        if (response.body() != null && response.body().data != null) {
                            title = response.body().data.title;
                            content = response.body().data.content;
                            postEditor.setTitles(title);//标题
                            postEditor.setContent(content);//内容
                            original = "0";
                        } else {
                            ToastUitl.show("解析失败，请返回重试", Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<ArticleBean>> response) {
                        super.onError(response);
                        ToastUitl.show("解析失败，请返回重试", Toast.LENGTH_SHORT);
                    }
                });
    }

    //通过id获取修改文章
    public void getXiuGaiArticle(String id) {
        // Requests a stored article by id, together with the doctor id kept in shared preferences
        // under "id"; the parameters are signed the same way as in getNetArticle.
        Map<String, String> params = new HashMap<String, String>();
        params.put("doctorId", SPUtils.getSharedStringData(this, "id"));
        params.put("id", id);
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<EditorArticleBean>>post("https://api.clinic.example/dermatologyInterface/doctorCenter/queryKnowArticle.action")
                .params(paramsSign)
                .execute(new DialogCallback<BaseResponse<EditorArticleBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<EditorArticleBean>> response) {
                        // When the body or its data is null nothing is shown, and dataBean stays as before.
                        if (response.body() != null && response.body().data != null) {
                            // Kept so the next-step button can send the loaded article on as JSON.
                            dataBean = response.body().data;
                            title = response.body().data.getTitle();
                            content = response.body().data.getContent();
                            postEditor.setTitles(title);//标题
                            postEditor.setContent(content);//内容
                        }
                    }
                });
    }
}
