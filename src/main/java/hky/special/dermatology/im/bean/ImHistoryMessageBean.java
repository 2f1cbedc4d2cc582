/*
 * Extends MessageBean so a history message answers with local file paths instead of the inherited
 * values. The three image getters resolve through a fallback chain: original, then big picture,
 * then shrinking map, then an empty string. For message type 3, both content and uuid return the
 * local voice path. playVoice hands that same path to the play method of the MediaUtil singleton.
 */
package hky.special.dermatology.im.bean;

import android.text.TextUtils;

import hky.special.dermatology.im.utils.MediaUtil;

public class ImHistoryMessageBean extends MessageBean{
    private String localOriginalUrl;
    private String localbigPictureUrl;
    private String localShrinkingMapUrl;
    private String localVoiceUrl;

    @Override
    protected void playVoice() {
        MediaUtil.getInstance().play(getLocalVoiceUrl());
    }

    @Override
    public String getContent() {
        // Type 3 returns the voice path even when it is empty, because getLocalVoiceUrl maps null
        // to an empty string; other types keep the parent's content.
        if (getMsgType()==3){
            return getLocalVoiceUrl();
        }
        return super.getContent();
    }

    @Override
    public String getUuid() {
        if (getMsgType()==3){
            return getLocalVoiceUrl();
        }
        return super.getUuid();
    }

    @Override
    public String getOriginalUrl() {
        return getLocalOriginalUrl();
    }

    @Override
    public String getBigPictureUrl() {
        return getLocalbigPictureUrl();
    }

    @Override
    public String getShrinkingMapUrl() {
        return getLocalShrinkingMapUrl();
    }

    public String getLocalOriginalUrl() {
        // With only the shrinking map set to /a.jpg, this call and getLocalbigPictureUrl both fall
        // through to /a.jpg; with nothing set, all three return an empty string, never null.
        return TextUtils.isEmpty(localOriginalUrl)?getLocalbigPictureUrl():localOriginalUrl;
    }

    public void setLocalOriginalUrl(String localOriginalUrl) {
        this.localOriginalUrl = localOriginalUrl;
    }

    public String getLocalbigPictureUrl() {
        return TextUtils.isEmpty(localbigPictureUrl)?getLocalShrinkingMapUrl():localbigPictureUrl;
    }

    public void setLocalbigPictureUrl(String localbigPictureUrl) {
        this.localbigPictureUrl = localbigPictureUrl;
    }

    public String getLocalShrinkingMapUrl() {
        return TextUtils.isEmpty(localShrinkingMapUrl)?"":localShrinkingMapUrl;
    }

    public void setLocalShrinkingMapUrl(String localShrinkingMapUrl) {
        this.localShrinkingMapUrl = localShrinkingMapUrl;
    }

    public String getLocalVoiceUrl() {
        return TextUtils.isEmpty(localVoiceUrl)?"":localVoiceUrl;
    }

    public void setLocalVoiceUrl(String localVoiceUrl) {
        this.localVoiceUrl = localVoiceUrl;
    }
}
