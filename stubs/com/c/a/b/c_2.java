/* Universal Image Loader's DisplayImageOptions under the name the code uses: hands on to UIL 1.9.5. */
package com.c.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public final class c_2 {
    final DisplayImageOptions options;

    c_2(DisplayImageOptions options) {
        this.options = options;
    }

    /** The builder: images on loading (a), for an empty uri (b) and on failure (c); memory (h) and disk (i) caches. */
    public static final class a {
        public int a;
        public int b;
        public int c;
        public boolean h;
        public boolean i;

        public final c_2 a() {
            return new c_2(new DisplayImageOptions.Builder().showImageOnLoading(this.a).showImageForEmptyUri(this.b)
                    .showImageOnFail(this.c).cacheInMemory(this.h).cacheOnDisk(this.i).build());
        }
    }
}
