/*
 * Shows local photos in ImageViews, decoded off the main thread at a size matched to each view and
 * kept in one LruCache shared by all calls. show picks the content-URI or the file-path branch by
 * prefix. Each branch checks the cache first, and on a miss loadImage decodes in the background,
 * stores the bitmap and posts it to the view. makeImageFile stands apart and only builds a
 * timestamped path for a new photo.
 */
package com.example.gugubao.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 优化照片处理（直接获取本地Uri）
 * 简单简便
 */
public class CaremaUtils {
    /**
     * LruCache缓存机制
     */
    static final LruCache<String,Bitmap> imageCache = new LruCache<String,Bitmap >((int)Runtime.getRuntime().maxMemory() / 8 / 1024){
        @Override
        protected int sizeOf(String key, Bitmap value) {
            // Sizes are counted in kilobytes to match the capacity, an eighth of the maximum heap
            // in kilobytes. Example: a 256 MB heap gives 32768 KB, and a 1024x768 ARGB_8888 bitmap
            // (4096 row bytes times 768 rows) counts 3072 KB, so about ten such bitmaps fit.
            return value.getRowBytes()*value.getHeight()/1024;
        }
    };

    /**
     * 适配ImageView的宽高进行图片的简单压缩并显示
     */
    public static void show(ImageView iv,String path){
        if (path == null || iv == null){
            return;
        }
        // Only the "content:" prefix selects the URI branch; every other string is treated as a
        // file path.
        if (path.startsWith("content:")){
            showUriToImage(iv,Uri.parse(path));
        }else {
            showLocalTOImage(iv,path);
        }
    }

    private static void showLocalTOImage(ImageView iv, String path) {
        if (iv == null || path == null){
            return;
        }
        String key = path.trim();
        Bitmap bitmap = imageCache.get(key);
        if (bitmap != null){
            iv.setImageBitmap(bitmap);
        }else {
            loadImage(iv,path);
        }
    }

    private static void showUriToImage(ImageView iv, Uri uri) {
        if (iv == null || uri == null){
            return;
        }
        // URI entries are keyed by the encoded path, the same key that loadImage stores them
        // under.
        String key = uri.getEncodedPath();
        Bitmap bitmap = imageCache.get(key);
        if (bitmap != null){
            iv.setImageBitmap(bitmap);
        }else {
            loadImage(iv,uri);
        }
    }


    private static void loadImage(final ImageView iv, final Uri uri) {
        // The decode runs on a background executor and reads the view's size there. The result is
        // handed back through iv.post because the view may only be changed on its own thread.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decodeSimpleBitmapFromFileDescriptor(uri,iv.getContext(),iv.getWidth(),iv.getHeight());
                // A failed decode is neither cached nor shown, so the view keeps whatever it
                // showed before.
                if (bitmap != null){
                    imageCache.put(uri.getEncodedPath(),bitmap);
                    iv.post(new Runnable() {
                        @Override
                        public void run() {
                            iv.setImageBitmap(bitmap);
                        }
                    });
                }
            }
        });
    }

    /**
     * 压缩uri代表的头像，根据iv的宽高简单压缩
     * @param uri uri
     * @param context 上下文
     * @param width 宽
     * @param height 高
     * @return 返回简单压缩并不丢失图片画质的照片
     */
    private static Bitmap decodeSimpleBitmapFromFileDescriptor(Uri uri, Context context, int width, int height) {
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try{
            // A URI that cannot be opened throws an IOException, which is caught below, and null
            // is returned.
            ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri,"r");
            FileDescriptor fileDescriptor = pfd.getFileDescriptor();
            // The bounds pass fills outWidth and outHeight, which the sample size is taken from. It
            // reads a stream of its own, so the decode below still starts at the picture's start.
            InputStream bounds = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(bounds,null,options);
            bounds.close();
            options.inSampleSize = caculateInSampleSize(options,width,height);
            options.inJustDecodeBounds = false;
            // The real decode goes through the descriptor opened above, with the ratio taken from
            // the bounds pass.
            bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor,null,options);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * This uses >= where BitmapUtils uses >, so a half exactly equal to the target still doubles.
     * Example: 2048x1536 to 1024x768 gives 2 here but 1 in BitmapUtils. A view not laid out yet
     * (0x0) sets no target, and the ratio stays 1.
     */
    private static int caculateInSampleSize(BitmapFactory.Options options,int reqwidth,int reqhigth){
        int InSampleSize = 1;

        int widthBitmap = options.outWidth;
        int heightBitmap = options.outHeight;
        if (widthBitmap > reqwidth || heightBitmap > reqhigth){
            int halfWidth = widthBitmap/2;
            int halfHigth = heightBitmap/2;

            //避免非等值缩小比例和进行不必要的循环计算，采用不断各缩小一半，计算最终的缩小比例
            while ((reqwidth > 0 || reqhigth > 0) && halfWidth/InSampleSize >=reqwidth &&
                    halfHigth/InSampleSize >=reqhigth){
                InSampleSize *= 2;
            }
        }
        return InSampleSize;
    }

    private static void loadImage(final ImageView iv, final String path){
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // Same flow as the URI loader, but the cache entry is keyed by the path exactly as
                // passed in.
                final Bitmap bitmap = decodeSimpleBitmapFromLocalPath(path,iv.getWidth(),iv.getHeight());
                if (bitmap != null) {
                    imageCache.put(path,bitmap);
                    iv.post(new Runnable() {
                        @Override
                        public void run() {
                            iv.setImageBitmap(bitmap);
                        }
                    });
                }
            }
        });
    }

    private static Bitmap decodeSimpleBitmapFromLocalPath(String path, int width, int height) {
        //获取图片
        Bitmap bitmap;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds  = true;
        BitmapFactory.decodeFile(path,options);

        // The ratio uses this class's own >= rule and the view's current size.
        options.inSampleSize =caculateInSampleSize(options,width,height);
        options.inJustDecodeBounds = false;
        // Returns null for a missing or undecodable file, and loadImage then shows nothing.
        bitmap = BitmapFactory.decodeFile(path,options);
        return bitmap;
    }


    public static String makeImageFile() {
        // The file is named by a timestamp with second precision, so two calls within the same
        // second return the same path.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        String photoName = simpleDateFormat.format(new Date()) + ".jpeg";
        String photoPath = null;

        String state = Environment.getExternalStorageState();
        // Without mounted external storage no path is built and null is returned. Otherwise the
        // folder under the external storage root is created on first use.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File path = new File(Environment.getExternalStorageDirectory(), "APP" + File.separator + "Pictrue");
            if (!path.exists()) {
                path.mkdirs();//创建所在的路径
            }
            photoPath = new File(path, photoName).getAbsolutePath();
        }

        return photoPath;
    }
}
