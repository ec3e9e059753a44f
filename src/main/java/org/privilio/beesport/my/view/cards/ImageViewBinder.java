package org.privilio.beesport.my.view.cards;

import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.squareup.picasso.Picasso;

import java.io.File;

import org.privilio.beesport.base.util.StringUtil;

/**
 * image binder for simple adapter
 */
public class ImageViewBinder implements SimpleAdapter.ViewBinder {


    private boolean useFile;

    /**
     * Without the flag useFile is false, so string data is treated as a URL, not a file path.
     */
    public ImageViewBinder() {
    }

    public ImageViewBinder(boolean useFile){
        this.useFile =useFile;
    }

    /**
     * Binds the specified data to the specified view.
     * <p/>
     * When binding is handled by this ViewBinder, this method must return true.
     * If this method returns false, SimpleAdapter will attempts to handle
     * the binding on its own.
     *
     * @param view             the view to bind the data to
     * @param data             the data to bind to the view
     * @param textRepresentation a safe String representation of the supplied data:
     *                         it is either the result of data.toString() or an empty String but it
     *                         is never null
     * @return true if the data was bound to the view, false otherwise
     */
    @Override
    public boolean setViewValue(View view, Object data, String textRepresentation) {
        // Returning true for every ImageView with string data keeps SimpleAdapter from parsing the
        // string as a resource id or URI itself.
        if (view instanceof ImageView & data instanceof String) {
            // A blank string is still reported as bound, so the view keeps whatever image it had.
            if (StringUtil.isBlank((String) data)) {
                return true;
            }
            ImageView imageView = (ImageView) view;
            if (useFile) {
                Picasso.with(view.getContext()).load(new File((String) data)).into(imageView);
            } else {
                Picasso.with(view.getContext()).load((String) data).into(imageView);
            }
            return true;
        }
        if (view instanceof ImageView & data instanceof Integer) {
            ImageView imageView = (ImageView) view;
            imageView.setImageResource((Integer) data);
        }
        // All other views and data go to SimpleAdapter's own binding.
        return false;
    }
}
