/*
 * Plays a muted, looping raw-resource video that the host starts with onResume and stops with
 * onPause. onResume prepares the player asynchronously and only shows the view and starts playback
 * once preparation finishes. onPause and any playback error release the player, set it to null and
 * hide the view, so onResume works again afterwards.
 */
package br.com.ixnorio.primelanlib.Utils.Views;

import android.content.Context;
import android.content.res.TypedArray;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;

import br.com.ixnorio.primelanlib.R;

import com.yqritc.scalablevideoview.ScalableVideoView;

public class MyScalableVideoView extends ScalableVideoView {

    int videoId;

    public MyScalableVideoView(Context context) {
        super(context);
    }

    public MyScalableVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.MyScalableVideoView,
                0, 0);
        try {
            // Reads the video_id attribute from the layout, or 0 when it is absent; the array is
            // recycled in finally even if reading throws.
            videoId = a.getResourceId(R.styleable.MyScalableVideoView_video_id, 0);
        } finally {
            a.recycle();
        }
    }

    public MyScalableVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected void initializeMediaPlayer() {
        // Creates the player on first use or after onPause or an error cleared it; otherwise reset
        // returns the existing player to idle so new data can be set.
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnVideoSizeChangedListener(this);
            setSurfaceTextureListener(this);
        } else {
            mMediaPlayer.reset();
        }
    }

    public void onResume(int videoId) {
        initializeMediaPlayer();
        // A texture listener only fires when a surface is created, so a surface that already
        // exists is passed to the handler directly.
        if (isAvailable()) {
            onSurfaceTextureAvailable(getSurfaceTexture(), getWidth(), getHeight());
        }
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mMediaPlayer != null) {
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                }
                setVisibility(View.INVISIBLE);
                return false;
            }
        });
        try {
            setRawData(videoId);
            setVolume(0, 0);
            setLooping(true);
            prepareAsync(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    setVisibility(View.VISIBLE);
                    start();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onPause() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

        setVisibility(View.INVISIBLE);

    }
}
