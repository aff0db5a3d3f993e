/*
 * Small stand-in for the ScalableVideoView library (com.yqritc:android-scalablevideoview),
 * written for this project. It has only the members the app calls (through MyScalableVideoView).
 * It does no scaling: the video is drawn over the whole view.
 */
package com.yqritc.scalablevideoview;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

/**
 * A TextureView that plays a video through its MediaPlayer. Every call on the player does nothing
 * when the player is null (for example after a subclass has released it).
 */
public class ScalableVideoView extends TextureView
        implements TextureView.SurfaceTextureListener, MediaPlayer.OnVideoSizeChangedListener {

    /**
     * Nothing here stops or releases the player when the view leaves the window, unlike the
     * library's ScalableVideoView, which does both in onDetachedFromWindow.
     */
    protected MediaPlayer mMediaPlayer;

    public ScalableVideoView(Context context) {
        super(context);
        initializeMediaPlayer();
    }

    public ScalableVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeMediaPlayer();
    }

    public ScalableVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initializeMediaPlayer();
    }

    /**
     * Creates the player and registers this view as its size listener and as the texture
     * listener, or resets the existing player.
     */
    protected void initializeMediaPlayer() {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnVideoSizeChangedListener(this);
            setSurfaceTextureListener(this);
        } else {
            mMediaPlayer.reset();
        }
    }

    /**
     * Sets a raw resource as the data source. The resource must be stored uncompressed, or
     * openRawResourceFd cannot open it.
     */
    public void setRawData(int rawResId) throws IOException {
        AssetFileDescriptor afd = getResources().openRawResourceFd(rawResId);
        if (afd == null) {
            throw new IOException("Cannot open raw resource " + rawResId);
        }
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            }
        } finally {
            afd.close();
        }
    }

    public void setVolume(float leftVolume, float rightVolume) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setVolume(leftVolume, rightVolume);
        }
    }

    public void setLooping(boolean looping) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setLooping(looping);
        }
    }

    /**
     * Prepares the player in the background; the listener runs once it is ready to start.
     */
    public void prepareAsync(MediaPlayer.OnPreparedListener listener) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setOnPreparedListener(listener);
            mMediaPlayer.prepareAsync();
        }
    }

    public void start() {
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(new Surface(surfaceTexture));
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    /**
     * Returns false, so the view does not release the texture while the player may still be
     * drawing into it.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // Only a relayout happens here, where the library rescales the texture to the new video
        // size.
        requestLayout();
    }
}
