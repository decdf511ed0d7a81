/*
 * Glide wrappers for three image loads: into an ImageView, as a Bitmap fetched synchronously, and
 * as a center-cropped picture with a placeholder color.
 */
package com.lanbero.base.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lanbero.base.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;

import java.util.concurrent.ExecutionException;

public class ImageLoadHelper {

    public static void loadimage(ImageView img , String path){

        // Skipping the memory cache makes each load decode again; DATA keeps only the undecoded
        // source on disk.
        Glide.with(img.getContext()).load(path).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.DATA).into(img);
    }

    public static Bitmap loadBitmap(Context context,String path) throws ExecutionException, InterruptedException {

        FutureTarget<Bitmap> future = Glide.with(context).asBitmap().load(path).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.DATA).submit();
        // get() blocks until Glide finishes, so call this off the main thread; load failures
        // surface as ExecutionException.
        return future.get();
    }

    public static void loadImageForSelectPhoto(Context context, String path, ImageView imageView){
        // ALL caches both the source and the center-cropped result on disk, and this path also
        // keeps the memory cache.
        Glide.with(context).load(path)
                .centerCrop()
                .placeholder(R.color.app_color_f6)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }
}
