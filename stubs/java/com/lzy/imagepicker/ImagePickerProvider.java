// Stand-in for ImagePicker's com.lzy.imagepicker.ImagePickerProvider: the FileProvider (authority
// "<package>.imagepicker.provider") through which the camera app writes the photo ImageGridActivity
// asks it to take.
package com.lzy.imagepicker;

import android.support.v4.content.FileProvider;

public class ImagePickerProvider extends FileProvider {
}
