// Stand-in for Android-PickerView's wheel (com.contrarywind), written from this app's callers.
package com.contrarywind.interfaces;

/** An option item that gives the text a picker wheel shows for it. */
public interface IPickerViewData {
    String getPickerViewText();
}
