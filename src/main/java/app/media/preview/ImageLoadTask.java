/*
 * Starts a load of the model string for holder.view and reports the outcome to holder.callback as
 * a status code. run first picks a manager from where the view sits. On a background thread, or
 * when l.b gives no Activity, it passes the application context. Otherwise it walks up from the
 * view to the nearest hosting support or platform fragment, falling back to the activity. It then
 * builds a Drawable request on that manager, registers the status listener and hands holder.view
 * to the builder.
 */
package app.media.preview;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.glide.request.g_2;
import app.glide.request.h_2;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.Util;
import com.bumptech.glide.util.Preconditions;
import b.c.a.m.l;

import com.calrolix.downloaderforlikee.R;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

public final class ImageLoadTask implements Runnable {
    public final PreviewManager.ThumbnailRequest holder;
    public final String model;

    public ImageLoadTask (PreviewManager.ThumbnailRequest holder, String model) {
        super();
        this.holder = holder;
        this.model  = model;
    }

    @Override
    public final void run () {
        View view = this.holder.view;
        l retriever = b.c.a.b_2.c(view.getContext());
        h_2 manager;
        // When Util.isOnBackgroundThread() holds, the hosting fragment or activity is never looked up and the
        // application context is used.
        if (!Util.isOnBackgroundThread()) {
            Preconditions.checkNotNull(view.getContext(), "Unable to obtain a request manager for a view without a Context");
            Activity activity = l.b(view.getContext());
            if (activity != null) {
                if (activity instanceof FragmentActivity) {
                    FragmentActivity fragmentActivity = (FragmentActivity) activity;
                    // retriever.f is emptied, filled from the support fragments, used as a
                    // view-to-fragment lookup during the walk and emptied again, so no entries
                    // outlive this call.
                    retriever.f.clear();
                    l.d(fragmentActivity.getSupportFragmentManager().getFragments(), retriever.f);
                    View content = fragmentActivity.findViewById(android.R.id.content);
                    Fragment fragment = null;
                    // Walk up the view hierarchy to find the fragment hosting the view
                    for (; !view.equals(content); view = (View) view.getParent()) {
                        fragment = retriever.f.getOrDefault(view, null);
                        if (fragment != null || !(view.getParent() instanceof View)) {
                            break;
                        }
                    }
                    retriever.f.clear();
                    if (fragment != null) {
                        // A detached fragment fails here with the given message, before any
                        // manager is chosen.
                        Preconditions.checkNotNull(fragment.getContext(),
                                "You cannot start a load on a fragment before it is attached or after it is destroyed");
                        if (Util.isOnBackgroundThread()) {
                            manager = retriever.g(fragment.getContext().getApplicationContext());
                        } else {
                            FragmentManager fragmentManager = fragment.getChildFragmentManager();
                            // On the UI thread the fragment's child fragment manager and its
                            // visibility are passed on along with its context.
                            manager = retriever.l(fragment.getContext(), fragmentManager, fragment, fragment.isVisible());
                        }
                    } else {
                        // No fragment was found on the way up, so the activity itself is passed
                        // on.
                        manager = retriever.h(fragmentActivity);
                    }
                } else {
                    // This is the same lookup as the support branch, over platform fragments
                    // collected into retriever.g and cleared after the walk.
                    retriever.g.clear();
                    retriever.c(activity.getFragmentManager(), retriever.g);
                    View content = activity.findViewById(android.R.id.content);
                    android.app.Fragment fragment = null;
                    for (; !view.equals(content); view = (View) view.getParent()) {
                        fragment = retriever.g.getOrDefault(view, null);
                        if (fragment != null || !(view.getParent() instanceof View)) {
                            break;
                        }
                    }
                    retriever.g.clear();
                    if (fragment == null) {
                        manager = retriever.f(activity);
                    } else {
                        if (fragment.getActivity() == null) {
                            throw new IllegalArgumentException("You cannot start a load on a fragment before it is attached");
                        }
                        // The child fragment manager is used only from API 17. Below that, or when
                        // Util.isOnBackgroundThread() holds, the application context is used.
                        if (!Util.isOnBackgroundThread() && Build.VERSION.SDK_INT >= 17) {
                            android.app.FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                            manager = retriever.e(fragment.getActivity(), childFragmentManager, fragment, fragment.isVisible());
                        } else {
                            manager = retriever.g(fragment.getActivity().getApplicationContext());
                        }
                    }
                }
            } else {
                // l.b gave no Activity, so only the application context is passed on.
                manager = retriever.g(view.getContext().getApplicationContext());
            }
        } else {
            manager = retriever.g(view.getContext().getApplicationContext());
        }
        // Every branch above assigns manager, so the request is built the same way whatever host
        // was found.
        g_2 builder = new g_2(manager.b_4, manager, Drawable.class, manager.c);
        builder.G = this.model;
        builder.J = true;
        g_2 placeholderBuilder = builder.h(R.drawable.likee_icon);
        // Reports 200 to the callback on success and 404 on failure
        RequestListener listener = new RequestListener () {
            @Override
            public boolean onResourceReady (Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                kotlin.jvm.functions.Function1 callback;
                if ((callback = ImageLoadTask.this.holder.callback) != null) {
                    callback.invoke(200);
                }
                // Returning false leaves the resource to the target, so the image is still shown
                // after the 200 report.
                return false;
            }

            @Override
            public boolean onLoadFailed (GlideException e, Object model, Target target, boolean isFirstResource) {
                kotlin.jvm.functions.Function1 callback;
                if ((callback = ImageLoadTask.this.holder.callback) != null) {
                    callback.invoke(404);
                }
                // Returning true marks the failure as handled, so the target's own failure
                // handling is skipped after the 404 report.
                return true;
            }
        };
        // H is created as an ArrayList only when still null, so listeners registered earlier are
        // kept alongside this one.
        if (placeholderBuilder.H == null) {
            placeholderBuilder.H = new ArrayList<>();
        }
        placeholderBuilder.H.add(listener);
        // The walk reassigned the local view, so the target is read again from holder.view.
        placeholderBuilder.B(this.holder.view);
    }
}
