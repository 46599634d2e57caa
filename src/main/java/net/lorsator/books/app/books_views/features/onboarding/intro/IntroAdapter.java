/*
 * Feeds a RecyclerView an endless run of license images. The adapter reports a huge item count,
 * and each bound holder picks its license by taking its layout position modulo the list size. It
 * picks one of six background resources by taking the position modulo six. onCreateViewHolder
 * inflates the license item layout and onBindViewHolder hands off to the holder. The holder reads
 * the adapter's license list and Glide request manager to load the image into the item's image
 * view.
 */
package net.lorsator.books.app.books_views.features.onboarding.intro;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import net.lorsator.books.app.R;

import net.lorsator.books.app.books_m_vm.data.models.data.License;

public final class IntroAdapter extends RecyclerView.Adapter<IntroAdapter.IntroViewHolder> {

    private final RequestManager glideRequests;
    /**
     * Stored as passed in, with no copy, so later changes to that list show up in later binds.
     */
    private final List<License> licenses;

    public IntroAdapter(RequestManager glide, List<License> items) {
        Intrinsics.checkNotNullParameter(glide, "glide");
        Intrinsics.checkNotNullParameter(items, "items");
        this.glideRequests = glide;
        this.licenses = items;
    }

    // Bit 2 of the mask means the item list was left out and starts empty.
    public IntroAdapter(RequestManager glide, List items, int mask, DefaultConstructorMarker marker) {
        this(glide, (mask & 2) != 0 ? new ArrayList() : items);
    }

    public final List<License> getLicenses() {
        return licenses;
    }

    public final class IntroViewHolder extends RecyclerView.ViewHolder {
        public IntroViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
        }

        // Positions run past the list size, so they wrap around the licenses and six backgrounds.
        public final void bindLicense() {
            long backgroundSlot = getLayoutPosition() % 6L;
            // With an empty list nothing is bound, so a recycled view keeps its previous
            // background and image. The check also keeps the modulo below from dividing by zero.
            if (IntroAdapter.this.getLicenses().size() > 0) {
                // For example, position 8 with three licenses picks index 2 and background slot 2.
                License license = IntroAdapter.this.getLicenses().get(getLayoutPosition() % IntroAdapter.this.getLicenses().size());
                Log.d("onBind", String.valueOf(backgroundSlot));
                this.itemView.setBackgroundResource(IntroBackgroundMapper.getBackgroundResource(getLayoutPosition() % 6));
                // Glide's timeout is in milliseconds, so each image load gets ten seconds.
                RequestBuilder request = glideRequests.load(license.getImagePath()).timeout(10000).fitCenter();
                View itemView = this.itemView;
                Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
                request.into((AppCompatImageView) itemView.findViewById(R.id.iv_license));
            }
        }
    }

    @Override
    public IntroViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_intro_license, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new IntroViewHolder(view);
    }

    @Override
    public void onBindViewHolder(IntroViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        holder.bindLicense();
    }

    // Endless carousel.
    @Override
    public int getItemCount() {
        // With Integer.MAX_VALUE items the user never reaches an end in practice, and the modulo
        // in bindLicense maps every position back onto the real list.
        return Integer.MAX_VALUE;
    }
}
