/*
 * Stand-in for the app's packed display options: the served universal-image-loader 1.9.5
 * DisplayImageOptions and its builder.
 */
package com.b.a.b;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class c_2 {

    final DisplayImageOptions options;

    c_2(DisplayImageOptions options) {
        this.options = options;
    }

    public static class a_2 {
        private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

        public a_2 a() {
            builder.cacheInMemory(true);
            return this;
        }

        public a_2 b() {
            builder.cacheOnDisk(true);
            return this;
        }

        public a_2 c() {
            builder.considerExifParams(true);
            return this;
        }

        public a_2 d() {
            builder.resetViewBeforeLoading(true);
            return this;
        }

        public a_2 e() {
            builder.bitmapConfig(Bitmap.Config.RGB_565);
            return this;
        }

        public a_2 f() {
            builder.imageScaleType(ImageScaleType.EXACTLY);
            return this;
        }

        public c_2 g() {
            return new c_2(builder.build());
        }
    }
}
