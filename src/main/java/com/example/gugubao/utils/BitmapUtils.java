/*
 * Decodes images from resources, files or content URIs at a reduced size, shrinks them further by
 * JPEG quality, and turns them into upload data. Each decode method first makes a bounds-only pass
 * to fill outWidth and outHeight. It hands those sizes to caculateInSampleSize for a power-of-two
 * ratio, then decodes again with that ratio in the same options object. translateToUploadPhoto and
 * translatePhotoToRawData chain such a decode with qualityCompress and recycle the decoded bitmap
 * afterwards, so their callers only get the bytes or the encoded string. ratioBitmap, readStream
 * and the Picasso loader stand apart from that chain.
 */
package com.example.gugubao.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Base64;
import android.util.Log;
import android.widget.ImageView;

import com.example.gugubao.MyApplication;
import com.example.gugubao.constant.PhotoConstant;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;

/**
 * 对图片进行缩放和质量压缩输出工具
 */
public class BitmapUtils {
    /**
     * 根据目标宽高值，对原始宽高值进行等值缩小，计算缩放比
     * ①等值缩小，甚至可能比目标要求值更小；
     * ②不断缩小，宽高各缩小一半，直到得到最终缩放比率，计算简便，提高运算速度
     * @param options 已读取原始宽高的参数
     * @param reqwidth 目标缩小值
     * @param reqhigth 目标缩小值
     * @return 缩放比
     */
    private static int caculateInSampleSize(BitmapFactory.Options options,int reqwidth,int reqhigth){
        // The ratio starts at 1 and only ever doubles, so it is always a power of two.
        int InSampleSize = 1;

        int widthBitmap = options.outWidth;
        int heightBitmap = options.outHeight;
        Log.d("car","图片的原始尺寸为："+"width="+widthBitmap+","+"height:"+heightBitmap);
        // A picture no larger than the target in both dimensions skips the loop and keeps ratio 1,
        // meaning no reduction.
        if (options != null&&(widthBitmap > reqwidth || heightBitmap > reqhigth)){
            int halfWidth = widthBitmap/2;
            int halfHigth = heightBitmap/2;

            //避免非等值缩小比例和进行不必要的循环计算，采用不断各缩小一半，计算最终的缩小比例
            while (halfWidth/InSampleSize > reqwidth &&
                    halfHigth/InSampleSize > reqhigth){
                InSampleSize *= 2;
            }
        }
        Log.d("car","需要缩小到："+"width="+reqwidth+","+"height="+reqhigth);
        Log.d("car","图片的最终缩放比为："+InSampleSize);
        return InSampleSize;
    }

    /**
     * 从资源中获取图片，并缩放到指定的大小
     * @param res 资源
     * @param resId 指定资源id
     * @param reqWidth 需要缩小到的宽
     * @param reqHeight 需要缩小到的高
     * @return
     */
    public static Bitmap decodeSampledBitmapFromResource(Resources res,int resId,int reqWidth,int reqHeight){
        BitmapFactory.Options options = new BitmapFactory.Options();
        //获取本地原始图片，InJustDecodeBounds设置为true只加载图片宽高参数，不加载真实的bitmap
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call only fills outWidth and outHeight in options; its
        // return value is not used.
        BitmapFactory.decodeResource(res,resId,options);

        // The ratio has to be stored before the second decode, because that decode reads it from
        // the same options object.
        options.inSampleSize = caculateInSampleSize(options,reqWidth,reqHeight);
        //为true时decodeResource()返回的bitmap为null，为false的时候，原始的图片才会返回给Bitmap
        options.inJustDecodeBounds = false;
        // The second decode of the same resource applies inSampleSize, so each side comes out
        // divided by that factor.
        Bitmap sampeBitmap = BitmapFactory.decodeResource(res,resId,options);
        Log.d("car","缩放后的图片尺寸为："+"width="+sampeBitmap.getWidth()+","+"height="+sampeBitmap.getHeight());
        return sampeBitmap;
    }

    /**
     * 根据图片的本地路径，获取到缩小比率之后的bitmap
     *
     * @param pathPhoto
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    public static Bitmap decodeSampleBitmapFromFilePath(String pathPhoto, int reqWidth, int reqHeight) {
        //获取图片
        Bitmap bitmap;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds  = true;
        // Bounds-only pass on the file that fills the size fields used for the ratio; a missing or
        // undecodable file also makes the later decode return null.
        BitmapFactory.decodeFile(pathPhoto,options);

        options.inSampleSize = BitmapUtils.caculateInSampleSize(options,reqWidth,reqHeight);
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(pathPhoto,options);
        // A file that is not a decodable image gives null, which is returned as it is.
        if (bitmap != null) {
            Log.d("car","缩放后的图片尺寸为："+"width="+bitmap.getWidth()+","+"height="+bitmap.getHeight());
        }
        return bitmap;
    }

    /**
     * 根据uri获取FileDescriptor进行本地缩放
     * 结合BitmapFactory的decodeFileDescriptor的返回来缩放
     * @param uri uri
     * @param context 上下文
     * @param reqWidth 指定宽度
     * @param reqHeight 指定高度
     * @return
     */
    public static Bitmap decodeSampleBitmapFromFileDescriptor(Uri uri,
                                                              Context context,
                                                              int reqWidth,
                                                              int reqHeight) {
        Bitmap bitmap = null;
        ParcelFileDescriptor parcelFileDescriptor = null;
        FileDescriptor fileDescriptor;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;

            // The content resolver opens the URI read-only. A URI that cannot be opened throws
            // here and lands in the catch, as does a null bitmap when its size is logged, so
            // either failure returns null.
            parcelFileDescriptor = context.getContentResolver().
                    openFileDescriptor(uri, "r");
            fileDescriptor = parcelFileDescriptor.getFileDescriptor();
            // Bounds-only pass through the descriptor, followed by the real decode on the same
            // descriptor with the computed ratio.
            BitmapFactory.decodeFileDescriptor(fileDescriptor,null,options);
            options.inSampleSize = caculateInSampleSize(options,reqWidth,reqHeight);
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFileDescriptor(
                     fileDescriptor,null,options);
            Log.d("car","缩放后的图片尺寸为："+
                    "width="+
                    bitmap.getWidth()+","+
                    "height="+
                    bitmap.getHeight());
        }catch(Exception e){
            System.out.println(e.getMessage());
        }finally {
            // The descriptor is closed on every path, including after an exception; a failure
            // while closing is only printed.
            try {
                if (parcelFileDescriptor != null) {
                    parcelFileDescriptor.close();
                }
            }catch(IOException e){
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * 将输入流返回为byte[]数组
     *
     * @param inStream 输入流
     * @return 返回byte[]数组
     */
    public static byte[] readStream(InputStream inStream) throws Exception {
        // Reads the whole stream into memory in 1 KB chunks until read returns -1.
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        while ((len = inStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        byte[] data = outStream.toByteArray();
        outStream.reset();
        outStream.close();
        // The caller's input stream is closed here too, so it cannot be reused after this call.
        inStream.close();
        return data;
    }

    /**
     * 使用质量进行压缩
     *
     * @param bitmap
     * @param maxSize
     * @return
     */
    public static byte[] qualityCompress(Bitmap bitmap, int maxSize) {
        byte[] bytesBitmap = null;
        // A null bitmap skips compression and returns null.
        if (bitmap == null) {
            bytesBitmap = null;
        } else {
            Log.d("car", "=====对图片进行质量压缩=====");
            int quality = 100;//初始质量，100表示不压缩
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            // compress appends to the stream, so each retry below resets it first; otherwise the
            // measured size would include earlier attempts.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bo);//将图片压缩后写入{@linkByteArrayOutputStream}中

            Log.d("car", "质量压缩前图片的大小为：" + bo.size() / 1024 + "k,压缩的指定大小为：" + maxSize + "k");

            // Sizes are compared in whole kilobytes by integer division, with maxSize also in
            // kilobytes. Example: a 350 KB first pass with maxSize 200 is redone at quality 90, 80
            // and so on until size/1024 is at most 200, which a 200.9 KB result already meets.
            while (bo.size() / 1024 > maxSize) {
                bo.reset();
                quality -= 10;//每次质量压缩都减少10%
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bo);
            }

            Log.d("car", "质量压缩后的图片大小为：" + bo.size() / 1024 + "k,图片的质量quality=" + quality);
            // The returned bytes are the output of the last attempt, the first one that met the
            // size limit.
            bytesBitmap = bo.toByteArray();
            try {
                bo.reset();
                bo.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return bytesBitmap;
    }

    /**
     * 根据本地照片的路径按1024x768进行图片的缩放
     * @param photoPath 照片本地路径
     * @return 返回的缩放之后得到的bitmap
     */
    public static Bitmap decodeToStandardSampleBitmapFromFilePath(String photoPath){
        // Uses the shared PhotoConstant target size, the same size the upload methods use for file
        // paths.
        return decodeSampleBitmapFromFilePath(photoPath,PhotoConstant.WIDTH,PhotoConstant.HEIGHT);
    }

    /**
     * 根据uri获取FileDescriptor，按1024x768进行本地缩放
     * @param uri uri
     * @param context 上下文
     * @return
     */
    public static Bitmap decodeToStandardSampleBitmapFromFileDescriptor(Uri uri, Context context){
        return decodeSampleBitmapFromFileDescriptor(uri,context,PhotoConstant.WIDTH,PhotoConstant.HEIGHT);
    }

    /**
     * 按目标宽度对图片进行等比缩放
     * @param oldbitmap 将显示的bitmap
     * @param sreenPx 目标宽度
     * @param sreenPy 未使用
     * @return 缩放后的bitmap
     */
    public static Bitmap ratioBitmap(Bitmap oldbitmap,int sreenPx,int sreenPy)
    {
        Bitmap newBitmap = null;
        if (oldbitmap == null)
        {
            newBitmap = null;
        }
        else
        {
            int bitmapHeight = oldbitmap.getHeight();
            int bitmapWidth = oldbitmap.getWidth();
            //计算缩放比例
            float scaleRatio = 0;
            // The factor comes from the width alone and is applied to both axes, so the aspect
            // ratio is kept. Example: a 2000x1500 bitmap with sreenPx 1000 gives 0.5 and a
            // 1000x750 result.
            scaleRatio = (float)sreenPx/bitmapWidth;
            Matrix matrix = new Matrix();
            matrix.postScale(scaleRatio, scaleRatio);//长和宽的缩放比例相同
            // Filtering is on (last argument true) for smoother scaling; the source bitmap is left
            // as it is for the caller to manage.
            newBitmap = Bitmap.createBitmap(oldbitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
        }

        return newBitmap;
    }

    /**
     * 根据图片的本地路径或content uri获取上传到服务器的图片的源数据转换为string，采用jpeg
     *
     * @param urlPhoto
     * @return
     */
    public static String translateToUploadPhoto(String urlPhoto) {
        String fileBase64Byte = null;
        boolean processPrePhoto;
        // Only a content URI, taken without checking, or the path of an existing file goes on to
        // decoding; a null or missing path returns null.
        if (urlPhoto == null) {
            processPrePhoto = false;
        } else
            processPrePhoto = urlPhoto.startsWith("content://") || new File(urlPhoto).exists();

        if (processPrePhoto) {
            Bitmap bitmap=null;
            // Content URIs go through the content resolver, and anything else is decoded as a file
            // path; both use the PhotoConstant target size.
            if (urlPhoto.startsWith("content://"))
                bitmap = decodeToStandardSampleBitmapFromFileDescriptor(Uri.parse(urlPhoto),MyApplication.context);
            else
                bitmap = decodeSampleBitmapFromFilePath(urlPhoto,PhotoConstant.WIDTH,PhotoConstant.HEIGHT);

            // A failed decode leaves the result null, so callers get null rather than an empty
            // string.
            if(bitmap !=null){
                byte[] bytesBitmap = BitmapUtils.qualityCompress(bitmap, PhotoConstant.MAX_SIZE);

                // Base64.DEFAULT breaks the output into lines of 76 characters, so the string
                // contains newlines.
                fileBase64Byte = Base64.encodeToString(bytesBitmap, Base64.DEFAULT);//将byte转换为string格式

                // The decoded bitmap is only an intermediate step, so it is recycled once its JPEG
                // bytes are taken.
                if(!bitmap.isRecycled()){
                    bitmap.recycle();
                }
                // The "jpeg@" prefix marks the format ahead of the Base64 data, matching the JPEG
                // output of qualityCompress.
                fileBase64Byte = "jpeg@" + fileBase64Byte;
            }
        }
        return fileBase64Byte;
    }

    /**
     * Follows the same checks, decode and compression as translateToUploadPhoto, but returns the
     * JPEG bytes without Base64 or prefix; it gives null for a null, missing or undecodable path.
     */
    public static byte[] translatePhotoToRawData(String urlPhoto){
        byte[] bytesBitmap =null;
        boolean processPrePhoto;
        if (urlPhoto == null) {
            processPrePhoto = false;
        } else
            processPrePhoto = urlPhoto.startsWith("content://") || new File(urlPhoto).exists();

        if (processPrePhoto) {
            Bitmap bitmap=null;
            if (urlPhoto.startsWith("content://"))
                bitmap = decodeToStandardSampleBitmapFromFileDescriptor(Uri.parse(urlPhoto),MyApplication.context);
            else
                bitmap = decodeSampleBitmapFromFilePath(urlPhoto,PhotoConstant.WIDTH,PhotoConstant.HEIGHT);

            if(bitmap !=null){
                bytesBitmap = BitmapUtils.qualityCompress(bitmap, PhotoConstant.MAX_SIZE);

                if(!bitmap.isRecycled()){
                    bitmap.recycle();
                }
            }
        }
        return bytesBitmap;
    }

    /**
     * 根据网络URL获取图片bitmap
     *
     * @param photoUrl 网络图片的路径
     * @param iv       将图片加载进ImageView
     */
    public static void getBitmapFromUrl(String photoUrl,final ImageView iv) {
        // Picasso loads and sets the image asynchronously, so this returns at once and the view is
        // filled later; the request uses the application context.
        Picasso.with(MyApplication.context)
                .load(photoUrl)
                .into(iv);
    }

}
