package com.tencent.qcloud.presentation.viewfeatures;

/**
 * The chat screen as its dialogs see it: the phrase editor saves or sends a phrase and closes, the
 * consultation fee dialog sends the fee.
 */
public interface ChatView {

    void closeDialog();

    void savePhrase(String id, String content);

    void sendPhrase(String id, String content);

    void sendGuahaofei(String price);
}
