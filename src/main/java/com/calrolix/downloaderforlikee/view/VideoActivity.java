/*
 * Plays the file path given in the "uri" intent extra in a VideoView with a system
 * MediaController, and loads a smart banner ad into the ads_video container. For paths ending in
 * ".mp3" the logo image is also made visible. findCachedView keeps findViewById results by id, and
 * onResume uses it to call start on the video again.
 */
package com.calrolix.downloaderforlikee.view;

import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import app.ads.config.AdUnitIds;
import app.video.listener.VideoActivityAdListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.calrolix.downloaderforlikee.R;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;

public final class VideoActivity extends AppCompatActivity {
    public AdView adView;
    public LinearLayout linearLayout;
    /**
     * Created lazily by findCachedView and maps each view id to the View found for it. A null
     * result is stored too, but since get then returns null, that id is looked up again on the
     * next call.
     */
    public HashMap viewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        this.linearLayout = (LinearLayout) findViewById(R.id.ads_video);
        this.adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(AdUnitIds.nativeAdUnitId);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayout.addView(adView, layoutParams);
        adView.setAdListener(new VideoActivityAdListener(this));
        // The "uri" extra must be present; a missing one makes the toString call throw before
        // playback starts.
        String uri = getIntent().getStringExtra("uri");
        Log.d("VideoActivityUri", uri.toString());
        // The match is case-sensitive (ignoreCase is false), so a path ending in ".MP3" does not
        // show the logo.
        if (kotlin.text.StringsKt.endsWith(uri, ".mp3", false)) {
            ImageView imageView = (ImageView) findCachedView(R.id.logo);
            imageView.setVisibility(View.VISIBLE);
        }
        VideoView videoView = (VideoView) findCachedView(R.id.video_view);
        videoView.setVideoPath(uri);
        videoView.setMediaController(new MediaController(this));
        videoView.requestFocus();
        videoView.start();

        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        // The surface is fixed to the display size in pixels, for example 1080 by 1920, whatever
        // the video's own aspect ratio.
        videoView.getHolder().setFixedSize(point.x, point.y);
    }

    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so start is called a second time on first show
        // and again each time the activity returns to the foreground.
        if (findCachedView(R.id.video_view) != null) {
            ((VideoView) findCachedView(R.id.video_view)).start();
        }
    }
}
