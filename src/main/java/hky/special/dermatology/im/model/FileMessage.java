/*
 * Wraps a file-carrying message: one constructor wraps a received TIMMessage, the other builds an
 * outgoing one with a single file element named after its last path segment. showMessage draws the
 * file name in the bubble, getSummary returns a fixed string unless revoked, and save downloads
 * the file into the cache path unless a same-named file is found in downloads.
 */
package hky.special.dermatology.im.model;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFileElem;
import com.tencent.imsdk.TIMMessage;

import hky.special.dermatology.R;
import hky.special.dermatology.app.MyApplication;
import hky.special.dermatology.im.adapters.ChatAdapter;
import hky.special.dermatology.im.utils.FileUtil;

/**
 * 文件消息
 */
public class FileMessage extends Message {

    public FileMessage(TIMMessage message) {
        this.message = message;
    }

    public FileMessage(String filePath) {
        //Message的内容是File
        message = new TIMMessage();
        //添加文件
        TIMFileElem fileElem = new TIMFileElem();
        //文件的路径
        fileElem.setPath(filePath);
        //设置文件名
        fileElem.setFileName(filePath.substring(filePath.lastIndexOf("/")+1));
        // Example: dir/report.pdf is named report.pdf, and a path with no slash keeps its whole
        // text because lastIndexOf returns -1 and substring starts at 0.
        message.addElement(fileElem);
    }

    @Override
    public void showMessage(final ChatAdapter.MessageViewHolder holder, Context context) {

        clearView(holder);

        if (checkRevoke(holder)) {
            return;
        }
        // Assumes element 0 is a TIMFileElem; any other element type throws ClassCastException.
        TIMFileElem elem = (TIMFileElem) message.getElement(0);
        TextView fileName = new TextView(MyApplication.getContext());
        fileName.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
        // White text for the user's own messages and black for the other side's.
        fileName.setTextColor(MyApplication.getContext().getResources().getColor(isSelf() ? R.color.white : R.color.black));
        fileName.setText(elem.getFileName());
        getBubbleView(holder).addView(fileName);

        showStatus(holder);
    }

    @Override
    public String getSummary() {
        String ret = getRevokeSummary();
        if (ret != null) {
            return ret;
        }
        return MyApplication.getContext().getString(R.string.summary_file);
    }

    //保存消息
    @Override
    public void save(){
        if(message == null){
            return;
        }
        TIMFileElem e = (TIMFileElem)message.getElement(0);
        String uuid = e.getFileName();
        // Keeps only the part after the last slash, so a stored name such as dir/x.txt is checked
        // and saved as x.txt.
        String[] name = uuid.split("/");
        uuid = name[name.length - 1];

        // Skips the download with a toast when a file of that name is already found under
        // Environment.DIRECTORY_DOWNLOADS.
        boolean exist = FileUtil.isFileExist(uuid, Environment.DIRECTORY_DOWNLOADS);
        if(exist){
            Toast.makeText(MyApplication.getContext(), MyApplication.getContext().getString(R.string.save_exist), Toast.LENGTH_SHORT).show();
            return;
        }
        String fileName = FileUtil.getCacheFilePath(uuid);
        // The download runs through a callback: failures are only logged with the SDK code and
        // text, and success does nothing more, so the caller gets no completion signal.
        e.getToFile(fileName, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.e("Message", "getFile failed. code: " + code + " errmsg: " + desc);
            }

            @Override
            public void onSuccess() {

            }
        });
    }
}
