// Stand-in for Glide (com.bumptech.glide): one image request. submit() is for worker threads;
// into() fetches on its own thread and sets the bitmap on the main thread.
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class RequestBuilder {
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private String url;

    public RequestBuilder asBitmap() {
        return this;
    }

    public RequestBuilder load(String url) {
        this.url = url;
        return this;
    }

    public RequestBuilder diskCacheStrategy(DiskCacheStrategy strategy) {
        return this;
    }

    public Future<Bitmap> submit() {
        return submit(0, 0);
    }

    public Future<Bitmap> submit(final int width, final int height) {
        return executor.submit(new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws IOException {
                Bitmap bitmap = fetch();
                // Stretched to exactly width by height here, where Glide keeps the aspect ratio.
                return width > 0 && height > 0 ? Bitmap.createScaledBitmap(bitmap, width, height, true) : bitmap;
            }
        });
    }

    /**
     * Callable from any thread here, where Glide requires the main thread.
     */
    public void into(final ImageView view) {
        executor.execute(() -> {
            try {
                final Bitmap bitmap = fetch();
                new Handler(Looper.getMainLooper()).post(() -> view.setImageBitmap(bitmap));
            } catch (IOException e) {
                android.util.Log.w("Glide", "load failed: " + url, e);
            }
        });
    }

    private Bitmap fetch() throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("not an image: " + url);
            }
            return bitmap;
        }
    }
}
