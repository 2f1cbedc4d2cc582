/*
 * Callback for a tap on a conversation row's right-side menu.
 */
package hky.special.dermatology.hospital.adapter;

import hky.special.dermatology.im.model.Conversation;

public interface ItemTouchListener {

    void onRightMenuClick(Conversation conversation);
}
