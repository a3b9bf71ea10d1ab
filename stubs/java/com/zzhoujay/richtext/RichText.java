// Stands in for RichText (com.zzhoujay.richtext.RichText).
package com.zzhoujay.richtext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zzhoujay.richtext.callback.ImageFixCallback;
import com.zzhoujay.richtext.callback.OnUrlClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Shows HTML in a TextView: the markup is rendered with android.text.Html, links open in the
 * browser unless the url click listener consumes the tap, and &lt;img&gt; images are loaded with
 * Glide and fitted to the text's width (unless the fix callback turns auto fix off for one).
 * GIFs play when auto play is on. Images load one after another (single load, the default) or all
 * at once. Only the latest text given to a TextView gets its images.
 */
public class RichText {

    private static final Map<TextView, RichText> BOUND = new WeakHashMap<>();

    private final String source;
    private boolean autoPlay;
    private boolean singleLoad = true;
    private OnUrlClickListener urlClickListener;
    private ImageFixCallback imageFixCallback;
    private TextView textView;
    private final List<Runnable> pendingLoads = new ArrayList<>();
    private boolean loading;

    private RichText(String source) {
        this.source = source == null ? "" : source;
    }

    /**
     * Starts a rich text for this HTML; finish it with into(textView).
     */
    public static RichText from(String source) {
        return new RichText(source);
    }

    /**
     * Whether GIF images play (otherwise their first frame shows).
     */
    public RichText autoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    /**
     * With true (the default) the images load one after another; with false all at once.
     */
    public RichText singleLoad(boolean singleLoad) {
        this.singleLoad = singleLoad;
        return this;
    }

    public RichText urlClick(OnUrlClickListener urlClickListener) {
        this.urlClickListener = urlClickListener;
        return this;
    }

    public RichText fix(ImageFixCallback imageFixCallback) {
        this.imageFixCallback = imageFixCallback;
        return this;
    }

    /**
     * Renders the text into the TextView and starts loading its images.
     */
    @SuppressWarnings("deprecation")
    public RichText into(TextView textView) {
        this.textView = textView;
        BOUND.put(textView, this);
        Spanned spanned = Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY, this::getDrawable, null);
        SpannableStringBuilder text = spanned instanceof SpannableStringBuilder
                ? (SpannableStringBuilder) spanned : new SpannableStringBuilder(spanned);
        URLSpan[] urlSpans = text.getSpans(0, text.length(), URLSpan.class);
        for (URLSpan span : urlSpans) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            int flags = text.getSpanFlags(span);
            text.removeSpan(span);
            text.setSpan(new LinkSpan(span.getURL()), start, end, flags);
        }
        if (urlSpans.length > 0) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        textView.setText(text);
        loadNext();
        return this;
    }

    private void loadNext() {
        while (!pendingLoads.isEmpty() && (!singleLoad || !loading)) {
            loading = true;
            pendingLoads.remove(0).run();
        }
    }

    private void onLoadFinished() {
        loading = false;
        loadNext();
    }

    private Drawable getDrawable(String imageSource) {
        ImageHolder holder = new ImageHolder(imageSource);
        if (imageFixCallback != null) {
            imageFixCallback.onInit(holder);
        }
        ImageDrawable drawable = new ImageDrawable();
        drawable.setBounds(0, 0, 0, 0);
        if (imageSource == null || imageSource.isEmpty()) {
            return drawable;
        }
        Context context = textView.getContext().getApplicationContext();
        pendingLoads.add(() -> {
            if (holder.isGif()) {
                Glide.with(context).asGif().load(imageSource).into(new ImageTarget<>(holder, drawable));
            } else {
                Glide.with(context).asDrawable().load(imageSource).into(new ImageTarget<>(holder, drawable));
            }
        });
        return drawable;
    }


    /**
     * Sizes a loaded image (auto fix: the text's inner width, keeping the aspect ratio) and lays
     * the text out again.
     */
    private void onImageReady(ImageHolder holder, ImageDrawable drawable, Drawable image) {
        if (BOUND.get(textView) != this) {
            return;
        }
        int width = Math.max(image.getIntrinsicWidth(), 1);
        int height = Math.max(image.getIntrinsicHeight(), 1);
        int maxWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        if (maxWidth <= 0) {
            maxWidth = textView.getResources().getDisplayMetrics().widthPixels;
        }
        if (holder.isAutoFix() || width > maxWidth) {
            height = (int) ((long) height * maxWidth / width);
            width = maxWidth;
        }
        image.setBounds(0, 0, width, height);
        drawable.setBounds(0, 0, width, height);
        drawable.setImage(image, textView);
        if (image instanceof Animatable && autoPlay) {
            ((Animatable) image).start();
        }
        CharSequence text = textView.getText();
        if (text instanceof Spannable) {
            textView.setText(text);
        }
    }

    private class ImageTarget<T extends Drawable> extends CustomTarget<T> {
        private final ImageHolder holder;
        private final ImageDrawable drawable;

        ImageTarget(ImageHolder holder, ImageDrawable drawable) {
            this.holder = holder;
            this.drawable = drawable;
        }

        @Override
        public void onResourceReady(@NonNull T resource, @Nullable Transition<? super T> transition) {
            onImageReady(holder, drawable, resource);
            onLoadFinished();
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            onLoadFinished();
        }

        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {
        }
    }

    /**
     * A link whose tap goes to the url click listener first.
     */
    private class LinkSpan extends URLSpan {
        LinkSpan(String url) {
            super(url);
        }

        @Override
        public void onClick(View widget) {
            if (urlClickListener != null && urlClickListener.urlClicked(getURL())) {
                return;
            }
            super.onClick(widget);
        }
    }

    /**
     * The image span's drawable: empty until the image arrives, then draws it (and redraws the
     * TextView for each frame of an animated image).
     */
    private static class ImageDrawable extends Drawable implements Drawable.Callback {
        private Drawable image;
        private TextView host;

        void setImage(Drawable image, TextView host) {
            this.image = image;
            this.host = host;
            image.setCallback(this);
            invalidateSelf();
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            if (image != null) {
                image.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        public void invalidateDrawable(@NonNull Drawable who) {
            if (host != null) {
                host.invalidate();
            }
        }

        @Override
        public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {
            if (host != null) {
                host.postDelayed(what, when - SystemClock.uptimeMillis());
            }
        }

        @Override
        public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {
            if (host != null) {
                host.removeCallbacks(what);
            }
        }
    }
}
