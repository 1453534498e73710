// Stand-in for Glide (com.bumptech.glide): cache strategies; nothing is cached here.
package com.bumptech.glide.load.engine;

public enum DiskCacheStrategy {
    /**
     * Only ALL here, where Glide also has NONE, DATA, RESOURCE and AUTOMATIC.
     */
    ALL
}
