package com.talveria.network;

import android.content.Context;

import com.b.a.b.a.g;
import com.b.a.b.c_2;
import com.b.a.b.d_2;
import com.b.a.b.e_2;
import com.talveria.MainApplication;

public class ImageManager {
    
    private static d_2 imageLoader;
    private static ImageManager instance;
    
    private ImageManager(Context context) {
        e_2.a_2 config = new e_2.a_2(context);
        config.a();
        config.b();
        config.a(new com.b.a.a.a.b.c());
        config.c();
        config.a(g.LIFO);
        imageLoader = d_2.a();
        imageLoader.a(config.d());
    }
    
    public static d_2 getImageLoader() {
        if (null == imageLoader)
            init(MainApplication.getInstance());
        return imageLoader;
    }
    
    public static void init(Context context) {
        if (instance == null) {
            synchronized (ImageManager.class) {
                if (instance == null) {
                    instance = new ImageManager(context);
                }
            }
        }
    }
    
    public static c_2 getDisplayOptions() {
        return new c_2.a_2().a().b().c().d().e().f().g();
    }
}
