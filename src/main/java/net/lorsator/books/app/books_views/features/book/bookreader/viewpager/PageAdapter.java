/*
 * A RecyclerView adapter that shows book pages either as images loaded through Glide or as plain
 * text, switched for every page at once by one mode flag. Each holder reads that flag and the
 * shared page list in bindPage. A tap on the page, its text or its image goes to the single
 * PageClickListener passed in.
 */
package net.lorsator.books.app.books_views.features.book.bookreader.viewpager;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import net.lorsator.books.app.R;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.List;

import net.lorsator.books.app.books_m_vm.data.models.data.Card;

public final class PageAdapter extends RecyclerView.Adapter<PageAdapter.PageViewHolder> {

    public interface PageClickListener {
        void onPageClick();
    }

    /**
     * The list is kept as the same object, not copied, so getItemCount and bindPage read whatever
     * that list holds at bind time.
     */
    public PageAdapter(RequestManager glide, List<Card.Page> pages, PageClickListener listener) {
        this.glide = glide;
        this.pages = pages;
        this.listener = listener;
    }

    private final RequestManager glide;
    private final List<Card.Page> pages;
    private final PageClickListener listener;

    public final PageClickListener getListener() {
        return listener;
    }
    /**
     * Shared by every holder: false shows images, true shows text. Only showImages and showText
     * change it.
     */
    private boolean showingText;

    public final List<Card.Page> getPages() {
        return pages;
    }

    @Override
    public void onBindViewHolder(PageViewHolder holder, int position) {
        holder.bindPage();
    }

    @Override
    public PageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches item views itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_book_page, parent, false);
        PageViewHolder viewHolder = new PageViewHolder(view);
        // Each new holder gets its own touch listener built on the parent, set on the zoomable
        // image view.
        View.OnTouchListener onTouchListener = new PageTouchListener(parent);
        viewHolder.getImageView().setOnTouchListener(onTouchListener);
        return viewHolder;
    }

    public final void showImages() {
        showingText = false;
        // Rebinds every item, so pages already on screen switch to the new mode.
        notifyDataSetChanged();
    }

    public final void showText() {
        showingText = true;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }

    public final class PageViewHolder extends RecyclerView.ViewHolder {

        private final ConstraintLayout textContainer;

        private final TextView textView;

        private final TouchImageView imageView;

        private final ProgressBar loadingBar;

        public PageViewHolder(View itemView) {
            super(itemView);

            this.imageView = itemView.findViewById(R.id.iv_item_book_page);

            this.textView = itemView.findViewById(R.id.tv_item_book_page);

            this.textContainer = itemView.findViewById(R.id.cl_item_book_page_text);

            this.loadingBar = itemView.findViewById(R.id.pb_item_book_page_loading);

            imageView.setBackgroundColor(Color.TRANSPARENT);

            // The same forwarding handler is also put on the text and image views below. This way
            // a tap on those child views also reaches onPageClick. A null listener makes taps do
            // nothing.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    PageAdapter.PageClickListener listener = PageAdapter.this.getListener();
                    if (listener != null) {
                        listener.onPageClick();
                    }
                }
            });

            textView.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View view) {
                    PageAdapter.PageClickListener listener = PageAdapter.this.getListener();
                    if (listener != null) {
                        listener.onPageClick();
                    }
                }
            });

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    PageAdapter.PageClickListener listener = PageAdapter.this.getListener();
                    if (listener != null) {
                        listener.onPageClick();
                    }
                }
            });

        }

        public final TouchImageView getImageView() {
            return imageView;
        }

        public final ProgressBar getLoadingBar() {
            return loadingBar;
        }

        /**
         * Every bind starts by clearing the old drawable and resetting zoom to 1. A recycled
         * holder would otherwise briefly show the previous page, or keep its zoom.
         */
        public final void bindPage() {
            imageView.setImageDrawable(null);
            imageView.setZoom(1f);
            loadingBar.setVisibility(View.VISIBLE);
            if (showingText) {
                imageView.setVisibility(View.GONE);
                textContainer.setVisibility(View.VISIBLE);
                // getLayoutPosition indexes the page list. Text mode has nothing to load, so the
                // loading bar that was just shown is hidden again.
                textView.setText(pages.get(getLayoutPosition()).getText());
                loadingBar.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.VISIBLE);
                textContainer.setVisibility(View.GONE);
                // dontAnimate and dontTransform put the loaded image into the view with no fade
                // and no Glide transformation. The request allows 10000 ms before it fails.
                RequestOptions options = new RequestOptions().dontAnimate().dontTransform();
                // We need big timeouts
                glide.load(pages.get(getLayoutPosition()).getPageUrl())
                        .timeout(10000)
                        .apply(options)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // Both callbacks only hide the loading bar and return false, so
                                // Glide still sets the result or the error on the image view
                                // itself.
                                loadingBar.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                loadingBar.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .into(imageView);
            }
        }
    }
}
