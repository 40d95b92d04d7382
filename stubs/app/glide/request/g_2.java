package app.glide.request;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestListener;

import java.util.List;

/**
 * Stand-in for the shrunk name of Glide's request builder: G is the model, J whether it is set,
 * H the listeners; h sets the placeholder and B loads into a view through Glide's RequestBuilder.
 */
public final class g_2<T> {
    public final h_2 manager;
    public final Class<T> transcodeClass;
    public Object G;
    public boolean J;
    public List<RequestListener<T>> H;
    public int placeholder;

    /**
     * Ignores the Glide and context arguments; requests go through the manager's RequestManager.
     */
    public g_2(Glide glide, h_2 manager, Class<T> transcodeClass, Context context) {
        this.manager = manager;
        this.transcodeClass = transcodeClass;
    }

    public g_2<T> h(int placeholderId) {
        this.placeholder = placeholderId;
        return this;
    }

    public void B(ImageView view) {
        RequestBuilder<T> request = manager.manager.as(transcodeClass).load(G).placeholder(placeholder);
        if (H != null) {
            for (RequestListener<T> listener : H) {
                request = request.addListener(listener);
            }
        }
        request.into(view);
    }
}
