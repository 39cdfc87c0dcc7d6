/*
 * Image view that decodes an asset bitmap off the calling thread and shows it as its background.
 * setImageFromAssetInBack queues a decode on a single worker shared by every XImageView, so
 * decodes run one after another in submission order. The worker stores the bitmap in decodeBmp and
 * messages refHandler, which sets the background and notifies imageListener on the thread that
 * created the view.
 */
package com.quadera.anna.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.quadera.anna.utils.ImageUtil2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// 描述：异步加载图片的ImageView
public class XImageView extends ImageView {

    // 线程池实现
    private static final ExecutorService pool = Executors.newSingleThreadExecutor();
    // 当前显示的图片
    private Bitmap mDefaultImage = null;
    // 图片监听事件
    public XImageButtonListener imageListener = null;

    public XImageView(Context context){
        super(context);
    }

    public XImageView(Context context,AttributeSet attrs){
        super(context, attrs);
    }

    public XImageView(Context context,AttributeSet attrs,int defStyle){
        super(context, attrs, defStyle);
    }
    // 异步加载图片
    // 用于后台异步线程加载图片服务
    public void setImageFromAssetInBack(Activity context, String name,int w,int h){
        // The Thread subclass is used only as a Runnable: the pool calls run() on its own worker,
        // and start() is never called.
        ImageDecodeThread thread = new ImageDecodeThread();
        thread.w = w;
        thread.h = h;
        thread.loadImageInBack(context, name);
        pool.execute(thread);
    }

    private Bitmap decodeBmp = null;
    /**
     * Created with the constructing thread's looper, so background and listener updates run there
     * rather than on the worker.
     */
    Handler refHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            mDefaultImage = decodeBmp;
            setBackgroundDrawable(new BitmapDrawable(mDefaultImage));
            if(imageListener != null){
                imageListener.onLoadImageOk(XImageView.this);
            }
        }
    };
    // 图片加载线程
    private class ImageDecodeThread extends Thread{
        private Activity context = null;
        private String name = "";
        /**
         * Target size passed to ImageUtil2.getAsset; it stays at 300 unless the caller sets it.
         */
        public int w = 300;
        public int h = 300;
        public ImageDecodeThread(){

        }
        public void loadImageInBack(Activity mContext,String imageName){
            context = mContext;
            name = imageName;
        }
        @Override
        public void run() {
            // With no context or an empty name, nothing is decoded and no message is sent, so the
            // listener is not called.
            if(context != null && name.length()>0)
            {
                decodeBmp = ImageUtil2.getAsset(context,name,w,h);
                refHandler.sendEmptyMessage(0);
                try {
                    // Holds the single worker for 30 ms after each decode, spacing out the next
                    // queued one.
                    Thread.sleep(30);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }
    }
}
