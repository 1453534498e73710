// Stand-in for Glide (com.bumptech.glide): fetches an image over HTTP and decodes it with
// BitmapFactory, either for a caller on a worker thread or into an ImageView.
package com.bumptech.glide;

import android.content.Context;

public class Glide {
    /**
     * The context is ignored here.
     */
    public static RequestBuilder with(Context context) {
        return new RequestBuilder();
    }
}
