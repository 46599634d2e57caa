/*
 * Backs the kids list on the settings screen with a flat list of rows: a section header, one row
 * per kid, and an optional add row. setKids rebuilds that list and refreshes the whole view.
 * getItemViewType reads each row's stored type, onCreateViewHolder builds a holder for that type,
 * and onBindViewHolder casts to it, so those two branches must stay in step. Row taps pass through
 * the holders to the optional OnSettingsItemClickListener, which is called only after the tapped
 * position is checked to be in range and of the expected type.
 */
package net.lorsator.books.app.books_views.features.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.lorsator.books.app.R;

import net.lorsator.books.app.books_m_vm.data.models.data.Kid;
import net.lorsator.books.app.books_views.views.SettingsItem;
import net.lorsator.books.app.books_views.views.SettingsItemSectionHeader;

public final class SettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Never assigned, so it keeps the int default 0, which keeps header rows apart from kid rows
     * (1) and add rows (2).
     */
    private int TYPE_HEADER;
    private OnSettingsItemClickListener listener;
    private final int TYPE_KID;
    private final int TYPE_ADD;
    private final List<SettingsAdapterItem> items;

    public SettingsAdapter() {
        TYPE_KID = 1;
        TYPE_ADD = 2;
        items = new ArrayList<>();
    }

    /**
     * These static accessors let the inner holder and item classes read the adapter's private list
     * and type codes.
     */
    public static final List getItems(SettingsAdapter adapter) {
        return adapter.items;
    }

    public static final int getKidViewType(SettingsAdapter adapter) {
        return adapter.TYPE_KID;
    }

    public static final int getAddViewType(SettingsAdapter adapter) {
        return adapter.TYPE_ADD;
    }

    /**
     * Replaces every row and then calls notifyDataSetChanged, so no per-row animations run. A null
     * kids list yields just the header and the add row.
     */
    public final void setKids(List<Kid> kids) {
        items.clear();
        items.add(new SettingsAdapterItem(R.string.settings_kids_header, TYPE_HEADER));
        if (kids != null) {
            Iterator<Kid> it = kids.iterator();
            while (it.hasNext()) {
                items.add(new SettingsAdapterItem(it.next()));
            }
        }
        // The add entry is only offered while fewer than four rows are listed
        if (items.size() < 4) {
            // The header counts toward that size. With two kids the list has three rows and the
            // add row is appended; with three kids it already has four rows and none is added.
            items.add(new SettingsAdapterItem(R.string.settings_add_kid, TYPE_ADD));
        }
        notifyDataSetChanged();
    }

    public final OnSettingsItemClickListener getListener() {
        return listener;
    }

    public final void setListener(OnSettingsItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The casts below rely on onCreateViewHolder having built the holder for this same view
        // type; a mismatch throws ClassCastException.
        int viewType = getItemViewType(position);
        if (viewType == TYPE_HEADER) {
            ((SectionHeaderViewHolder) holder).bindSectionHeader();
        } else if (viewType == TYPE_ADD) {
            ((ButtonViewHolder) holder).bindAddItem();
        } else {
            ((KidViewHolder) holder).bindKid();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        RecyclerView.ViewHolder viewHolder;
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_settings_kid_section_header, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "view");
            viewHolder = new SectionHeaderViewHolder(view);
        } else if (viewType == TYPE_ADD) {
            // The add row reuses the kid row layout; ButtonViewHolder restyles it with an add icon
            // and a visible full-width divider.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_settings_kid, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "view");
            viewHolder = new ButtonViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_settings_kid, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "view");
            viewHolder = new KidViewHolder(view);
        }
        return viewHolder;
    }

    /**
     * Inner rather than static so the kid constructor can read the adapter's kid type code. Header
     * and add rows carry a title string resource and no kid, and kid rows carry the reverse, which
     * is why titleRes is a boxed Integer that can be null.
     */
    public final class SettingsAdapterItem {
        private final int type;
        private final Integer titleRes;
        private final Kid kid;

        public SettingsAdapterItem(int titleRes, int type) {
            this.type = type;
            this.titleRes = titleRes;
            kid = null;
        }

        public SettingsAdapterItem(Kid kid) {
            Intrinsics.checkNotNullParameter(kid, "kid");
            type = SettingsAdapter.getKidViewType(SettingsAdapter.this);
            titleRes = null;
            this.kid = kid;
        }

        public final Kid getKid() {
            return kid;
        }

        public final Integer getTitleRes() {
            return titleRes;
        }

        public final int getType() {
            return type;
        }
    }

    public interface OnSettingsItemClickListener {

        void onAddClicked();

        void onKidClicked(Kid kid);
    }

    /**
     * The click listener and the icon are set up once per holder; binding later only changes the
     * title text.
     */
    public final class KidViewHolder extends RecyclerView.ViewHolder {

        private final SettingsItem kidItem;

        public KidViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            View view = itemView.findViewById(R.id.si_item_settings_kid);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.si_item_settings_kid)");
            kidItem = (SettingsItem) view;
            kidItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // getAdapterPosition can return -1 while the adapter is changing, so the range
                    // and type checks keep a stale tap from reaching the listener.
                    int position = KidViewHolder.this.getAdapterPosition();
                    if (position >= 0 && position < SettingsAdapter.getItems(SettingsAdapter.this).size()) {
                        SettingsAdapterItem item = (SettingsAdapterItem) SettingsAdapter.getItems(SettingsAdapter.this).get(position);
                        if (item.getType() == SettingsAdapter.getKidViewType(SettingsAdapter.this)) {
                            Kid kid = item.getKid();
                            if (kid != null) {
                                OnSettingsItemClickListener listener = SettingsAdapter.this.getListener();
                                if (listener != null) {
                                    listener.onKidClicked(kid);
                                }
                            }
                        }
                    }
                }
            });
            kidItem.getTvTitle().setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_kid, 0, 0, 0);
        }

        public final void bindKid() {
            // Reads the row through getAdapterPosition rather than a passed position. A kid
            // without a name leaves whatever title the recycled view last showed.
            Kid kid = ((SettingsAdapterItem) SettingsAdapter.getItems(SettingsAdapter.this).get(getAdapterPosition())).getKid();
            if (kid != null) {
                String name = kid.getName();
                if (name != null) {
                    kidItem.getTvTitle().setText(name);
                }
            }
        }
    }

    public final class SectionHeaderViewHolder extends RecyclerView.ViewHolder {
        public SectionHeaderViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
        }

        public final void bindSectionHeader() {
            // Looks up the header view on every bind rather than keeping it in a field.
            View view = itemView.findViewById(R.id.si_item_settings_kid_section_header);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.\u2026tings_kid_section_header)");
            SettingsItemSectionHeader header = (SettingsItemSectionHeader) view;
            Number titleRes = ((SettingsAdapterItem) SettingsAdapter.getItems(SettingsAdapter.this).get(getAdapterPosition())).getTitleRes();
            if (titleRes != null) {
                int titleId = titleRes.intValue();
                header.getTvTitle().setText(titleId);
            }
        }
    }

    public final class ButtonViewHolder extends RecyclerView.ViewHolder {
        private final SettingsItem settingsItem;

        public ButtonViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            View view = itemView.findViewById(R.id.si_item_settings_kid);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.si_item_settings_kid)");
            settingsItem = (SettingsItem) view;
            settingsItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    int position = ButtonViewHolder.this.getAdapterPosition();
                    // Uses the same position guard as the kid rows, plus a check that the row is
                    // still the add row, before onAddClicked fires.
                    if (position >= 0 && position < SettingsAdapter.getItems(SettingsAdapter.this).size() && ((SettingsAdapterItem) SettingsAdapter.getItems(SettingsAdapter.this).get(position)).getType() == SettingsAdapter.getAddViewType(SettingsAdapter.this)) {
                        OnSettingsItemClickListener listener = SettingsAdapter.this.getListener();
                        if (listener != null) {
                            listener.onAddClicked();
                        }
                    }
                }
            });
            settingsItem.getTvTitle().setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_add, 0, 0, 0);
            settingsItem.getViewDividerFullWidth().setVisibility(View.VISIBLE);
        }

        public final void bindAddItem() {
            Number titleRes = ((SettingsAdapterItem) SettingsAdapter.getItems(SettingsAdapter.this).get(getAdapterPosition())).getTitleRes();
            if (titleRes != null) {
                int titleId = titleRes.intValue();
                settingsItem.getTvTitle().setText(titleId);
            }
        }
    }
}
