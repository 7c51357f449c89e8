/*
 * Loads an image URL into an ImageView with Glide, fitted inside the view and cached on disk, with
 * a placeholder drawable shown while loading when one is given.
 */
package com.mibeno.fantasywc.Utility;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.mibeno.fantasywc.common.GlobalApplication;

public class ImageLoader {

    public static void loadImageWithGlide(String imgUrl, int placeHolder, ImageView imageview) {
        // A placeholder of 0 means none, since 0 is never a valid resource id; the two branches
        // otherwise build the same request.
        if (placeHolder == 0) {
            // The cache salt is part of every cache key, so changing it makes Glide treat all
            // images as new and fetch them again.
            Glide.with(imageview.getContext())
                    .load(imgUrl)
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .signature(new ObjectKey(GlobalApplication.getInstance().getImageCacheSalt()))
                            .fitCenter())
                    .into(imageview);
        } else {
            Glide.with(imageview.getContext())
                    .load(imgUrl)
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .signature(new ObjectKey(GlobalApplication.getInstance().getImageCacheSalt()))
                            .placeholder(placeHolder)
                            .fitCenter())
                    .into(imageview);
        }
    }
}
