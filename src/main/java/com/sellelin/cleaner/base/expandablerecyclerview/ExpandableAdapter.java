package com.sellelin.cleaner.base.expandablerecyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Adapter of a two-level list: each group is one parent row followed, while the group is
 * expanded, by its child rows. A click on a parent row expands or collapses its group. Groups start
 * collapsed.
 */
public abstract class ExpandableAdapter<VH extends ExpandableAdapter.ViewHolder> extends RecyclerView.Adapter<VH> {
    private static final int PARENT_VIEW_TYPE = 1;
    private static final int CHILD_VIEW_TYPE = 2;
    private static final long EXPAND_ANIM_DURATION = 300L;
    private static final Object EXPAND_PAYLOAD = new Object();

    private final Set<Integer> expandedGroups = new HashSet<>();

    /** Row holder; it keeps the place in the list it was last bound to. */
    public abstract static class ViewHolder extends RecyclerView.ViewHolder {
        ElementInfo elementInfo;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /** A row's group, its child index in that group (-1 for the parent row) and that child's order. */
    public static class ElementInfo {
        private final int groupPosition;
        private final int childPosition;

        public ElementInfo(int groupPosition, int childPosition) {
            this.groupPosition = groupPosition;
            this.childPosition = childPosition;
        }

        public int getGroupPosition() {
            return groupPosition;
        }

        public int getChildPosition() {
            return childPosition;
        }

        /** 0 for the first child of its group, -1 for the parent row. */
        public int getChildOrder() {
            return childPosition;
        }
    }

    public abstract VH onCreateParentViewHolder(@NonNull ViewGroup viewGroup, int viewType);

    public abstract VH onCreateChildViewHolder(@NonNull ViewGroup viewGroup, int viewType);

    public abstract int getGroupCount();

    public abstract int getChildCount(int groupPosition);

    public abstract void onBindParentViewHolder(@NonNull VH holder, int groupPosition, boolean expand,
                                                @NonNull List<Object> payloads);

    public abstract void onBindChildViewHolder(@NonNull VH holder, int groupPosition, int childPosition,
                                               @NonNull List<Object> payloads);

    /** Called on the parent row when its group expands or collapses; nothing by default. */
    public void animateParentExpand(@NonNull VH holder, int groupPosition, long animDuration, boolean expand) {
    }

    public int getGroupViewType(int groupPosition) {
        return PARENT_VIEW_TYPE;
    }

    public boolean isParentViewType(int viewType) {
        return viewType == PARENT_VIEW_TYPE;
    }

    public boolean isExpand(int groupPosition) {
        return expandedGroups.contains(groupPosition);
    }

    private int visibleChildCount(int groupPosition) {
        return isExpand(groupPosition) ? getChildCount(groupPosition) : 0;
    }

    /** The adapter position of a group's parent row. */
    public int getGroupAdapterPosition(int groupPosition) {
        int position = 0;
        for (int g = 0; g < groupPosition && g < getGroupCount(); g++) {
            position += 1 + visibleChildCount(g);
        }
        return position;
    }

    @NonNull
    private ElementInfo elementAt(int adapterPosition) {
        int position = adapterPosition;
        for (int g = 0; g < getGroupCount(); g++) {
            if (position == 0) return new ElementInfo(g, -1);
            int children = visibleChildCount(g);
            if (position <= children) return new ElementInfo(g, position - 1);
            position -= 1 + children;
        }
        throw new IndexOutOfBoundsException("position " + adapterPosition + " of " + getItemCount());
    }

    /** Where the holder sits now, or null when it has no adapter position (e.g. being removed). */
    @Nullable
    public ElementInfo getItemPosition(@NonNull RecyclerView.ViewHolder holder) {
        int position = holder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION || position >= getItemCount()) return null;
        return elementAt(position);
    }

    /** The place the holder was last bound to (kept while it animates out). */
    @NonNull
    public ElementInfo getElementInfo(@NonNull ViewHolder holder) {
        if (holder.elementInfo != null) return holder.elementInfo;
        ElementInfo info = getItemPosition(holder);
        return info != null ? info : new ElementInfo(-1, -1);
    }

    public void notifyParentChanged(int groupPosition, @Nullable Object payload) {
        notifyItemChanged(getGroupAdapterPosition(groupPosition), payload);
    }

    public void notifyChildChanged(int groupPosition, int childPosition, @Nullable Object payload) {
        if (!isExpand(groupPosition)) return;
        notifyItemChanged(getGroupAdapterPosition(groupPosition) + 1 + childPosition, payload);
    }

    private void toggle(VH holder) {
        ElementInfo info = getItemPosition(holder);
        if (info == null) return;
        int group = info.getGroupPosition();
        boolean expand = !isExpand(group);
        int children = getChildCount(group);
        int parentPosition = getGroupAdapterPosition(group);
        if (expand) {
            expandedGroups.add(group);
            notifyItemRangeInserted(parentPosition + 1, children);
        } else {
            expandedGroups.remove(group);
            notifyItemRangeRemoved(parentPosition + 1, children);
        }
        notifyItemChanged(parentPosition, EXPAND_PAYLOAD);
        animateParentExpand(holder, group, EXPAND_ANIM_DURATION, expand);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int g = 0; g < getGroupCount(); g++) {
            count += 1 + visibleChildCount(g);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        ElementInfo info = elementAt(position);
        return info.getChildPosition() < 0 ? getGroupViewType(info.getGroupPosition()) : CHILD_VIEW_TYPE;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        VH holder = isParentViewType(viewType)
                ? onCreateParentViewHolder(parent, viewType)
                : onCreateChildViewHolder(parent, viewType);
        if (isParentViewType(viewType)) holder.itemView.setOnClickListener(v -> toggle(holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position, @NonNull List<Object> payloads) {
        ElementInfo info = elementAt(position);
        holder.elementInfo = info;
        if (info.getChildPosition() < 0) {
            onBindParentViewHolder(holder, info.getGroupPosition(), isExpand(info.getGroupPosition()), payloads);
        } else {
            onBindChildViewHolder(holder, info.getGroupPosition(), info.getChildPosition(), payloads);
        }
    }
}
