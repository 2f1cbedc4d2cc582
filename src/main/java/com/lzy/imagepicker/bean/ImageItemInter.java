package com.lzy.imagepicker.bean;

/***
 * description 图片Item类的顶级接口
 *
 */
public interface ImageItemInter {

    //图片的路径，相当于ID
    String getPath();

    //图片的缩略图路径
    String getThumbnailPath();
}
