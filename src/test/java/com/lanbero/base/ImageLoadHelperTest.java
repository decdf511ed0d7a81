/*
 * Checks ImageLoadHelper and the image binding adapter by writing an 8×8 red PNG into the cache
 * directory and loading it into an ImageView inside ExampleActivity's content. These loads finish
 * asynchronously, so shownBitmap polls the main looper until a bitmap drawable appears. The tests
 * check that the centre pixel is red, that the select-photo load shows a placeholder first, and
 * that loadBitmap works from a background thread and fails for a missing file.
 */
package com.lanbero.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lanbero.base.databinding.MyDataBindingAdapter;
import com.lanbero.base.example.ExampleActivity;
import com.lanbero.base.img.ImageLoadHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ImageLoadHelperTest {
    private Activity activity;
    private ImageView imageView;
    private String path;

    @Before
    public void writeImageAndShowAnImageView() throws Exception {
        activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        imageView = new ImageView(activity);
        ((ViewGroup) activity.findViewById(R.id.content)).addView(imageView, new FrameLayout.LayoutParams(8, 8));
        File file = new File(activity.getCacheDir(), "red.png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect and the red pixels come back
            // unchanged.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        path = file.getAbsolutePath();
    }

    private Bitmap shownBitmap() throws InterruptedException {
        // Polls up to 200 times, idling the main looper and sleeping 20 ms each round (about 4 s
        // in all), so results posted from other threads can land. If no bitmap arrives in that
        // time, the line after the loop fails.
        for (int i = 0; i < 200 && !(imageView.getDrawable() instanceof BitmapDrawable); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return ((BitmapDrawable) imageView.getDrawable()).getBitmap();
    }

    @Test
    public void imageUrlBindingLoadsThePathIntoTheView() throws Exception {
        MyDataBindingAdapter.loadimage(imageView, path);
        // Pixel (4, 4) lies inside the 8×8 image, so it must be red once loaded.
        assertEquals(Color.RED, shownBitmap().getPixel(4, 4));
    }

    @Test
    public void selectPhotoShowsThePlaceholderThenThePhoto() throws Exception {
        ImageLoadHelper.loadImageForSelectPhoto(activity, path, imageView);
        // The placeholder ColorDrawable is already set before the loop waits for the photo.
        assertEquals(0xFFF6F6F6, ((ColorDrawable) imageView.getDrawable()).getColor());
        assertEquals(Color.RED, shownBitmap().getPixel(4, 4));
    }

    @Test
    public void loadBitmapDecodesOffTheMainThreadAndFailsForAMissingFile() throws Exception {
        // loadBitmap blocks its caller, so it runs on a single worker thread, and each get waits
        // at most 10 s.
        ExecutorService background = Executors.newSingleThreadExecutor();
        Future<Bitmap> loaded = background.submit(() -> ImageLoadHelper.loadBitmap(activity, path));
        assertEquals(Color.RED, loaded.get(10, TimeUnit.SECONDS).getPixel(4, 4));

        Future<Bitmap> missing = background.submit(() -> ImageLoadHelper.loadBitmap(activity, path + ".gone"));
        try {
            missing.get(10, TimeUnit.SECONDS);
            fail();
        } catch (ExecutionException e) {
            // A missing file surfaces as an ExecutionException from loadBitmap itself, which the
            // future then wraps in its own ExecutionException.
            assertTrue(e.getCause() instanceof ExecutionException);
        }
        background.shutdown();
    }
}
