package b.c.a.m;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.glide.request.h_2;

import com.bumptech.glide.Glide;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the shrunk name of Glide's request manager retriever: the view-to-fragment maps
 * that ImageLoadTask walks, and the lookups that hand on to Glide.with.
 */
public final class l {
    public final Map<View, Fragment> f = new HashMap<>();
    public final Map<View, android.app.Fragment> g = new HashMap<>();

    /** The activity behind a context, or null when there is none. */
    public static Activity b(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof ContextWrapper) {
            return b(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    /** Maps each fragment's root view, and those of its children, to the fragment. */
    public static void d(Collection<Fragment> fragments, Map<View, Fragment> result) {
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.getView() != null) {
                result.put(fragment.getView(), fragment);
                d(fragment.getChildFragmentManager().getFragments(), result);
            }
        }
    }

    /** The same walk over platform fragments. */
    public void c(android.app.FragmentManager manager, Map<View, android.app.Fragment> result) {
        for (android.app.Fragment fragment : manager.getFragments()) {
            if (fragment.getView() != null) {
                result.put(fragment.getView(), fragment);
                c(fragment.getChildFragmentManager(), result);
            }
        }
    }

    @SuppressWarnings("deprecation")
    public h_2 e(Context context, android.app.FragmentManager manager, android.app.Fragment fragment, boolean visible) {
        return new h_2(Glide.with(fragment), context);
    }

    public h_2 f(Activity activity) {
        return new h_2(Glide.with(activity), activity);
    }

    public h_2 g(Context context) {
        return new h_2(Glide.with(context), context);
    }

    public h_2 h(FragmentActivity activity) {
        return new h_2(Glide.with(activity), activity);
    }

    /**
     * Ignores the fragment manager and visibility arguments, unlike Glide's retriever, which uses
     * them.
     */
    public h_2 l(Context context, FragmentManager manager, Fragment fragment, boolean visible) {
        return new h_2(Glide.with(fragment), context);
    }
}
