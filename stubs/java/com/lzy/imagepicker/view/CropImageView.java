// Stand-in for ImagePicker's com.lzy.imagepicker.view.CropImageView. The app only names its crop
// frame shapes, which ImagePicker.setStyle takes; the stand-in picker crops without a crop view.
package com.lzy.imagepicker.view;

public class CropImageView {
    public enum Style {
        RECTANGLE, CIRCLE
    }
}
